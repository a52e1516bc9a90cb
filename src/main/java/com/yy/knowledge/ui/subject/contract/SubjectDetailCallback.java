/*
 * Receives the outcome of a subject detail request: the transport status, the per-request code, an
 * optional message and the subject, which may be null.
 */
package com.yy.knowledge.ui.subject.contract;

import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.Subject;

public interface SubjectDetailCallback {
    void onSubjectDetail(WupResponse response, ResponseCode status, int dataCode, String msg, Subject subject);
}
