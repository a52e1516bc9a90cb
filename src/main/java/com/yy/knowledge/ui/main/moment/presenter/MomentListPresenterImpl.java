/*
 * Presenter that fills a moment feed view and keeps it current. loadMomentList asks the data
 * source for a page. Its callback then uses the load type (first entry, pull-down or pull-up), the
 * data origin (cache or net), the response code and the result code to decide whether to prepend,
 * replace or append items, or to toggle the view's refresh, loading and empty states. Banners are
 * requested alongside first-entry and pull-down loads when enabled. Between attachView and
 * detachView it receives EventBus events on the main thread and patches like, comment and share
 * counts in the view's current list, or removes items from it, matching by moment id. The view's
 * list from getData2 is the shared state that deduplication and every event handler read.
 */
package com.yy.knowledge.ui.main.moment.presenter;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.event.CommentEvent;
import com.yy.knowledge.event.CommentRemovedEvent;
import com.yy.knowledge.event.ComFavorSuccessEvent;
import com.yy.knowledge.event.MomFavorSuccessEvent;
import com.yy.knowledge.event.MomentEvent;
import com.yy.knowledge.event.MomentUpdateEvent;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.event.RemoveMomentEvent;
import com.yy.knowledge.event.UserIdEvent;
import com.yy.knowledge.ui.main.moment.model.BannerCallback;
import com.yy.knowledge.ui.main.moment.model.MomentCallback;
import com.yy.knowledge.ui.main.moment.model.MomentListDataSource;
import com.yy.knowledge.ui.main.moment.view.MomentListView;
import com.yy.knowledge.ui.moment.MomentActionManager;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentListPresenterImpl implements MomentListPresenter {

    private static final String TAG = "MomentListPresenterImpl";

    /**
     * Null between detachView and the next attachView. loadMomentList and its callback check it,
     * but the event handlers use it directly, so they depend on detachView unregistering from
     * EventBus first.
     */
    private MomentListView view;
    /**
     * Must be set before attachView, loadMomentList or detachView run, since several paths call it
     * without a null check.
     */
    private MomentListDataSource dataSource;
    /**
     * When true, FIRST_IN and PULL_DOWN loads also request banners.
     */
    private boolean needBanner;
    /**
     * True from the start of a moment request until its callback runs; onPostMomentSuccess does
     * nothing while it is set.
     */
    private boolean loading;
    /**
     * Read by the load callback and refreshMoments: while non-null, an empty successful page still
     * goes to refresh or append, and a 167-type refresh puts it ahead of the fetched items and
     * then clears it.
     */
    private KvMoment pendingMoment;
    /**
     * Created on demand by getHandler; detachView drops its queued runnables and sets it back to
     * null.
     */
    @Nullable
    private Handler handler;
    /**
     * The constructor always overwrites this default. A value of 167 selects the
     * dedupe-and-prepend refresh in refreshMoments; any other value replaces the whole list.
     */
    private int listType = 167;

    public MomentListPresenterImpl( int type ) {
        listType = type;
    }

    @Override
    public void setDataSource( MomentListDataSource dataSource ) {
        this.dataSource = dataSource;
    }

    @Override
    public MomentListDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public void setNeedBanner( boolean needBanner ) {
        this.needBanner = needBanner;
    }

    @Override
    public void attachView( MomentListView view ) {
        // Registering here means each attachView must be paired with one detachView, or EventBus will
        // see a second registration of the same subscriber.
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        dataSource.cancel();

        EventBus.getDefault().unregister(this);

        if(handler != null) {
            // A null token removes every queued runnable and message, so a pending
            // onPostMomentSuccess runnable cannot reach the nulled view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The response and result codes are ignored; the banner list goes to the view as received, and
     * the result is dropped if the view has detached in the meantime.
     */
    public void loadBanners() {

        dataSource.requestBanners(new BannerCallback() {
            @Override
            public void onBannersLoaded( WupResponse request, ResponseCode code, int resultCode, String errMsg, final ArrayList<Banner> banners ) {
                if(MomentListPresenterImpl.this.view != null) {
                    MomentListPresenterImpl.this.view.updateBanners(banners);
                }
            }
        });
    }

    /**
     * Does nothing when no view is attached. FIRST_IN and PULL_DOWN reset the data source with the
     * load type and disable load-more until the response arrives; any other type enables load-more
     * at once.
     */
    @Override
    public void loadMomentList( final LoadType loadType ) {
        DLog.d(TAG, "loadMomentList loadType:%s", loadType.toString());

        if(view != null) {
            if(loadType == LoadType.FIRST_IN) {
                view.showLoading();
            }

            // Set before the request goes out, so a MomentUpdateEvent that arrives before the
            // response is ignored.
            loading = true;

            if(loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) {
                view.setLoadMoreEnabled(false);
                if(dataSource != null) dataSource.reset(loadType);
            } else {
                view.setLoadMoreEnabled(true);
            }

            if((loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) && needBanner) {
                loadBanners();
            }

            dataSource.requestMoments(new MomentCallback() {
                @Override
                public void onMomentsLoaded( WupResponse request, ResponseCode code, int resultCode, boolean noMore, String errMsg, final List<MomentWrap> moments ) {

                    // Cleared even when the view has detached, so a later onPostMomentSuccess is
                    // not blocked.
                    loading = false;
                    DLog.i(TAG, "onMomentListLoadFinish net:%d res:%d " + "nomore:%b err:%s", code.code, resultCode, noMore, errMsg);

                    if(view == null) {
                        DLog.i(TAG, "mMomentListView is null, do nothing");
                        return;
                    }

                    // Refresh and loading flags are turned off first, and the branches below turn
                    // them back on where needed.
                    view.setRefreshEnabled(false);
                    view.setLoading(false);

                    // 首次进入
                    if(loadType == LoadType.FIRST_IN) {
                        view.setLoadMoreEnabled(true);
                        view.hideLoading();

                        // 如果是空容错
                        if(CollectionUtils.isCollectionEmpty(moments)) {
                            // An empty first page from cache always shows refresh; from net it
                            // shows refresh only if the view holds nothing yet. In both cases the
                            // callback returns before the code checks, so an empty FIRST_IN never
                            // reaches refreshMoments, even with pendingMoment set.
                            if(request.getFrom() == DataFrom.Cache) {
                                view.setRefreshEnabled(true);
                            } else if(request.getFrom() == DataFrom.Net) {
                                // 如果list不为空，并且是Net 则不需要刷新。否则反之就需要刷新页面
                                if(CollectionUtils.isCollectionEmpty(view.getData2())) {
                                    view.setRefreshEnabled(true);
                                } else {
                                    view.setRefreshEnabled(false);
                                }
                            }
                            return;
                        }
                    } else if(loadType == LoadType.PULL_DOWN) {
                        view.setLoadMoreEnabled(true);
                        view.isUserVisible();
                    }

                    // A negative resultCode, ERR_NET_NULL and any other code all end the same way:
                    // PULL_UP finishes the load-more spinner, and other types put the view back
                    // into its loading state.
                    if(code == ResponseCode.SUCCESS) {
                        if(resultCode >= 0) {
                            // An empty page with no pending moment: PULL_UP recomputes the refresh
                            // state from the current items, and PULL_DOWN clears the list.
                            // FIRST_IN cannot reach this point with an empty page.
                            if(CollectionUtils.isCollectionEmpty(moments) && pendingMoment == null) {
                                if(loadType == LoadType.PULL_UP) {
                                    view.setEmptyVisible(false);
                                    updateEmptyView();
                                }

                                if(loadType == LoadType.PULL_DOWN) {
                                    clearMoments();
                                }

                                DLog.d(TAG, "momentlist is empty");
                            } else {
                                // First-in and pull-down rebuild through refreshMoments; PULL_UP
                                // and any other type append.
                                if(loadType == LoadType.PULL_DOWN || loadType == LoadType.FIRST_IN) {
                                    refreshMoments(request, moments, loadType);
                                } else {
                                    appendMoments(noMore, moments);
                                }
                            }
                        } else {
                            if(loadType == LoadType.PULL_UP) {
                                view.finishLoadMore();
                            } else {
                                view.setLoading(true);
                            }
                        }
                    } else if(code == ResponseCode.ERR_NET_NULL) {// 无网络
                        if(loadType == LoadType.PULL_UP) {
                            view.finishLoadMore();
                        } else {
                            view.setLoading(true);
                        }
                    } else {
                        if(loadType == LoadType.PULL_UP) {
                            view.finishLoadMore();
                        } else {
                            view.setLoading(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Dedupes the page against the view's items and inserts the survivors after the last current
     * item. Example: the view holds 20 items and the page has 10, 3 of them already shown, so 7
     * are inserted at position 20. With nothing new, noMore decides whether the empty state is
     * shown.
     */
    private void appendMoments( boolean noMore, List<MomentWrap> moments ) {
        List<KvMoment> newAddedListItems = new ArrayList<>();
        collectNewMoments(getListType(), newAddedListItems, moments.iterator());

        if(!CollectionUtils.isCollectionEmpty(newAddedListItems)) {
            view.onPageLoaded(view.getData2().size(), newAddedListItems, false);
            view.onUserVisible();
        } else if(noMore) {
            view.setEmptyVisible(true);
        } else {
            DLog.w(TAG, "newAddedListItems is empty");
            view.setEmptyVisible(false);
        }
    }

    /**
     * For listType 167, new items are deduped against the current list and inserted at position 0
     * with pendingMoment first, keeping the old items. Example: the view has A and B, the net
     * returns B and C, and P is pending, so [P, C] go in at 0 and the tip shows 2. Any other type
     * replaces the list with the converted page, or with an empty list. The branch tests the
     * constructor's type, while the items are tagged with the data source's type.
     */
    private void refreshMoments( WupResponse request, List<MomentWrap> moments, LoadType loadType ) {
        List<KvMoment> newAddedListItems = new ArrayList<>();
        // 拉取到最新数据，给出提示
        if(listType == 167) {
            collectNewMoments(getListType(), newAddedListItems, moments.iterator());

            if(pendingMoment != null) {
                newAddedListItems.add(0, pendingMoment);
                pendingMoment = null;
            }
            if(!CollectionUtils.isCollectionEmpty(newAddedListItems)) {
                DLog.d(TAG, "addItems size:%d", newAddedListItems.size());
                view.onPageLoaded(0, newAddedListItems, true);
            } else {
                DLog.w(TAG, "newAddedListItems is empty");
            }
            if(!CollectionUtils.isCollectionEmpty(newAddedListItems)) {
                view.updateMomentList(newAddedListItems, loadType);
            }
        } else {
            if(!CollectionUtils.isCollectionEmpty(moments)) {
                newAddedListItems = KvMoment.fromWraps(getListType(), moments);
            }
            view.setData(newAddedListItems);
        }

        // The new-items tip appears only for data from the network that produced at least one
        // item.
        if(request.getFrom() == DataFrom.Net && !CollectionUtils.isCollectionEmpty(newAddedListItems)) {
            view.showNewVideoTip(newAddedListItems.size());
        }
    }

    /**
     * Reads the data source rather than the listType field, so the two values can differ.
     */
    private int getListType() {
        return dataSource.getListType();
    }

    @Override
    public void reportMomentClick( KvMoment moment ) {
        // Sends op 2 when the moment is already liked and op 1 otherwise. Nothing local changes
        // here; the list changes only in postMomFavorSuccess, when a MomFavorSuccessEvent arrives.
        if(moment != null) {
            int resOp = 1;
            if(moment.isOperated()) {// 如果已经点赞
                resOp = 2;
            }

            MomentActionManager.getInstance().postFavor(moment.momentId, resOp, moment.deliverTime, moment.deliverSrc);
        }
    }

    /**
     * Acts only when the data source reports page mode 1 and list type 1, and no load is running.
     * Setting the view's items again is posted to the handler, so it runs after the current event
     * dispatch; an empty or null list is replaced by a new empty list before setData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMomentSuccess( MomentUpdateEvent event ) {
        if(getDataSource().getPageMode() == 1 && getListType() == 1 && event != null) {

            DLog.d(TAG, "onPostMomentSuccess isLoading:%b", loading);
            if(loading == false) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        List<KvMoment> items = view.getData2();

                        if(CollectionUtils.isCollectionEmpty(items)) {
                            items = new ArrayList<>();
                        }

                        view.setRefreshEnabled(false);
                        view.setRefreshEnabled(false);

                        view.setData(items);
                        DLog.d(TAG, "onPostMomentSuccess setNewItems");
                    }
                });
            }
        }
    }

    /**
     * Removes only the first item whose id matches, at that item's index. Nothing happens when the
     * list is empty or no item matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMomEvent( RemoveMomentEvent event ) {
        DLog.d(TAG, "onRemoveMomEvent:%s", event);
        List<KvMoment> oldItems = view.getData2();
        if(!CollectionUtils.isCollectionEmpty(oldItems)) {
            KvMoment removeItem = null;
            for (KvMoment item : view.getData2()) {
                if(item.momentId == event.momId) {
                    removeItem = item;
                    break;
                }
            }
            if(removeItem != null) {
                view.removeMomentAt(view.getData2().indexOf(removeItem));
                DLog.d(TAG, "onRemoveMomEvent remove from adapter");
            }
        }
    }

    /**
     * A wrap is skipped only when its non-zero id equals a non-zero id already in the view, so
     * items with id 0 are always kept. Items in the same page are compared only against the view,
     * not against each other. Kept wraps are converted, dropped if filterValid returns null,
     * tagged with type and appended in response order.
     */
    private void collectNewMoments( int type, List<KvMoment> addItems, Iterator<MomentWrap> iterator ) {
        while (iterator.hasNext()) {
            // 处理添加考虑到重复的问题
            boolean isNew = true;
            MomentWrap mw = iterator.next();
            for (KvMoment moment : view.getData2()) {
                if(mw.tMoment.lMomId != 0
                        && moment.momentId != 0
                        && mw.tMoment.lMomId == moment.momentId) {
                    isNew = false;
                    break;
                }
            }

            if(isNew) {
                KvMoment moment = KvMoment.fromWrap(mw);
                moment = KvMoment.filterValid(moment);
                if(moment != null) {
                    moment.setListType(type);
                    addItems.add(moment);
                }
            }
        }
    }

    /**
     * The refresh placeholder is shown exactly when the view holds no items.
     */
    private void updateEmptyView() {
        if(CollectionUtils.isCollectionEmpty(view.getData2())) {
            view.setRefreshEnabled(true);
        } else {
            view.setRefreshEnabled(false);
        }
    }

    private void clearMoments() {
        view.setData(null);
        view.setRefreshEnabled(true);
    }

    /**
     * Copies the like state and count, the comment count and the share count from the event onto
     * every item with the same id, telling the view after each group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void momentUpdateEvent( MomentEvent event ) {
        if(event != null && event.moment != null) {
            for (KvMoment moment : view.getData2()) {
                if(moment.momentId == event.moment.momentId) {
                    // 点赞数据更新
                    moment.operated = event.moment.operated;
                    moment.favorNum = event.moment.favorNum;
                    view.updateMoment(moment, moment.operated);

                    // 评论数
                    moment.commentNum = event.moment.commentNum;
                    view.updateCommentCount(moment);

                    // 分享
                    moment.shareNum = event.moment.shareNum;
                    view.updateShareCount(moment);
                }
            }
        }
    }

    /**
     * The like state changes only in the direction resOp confirms: an unliked item becomes liked
     * on resOp 1, and a liked item becomes unliked on resOp 0. The count moves only when reqOp
     * matches. Example: an unliked item with favorNum 5 and an event with reqOp 1 and resOp 1 ends
     * at 6 and liked; with resOp 1 and any other reqOp it stays at 5 but is marked liked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postMomFavorSuccess( MomFavorSuccessEvent event ) {
        if(event != null) {
            DLog.d(TAG, "postMomFavorSuccess, code:%d reqOp:%d resOp:%d momId:%d", event.code, event.reqOp, event.resOp, event.momId);
            for (KvMoment moment : view.getData2()) {
                if(moment.momentId == event.momId) {
                    if(!moment.isOperated()) {
                        if(event.resOp == 1) {
                            if(event.reqOp == 1) {
                                moment.favorNum++;
                            }
                            moment.operated = true;
                            view.updateMoment(moment, true);
                        }
                    } else {
                        if(event.resOp == 0) {
                            if(event.reqOp == 2) {
                                moment.favorNum--;
                            }
                            moment.operated = false;
                            view.updateMoment(moment, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * The event's commentId is compared with moment ids, and each matching item gains one comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postCommSuccess( CommentEvent event ) {
        for (KvMoment moment : view.getData2()) {
            if(moment.momentId == event.commentId) {
                moment.commentNum++;
                view.updateCommentCount(moment);
            }
        }
    }

    /**
     * Subtracts event.count from each matching item's comment count. Example: 5 comments with a
     * count of 2 leaves 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postRemoveCommSuccess( CommentRemovedEvent event ) {
        for (KvMoment moment : view.getData2()) {
            if(moment.momentId == event.momentId) {
                DLog.w(TAG, "event.mMomId :" + event.momentId + "|" + event.count);
                moment.commentNum -= (event.count);
                view.updateCommentCount(moment);
            }
        }
    }

    /**
     * The event's userId field is compared with moment ids, and each matching item gains one
     * share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoShareSuccess( UserIdEvent event ) {

        for (KvMoment moment : view.getData2()) {
            if(moment.momentId == event.userId) {
                moment.shareNum++;
                view.updateShareCount(moment);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkTypeChange( NetworkChangeEvent event ) {
        // Passes the network change to the view unchanged.
        view.onFeedEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postComFavorSuccess( ComFavorSuccessEvent event ) {
        // Only logs the event; no list state changes.
        DLog.i(TAG, "postComFavorSuccess momId:%d comId:%d", event.comId, event.comId);
    }

    /**
     * Creates the Handler on the first call, bound to the calling thread's Looper. The only caller
     * is a MAIN-mode subscriber, so posted work runs on the main thread. After detachView the next
     * call creates a new one.
     */
    private Handler getHandler() {
        if(handler == null)
            handler = new Handler();
        return handler;
    }
}
