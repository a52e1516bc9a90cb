/*
 * Feed item view for a column-type moment, inflated from moment_column_view, that holds the
 * moment, page, module wrap and list tag set on it. It reports browse start and end through a
 * BrowseTracker that is handed this view. Attaching to a window calls recordBrowseStart, while
 * detaching, losing window focus and start() each call recordBrowseEnd. The four stored values are
 * only written by setters and returned by getters; nothing in this class reads them itself.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.moment.browse.BrowseTracker;
import com.yy.knowledge.ui.main.moment.browse.MomentItem;
import com.yy.knowledge.ui.main.moment.browse.ReportTicker;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.DensityUtils;

public class MomColumnItemView extends RelativeLayout implements ReportTicker, MomentItem {

  private BrowseTracker lifecycleHelper;
  private KvMoment kvMoment;
  private int page;
  private ModuleWrap moduleWrap;
  private int listTag;

  public MomColumnItemView(Context context) {
    this(context, null);
  }

  public MomColumnItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MomColumnItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.moment_column_view, this);
    // Unlike the other moment item views, this one sets no background colour, only 7dp of space
    // above and below, converted to pixels.
    setPadding(0, DensityUtils.dpToPx(7.0F), 0, DensityUtils.dpToPx(7.0F));

    // The tracker is created last and given this view; the null checks in the window callbacks
    // cover any call that comes before this assignment.
    lifecycleHelper = new BrowseTracker(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);

    // Only losing focus ends the record; regaining focus starts nothing, because only
    // onAttachedToWindow calls recordBrowseStart.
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
    // There is no null check here: the constructor always assigns the tracker before any caller
    // can reach this method.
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
  public void setKvMoment(KvMoment kvMoment) {
    this.kvMoment = kvMoment;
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
