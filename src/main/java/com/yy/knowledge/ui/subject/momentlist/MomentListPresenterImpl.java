/*
 * Presents a subject's moment feed. When a view attaches, the presenter registers on the event bus
 * and then asks the data source for moments on first entry, pull-down or pull-up. Each reply
 * becomes view calls that show, replace or append items, and a first entry or pull-down can also
 * request the subject banner. The view field is shared by every callback and handler; detachView
 * clears it, cancels requests and unregisters, so replies that arrive after detach return early.
 * Favor, comment, share and removal events find items by moment id in the view's list and update
 * or remove them in place.
 */
package com.yy.knowledge.ui.subject.momentlist;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Subject;
import com.yy.knowledge.JS.SubjectMoment;
import com.yy.knowledge.event.ComFavorSuccessEvent;
import com.yy.knowledge.event.CommentEvent;
import com.yy.knowledge.event.CommentRemovedEvent;
import com.yy.knowledge.event.MomFavorSuccessEvent;
import com.yy.knowledge.event.MomentUpdateEvent;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.event.RemoveMomentEvent;
import com.yy.knowledge.event.UserIdEvent;
import com.yy.knowledge.ui.main.moment.model.MomentListDataSource;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter;
import com.yy.knowledge.ui.main.moment.view.MomentListView;
import com.yy.knowledge.ui.moment.MomentActionManager;
import com.yy.knowledge.ui.subject.contract.SubjectDataSource;
import com.yy.knowledge.ui.subject.contract.SubjectDetailCallback;
import com.yy.knowledge.ui.subject.contract.SubjectMomentCallback;
import com.yy.knowledge.ui.subject.contract.SubjectView;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setModel must be called before loadMomentList or any event arrives, because requests and
 * getPageOffset dereference model without a null check.
 */
public class MomentListPresenterImpl implements MomentListPresenter {
    private static final String LOG_TAG = "MomentListPresenterImpl";

    /**
     * Cast from the MomentListView given to attachView, so the attached view must implement
     * SubjectView. It is null before attach and after detach.
     */
    private SubjectView view;

    private SubjectDataSource model;

    /**
     * When non-null, this item is placed at index 0 of the next refresh and then cleared. It also
     * keeps an empty reply from being treated as an empty feed.
     */
    private KvMoment headMoment;

    /**
     * True from the start of loadMomentList until its callback runs. onPostMomentSuccess reads it
     * so it does not reset the list during a request.
     */
    private boolean loading;

    @Nullable
    private Handler handler;

    /**
     * In refreshMoments, the value 167 selects the path that drops duplicates, prepends headMoment
     * and notifies through onPageLoaded and updateMomentList. Any other value replaces the whole
     * list with setData.
     */
    private int mode = 167;

    /**
     * Set through setNeedBanner. When true, FIRST_IN and PULL_DOWN loads also call
     * loadSubjectDetail alongside the moment request.
     */
    private boolean needSubject = false;

    public MomentListPresenterImpl(int mode) {
        this.mode = mode;
    }

    public void setModel(SubjectDataSource dataSource) {
        model = dataSource;
    }

    /**
     * Exposes the SubjectDataSource through the MomentListDataSource interface, which is how
     * onPostMomentSuccess reads the page mode.
     */
    @Override
    public MomentListDataSource getDataSource() {
        return model;
    }

    @Override
    public void setDataSource(MomentListDataSource dataSource) {

    }

    @Override
    public void setNeedBanner(boolean needBanner) {
        needSubject = needBanner;
    }

    @Override
    public void attachView(MomentListView momentListView) {
        // A view that is not a SubjectView fails here with a ClassCastException before bus
        // registration. The registration is undone in detachView.
        view = (SubjectView) momentListView;
        EventBus.getDefault().register(this);
    }

    /**
     * Teardown: drops the view, cancels pending requests, unregisters from the bus and clears
     * queued handler work. Callbacks that arrive afterwards see a null view and return early.
     */
    @Override
    public void detachView() {
        view = null;
        if (model != null) {
            model.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * A banner counts as received only with a non-null response, a SUCCESS code, a non-negative
     * res and a non-null subject. Any other outcome passes null to showSubject and logs the codes.
     */
    public void loadSubjectDetail() {
        model.requestBanners(new SubjectDetailCallback() {
            @Override
            public void onSubjectDetail(WupResponse response, ResponseCode netCode, int res, String err, Subject subject) {
                if (response != null && netCode == ResponseCode.SUCCESS && res >= 0 && subject != null) {
                    if (view != null) {
                        view.showSubject(subject);
                    }
                } else {
                    if (view != null) {
                        view.showSubject(null);
                    }
                    DLog.e(LOG_TAG, "onSubjectDetailLoadFinish netCode:%d res:%d err:%s", netCode.code, res, err);
                }
            }
        });
    }

    /**
     * FIRST_IN and PULL_DOWN reset the model's paging and disable load-more while the request
     * runs. PULL_UP keeps the paging position and leaves load-more enabled. Nothing is requested
     * while no view is attached.
     */
    @Override
    public void loadMomentList(final LoadType loadType) {
        DLog.d(LOG_TAG, "loadMomentList loadType:%s", loadType.toString());
        if (view == null) {
            return;
        }
        if (loadType == LoadType.FIRST_IN) {
            view.showLoading();
        }
        loading = true;
        if (loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) {
            view.setLoadMoreEnabled(false);
            if (model != null) {
                model.reset(loadType);
            }
        } else {
            view.setLoadMoreEnabled(true);
        }
        if ((loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) && needSubject) {
            loadSubjectDetail();
        }
        model.requestMoments(new SubjectMomentCallback() {
            @Override
            public void onMomentsLoaded(WupResponse response, ResponseCode netCode, int res,
                                        boolean noMore, String err, List<SubjectMoment> list) {
                // Cleared before the view check, so a reply that arrives after detach still ends
                // the loading state.
                loading = false;
                DLog.i(LOG_TAG, "onMomentListLoadFinish net:%d res:%d nomore:%b err:%s",
                        netCode.code, res, noMore, err);
                if (view == null) {
                    DLog.i(LOG_TAG, "mMomentListView is null, do nothing");
                    return;
                }
                // Refresh starts disabled for every reply. It is re-enabled only in the
                // empty-cache case below or by updateEmptyState.
                view.setRefreshEnabled(false);
                view.setLoading(false);
                if (loadType == LoadType.FIRST_IN) {
                    view.setLoadMoreEnabled(true);
                    view.hideLoading();

                    // A first load answered from an empty cache stops here with refresh enabled,
                    // so a later network reply can still fill the list. Response is dereferenced
                    // here only when present; a null response skips this check.
                    if (CollectionUtils.isCollectionEmpty(list) && response != null && response.getFrom() == DataFrom.Cache) {
                        view.setRefreshEnabled(true);
                        return;
                    }
                } else if (loadType == LoadType.PULL_DOWN) {
                    view.setLoadMoreEnabled(true);
                    view.isUserVisible();
                }
                // Only SUCCESS with res >= 0 shows data. A negative res, ERR_NET_NULL and any
                // other code all end the same way: PULL_UP finishes load-more, and other load
                // types call setLoading(true). For example, a PULL_DOWN that gets ERR_NET_NULL
                // calls setLoading(true).
                if (netCode == ResponseCode.SUCCESS) {
                    if (res >= 0) {
                        // An empty reply with no pending headMoment has nothing to show. A PULL_UP
                        // also makes the empty view visible, and updateEmptyState then enables
                        // refresh only if the view holds no items.
                        if (CollectionUtils.isCollectionEmpty(list) && null == headMoment) {
                            if (loadType == LoadType.PULL_UP) {
                                view.setEmptyVisible(true);
                            }
                            DLog.d(LOG_TAG, "momentlist is empty");
                            updateEmptyState();
                        } else if (loadType == LoadType.PULL_DOWN ||
                                loadType == LoadType.FIRST_IN) {
                            refreshMoments(response, list, loadType);
                        } else {
                            appendMoments(noMore, list);
                        }
                    } else {
                        if (loadType == LoadType.PULL_UP) {
                            view.finishLoadMore();
                        } else {
                            view.setLoading(true);
                        }
                    }
                } else if (netCode == ResponseCode.ERR_NET_NULL) {
                    if (loadType == LoadType.PULL_UP) {
                        view.finishLoadMore();
                    } else {
                        view.setLoading(true);
                    }
                } else {
                    if (loadType == LoadType.PULL_UP) {
                        view.finishLoadMore();
                    } else {
                        view.setLoading(true);
                    }
                }
            }
        });
    }

    /**
     * New items are inserted starting at the view's current size. For example, if the view holds
     * 20 items and 5 new ones arrive, the call is onPageLoaded(20, those 5, false). When every
     * incoming moment was already shown, noMore decides whether the empty footer appears.
     */
    private void appendMoments(boolean noMore, List<SubjectMoment> list) {
        List<KvMoment> newAddedListItems = new ArrayList<>();
        convertNewMoments(model.getListType(), newAddedListItems, list.iterator());
        if (!CollectionUtils.isCollectionEmpty(newAddedListItems)) {
            view.onPageLoaded(view.getData2().size(), newAddedListItems, false);
            view.onUserVisible();
        } else {
            if (noMore) {
                view.setEmptyVisible(true);
            } else {
                DLog.w(LOG_TAG, "newAddedListItems is empty");
                view.setEmptyVisible(false);
            }
        }
    }

    /**
     * Replaces the visible page after a FIRST_IN or PULL_DOWN; the mode field picks one of two
     * ways to build and hand over the items.
     */
    private void refreshMoments(final WupResponse response, final List<SubjectMoment> list, LoadType loadType) {
        List<KvMoment> newAddedListItems;
        int pageOffset;
        if (mode == 167) {

            newAddedListItems = new ArrayList<>();
            pageOffset = getPageOffset();
            convertNewMoments(pageOffset, newAddedListItems, list.iterator());
            // Added after conversion so it always lands at index 0, and cleared so it is inserted
            // only once.
            if (headMoment != null) {
                newAddedListItems.add(0, headMoment);
                headMoment = null;
            }

            if (!CollectionUtils.isCollectionEmpty(newAddedListItems)) {
                DLog.d(LOG_TAG, "addItems size:%d", newAddedListItems.size());
                view.onPageLoaded(0, newAddedListItems, true);
            } else {
                DLog.w(LOG_TAG, "newAddedListItems is empty");
            }
            if (!CollectionUtils.isCollectionEmpty(newAddedListItems)) {
                view.updateMomentList(newAddedListItems, loadType);
            }
        } else {
            // Any value of mode other than 167 skips duplicate filtering. An empty reply clears
            // the view by passing it an empty list.
            if (!CollectionUtils.isCollectionEmpty(list)) {
                newAddedListItems = convertToKvMoments(getPageOffset(), list);
            } else {
                newAddedListItems = new ArrayList<>();
            }
            view.setData(newAddedListItems);
        }
        // only results fresh from the network show the new-content tip
        if (response.getFrom() == DataFrom.Net && !CollectionUtils.isCollectionEmpty(newAddedListItems)) {
            view.showNewVideoTip(newAddedListItems.size());
        }
    }

    /**
     * The model's list type is used as the page offset. onPostMomentSuccess acts only when it
     * equals 1.
     */
    private int getPageOffset() {
        return model.getListType();
    }

    @Override
    public void reportMomentClick(KvMoment moment) {
        if (moment != null) {
            // An item that is already operated sends op 2, otherwise op 1. postMomFavorSuccess
            // later compares these request values with the result.
            int op = moment.isOperated() ? 2 : 1;
            MomentActionManager.getInstance().postFavor(moment.momentId, op,
                    moment.deliverTime, moment.deliverSrc);
        }
    }

    /**
     * Acts only when the page mode and list type both equal 1 and no load is running. The work is
     * posted to the main handler so it runs after the current dispatch, and it re-applies the
     * view's current items, or an empty list, with refresh disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMomentSuccess(MomentUpdateEvent event) {
        if (getDataSource().getPageMode() == 1
                && getPageOffset() == 1
                && event != null) {
            DLog.d(LOG_TAG, "onPostMomentSuccess isLoading:%b", loading);
            if (!loading) {
                ThreadHelper.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        List<KvMoment> items = view.getData2();
                        if (CollectionUtils.isCollectionEmpty(items)) {
                            items = new ArrayList<>();
                        }
                        view.setRefreshEnabled(false);
                        view.setRefreshEnabled(false);
                        view.setData(items);
                        DLog.d(LOG_TAG, "onPostMomentSuccess setNewItems");
                    }
                });
            }
        }
    }

    /**
     * Only the first item whose id matches is removed. Its position comes from indexOf on the same
     * list that was searched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMomEvent(RemoveMomentEvent event) {
        DLog.d(LOG_TAG, "onRemoveMomEvent:%s", event);
        if (CollectionUtils.isCollectionEmpty(view.getData2())) {
            return;
        }
        KvMoment toDelMoment = null;
        for (KvMoment moment : view.getData2()) {
            if (moment.momentId == event.momId) {
                toDelMoment = moment;
                break;
            }
        }
        if (toDelMoment != null) {
            view.removeMomentAt(view.getData2().indexOf(toDelMoment));
            DLog.d(LOG_TAG, "onRemoveMomEvent remove from adapter");
        }
    }

    /**
     * Each incoming moment is compared against every item already in the view, so the cost is
     * incoming × shown. For example, with ids 1 and 2 shown and 2 and 3 incoming, only 3 is added.
     * Duplicates inside the incoming batch itself are not filtered.
     */
    private void convertNewMoments(int newAddedType, List<KvMoment> newAddedListItems,
                                   Iterator<SubjectMoment> iterator) {
        while (iterator.hasNext()) {
            boolean add = true;
            SubjectMoment moment = iterator.next();
            // skip moments already shown in the list
            for (KvMoment listItem : view.getData2()) {
                // A moment whose wrap or inner moment is null never matches, so it is always
                // added.
                if (moment.tMomentWrap != null && moment.tMomentWrap.tMoment != null && moment.tMomentWrap.tMoment.lMomId == listItem.momentId) {
                    add = false;
                    break;
                }
            }
            if (add) {
                KvMoment kvMoment = KvMoment.fromWrap(moment.tMomentWrap);
                // The subject-specific description is copied onto the item as its source text.
                kvMoment.sourceText = moment.sDesc;
                newAddedListItems.add(kvMoment);
            }
        }
    }

    /**
     * Refresh is enabled exactly when the view holds no items.
     */
    private void updateEmptyState() {
        if (CollectionUtils.isCollectionEmpty(view.getData2())) {
            view.setRefreshEnabled(true);
        } else {
            view.setRefreshEnabled(false);
        }
    }

    /**
     * Updates every item with the event's id, since the loop has no break. An unoperated item
     * becomes operated only when resOp is 1, and its count rises only if reqOp was 1; for example,
     * 5 favors becomes 6. An operated item is cleared only when resOp is 0, and its count drops
     * only if reqOp was 2. Other combinations leave the item untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postMomFavorSuccess(MomFavorSuccessEvent event) {
        if (event == null) {
            return;
        }
        DLog.d(LOG_TAG, "postMomFavorSuccess, code:%d reqOp:%d resOp:%d momId:%d",
                event.code, event.reqOp, event.resOp, event.momId);
        for (KvMoment momItem : view.getData2()) {
            if (momItem.momentId == event.momId) {
                if (!momItem.isOperated()) {
                    if (event.resOp == 1) {
                        if (event.reqOp == 1) {
                            momItem.favorNum++;
                        }
                        momItem.operated = true;
                        view.updateMoment(momItem, true);
                    }
                } else {
                    if (event.resOp == 0) {
                        if (event.reqOp == 2) {
                            momItem.favorNum--;
                        }
                        momItem.operated = false;
                        view.updateMoment(momItem, false);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postComFavorSuccess(ComFavorSuccessEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postCommSuccess(CommentEvent event) {
        // Each item whose momentId equals the event's commentId gains exactly one comment and is
        // redrawn.
        for (KvMoment momItem : view.getData2()) {
            if (momItem != null && momItem.momentId == event.commentId) {
                momItem.commentNum += 1;
                view.updateCommentCount(momItem);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postRemoveCommSuccess(CommentRemovedEvent event) {
        KvMoment mom;
        // The event's count is subtracted with no floor. For example, 10 comments with a count of
        // 3 leaves 7, and a count larger than the current number goes negative.
        for (KvMoment momItem : view.getData2()) {
            if (momItem.momentId == event.momentId) {
                DLog.w(LOG_TAG, "event.mMomId :" + event.momentId + "|" + event.count);
                mom = momItem;
                if (momItem != null) {
                    momItem.commentNum -= event.count;
                }
                view.updateCommentCount(mom);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoShareSuccess(UserIdEvent event) {
        // Items are matched by comparing momentId with the event's userId field, and each match
        // gains one share.
        for (KvMoment momItem : view.getData2()) {
            if (momItem.momentId == event.userId) {
                momItem.shareNum += 1;
                view.updateShareCount(momItem);
            }
        }
    }

    /**
     * Network changes are forwarded unchanged to the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkTypeChange(NetworkChangeEvent event) {
        view.onFeedEvent(event);
    }

    /**
     * Returns null for null or empty input, never an empty list. Entries that are null or whose
     * tMoment is null are skipped, so 3 entries with one null yield 2 items.
     */
    public static ArrayList<KvMoment> convertToKvMoments(int listType, List<SubjectMoment> tMoments) {
        if (CollectionUtils.isCollectionEmpty(tMoments)) {
            return null;
        }
        ArrayList<KvMoment> items = new ArrayList<>();
        for (SubjectMoment tMoment : tMoments) {
            if (tMoment != null && tMoment.tMoment != null) {
                KvMoment item = KvMoment.fromWrap(tMoment.tMomentWrap);
                item.sourceText = tMoment.sDesc;
                items.add(item);
            }
        }
        return items;
    }
}
