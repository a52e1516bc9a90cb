/*
 * Extends the moment-list data source with subject-specific page and detail requests, each of
 * which reports through its own callback type.
 */
package com.yy.knowledge.ui.subject.contract;

import com.yy.knowledge.ui.main.moment.model.MomentListDataSource;

public interface SubjectDataSource extends MomentListDataSource {

    void requestMoments(SubjectMomentCallback callback);

    void requestBanners(SubjectDetailCallback callback);
}
