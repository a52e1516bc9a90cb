/*
 * Shows one category of the signed-in user's activity as a paged moment list in a pull-to-refresh
 * frame, fetched with ActivityListRequest and shown through SimpleMomentAdapter. initViews wires
 * pull-up and pull-down to loadData, and initData resolves the category type and starts the first
 * load. loadData resets the paging cursor for first load and refresh, then sends the request. Its
 * callback replaces or appends items and stores the next cursor, or switches the adapter's empty
 * view to an error state. The cursor fields carry over between calls, so each pull-up continues
 * from the last successful page.
 */
package com.yy.knowledge.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ActivityListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ActivityListRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.ui.user.adapter.SimpleMomentAdapter;
import com.yy.knowledge.ui.user.bean.UserActivityCategory;
import com.yy.knowledge.ui.user.view.UserProfileLoadMoreView;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.view.DiscoverEmptyView;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.ptr.OrzPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class UserActivityFragment extends BaseFragment {

    private View rootView2;
    private BaseRecyclerView recyclerView;

    private PtrFrameLayout ptrFrame;
    private UserProfileLoadMoreView loadMoreView;
    /**
     * Category type sent to the server and used to pick the empty message; initData sets it from
     * "arg_type" and then lets the category's type override it.
     */
    private int type;
    private int pageIndex = 0;
    /**
     * Paging cursor from the last non-empty response, sent back with the next request; both are
     * zeroed on first load and pull-down so those requests start from the top.
     */
    private long nextId = 0;
    private long nextOffset = 0;
    private boolean hasLoaded = false;
    private SimpleMomentAdapter adapter;
    private DiscoverEmptyView emptyView;
    private UserActivityCategory category;

    /**
     * Only "arg_category" is stored here, so for fragments built this way type comes from the
     * category alone.
     */
    public static UserActivityFragment newInstance(UserActivityCategory category) {
        UserActivityFragment fragment = new UserActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView2 = View.inflate(getActivity(), R.layout.kv_user_activity_fragment_layout, null);
        recyclerView = (BaseRecyclerView) rootView2.findViewById(R.id.blv_material_list);
        ptrFrame = (OrzPtrFrameLayout) rootView2.findViewById(R.id.fl_list_header);
        // Built in code rather than from the layout; showEmptyState hands it to the adapter as its
        // empty view.
        emptyView = new DiscoverEmptyView(getActivity());
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SimpleMomentAdapter(getActivity(), 5);
        recyclerView.setAdapter(adapter);
        loadMoreView = new UserProfileLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        return rootView2;
    }

    @Override
    protected void initViews() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clears any loading indicator before the next page is requested, so the footer is
                // the only progress shown.
                hideLoading();
                loadData(LoadType.PULL_UP);
            }
        }, recyclerView);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hideLoading();
                loadData(LoadType.PULL_DOWN);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list content is at its top. If the host
                // activity implements ItemCounter, its count must also be zero: a count of 3
                // disables refresh even at the top.
                FragmentActivity activity = getActivity();
                boolean can = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                if (activity != null && activity instanceof ItemCounter) {
                    return ((ItemCounter) activity).getCount() == 0 && can;
                }

                return can;
            }
        });
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // getArguments() must be non-null here, as newInstance ensures. A boxed Integer under
        // "arg_type" is read first, and a category found below replaces it.
        Object obj = args.get("arg_type");
        if (obj != null) {
            type = (Integer) obj;
        }

        category = (UserActivityCategory) args.get("arg_category");
        if (category != null) {
            type = category.getType();
        }

        // Installs the type's empty message before the first request, so an empty first page
        // already shows the right text.
        showEmptyState(false);
        loadData(LoadType.FIRST_IN);
    }

    /**
     * Types 1 to 3 get their own empty message. Any other type keeps whatever icon and text the
     * view last had. The error branch does not call showEmpty(), unlike the normal branch.
     */
    private void showEmptyState(boolean error) {
        if (!error) {
            if (type == 1) {
                emptyView.setEmptyRes(R.drawable.kv_empty_user_activity_icon);
                emptyView.setEmptyMsg(getString(R.string.user_activity_empty_text1));
            } else if (type == 2) {
                emptyView.setEmptyRes(R.drawable.kv_empty_user_activity_icon);
                emptyView.setEmptyMsg(getString(R.string.user_activity_empty_text2));
            } else if (type == 3) {
                emptyView.setEmptyRes(R.drawable.kv_empty_user_activity_icon);
                emptyView.setEmptyMsg(getString(R.string.user_activity_empty_text3));
            }

            emptyView.showEmpty();
        } else {
            emptyView.setEmptyRes(R.drawable.kv_err_network_icon);
            emptyView.setEmptyMsg(getString(R.string.load_nor_net_null));
        }
        // Registering the view again on every call lets error and normal states swap the same
        // view's icon and text in place.
        adapter.setEmptyView(emptyView);
        adapter.isUseEmpty(true);
    }

    /**
     * The parameter shadows the type field: here type is the LoadType, while the request below
     * reads the category type through this.type.
     */
    private void loadData(final LoadType type) {
        if (type == LoadType.FIRST_IN) {
            showLoading();
        }

        if (type == LoadType.PULL_UP) {
            // Re-enables load more in case an earlier end or failure had turned it off.
            adapter.setEnableLoadMore(true);
        }

        if (type == LoadType.FIRST_IN || type == LoadType.PULL_DOWN) {
            nextId = 0;
            nextOffset = 0;
        }

        ActivityListRequest request = new ActivityListRequest(LoginClient.getInstance().getUid(),this.type, nextId, nextOffset);
        sendRequest(new ResultCallback() {
            @Override
            public void onResult(WupResponse wupResponse) {
                // The reply can arrive after the fragment is detached, and then getString and the
                // views can't be used, so it is dropped.
                if (!isAdded()) {
                    return;
                }

                // Only first load and pull-down own a spinner to stop; pull-up is closed through
                // the adapter's load-more calls below.
                if (type == LoadType.FIRST_IN) {
                    hideLoading();
                } else if (type == LoadType.PULL_DOWN) {
                    ptrFrame.refreshComplete();
                }

                if (wupResponse.getCode() == ResponseCode.SUCCESS) {
                    int resultCode = wupResponse.getCodeFor(ActivityListRequest.class);
                    ActivityListRsp rsp = (ActivityListRsp) wupResponse.getDataFor(ActivityListRequest.class);
                    // Non-negative is this request's success code. A negative code goes to the
                    // error branch even though the transport succeeded.
                    if (resultCode >= 0) {
                        // An empty page ends paging for pull-up and shows the empty state only if
                        // nothing is listed. The early return leaves the cursor unchanged and
                        // skips the visibility step at the end.
                        if (rsp == null || rsp.vMomentWraps == null || rsp.vMomentWraps.isEmpty()) {
                            if (type == LoadType.PULL_UP) {
                                adapter.loadMoreEnd(false);
                            }

                            if (adapter.getItemCount() == 0) {
                                showEmptyState(false);
                            }
                            return;
                        }

                        // The cursor advances only after a non-empty page, so a failed or empty
                        // pull-up retries from the same point.
                        nextId = rsp.lNextId;
                        nextOffset = rsp.lNextOffset;

                        ArrayList<KvMoment> data = KvMoment.fromWraps(0, rsp.vMomentWraps);
                        // First load and pull-down replace the list, and pull-up appends to it.
                        if (type == LoadType.PULL_DOWN || type == LoadType.FIRST_IN) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }

                        // The converted list can still be empty even though the response had
                        // wraps; then paging is ended instead of completed.
                        if (!CollectionUtils.isCollectionEmpty(data)) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    } else {
                        // A failed pull-up marks the footer as failed. Other loads show the
                        // server's message, or a fallback text when no response body came back.
                        if (type == LoadType.PULL_UP) {
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.showError(rsp != null ? rsp.sMsg : "获取数据失败");
                        }

                        // The error icon is set even when items are listed; the adapter only
                        // displays it once the list is empty.
                        showEmptyState(true);
                    }
                } else if (wupResponse.getCode() == ResponseCode.ERR_NET_NULL) {
                    ToastUtils.showError("当前没有网络，检查网络后刷新");
                    if (type == LoadType.PULL_UP) {
                        adapter.loadMoreFail();
                    }

                    showEmptyState(true);
                } else {
                    if (type == LoadType.PULL_UP) {
                        adapter.loadMoreFail();
                    } else {
                        ToastUtils.showError("获取数据失败");
                    }

                    showEmptyState(true);
                }

                // Final visibility follows the item count, whatever branch ran above.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }, request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
