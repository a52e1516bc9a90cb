/*
 * Renders discover-page column cards in a RecyclerView. Each column item binds a title, a "more"
 * link to the column detail page and a ColumnLayout of member authors. Member clicks open the
 * author's profile or toggle a follow through FollowManager, and each follow request is tagged
 * with this adapter's listener hash as its scene. As a main-thread EventBus subscriber,
 * onModRelationEvent updates the relation and fan count of matching members in the data. It then
 * redraws their follow button and count in place, finding the row view through the adapter or,
 * failing that, through the RecyclerView's recycler read by reflection. After a follow that
 * started here, it may show a FollowPushDialog.
 */
package com.yy.knowledge.ui.main.discover.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.openshare.util.AppUtils;
import com.yy.knowledge.JS.ERelationOpType;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.discover.bean.ColumnMember;
import com.yy.knowledge.ui.main.discover.bean.DiscoverColumnData;
import com.yy.knowledge.ui.main.discover.bean.DiscoverItem;
import com.yy.knowledge.ui.moment.FollowPushDialog;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.follow.RelationOpArgs;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.NavigationUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverColumnAdapter extends BaseMultiItemQuickAdapter<DiscoverItem, BaseViewHolder> {
    /**
     * Item type of a column card. It is the only type registered in the constructor, and the only
     * one bound by bindItem or scanned by onModRelationEvent.
     */
    private static final int TYPE_COLUMN = 1;

    /**
     * Click handlers get the Activity from this with AppUtils.findActivity and do nothing when
     * none is found.
     */
    private Context context;

    /**
     * Filled lazily by getRecycler and then reused. It stays null if reflection fails, so each
     * later call tries again.
     */
    private RecyclerView.Recycler recycler;

    public DiscoverColumnAdapter(Context context) {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
        this.context = context;
        addItemType(TYPE_COLUMN, R.layout.kv_discover_column_item_layout);
    }

    /**
     * Dispatches on item type; an item of any other type is left unbound.
     */
    protected void bindItem(BaseViewHolder helper, DiscoverItem item){
        switch (item.getItemType()){
            case TYPE_COLUMN:{
                bindColumn(helper, item.getData());
                break;
            }
        }
    }

    /**
     * A null column leaves the recycled row showing whatever its previous binding set.
     */
    private void bindColumn(BaseViewHolder helper, final DiscoverColumnData column){
        if (column != null) {
            TextView titleView = (TextView) helper.getView(R.id.discover_column_group_title);
            // A null or empty title is shown as an empty string.
            titleView.setText(!TextUtils.isEmpty(column.title) ? column.title : "");

            // The divider line is shown only when the column is expanded.
            helper.setVisible(R.id.discover_column_divider_line, column.expanded);

            TextView moreView = (TextView) helper.getView(R.id.discover_column_group_more);
            // A new listener is set on each bind so that it captures this row's current column.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = AppUtils.findActivity(context);
                    if (activity != null && column != null) {
                        NavigationUtils.openColumnDetail(activity, column.type, column.title);
                        BannerReporter.reportColumnEntry(activity, column.type, column.title);
                        UserBehaviorReport.INSTANCE.logBehaviorWithId(2, 4, column.type, 40000);
                    }
                }
            });

            // The member list and the shared listener are handed to ColumnLayout, whose per-member
            // holders onModRelationEvent later looks up by index.
            ColumnLayout container = helper.getView(R.id.discover_column_container);
            container.setColumnMemberItems(column.members);
            container.setOnItemClickListener(this.columnItemListener);

        }
    }

    /**
     * One listener instance is shared by every row. Its hashCode is the scene on follow requests,
     * and onModRelationEvent compares it with event.getResult() to recognise follows started here.
     */
    private ColumnLayout.OnColumnItemClickListener columnItemListener = new ColumnLayout.OnColumnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, ColumnMember member) {
            Activity activity = AppUtils.findActivity(context);
            if (activity != null && member != null && member.userBase != null) {
                NavigationUtils.openUserProfileTab(activity, member.userBase.uid, 0);
                UserBehaviorReport.INSTANCE.logBehaviorPair(2, 4, member.source, 2, member.userBase.uid, 20000);
            }
        }

        @Override
        public void onFollowClick(View v, int position, ColumnMember member) {
            // Members without a userBase are ignored.
            if (member != null && member.userBase != null) {
                // A logged-out user is sent to the login screen and nothing is submitted.
                if (!LoginClient.getInstance().isLoggedIn()) {
                    Activity activity = AppUtils.findActivity(context);
                    if (activity != null) {
                        NavigationUtils.openLogin(activity, "source", (Intent) null);
                    }
                } else {
                    // FollowManager decides from the stored relation and the uid whether the user
                    // is already followed. If so, the follow is cancelled; otherwise a follow op
                    // is submitted.
                    if (FollowManager.getInstance().isFollowingUser(member.relation, member.userBase.uid)) {
                        FollowManager.getInstance().cancelFollow(member.userBase.uid);
                        UserBehaviorReport.INSTANCE.logBehaviorPair(2, 4, member.source, 2, member.userBase.uid, 20002);
                    } else {
                        // Tips are off and the scene is this listener's hash. No view changes
                        // here; the button and count are updated when the ModRelationEvent
                        // arrives.
                        RelationOpArgs op = new RelationOpArgs.RelationOpArgsBuilder()
                                .setUserId(member.userBase.uid)
                                .setSource(3)
                                .setOpType(ERelationOpType.EOP_FOLLOW.value())
                                .setShowTip(false)
                                .setScene(columnItemListener.hashCode())
                                .build();
                        FollowManager.getInstance().submitRelationOp(op, null, null);
                        UserBehaviorReport.INSTANCE.logBehaviorPair(2, 4, member.source, 2, member.userBase.uid, 20001);
                    }
                }
            }
        }
    };

    /**
     * Walks every column item and every member, and updates each member whose uid equals
     * event.targetUid, so the same author in several columns is updated in each. Op types other
     * than 1 and 2 change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent event){
        List<DiscoverItem> list = getData();
        if (!CollectionUtils.isCollectionEmpty(list)) {
            // The last matched member whose button ended in the followed state. It is set only
            // when that member's view was found, and it decides whether the dialog is shown after
            // the loop.
            ColumnMember lastMember = null;
            List<Long> uids = new ArrayList<>();

            int len = list.size();
            for (int i = 0; i < len; i ++){
                DiscoverItem item = list.get(i);
                if (item.getItemType() == TYPE_COLUMN){
                    DiscoverColumnData column = item.getData();
                    if (column != null &&
                            !CollectionUtils.isCollectionEmpty(column.getMembers())){
                        int memberSize = column.getMembers().size();
                        for (int j = 0; j < memberSize; j ++){
                            ColumnMember member = column.getMembers().get(j);
                            boolean matched = false;
                            if (member != null && member.userBase != null){
                                if (event.targetUid == member.userBase.uid) {
                                    // Example: a member with 10 fans and reqOpType 1 becomes
                                    // relation 1 with 11 fans. reqOpType 2 then sets relation 0
                                    // and takes it back to 10.
                                    if (event.reqOpType == 1){
                                        member.relation = 1;
                                        member.userBase.iFansNum = member.userBase.iFansNum + 1;
                                        matched = true;
                                        if (uids.indexOf(Long.valueOf(event.targetUid)) == -1){
                                            // The follow is reported to BannerReporter with the
                                            // event flags, the nickname and the uid.
                                            BannerReporter.reportFollowAuthor(context, 3, event.flags,
                                                    member.userBase.sNickName, event.targetUid);
                                        }
                                    }
                                    else if (event.reqOpType == 2){
                                        member.relation = 0;
                                        member.userBase.iFansNum = member.userBase.iFansNum - 1;
                                        matched = true;
                                    }
                                }
                            }

                            if (matched && i < list.size()){
                                // Header rows come before data rows, so with one header, data
                                // index 2 is adapter position 3.
                                final int pos = i + getHeaderLayoutCount();
                                // The adapter is asked for the bound view first. If it returns
                                // none, the view is fetched through the recycler instead.
                                ColumnLayout layout =  (ColumnLayout) getViewByPosition(pos, R.id.discover_column_container);
                                if (layout == null){
                                    View child = getChildViewAt(pos);
                                    layout = (child != null)? (ColumnLayout) child.findViewById(R.id.discover_column_container) : null;
                                }

                                if (layout != null){
                                    // Only a layout whose j-th member is this same object is
                                    // touched, so a row rebound to other data is left alone.
                                    if (member == layout.getColumnMember(j)){
                                        ItemHolder holder = layout.getViewHolder(j);
                                        if (holder != null){
                                            // The views come from the holder's cache, so only the
                                            // button and count text change and the row is not
                                            // rebound.
                                            TextView doFollow = (TextView) holder.findViewFromCache(R.id.btn_follow);
                                            TextView numFans = (TextView) holder.findViewFromCache(R.id.follow_count);
                                            if (doFollow != null){
                                                // The state shown comes from FollowManager again,
                                                // not from reqOpType.
                                                if (FollowManager.getInstance().isFollowingUser(member.relation, member.userBase.uid)) {
                                                    doFollow.setText("已关注");
                                                    doFollow.setBackgroundResource(R.drawable.kv_btn_had_follow_bg_shape);
                                                    lastMember = member;
                                                } else {
                                                    doFollow.setText("关注");
                                                    doFollow.setBackgroundResource(R.drawable.kv_btn_follow_bg_shape);
                                                }
                                            }

                                            if (numFans != null){
                                                // The count is the fan number followed by a fixed
                                                // suffix; for example, 11 renders as "11人关注".
                                                numFans.setText(member.userBase.iFansNum + "人关注");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The dialog needs all of these: a follow op (reqOpType 1), a resultType that
            // FollowManager counts as a follow, a result equal to this listener's hash, and a
            // state other than 1.
            if (lastMember != null) {
                if (event.reqOpType == 1 &&
                        FollowManager.getInstance().isFollowRelation(event.resultType) &&
                        event.getResult() == columnItemListener.hashCode()){

                    if (event.state != 1) {
                        FollowPushDialog.show(context, lastMember.userBase.uid, lastMember.userBase.sNickName);
                    }
                }
            }
        }
    }

    /**
     * Asks the recycler for a view at an adapter position. Returns null when the recycler could
     * not be read.
     */
    private View getChildViewAt(int position){
        View view = null;
        RecyclerView.Recycler recycler = getRecycler();
        if (recycler != null){
            view = recycler.getViewForPosition(position);
        }

        return view;
    }

    // The recycler is private in RecyclerView, so it is read once by reflection and cached.
    private RecyclerView.Recycler getRecycler(){
        if (this.recycler != null){
            return this.recycler;
        }

        try
        {
            // Any failure is printed and leaves the cache null, so this method returns null.
            Field field = RecyclerView.class.getDeclaredField("mRecycler");
            if (field != null) {
                field.setAccessible(true);
                // The field is read from the RecyclerView that this adapter is attached to.
                Object tmp = field.get(getRecyclerView());
                if(tmp != null) {
                    this.recycler = (RecyclerView.Recycler) tmp;
                }
            }
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e){
            e.printStackTrace();
        }

        return this.recycler;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiscoverItem discoverItem) {
        bindItem(baseViewHolder, discoverItem);
    }
}
