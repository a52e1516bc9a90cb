/*
 * Callbacks the presenter uses to push banners, list pages, per-item changes and network events
 * into the moment list, on top of PagedListView's paging calls.
 */
package com.yy.knowledge.ui.main.moment.view;

import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.ui.main.PagedListView;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;

import java.util.ArrayList;
import java.util.List;

public interface MomentListView extends PagedListView<KvMoment> {
    void updateBanners(ArrayList<Banner> bannerList);
    void updateMomentList(List<KvMoment> kvMoments, LoadType loadType);
    void updateCommentCount(KvMoment kvMoment);
    void updateShareCount(KvMoment kvMoment);
    void removeMomentAt(int position);
    void updateMoment(KvMoment kvMoment, boolean needStatDown);
    void onFeedEvent(NetworkChangeEvent event);
    void showNewVideoTip(int number);
}
