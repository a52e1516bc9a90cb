/*
 * Lists column members on top of BaseQuickAdapter, each row with an avatar, name, follower count
 * and follow button. Binding reads the follow state through FollowManager. A tap on the row opens
 * the member's profile; a tap on the button follows, unfollows or asks for login. Follow changes
 * arrive as ModRelationEvent on the main thread, where matching members' relation and fan count
 * are updated and their visible views are patched without a rebind. For that to work, the owning
 * activity must register this adapter on EventBus and bind it to its RecyclerView.
 */
package com.yy.knowledge.ui.column;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.openshare.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.ERelationOpType;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.image.ImageLoadHelper;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.discover.bean.ColumnMember;
import com.yy.knowledge.ui.moment.FollowPushDialog;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.follow.RelationOpArgs;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColumnFollowAdapter extends BaseQuickAdapter<ColumnMember, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    private Context context;
    /**
     * Filled lazily by getCachedRecycler and reused afterwards.
     */
    private RecyclerView.Recycler cachedRecycler;

    /**
     * Every row uses this layout id. No data is passed here; rows arrive later through setNewData
     * from the activity.
     */
    public ColumnFollowAdapter(Context context) {
        super(R.layout.kv_discover_column_to_follow_item_layout, null);
        this.context = context;
        // Clicks on child views registered with addOnClickListener in bindItem are routed to
        // onItemChildClick.
        setOnItemChildClickListener(this);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ColumnMember item) {
        bindItem(baseViewHolder, item);
    }

    protected void bindItem(BaseViewHolder h, ColumnMember item){
        // A null item leaves the recycled views as they were.
        if (item == null){
            return;
        }

        SimpleDraweeView avatarView = (SimpleDraweeView) h.getView(R.id.user_avatar_sdv);
        TextView userNameTv = (TextView) h.getView(R.id.user_name);
        TextView followerCountTv = (TextView) h.getView(R.id.follow_count);
        TextView followTv = (TextView) h.getView(R.id.btn_follow);
        if (item.userBase != null) {
            ImageLoadHelper.load(item.userBase.sIconUrl, avatarView);
        }
        // These lines also check userBase for null before reading it.
        userNameTv.setText(item.userBase != null && !StringUtils.isBlank((CharSequence) item.userBase.sNickName) ? item.userBase.sNickName : "");
        // Example: iFansNum 12 gives "12人关注". Without userBase the label is blank.
        followerCountTv.setText(item.userBase != null ? item.userBase.iFansNum+"人关注" : "");

        // The button shows the followed label and background only when userBase is present and
        // FollowManager reports a follow for this relation and uid; otherwise it shows the follow
        // label.
        if (item.userBase != null && FollowManager.getInstance().isFollowingUser(item.relation, item.userBase.uid)){
            followTv.setText("已关注");
            followTv.setBackgroundResource(R.drawable.kv_btn_had_follow_bg_shape);
        } else {
            followTv.setText("关注");
            followTv.setBackgroundResource(R.drawable.kv_btn_follow_bg_shape);
        }

        // Hides the divider only under the last row. Example: with 3 items, position 2 hides it
        // while positions 0 and 1 show it. An item not found (-1) keeps the divider visible.
        int position = positionOf(item);
        if (position != -1 && position == getData().size() - 1) {
            h.getView(R.id.item_line).setVisibility(View.GONE);
        } else {
            h.getView(R.id.item_line).setVisibility(View.VISIBLE);
        }

        // Registered on every bind, so both the row and the button deliver clicks to
        // onItemChildClick.
        h.addOnClickListener(R.id.column_follow_item_container);
        h.addOnClickListener(R.id.btn_follow);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.column_follow_item_container:
                // The profile opens only when a host activity can be found from the context and
                // the row has userBase; otherwise the tap does nothing.
                Activity activity = AppUtils.findActivity(context);
                ColumnMember item = getItem(position);
                if (activity != null && item != null && item.userBase != null){
                    NavigationUtils.openUserProfileTab(activity, item.userBase.uid, 0);
                }
                break;
            case R.id.btn_follow:
                ColumnMember entity = getItem(position);
                if (entity == null || entity.userBase == null){
                    break;
                }
                // Logged-out users are sent to login, and no relation op is sent.
                if (!LoginClient.getInstance().isLoggedIn()) {
                    Activity host = AppUtils.findActivity(context);
                    if (host != null) {
                        NavigationUtils.openLogin(host, "source", (Intent) null);
                    }
                    break;
                }

                // An existing follow is cancelled. The button text is not changed here;
                // onModRelationEvent changes it when a relation event arrives.
                if (FollowManager.getInstance().isFollowingUser(entity.relation, entity.userBase.uid)) {
                    FollowManager.getInstance().cancelFollow(entity.userBase.uid);
                    return;
                }

                // The scene is this adapter's hashCode. onModRelationEvent later compares that
                // value with event.getResult() to decide whether to show the push dialog.
                RelationOpArgs relationOpArgs =new RelationOpArgs.RelationOpArgsBuilder()
                        .setUserId(entity.userBase.uid)
                        .setSource(5)
                        .setScene(hashCode())
                        .setShowTip(false)
                        .setOpType(ERelationOpType.EOP_FOLLOW.value())
                        .build();
                FollowManager.getInstance().submitRelationOp(relationOpArgs,null,null);
                break;
        }
    }

    int positionOf(ColumnMember item) {
        // Returns -1 for a null item or empty data. Otherwise it uses indexOf, which compares with
        // equals and returns the first match, so a duplicate item gets the earlier position.
        if (item == null || mData == null || mData.isEmpty()) {
            return -1;
        }

        return mData.indexOf(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent event){
        // Walks every member and counts index i over all entries, nulls included, so i matches the
        // position in the data list. Each member whose uid equals event.targetUid is updated.
        List<ColumnMember> ds = getData();
        boolean relationOp = false;
        if (!CollectionUtils.isCollectionEmpty(ds)){
            List<Long> mGuideTipsIds = new ArrayList<>();
            int i = 0;
            ColumnMember item = null;
            for (ColumnMember entity : ds){
                relationOp = false;
                if (entity != null && entity.userBase != null){
                    if (event.targetUid == entity.userBase.uid) {
                        // reqOpType 1 marks the member followed and adds one fan; reqOpType 2
                        // marks it not followed and removes one. Any other type changes nothing
                        // and skips the view refresh. Example: a member with 10 fans shows 11
                        // after a follow.
                        if (event.reqOpType == 1) {
                            entity.relation = 1;
                            entity.userBase.iFansNum += 1;
                            relationOp = true;
                            if (mGuideTipsIds.indexOf((event.targetUid)) == -1) {
                                BannerReporter.reportFollowAuthor(context, 5,
                                        event.flags,entity.userBase.sNickName,
                                        event.targetUid);
                            }
                        } else if (event.reqOpType == 2) {
                            entity.relation = 0;
                            entity.userBase.iFansNum -= 1;
                            relationOp = true;
                        }
                    }
                    if (relationOp && i < ds.size()) {
                        // Views are patched directly rather than through a data notify, so the row
                        // is not rebound. getViewByPosition can return null, and the checks below
                        // handle that.
                        TextView textView = (TextView) getViewByPosition(i, R.id.btn_follow);
                        TextView followCount = (TextView) getViewByPosition(i, R.id.follow_count);
                        // If the button is not found, the Recycler reached by reflection is asked
                        // for that position's view. The follower count has no such fallback.
                        if (textView == null){
                            View view = getItemView(i);
                            if (view != null){
                                textView = (TextView) view.findViewById(R.id.btn_follow);
                            }
                        }
                        if (textView != null){
                            if (FollowManager.getInstance().isFollowingUser(entity.relation, entity.userBase.uid)) {
                                textView.setText("已关注");
                                // Keeps the last matched member whose button was set to followed;
                                // it is the candidate for the push dialog.
                                item = entity;
                                textView.setBackgroundResource(R.drawable.kv_btn_had_follow_bg_shape);
                            } else {
                                textView.setText("关注");
                                textView.setBackgroundResource(R.drawable.kv_btn_follow_bg_shape);
                            }
                        }
                        if (followCount != null) {
                            followCount.setText(entity.userBase.iFansNum + "人关注");
                        }
                    }
                }
                i += 1;
            }

            // The dialog appears only when all of these hold: a follow op; a resultType that
            // FollowManager counts as a follow relation; event.getResult() equal to this adapter's
            // hashCode; a state other than 1; and some button updated to followed above.
            if (item != null
                    && event.reqOpType == 1
                    && FollowManager.getInstance().isFollowRelation(event.resultType)
                    && event.getResult() == hashCode()
                    && event.state != 1) {
                FollowPushDialog.show(context, item.userBase.uid, item.userBase.sNickName);
            }
        }
    }

    /**
     * Returns null when the Recycler cannot be reached. Otherwise getViewForPosition supplies a
     * view for that position, creating and binding one if needed.
     */
    private View getItemView(int position){
        RecyclerView.Recycler recycler = getCachedRecycler();

        return recycler == null ? null : recycler.getViewForPosition(position);

    }

    // RecyclerView does not expose its Recycler, so it is read reflectively and cached.
    private RecyclerView.Recycler getCachedRecycler(){
        // A cached Recycler is returned directly. After a failed lookup the field stays null, so
        // the next call tries reflection again.
        if (cachedRecycler != null){
            return cachedRecycler;
        }

        try {
            Class<RecyclerView> rv = RecyclerView.class;
            Field declaredField = rv.getDeclaredField("mRecycler");
            if (declaredField != null){
                declaredField.setAccessible(true);
                // Reads the field from the RecyclerView the adapter is bound to. Any exception is
                // printed and leaves the result null.
                Object recycler = declaredField.get(getRecyclerView());
                if (recycler != null){
                    cachedRecycler = (RecyclerView.Recycler) recycler;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return cachedRecycler;
    }
}
