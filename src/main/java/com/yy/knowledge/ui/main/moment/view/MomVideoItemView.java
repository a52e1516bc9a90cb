/*
 * Feed item view for a video moment: a white RelativeLayout inflated from moment_video_view that
 * stores the moment, page, module wrap and list tag set on it and passes itself to a
 * BrowseTracker. Attaching to a window starts a browse record, and detaching, losing focus or
 * start() ends it. Unlike the other item views, each of these four events is also written to the
 * log under the tag MomVideoItemView. The getters and setters only store and return values.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.moment.browse.BrowseTracker;
import com.yy.knowledge.ui.main.moment.browse.MomentItem;
import com.yy.knowledge.ui.main.moment.browse.ReportTicker;
import com.yy.knowledge.ui.video.bean.KvMoment;

public class MomVideoItemView extends RelativeLayout implements ReportTicker,MomentItem {

  private BrowseTracker lifecycleHelper;
  private KvMoment kvMoment;
  private int page;
  private ModuleWrap moduleWrap;
  private int listTag;

  public MomVideoItemView(Context context) {
    this(context, null);
  }

  public MomVideoItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MomVideoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.moment_video_view, this);
    // Only a white background is set here, with no padding or orientation; the RelativeLayout
    // places its children as the inflated layout file positions them.
    setBackgroundColor(getResources().getColor(R.color.white));

    // Assigned after inflating and styling; the lifecycle callbacks check it for null before use.
    lifecycleHelper = new BrowseTracker(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // The hashCode() prefix tells log lines from different video item views in the same list
    // apart.
    DLog.i("MomVideoItemView",
      hashCode() + "- MomVideoItemLayout onWindowFocusChanged = " + hasWindowFocus);
    // Only losing focus ends the record; regaining focus starts nothing until the view is attached
    // again.
    if (!hasWindowFocus && null != lifecycleHelper) {
      lifecycleHelper.recordBrowseEnd();

    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Logged before the tracker call, so the log shows the attach even if the tracker is null.
    DLog.i("MomVideoItemView",
      hashCode() + "- MomVideoItemLayout onAttachedToWindow");
    if (null != lifecycleHelper) {
      lifecycleHelper.recordBrowseStart();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    DLog.i("MomVideoItemView",
      hashCode() + "- MomVideoItemLayout onDetachedFromWindow");
    if (null != lifecycleHelper) {
      lifecycleHelper.recordBrowseEnd();



    }
  }

  @Override public void start() {
    // The end call runs before the log line, whose text calls this a context pause; no null check
    // is needed because the constructor always sets the tracker.
    lifecycleHelper.recordBrowseEnd();
    DLog.i("MomVideoItemView", hashCode() + "- MomVideoItemLayout onContextPause");
  }

  @Override public KvMoment getKvMoment() {
    return this.kvMoment;
  }

  @Override
  public int getPage() {
    return page;
  }

  @Override
  public void setKvMoment(KvMoment kvMoment) {
    this.kvMoment = kvMoment;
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
