/*
 * Moment-list view that can also show a subject's detail.
 */
package com.yy.knowledge.ui.subject.contract;

import com.yy.knowledge.JS.Subject;
import com.yy.knowledge.ui.main.moment.view.MomentListView;

public interface SubjectView extends MomentListView {
    void showSubject(Subject subject);
}
