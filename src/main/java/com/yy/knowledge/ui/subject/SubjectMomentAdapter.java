/*
 * Subject-screen list adapter that adds nothing of its own; its constructor passes the recycler
 * view, presenter, context, module type and module id unchanged to the shared moment-list adapter.
 */
package com.yy.knowledge.ui.subject;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.ui.main.moment.presenter.MomentListPresenter;
import com.yy.knowledge.ui.main.moment.view.MomentListAdapter;

public class SubjectMomentAdapter extends MomentListAdapter{
    public SubjectMomentAdapter(BaseRecyclerView mRecyclerView, @NonNull MomentListPresenter presenter, Context context, int moduleType, int moduleId) {
        super(mRecyclerView, presenter, context, moduleType, moduleId);
    }
}
