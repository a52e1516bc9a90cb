/*
 * Tracks how far a detail page's header view has been seen while the list scrolls, then reports
 * one view record on flushReport. Each scroll callback reads the header's visible rectangle and
 * keeps the largest bottom edge. flushReport builds a VideoPlayInfo from the ParamComment, time
 * since construction and, for content type 1, the furthest percentage reached. It submits the
 * record through ReportManager. Callers set the comment and content type before flushing.
 */
package com.yy.knowledge.ui.moment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.yy.knowledge.JS.GraphicTextActivity;
import com.yy.knowledge.JS.VideoPlayInfo;
import com.yy.knowledge.proto.InformVideoPlayedRequest;
import com.yy.knowledge.report.ReportManager;
import com.yy.knowledge.report.task.VideoPlayedReportTask;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.video.report.NetTypeHelper;

import java.util.ArrayList;

public class MomentScrollReporter extends RecyclerView.OnScrollListener {
    private BaseRecyclerView recyclerView;
    /**
     * Reused on every scroll callback instead of allocating a new Rect.
     */
    private final Rect visibleRect = new Rect();
    /**
     * The deepest visible pixel of the header seen so far; it only grows.
     */
    private int maxBottom;
    private int visibleHeight;
    private View headerView;
    private int contentType;
    private ParamComment comment;
    private long startTime;

    public MomentScrollReporter(BaseRecyclerView recyclerView, View headerView) {
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        startTime = System.currentTimeMillis();
    }

    public void setComment(ParamComment comment) {
        this.comment = comment;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The stored list is passed, and recordVisibility reads only the header, not the offsets.
        recordVisibility(this.recyclerView, dx, dy);
    }

    private void recordVisibility(RecyclerView recyclerView, int dx, int dy) {
        if (headerView != null) {
            visibleHeight = headerView.getHeight();
            // The rect is in the header's own coordinates, so its bottom is how many pixels from
            // the header's top have been on screen.
            headerView.getLocalVisibleRect(visibleRect);
            if (maxBottom < visibleRect.bottom) {
                maxBottom = visibleRect.bottom;
            }
        }
    }

    public void flushReport() {
        sendPlayReport();
    }
    private void sendPlayReport() {
        // visibleHeight stays 0 until a scroll callback has measured the header, so nothing is
        // sent before then or without a comment.
        if (visibleHeight <= 0 || comment == null) {
            return;
        }
        ArrayList<VideoPlayInfo> vList = new ArrayList<>();
        VideoPlayInfo momentInfo = new VideoPlayInfo();
        momentInfo.lMomId = comment.targetId;
        // Current time in epoch seconds, not a duration.
        momentInfo.iPlayTime = (int) (System.currentTimeMillis() / 1000L);
        momentInfo.iDeliverTime = comment.deliverTime;
        momentInfo.iDeliverSrc = comment.deliverSource;
        momentInfo.iMomType = 1;
        if (contentType == 1) {
            // For example, maxBottom 900 over height 1200 gives 0.75, stored as 75.
            float ratio = ((float) maxBottom) / visibleHeight;
            GraphicTextActivity activity = new GraphicTextActivity();
            activity.iMaxPercent = (int) (ratio * 100);
            momentInfo.tGraphicActivity = activity;
        }
        // Whole seconds since this reporter was built, truncated.
        momentInfo.iDetailDuration = (int)((System.currentTimeMillis()-startTime)/1000);
        vList.add(momentInfo);
        InformVideoPlayedRequest req = new InformVideoPlayedRequest(vList, false, NetTypeHelper.currentNetType());
        ReportManager.getInstance().submit(new VideoPlayedReportTask(req), null
        );
    }
}
