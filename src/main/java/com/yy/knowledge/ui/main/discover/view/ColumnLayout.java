/*
 * Renders a vertical list of recommended users. Each row shows an avatar, nickname, fan count and
 * a follow button whose text and background reflect the follow relation. Setting the member list
 * rebuilds all rows at once through populate, which reuses row views cached by position and child
 * views cached by ItemHolder. Taps on a row and taps on its follow button go to separate callbacks
 * of one listener, read when the tap happens. The layout hides itself when the list is empty or
 * null.
 */
package com.yy.knowledge.ui.main.discover.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageLoadHelper;
import com.yy.knowledge.ui.main.discover.bean.ColumnMember;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.utils.ProfileUtils;
import com.yy.knowledge.utils.StringUtils;

import java.util.ArrayList;

/**
 * 发现tab的推荐关注view
 */
public class ColumnLayout extends LinearLayout {
    private Context mContext;

    private ArrayList<ColumnMember> columnMemberItems;
    /**
     * Holders keyed by list position. getViewHolder exposes them by the same index that the click
     * callbacks report.
     */
    private SparseArray<ItemHolder> viewHolders = new SparseArray<>();

    private OnColumnItemClickListener onItemClickListener;

    public ColumnLayout(Context context) {
        super(context);
        init(context);
    }

    public ColumnLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColumnLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    public ArrayList<ColumnMember> getColumnMemberItems() {
        return columnMemberItems;
    }

    /**
     * Rows change only when this is called again, because populate reads each member's fields once
     * per pass.
     */
    public void setColumnMemberItems(ArrayList<ColumnMember> columnMemberItems) {
        this.columnMemberItems = columnMemberItems;
        populate();
    }

    public OnColumnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnColumnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /*用户关注*/
    private void populate() {
        final int dataCount;
        // Clearing children first lets cached row views be added again without already having a
        // parent.
        removeAllViews();
        dataCount = getCount();
        setVisibility(dataCount <= 0 ? GONE : VISIBLE);
        for (int i = 0; i < dataCount; i++) {
            final ColumnMember member = getColumnMember(i);
            final int index = i;
            if (member == null || member.userBase == null) {
                // Members without user info add no row, but their position is kept, so later rows
                // report their true list index.
                continue;
            }
            ItemHolder holder = viewHolders.get(index);
            if (holder == null) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.kv_discover_column_to_follow_item_layout, null, false);
                holder = new ItemHolder(itemView);
                viewHolders.put(index, holder);
            }

            SimpleDraweeView iconIv = holder.findViewFromCache(R.id.user_avatar_sdv);
            TextView nameTv = holder.findViewFromCache(R.id.user_name);
            TextView followCount = holder.findViewFromCache(R.id.follow_count);
            TextView followBtn = holder.findViewFromCache(R.id.btn_follow);

            // 头像
            if (null != member.userBase) {
                ImageLoadHelper.load(member.userBase.sIconUrl, iconIv);
            }

            //name
            String name = (!StringUtils.isBlank(member.userBase.sNickName))? member.userBase.sNickName : "";
            nameTv.setText(name);

            //follow count
            followCount.setText(member.userBase.iFansNum +"人关注");

            // the follow button is hidden for the current user
            if (ProfileUtils.isCurrentUser(member.userBase.uid)) {
                followBtn.setVisibility(GONE);
            } else {
                // FollowManager decides from the stored relation value and the uid. A followed
                // user gets 已关注 with the followed background; others get 关注 with the follow
                // background.
                if (FollowManager.getInstance().isFollowingUser(member.relation, member.userBase.uid)) {
                    followBtn.setText("已关注");
                    followBtn.setBackgroundResource(R.drawable.kv_btn_had_follow_bg_shape);
                } else {
                    followBtn.setText("关注");
                    followBtn.setBackgroundResource(R.drawable.kv_btn_follow_bg_shape);
                }
                // Visibility is set on every pass because a reused row may have hidden the button
                // for the current user earlier.
                followBtn.setVisibility(VISIBLE);
            }

            // no divider below the last item
            View lineView = holder.findViewFromCache(R.id.item_line);
            // i counts list positions, so with three members rows 0 and 1 show the divider and row
            // 2 hides it.
            if (i == dataCount - 1) {
                lineView.setVisibility(GONE);
            } else {
                lineView.setVisibility(VISIBLE);
            }


            //添加点击监听事件
            followBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onFollowClick(v, index, member);
                    }
                }
            });
            
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(v, index, member);
                    }
                }
            });
            
            //add
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(mContext,80.0F));
            addView(holder.itemView, params);
        }
        //drop cached holders beyond the current data size
        if (viewHolders.size() > dataCount) {
            viewHolders.removeAtRange(dataCount, viewHolders.size() - dataCount);
        }
    }

    public int getCount() {
        return null != columnMemberItems ? columnMemberItems.size() : 0;
    }

    public ColumnMember getColumnMember(int index) {
        return (index >= 0 && index < columnMemberItems.size() ) ? columnMemberItems.get(index) : null;
    }
    
    /**
     * Returns the cached holder for a list position, or null if none was created there.
     */
    public ItemHolder getViewHolder(int index) {
        return viewHolders.get(index);
    }

    public interface OnColumnItemClickListener {
        void onItemClick(View v, int index, ColumnMember data);
        void onFollowClick(View v, int index, ColumnMember data);
    }
}
