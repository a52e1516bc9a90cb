/*
 * Receives one page of a subject's moments with the transport status, the per-request code, an
 * end-of-list flag and an optional message; the list is null on failure.
 */
package com.yy.knowledge.ui.subject.contract;

import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.SubjectMoment;

import java.util.List;

public interface SubjectMomentCallback {
    void onMomentsLoaded(WupResponse response, ResponseCode status, int dataCode, boolean isEnd, String msg, List<SubjectMoment> moments);
}
