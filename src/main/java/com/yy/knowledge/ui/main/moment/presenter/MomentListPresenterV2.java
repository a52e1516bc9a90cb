/*
 * Presenter contract for a moment list view. It is given a data source, asked to load moments by
 * LoadType, told when a single moment changes, and switches the refreshing state.
 * DataUpdateStrategy is an empty, source-only annotation.
 */
package com.yy.knowledge.ui.main.moment.presenter;

import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.main.moment.model.MomentListDataSourceV2;
import com.yy.knowledge.ui.main.moment.view.MomentListView2;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MomentListPresenterV2 extends BasePresenter<MomentListView2> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataUpdateStrategy {
    }

    void setDataSource(MomentListDataSourceV2 dataSource);

    void onMomentUpdated(KvMoment moment);

    void loadMoments(LoadType loadType);

    void setRefreshing(boolean refreshing);
}
