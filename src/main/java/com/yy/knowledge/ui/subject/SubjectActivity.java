/*
 * Shows one subject's feed. It reads a subject id from the launch intent, builds a moment-list
 * presenter and adapter, and loads pages through a subject data source on first entry, on
 * pull-down and when the list end is reached. The presenter calls back through the view methods,
 * and most of them hand off to a shared list helper created in initData, while showSubject decides
 * whether a banner header is shown. The title's opacity follows the list scroll only when that
 * header is visible; otherwise it stays opaque and the list gets a top margin. Video playback is
 * paused on refresh and on pause and released on destroy, and the adapter's event-bus registration
 * is paired with an unregister in onDestroy.
 */
package com.yy.knowledge.ui.subject;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.utils.NetUtils;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.YVideoPlayer;
import com.video.yplayer.utils.VideoBackHelper;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.Subject;
import com.yy.knowledge.R;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.ui.ModuleWrapType;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.main.moment.swipeback.SwipeBackHelper;
import com.yy.knowledge.ui.main.moment.view.MomentListViewAdapterHelper;
import com.yy.knowledge.ui.main.moment.view.PlayerAwareRefreshHandler;
import com.yy.knowledge.ui.subject.contract.SubjectDataSourceImpl;
import com.yy.knowledge.ui.subject.contract.SubjectView;
import com.yy.knowledge.ui.subject.momentlist.MomentListPresenterImpl;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.DensityUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.view.DiscoverEmptyView;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.LoadMoreFooterView;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.ptr.OrzPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's view and as the swipe-back presenter provider, so its lifecycle
 * drives both.
 */
public class SubjectActivity extends BaseSwipeBackActivity
        implements View.OnClickListener, SwipeBackHelper.PresenterProvider, SubjectView {

    private OrzPtrFrameLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    private ImageView backView;
    private TextView titleView;
    private View headerView;
    /**
     * Fades the title in as the list scrolls, but is locked fully opaque when there is no banner
     * header.
     */
    private ToolbarAlphaHelper titleAlphaHelper;
    private SubjectMomentAdapter adapter;
    /**
     * Created only in initData, so every view callback that delegates to it assumes initData has
     * already run.
     */
    private MomentListViewAdapterHelper momentView;
    private long lastTime = 0;
    /**
     * -1 marks a missing id; initData closes the screen while it is still -1.
     */
    private int subjectId = -1;
    private MomentListPresenterImpl presenter;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setupContentView(R.layout.activity_subject, false);
        setupStatusBar();
        refreshLayout = (OrzPtrFrameLayout) findView(R.id.content_ptr);
        recyclerView = (BaseRecyclerView) findView(R.id.rv_list);
        backView = (ImageView) findView(R.id.subject_back_iv);
        titleView = (TextView) findView(R.id.subject_title_tv);
        titleAlphaHelper = new ToolbarAlphaHelper(titleView);

        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Read before initAdapter because the adapter is built with this id; it defaults to -1
        // when the launcher put no extra.
        subjectId = getIntent().getIntExtra("subject_id", -1);
        // The adapter must exist before addHeaderView, because that method attaches the header to
        // it.
        initAdapter();
        addHeaderView();
        return true;
    }

    /**
     * The null check makes sure the header is inflated and attached only once, even if this is
     * called again.
     */
    private void addHeaderView() {
        if (headerView == null) {
            headerView = createHeaderView();
            adapter.setHeaderView(headerView);
        }
    }

    @Override
    public void initData() {
        // A missing id shows an error toast and closes the activity before any data source is set
        // or any request is sent.
        if (subjectId == -1) {
            ToastUtils.showError("专题Id不正确");
            finish();
            return;
        }
        momentView = new MomentListViewAdapterHelper(recyclerView, adapter, this);
        momentView.setStatusView(new DiscoverEmptyView(this));

        // The data source gets the id only after the id check. Banners are then switched on,
        // replacing the false set in initAdapter.
        presenter.setModel(new SubjectDataSourceImpl(subjectId));
        presenter.setNeedBanner(true);

        adapter.setModuleType(ModuleWrapType.Subject.getValue());
        adapter.setModuleId(subjectId);
        // The first load takes the same presenter path as refresh and load-more; only the load
        // type differs.
        loadData(LoadType.FIRST_IN);
    }

    @Override
    public void initListeners() {
        backView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // Reaching the end of the list asks for the next page as a pull-up load.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                          @Override
                                          public void onLoadMoreRequested() {
                                              loadData(LoadType.PULL_UP);
                                          }
                                      }
                , recyclerView);
        refreshLayout.setPtrHandler(new PlayerAwareRefreshHandler(recyclerView, adapter) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Any playing video is paused before the pull-down reload starts.
                YVideoManager.pauseVideo();
                loadData(LoadType.PULL_DOWN);
            }
        });
        // The adapter itself receives bus events, and onDestroy unregisters it, so these two calls
        // must stay paired.
        EventBus.getDefault().register(adapter);
    }

    private void loadData(LoadType loadType) {
        // All three triggers (first entry, pull-down and load-more) end up here, passing only
        // their load type to the presenter.
        presenter.loadMomentList(loadType);
    }

    private void initAdapter() {
        presenter = new MomentListPresenterImpl(168);
        // Banners start off here and are enabled in initData, once the subject id is known to be
        // valid.
        presenter.setNeedBanner(false);
        // The view is attached before any load, so presenter callbacks always have a target.
        presenter.attachView(this);

        adapter = new SubjectMomentAdapter(recyclerView, presenter, this, 7, subjectId);

        adapter.setHelperEnabled(true);
        // Lets the header and the empty view show at the same time, so the banner header stays on
        // screen for a subject with no moments.
        adapter.setHeaderAndEmpty(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        recyclerView.setAdapter(adapter);

        // One scroll listener serves two consumers: the adapter's own listener, when it has set
        // one, and the title fade, which only needs the vertical delta.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter.getScrollListener() != null) {
                    adapter.getScrollListener().onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.getScrollListener() != null) {
                    adapter.getScrollListener().onScrolled(recyclerView, dx, dy);
                }
                titleAlphaHelper.onScrolled(dy);
            }
        });

    }


    /**
     * Launch helper; the extra key must match the one read in initView.
     */
    public static void start(Context context, int subjectId) {
        context.startActivity(new Intent(context, SubjectActivity.class)
                .putExtra("subject_id", subjectId));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onUserVisible() {
        momentView.onUserVisible();
    }

    @Override
    public void setLoading(boolean loading) {
        momentView.setLoading(loading);
        // After the loading state is updated, a missing network type also shows a network error
        // toast.
        if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
            ToastUtils.showError("网络异常，请检查网络");
        }
    }


    //结束下拉刷新
    @Override
    public void isUserVisible() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void updateShareCount(KvMoment moment) {
        momentView.updateShareCount(moment);
    }

    @Override
    public void updateCommentCount(KvMoment moment) {
        momentView.updateCommentCount(moment);
    }

    @Override
    public void setEmptyVisible(boolean isFirstPage) {
        momentView.setEmptyVisible(false);
    }

    @Override
    public void updateMoment(KvMoment vMoment, boolean haveDelete) {
        momentView.updateMoment(vMoment, haveDelete);
    }

    @Override
    public List<KvMoment> getData2() {
        // The presenter reads the current items straight from the adapter.
        return adapter.getData();
    }

    @Override
    public void setData(List<KvMoment> list) {
        momentView.setData(list);
    }

    @Override
    public void onFeedEvent(NetworkChangeEvent event) {
        momentView.onFeedEvent(event);
    }

    @Override
    public void showNewVideoTip(int newsCount) {
        //专题，不显示顶部的新消息提醒
    }

    @Override
    public void updateBanners(ArrayList<Banner> banners) {
    }

    @Override
    public void onPageLoaded(int rspType, List<KvMoment> moments, boolean isEnd) {
        momentView.onPageLoaded(rspType, moments, isEnd);
    }

    @Override
    public void updateMomentList(List<KvMoment> moments, LoadType type) {

    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        momentView.setRefreshEnabled(enabled);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        momentView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void finishLoadMore() {
        momentView.finishLoadMore();
    }

    @Override
    public void removeMomentAt(int position) {
        momentView.removeMomentAt(position);
    }


    private View createHeaderView() {
        // Inflated with a null parent because the adapter adds it to the list as its header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.kv_subject_header, null);
        SimpleDraweeView draweeView = (SimpleDraweeView) headerView.findViewById(R.id.subject_header_sdv);
        // Width -1 is MATCH_PARENT. The height is 0.5625 of the screen width, truncated to an int,
        // so a 1080 px wide screen gives 607 px.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) (DensityUtils.getScreenWidth() * 0.5625f));
        draweeView.setLayoutParams(layoutParams);
        return headerView;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon acts. Clicks on the title view also arrive here but fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.subject_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSubject(Subject subject) {
        // Picks the header mode. A null subject, an empty banner list, a null first banner or a
        // blank first-banner URL all give no header. Only a first banner that has a URL shows one,
        // and that URL is the image loaded.
        if (subject == null) {
            bindHeader(null, false, "");
            return;
        }
        if (CollectionUtils.isCollectionEmpty(subject.vBanners)) {
            bindHeader(subject.sName, false, "");
        } else {
            // Only the first banner is used; any later ones are ignored.
            Banner banner = subject.vBanners.get(0);
            if (banner == null || StringUtils.isBlank((CharSequence) banner.sUrl)) {
                bindHeader(subject.sName, false, "");
            } else {
                bindHeader(subject.sName, true, banner.sUrl);
            }
        }
    }

    private void bindHeader(String title, boolean hasHeader, String headerUrl) {
        // A null or empty title falls back to the default subject label.
        if (TextUtils.isEmpty(title)) {
            title = "专题";
        }
        titleView.setText(title);
        // GONE takes the header out of the list layout entirely when there is no banner.
        headerView.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
        titleAlphaHelper.lockAlpha(!hasHeader);//有头部banner时，联动标题
        setContentMargin(hasHeader);
        if (hasHeader) {
            SimpleDraweeView draweeView = (SimpleDraweeView) headerView.findViewById(R.id.subject_header_sdv);
            FrescoLoader.getInstance().loadImage(draweeView, Uri.parse(headerUrl));//加载banner
            ((TextView) headerView.findViewById(R.id.subject_header_title_tv)).setText(title);//header中的标题
        }
    }

    /**
     * Sets the refresh container's top margin: 0 when the banner header is shown and 60 dp
     * otherwise, which keeps the list below the title bar.
     */
    private void setContentMargin(boolean hasHeader) {
        ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
        RelativeLayout.LayoutParams params = layoutParams != null ? (RelativeLayout.LayoutParams) layoutParams : new RelativeLayout.LayoutParams(-1, -1);
        params.setMargins(0, hasHeader ? 0 : DensityUtils.dpToPx(60.0F), 0, 0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        YVideoManager.pauseVideo();
        if (adapter != null) {
            adapter.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: the presenter is detached, the adapter leaves the event bus and
        // all video players are released.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
        YVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        // The video helper gets the back press first, and the activity handles it normally only
        // when the helper does not consume it.
        if (VideoBackHelper.handleBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public SwipeBackHelper createPresenter() {
        // Returns the swipe-back helper held by the base activity instead of creating a new one.
        return swipeBackHelper;
    }
}
