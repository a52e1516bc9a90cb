/*
 * Looks up GuideItemView's three view fields by id in a source view and fails if a required view
 * is missing or of the wrong type. unbind clears those fields and the target again.
 */
package com.yy.knowledge.ui.main.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.knowledge.R;

public class GuideItemView_ViewBinding implements Unbinder {
    private GuideItemView target;

    @UiThread
    public GuideItemView_ViewBinding(GuideItemView target, View source) {
        this.target = target;
        target.sectionNameTv = Utils.findRequiredViewAsType(source, R.id.section_name_tv, "field 'sectionNameTv'", TextView.class);
        target.sectionFollowAllCB = Utils.findRequiredViewAsType(source, R.id.section_follow_all_cb, "field 'sectionFollowAllCB'", CheckBox.class);
        target.authorRv = Utils.findRequiredViewAsType(source, R.id.author_recycler_view, "field 'authorRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideItemView target = this.target;
        // A second unbind throws, so an Unbinder must be dropped after one call, as GuideItemView
        // does by nulling its field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sectionNameTv = null;
        target.sectionFollowAllCB = null;
        target.authorRv = null;
    }
}
