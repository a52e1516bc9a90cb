/*
 * Shows candidate users to follow during first-run guidance, lets the user follow or unfollow each
 * one, and closes when the enter button is tapped. initViews sets up the adapter with a header and
 * then calls loadCandidates, which drops entries without a profile, auto-follows the first one and
 * hands the list to the adapter. Row button clicks go through the shared FollowManager, whose
 * success callback rewrites the row's iRelation and its button in place, while a finish callback
 * hides the loading indicator. The enter button logs every followed candidate to analytics, opens
 * the main tab on first launch, and finishes the activity; the auto-follow request is tagged with
 * requestTag, which onDestroy cancels.
 */
package com.yy.knowledge.ui.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sydero.common.util.Callbacks;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.JS.CandidateListRsp;
import com.yy.knowledge.JS.ERelationOpType;
import com.yy.knowledge.JS.ModRelationRsp;
import com.yy.knowledge.JS.RelationItem;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.proto.CandidateListRequest;
import com.yy.knowledge.proto.ModRelationRequest;
import com.yy.knowledge.ui.follow.adapter.GuideFollowAdapter;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.follow.RelationOpArgs;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.view.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideSelToFollowFragment extends BaseFragment {
    /**
     * Filled in by GuideSelToFollowFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.guide_sel_to_follow_recyler)
    BaseRecyclerView mGuideFollowRecycler;

    @BindView(R.id.guide_sel_to_follow_enter_btn)
    View mEnterBtn;

    /**
     * Created in initViews and null before that, which is why the load callback and setScene check
     * it.
     */
    private GuideFollowAdapter adapter;
    /**
     * Identity-only tag that groups the auto-follow request so onDestroy can cancel it.
     */
    private Object requestTag = new Object();
    /**
     * Inflated once in createView and kept if the view is recreated; it becomes the adapter's
     * empty view only when a candidate response arrives, so it can appear only after a load has
     * returned.
     */
    private View emptyView;

    /**
     * Shared by the error view and the enter button, with the clicked view's id choosing the
     * branch; tapping the error view simply retries loadCandidates.
     */
    private View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.list_empty_view:
                    loadCandidates();
                    break;
                case R.id.guide_sel_to_follow_enter_btn:
                    //检测没有取消关注的
                    boolean hasFollow = false;
                    // hasFollow becomes true if any candidate with a full profile currently counts
                    // as followed, and each such candidate sends its own analytics event with uid
                    // and nickname, so three followed rows send three events.
                    if (getActivity() != null) {
                        List<RelationItem> mList = adapter.getData();
                        if (!CollectionUtils.isCollectionEmpty(mList)) {
                            for (RelationItem item : mList) {
                                if (item != null && item.tUserProfile != null
                                        && item.tUserProfile.tUserBase != null) {
                                    // Uses the row's stored iRelation, which the click and
                                    // auto-follow callbacks keep updated, together with the uid.
                                    boolean isFollowingUser = FollowManager.getInstance().isFollowingUser(item.iRelation, item.tUserProfile.tUserBase.uid);
                                    if (isFollowingUser) {
                                        hasFollow = true;
                                        Map<String, String> params = new HashMap<>();
                                        params.put("uid", "" + item.tUserProfile.tUserBase.uid);
                                        params.put("name", item.tUserProfile.tUserBase.sNickName);
                                        MobclickAgent.onEvent(getActivity(), "AppBeginFollowAuthorClick", params);
                                    }
                                }
                            }
                        }
                    }

                    //首次关注跳首页
                    boolean isFirstFlag = AppPrefs.isFirstLaunch();
                    // On first launch the main tab is opened with 21 when at least one candidate
                    // is followed and 0 otherwise; the activity is finished afterwards whether or
                    // not it is the first launch.
                    if (isFirstFlag && getActivity() != null) {
                        NavigationUtils.openMainTab(getActivity(), null, hasFollow ? 21 : 0);
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
            }
        }
    };

    /**
     * Handles the follow button of each row, the only child view the adapter registers for clicks;
     * position is the index into the data, not the adapter position.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
            Object object = adapter.getItem(position);

            // Ignores clicks that arrive after the fragment is detached or on items that are not
            // RelationItem.
            if (getActivity() == null || !(object instanceof RelationItem)) {
                return;
            }

            final RelationItem relation = (RelationItem) object;
            // Hidden again by onFinish, not by onSuccess.
            showLoading();

            ThreadHelper.Action1<ModRelationEvent> onSuccess = new ThreadHelper.Action1<ModRelationEvent>() {
                @Override
                public void accept(ModRelationEvent event) {
                    if (getActivity() == null || relation.tUserProfile == null) {
                        return;
                    }
                    // The event's resultType becomes the row's relation so later binds and the
                    // enter button see the change.
                    relation.iRelation = event.resultType;
                    // Updates the button directly instead of rebinding; adding the header count
                    // turns data position 0 into adapter position 1 with the single header. If no
                    // view comes back, only the data changes and convertItem redraws from
                    // iRelation on the next bind.
                    TextView currentTv = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.btn_follow);
                    if (currentTv != null) {
                        boolean isFollowingUser = FollowManager.getInstance().isFollowingUser(event.resultType, relation.tUserProfile.tUserBase.uid);
                        if (isFollowingUser) {
                            currentTv.setText("已关注");
                            currentTv.setBackgroundResource(R.drawable.kv_btn_had_follow_bg_shape);
                        } else {
                            currentTv.setText("关注");
                            currentTv.setBackgroundResource(R.drawable.kv_btn_follow_bg_shape);
                        }
                    }
                }
            };

            Callbacks.Supplier onFinish = new Callbacks.Supplier() {
                @Override
                public Object call() {
                    if (getActivity() != null) {
                        hideLoading();
                    }
                    return null;
                }
            };

            // The current state picks the operation: a followed user is unfollowed, otherwise a
            // follow op is built whose scene is this adapter's hashCode, or 0 without an adapter.
            boolean isFollowingUser = FollowManager.getInstance().isFollowingUser(relation.iRelation, relation.tUserProfile.tUserBase.uid);
            if (isFollowingUser) {
                FollowManager.getInstance().cancelFollowWithCallback(relation.tUserProfile.tUserBase.uid, onSuccess, onFinish);
            } else {
                RelationOpArgs args = new RelationOpArgs.RelationOpArgsBuilder()
                        .setUserId(relation.tUserProfile.tUserBase.uid)
                        .setScene(GuideSelToFollowFragment.this.adapter != null ? GuideSelToFollowFragment.this.adapter.hashCode() : 0)
                        .setOpType(ERelationOpType.EOP_FOLLOW.value())
                        .build();

                FollowManager.getInstance().submitRelationOp(args,
                        onSuccess,
                        onFinish);
            }
        }
    };

    public static GuideSelToFollowFragment newInstance() {
        return new GuideSelToFollowFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.kv_guide_sel_to_follow_fragment, null);

        // Only the first createView builds the error view; later calls reuse it.
        if(emptyView == null) {
            emptyView = inflater.inflate(R.layout.list_error_view, null);
            TextView errorTv = (TextView)emptyView.findViewById(R.id.error_tv);
            errorTv.setText("加载失败，点击重试" );
        }

        return v;
    }

    @Override
    protected void initViews() {
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        mGuideFollowRecycler.setLayoutManager(layoutManager);
        adapter = new GuideFollowAdapter(getActivity());
        mGuideFollowRecycler.setAdapter(adapter);
        adapter.bindToRecyclerView(mGuideFollowRecycler);

        adapter.setOnItemChildClickListener(itemChildClickListener);

        mEnterBtn.setOnClickListener(enterClickListener);

        // The header shifts every item's adapter position by one, which the row click handler
        // compensates for.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.guide_follow_title_head, null);
        adapter.addHeaderView(header);
        // Loading starts as soon as the views are ready.
        loadCandidates();
    }

    @Override
    protected void initData() {
        super.initData();
    }


    private void loadCandidates(){
        showLoading();

        CachePolicy policy = CachePolicy.ONLY_NET;
        CandidateListRequest request = new CandidateListRequest();
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                // Runs for every response, before any activity check, so the indicator from
                // showLoading is always cleared.
                hideLoading();
                // The empty view and its retry click are set on each response, successful or not.
                if (adapter != null) {
                    adapter.setEmptyView(emptyView);
                    emptyView.setOnClickListener(enterClickListener);
                }

                if (getActivity() != null) {
                    // Data is used only when the overall code is SUCCESS, the per-request code is
                    // non-negative and the body is non-null; otherwise the current list is left
                    // unchanged.
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        CandidateListRsp rsp = (CandidateListRsp) response.getDataFor(CandidateListRequest.class);
                        if (response.getCodeFor(CandidateListRequest.class) >= 0 && rsp != null) {
                            ArrayList<RelationItem> validItems = filterValidItems(rsp.vCandRelation);

                            // the first candidate is followed automatically
                            if (!CollectionUtils.isCollectionEmpty(validItems)) {
                                // followRecommended reads iRelation before the next line
                                // overwrites it, so its already-following check uses the server's
                                // value; swapping the two lines would make it check the value set
                                // here instead.
                                followRecommended(validItems.get(0));
                                // Set locally so the first row binds as followed at once, before
                                // the follow request returns.
                                validItems.get(0).iRelation = 1;
                            }

                            // Replaces the whole list; an empty result leaves only the header and
                            // the error view.
                            adapter.setNewData(validItems);
                        }
                    }
                }
            }
        }, policy, request);
    }

    /**
     * Sends a follow request for one item unless it already counts as followed, with no loading
     * indicator and no UI refresh. When the per-request code is 0, the response's iRelation
     * replaces the local value set by loadCandidates, and the row reflects it on its next bind.
     */
    private void followRecommended(final RelationItem item) {
        if (item == null || item.tUserProfile == null) {
            return;
        }

        boolean followingUser = FollowManager.getInstance().isFollowingUser(item.iRelation, item.tUserProfile.tUserBase.uid);
        if (followingUser) {
            return;
        }
        int action = 1;
        int source = 0;
        ModRelationRequest request = new ModRelationRequest(item.tUserProfile.tUserBase.uid, action, source);
        // Tagged with requestTag so onDestroy can cancel it while it is still in flight.
        WupClient.create(requestTag, request).execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (response == null) {
                    return;
                }
                int requestId = 0;
                if (response.getCode() == ResponseCode.SUCCESS) {
                    requestId = response.getCodeFor(ModRelationRequest.class);
                    ModRelationRsp data = (ModRelationRsp) response.getDataFor(ModRelationRequest.class);
                    if (requestId == 0) {
                        item.iRelation = data.iRelation;
                    }
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        WupClient.cancelRequests(requestTag);
        super.onDestroy();
    }

    /**
     * Keeps non-null items that have a profile, in their original order; null or empty input
     * yields an empty list rather than null. A kept item may still have a null tUserBase.
     */
    private ArrayList<RelationItem> filterValidItems(ArrayList<RelationItem> vCandRelation) {
        ArrayList<RelationItem> list = new ArrayList();
        if (!CollectionUtils.isCollectionEmpty(vCandRelation)) {
            for (RelationItem item : vCandRelation) {
                if (item != null && item.tUserProfile != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
