/*
 * Contract shared by the moment sources: callback-based moment and banner requests, a reset of the
 * paging state, cancelling pending requests, and the display mode and list type the UI reads.
 */
package com.yy.knowledge.ui.main.moment.model;

import com.yy.knowledge.utils.LoadType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MomentListDataSource {

    @Retention(RetentionPolicy.SOURCE)
    public @interface MomentDataSourceType {
    }


    /**
     * ui展示模式：0：分页模式 1：即时展示模式(获取数据后立即展示)2：列表上拉刷新模式
     */
    public int getPageMode();

    public int getListType();

    void requestBanners(BannerCallback callback);

    void requestMoments(MomentCallback callback);

    void reset(LoadType initType);

    void cancel();
}
