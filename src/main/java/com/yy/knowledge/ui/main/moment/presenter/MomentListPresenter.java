/*
 * Contract between a moment-list view and its presenter: the presenter gets a data source and a
 * banner flag, then loads pages by load type and reports a tap on a moment's like control.
 */
package com.yy.knowledge.ui.main.moment.presenter;

import com.yy.knowledge.ui.main.BasePresenter;
import com.yy.knowledge.ui.main.moment.model.MomentListDataSource;
import com.yy.knowledge.ui.main.moment.view.MomentListView;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.LoadType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MomentListPresenter extends BasePresenter<MomentListView> {

    @Retention(RetentionPolicy.SOURCE)
    @interface DataUpdateStrategy {
    }

    void setDataSource( MomentListDataSource dataSource );

    MomentListDataSource getDataSource();

    void setNeedBanner( boolean needBanner );

    void loadMomentList( LoadType loadType );

    void reportMomentClick( KvMoment moment );
}
