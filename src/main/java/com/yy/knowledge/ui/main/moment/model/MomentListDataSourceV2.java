/*
 * Contract for a moment source: set a query and a data callback, then call load by LoadType; the
 * two counts report progress and reset clears state.
 */
package com.yy.knowledge.ui.main.moment.model;

import com.yy.knowledge.utils.LoadType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MomentListDataSourceV2 {
    @Retention(RetentionPolicy.SOURCE)
    @interface MomentDataSourceType {
    }

    void setQuery(MomentQuery query);

    void load(LoadType loadType);

    void setDataCallback(DataCallback callback);

    int getLoadedCount();

    int getCount();

    void reset();
}
