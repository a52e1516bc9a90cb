/*
 * Lets the user pick accounts to follow from a three-column grid of candidates. initViews creates
 * the CandidateAdapter and starts the first candidate load. It also wires the retry icon and the
 * confirm button, whose enabled state follows the adapter's selection callback. Confirm either
 * asks the parent MainTabFollowFragment to show the follow list or, when logged out, opens login.
 * loadCandidates switches between the content and error layouts based on each response's source
 * and whether the adapter ends up with items.
 */
package com.yy.knowledge.ui.follow;

import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.sydero.common.util.Functions;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseListener;
import com.ixtebex.lang.wup.ResponseResult;
import com.yy.knowledge.JS.CandidateListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.CandidateListReq;
import com.yy.knowledge.ui.follow.adapter.CandidateAdapter;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseFragment;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.LoginNavigator;

public class SelToFollowFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.sel_to_follow_gv)
    BaseRecyclerView mSelToFollowGv;
    @BindView(R.id.content_layout)
    View mContentLayout;
    @BindView(R.id.error_layout)
    View mErrorLayout;
    @BindView(R.id.btn_confirm)
    View mBtnConfirm;

    private CandidateAdapter adapter;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.kv_sel_to_follow_fragment, null);
    }

    /**
     * Left empty because the first load starts from initViews.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        adapter = new CandidateAdapter(this);
        mSelToFollowGv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mSelToFollowGv.setAdapter(adapter);
        // FIRST_IN maps to CACHE_NET in loadCandidates, so cached candidates can appear before the
        // network reply.
        loadCandidates(LoadType.FIRST_IN);

        findView(rootView, R.id.error_icon).setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        // enable the confirm button only while something is selected
        adapter.setOnSelectionChangedListener(new Functions.Callback() {
            @Override
            public Object call() {
                if (adapter.hasSelection()) {
                    mBtnConfirm.setEnabled(true);
                } else {
                    mBtnConfirm.setEnabled(false);
                }
                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (LoginClient.getInstance().isLogin()) {
                    // The cast requires the parent fragment to be a MainTabFollowFragment; with no
                    // parent, the confirm click does nothing.
                    MainTabFollowFragment mainTabFollowFragment = (MainTabFollowFragment) getParentFragment();
                    if (mainTabFollowFragment != null) {
                        mainTabFollowFragment.refresh();
                    }
                } else {
                    LoginNavigator.toLogin(getActivity());
                }

                break;
            case R.id.error_icon:
                // Retry uses PULL_DOWN, which maps to ONLY_NET and skips the cache.
                loadCandidates(LoadType.PULL_DOWN);
                break;
            default:
                break;
        }
    }

    private void loadCandidates(LoadType loadType) {
        showLoading();


        CachePolicy cachePolicy = loadType == LoadType.FIRST_IN ? CachePolicy.CACHE_NET : CachePolicy.ONLY_NET;
        CandidateListReq req = new CandidateListReq();

        sendRequest(new ResponseListener() {
            @Override
            public void onResponse(ResponseResult response) {
                if (getActivity() != null) {
                    DataFrom from = response.getDataFrom();
                    CandidateListRsp rsp = (CandidateListRsp) response.getResponse(CandidateListReq.class);
                    if (rsp != null) {
                        // Layouts are swapped back to content only for a non-empty list; an empty
                        // list still replaces the adapter's data below.
                        if (rsp.vCandidate.size() > 0) {
                            mErrorLayout.setVisibility(View.INVISIBLE);
                            mContentLayout.setVisibility(View.VISIBLE);
                        }
                        // The whole adapter list is replaced, so a network reply overwrites
                        // whatever the cache showed.
                        adapter.setNewData(rsp.vCandidate);
                    }

                    // A cache reply hides loading only when it produced items; otherwise the
                    // spinner stays until the network answers.
                    if (from == DataFrom.Cache) {

                        if (adapter.getItemCount() > 0) {
                            hideLoading();
                        }
                    } else if (from == DataFrom.Net) {
                        hideLoading();

                        // The error layout appears only after a network reply leaves the adapter
                        // empty; e.g. cached items plus a null network response keep the cached
                        // grid, but an empty network list clears it and shows the error.
                        if (adapter.getItemCount() <= 0) {
                            mContentLayout.setVisibility(View.INVISIBLE);
                            mErrorLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }
        }, cachePolicy, req);
    }
}
