/*
 * Feed item view for the operations-type moment named in the class comment: a white, vertical
 * LinearLayout inflated from moment_ops_view. It keeps the moment, page, module wrap and list tag
 * set on it and hands itself to a BrowseTracker, which can read these through the MomentItem and
 * ReportTicker interfaces. Attaching to a window calls recordBrowseStart, while detaching, losing
 * focus and start() call recordBrowseEnd. The fields are never read inside this class except by
 * their getters.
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
 * 运营
 */
public class MomOpsItemView extends LinearLayout implements ReportTicker, MomentItem {

  private BrowseTracker lifecycleHelper;
  private KvMoment kvMoment;
  private int page;
  private ModuleWrap moduleWrap;
  private int listTag;

  public MomOpsItemView(Context context) {
    this(context, null);
  }

  public MomOpsItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MomOpsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.moment_ops_view, this);
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundColor(getResources().getColor(R.color.white));
    setOrientation(LinearLayout.VERTICAL);
    // 10dp top padding, converted to pixels; no bottom padding.
    setPadding(0, DensityUtils.dpToPx(10.0F), 0, 0);

    // The tracker is assigned last, so the window callbacks guard against it still being null.
    lifecycleHelper = new BrowseTracker(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);

    // Only focus loss is handled; getting focus back does not start a new browse record.
    if (!hasWindowFocus && null != lifecycleHelper) {
      lifecycleHelper.recordBrowseEnd();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Attach is the only place a browse record starts, so a view that is detached and attached
    // again starts a fresh one each time.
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
    // No null check: the constructor always sets the tracker before this can be called.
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
