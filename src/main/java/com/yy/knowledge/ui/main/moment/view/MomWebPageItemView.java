/*
 * Feed item view for the web-page-type moment named in the class comment: a white, vertical
 * LinearLayout inflated from moment_webpage_item_view. It stores the moment, page, module wrap and
 * list tag set on it and hands itself to a BrowseTracker, which can read them through the
 * MomentItem and ReportTicker interfaces. Attaching to a window starts a browse record, and
 * detaching, losing window focus or start() ends it. Nothing in the class reads the stored values
 * apart from their getters.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.moment.browse.BrowseTracker;
import com.yy.knowledge.ui.main.moment.browse.MomentItem;
import com.yy.knowledge.ui.main.moment.browse.ReportTicker;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.DensityUtils;

/**
 * 网页类型
 */
public class MomWebPageItemView extends LinearLayout implements ReportTicker, MomentItem {

  private BrowseTracker lifecycleHelper;
  private KvMoment kvMoment;
  private int page;
  private ModuleWrap moduleWrap;
  private int listTag;

  public MomWebPageItemView(Context context) {
    this(context, null);
  }

  public MomWebPageItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MomWebPageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.moment_webpage_item_view, this);
    setBackgroundColor(getResources().getColor(R.color.white));
    setOrientation(LinearLayout.VERTICAL);
    // 10dp of top padding, converted to pixels; the other sides stay 0.
    setPadding(0, DensityUtils.dpToPx(10.0F), 0, 0);

    // The tracker is set last; the window callbacks check for null before using it.
    lifecycleHelper = new BrowseTracker(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);

    // Focus loss ends the record, but focus gain does not start one; only onAttachedToWindow does.
    if (!hasWindowFocus && null != lifecycleHelper) {
      lifecycleHelper.recordBrowseEnd();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (null != lifecycleHelper) {
      lifecycleHelper.recordBrowseStart();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (null != lifecycleHelper) {
      lifecycleHelper.recordBrowseEnd();
    }
  }

  @Override
  public void start() {
    // No null guard is needed because the constructor always sets the tracker.
    lifecycleHelper.recordBrowseEnd();
  }

  @Override
  public KvMoment getKvMoment() {
    return kvMoment;
  }

  @Override
  public int getPage() {
    return page;
  }

  @Override
  public void setPage(int page) {
    this.page = page;
  }

  @Override
  public void setKvMoment(KvMoment moment) {
    this.kvMoment = moment;
  }

  @Override
  public void setModuleWrap(ModuleWrap moduleWrap) {
    this.moduleWrap = moduleWrap;
  }

  @Override
  public ModuleWrap getModuleWrap() {
    return moduleWrap;
  }

  @Override
  public void setListTag(int tag) {
    this.listTag = tag;
  }

  @Override
  public int getListTag() {
    return listTag;
  }

}
