/*
 * Feed item view for a graphic-and-text moment: a white, vertical LinearLayout inflated from
 * moment_graphic_text_view that keeps the moment, page, module wrap and list tag set on it. It
 * reports browsing through a BrowseTracker that is given this view, so the tracker can reach those
 * values through the MomentItem and ReportTicker types the view implements. Attaching to a window
 * starts a browse record, and detaching, losing window focus or a call to start() ends it. The
 * setters and getters only store and return values.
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

public class MomGraphicTextItemView extends LinearLayout implements ReportTicker, MomentItem {

  private BrowseTracker lifecycleHelper;
  private KvMoment kvMoment;
  private int page;
  private ModuleWrap moduleWrap;
  private int listTag;


  public MomGraphicTextItemView(Context context) {
    this(context, null);
  }

  public MomGraphicTextItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MomGraphicTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.moment_graphic_text_view, this);
    // Orientation is set after inflate; LinearLayout applies it when measuring, so the inflated
    // children still stack top to bottom.
    setBackgroundColor(getResources().getColor(R.color.white));
    setOrientation(LinearLayout.VERTICAL);
    // 14dp of top padding, converted to pixels; left, right and bottom stay 0.
    setPadding(0, DensityUtils.dpToPx(14.0F), 0, 0);

    // Created last, after the layout is built; the window callbacks check it for null before use.
    lifecycleHelper = new BrowseTracker(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);

    // Focus loss, such as another window taking focus, ends the record, while focus gain does
    // nothing and no new record starts until the view is attached again.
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
    lifecycleHelper.recordBrowseEnd();
  }

  @Override
  public KvMoment getKvMoment() {
    return kvMoment;
  }

  @Override
  public void setKvMoment(KvMoment kvMoment) {
    this.kvMoment = kvMoment;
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
  public void setModuleWrap(ModuleWrap moduleWrap) {
    this.moduleWrap = moduleWrap;
  }

  @Override
  public ModuleWrap getModuleWrap() {
    return this.moduleWrap;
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
