/*
 * Binds the views of the topic detail screen into fields of a TopicDetailActivity and later clears
 * them. The constructor looks up each view under the given source view by resource id and stores
 * it in the matching activity field. unbind sets those same fields back to null. The constructor
 * runs first, and unbind may run once; a second unbind throws.
 */
package com.yy.knowledge.ui.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.yy.knowledge.R;
import com.yy.knowledge.view.ExpandableTextView;
import com.yy.knowledge.view.NumUnitTextView;
import com.yy.knowledge.view.coverimage.CoverView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from the source hierarchy or the view has
    // another type, Butter Knife's Utils throws with the field name in the message, so the layout
    // must contain all thirteen views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.category_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.category_viewpager, "field 'mViewPager'", ViewPager.class);
    // mHeaderLayout and mDescQuoteView are fetched as plain View, so no type check applies to
    // them.
    target.mHeaderLayout = Utils.findRequiredView(source, R.id.topic_detail_header_layout, "field 'mHeaderLayout'");
    target.mTopicTitleTv = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTopicTitleTv'", TextView.class);
    target.mTopicDescTv = Utils.findRequiredViewAsType(source, R.id.topic_desc, "field 'mTopicDescTv'", ExpandableTextView.class);
    target.mTopicsNumTv = Utils.findRequiredViewAsType(source, R.id.topic_post_num_tv, "field 'mTopicsNumTv'", NumUnitTextView.class);
    target.mUsersCoverGroup = Utils.findRequiredViewAsType(source, R.id.topic_users_cover_group, "field 'mUsersCoverGroup'", CoverView.class);
    target.mUsersCountTv = Utils.findRequiredViewAsType(source, R.id.topic_users_count_tv, "field 'mUsersCountTv'", TextView.class);
    target.mDescQuoteView = Utils.findRequiredView(source, R.id.topic_desc_quote, "field 'mDescQuoteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran, so a repeated
    // call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no view references after
    // unbind and any later use of them sees null.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mHeaderLayout = null;
    target.mTopicTitleTv = null;
    target.mTopicDescTv = null;
    target.mTopicsNumTv = null;
    target.mUsersCoverGroup = null;
    target.mUsersCountTv = null;
    target.mDescQuoteView = null;
  }
}
