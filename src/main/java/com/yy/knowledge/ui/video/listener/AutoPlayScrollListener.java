/*
 * After a scroll comes to rest, finds the first child view whose video player is shown in full
 * height and starts it by clicking its start button, unless a video is already playing. Every
 * scroll callback is first forwarded to an optional delegate, so this listener can wrap another
 * one. Auto play is gated by the guards given to setGuards; until that is called nothing starts.
 */
package com.yy.knowledge.ui.video.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.video.yplayer.YVideoManager;
import com.yy.knowledge.ui.video.KSStandardVideoPlayer;

/**
 * <p>在滚动结束时看所有可见的视频view，如果有一个满屏的视频则尝试播放</p>
 */

public class AutoPlayScrollListener extends RecyclerView.OnScrollListener {

    private final BaseRecyclerView recyclerView;
    private final BaseQuickAdapter adapter;
    private final int playerViewId;
    /**
     * Optional; gets each scroll callback before the auto-play check runs.
     */
    private RecyclerView.OnScrollListener delegate;
    private AutoPlayGuard[] guards;

    public AutoPlayScrollListener(BaseRecyclerView recyclerView,
                                  BaseQuickAdapter adapter,
                                  int playerViewId,
                                  RecyclerView.OnScrollListener delegate) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.playerViewId = playerViewId;
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if(delegate != null) {
            delegate.onScrollStateChanged(recyclerView, newState);
        }

        // Only the idle state triggers playback, so no player starts while a drag or fling is
        // still moving the list.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && canAutoPlay()) {
            playVisibleVideo();
        }

    }

    /**
     * A null guard array means auto play is off, while an empty array passes. Null entries are
     * skipped and the first guard that refuses ends the check.
     */
    private boolean canAutoPlay() {

        if(guards != null) {
            for(AutoPlayGuard guard : guards) {
                if(guard != null && !guard.canAutoPlay()) {
                    return false;
                }
            }
            return true;
        }

        return false;

    }

    public void setGuards(AutoPlayGuard... guards) {
        this.guards = guards;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if(delegate != null) {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }

    private void playVisibleVideo() {

        // Header rows are subtracted so the indices count adapter data items; e.g. first visible
        // position 3 and last 6 with one header give 2 and 5, so four child views are scanned
        // starting at child index 0.
        int firstVisibleIndex = recyclerView.firstVisibleItemPosition() - adapter.getHeaderLayoutCount();
        int lastVisibleIndex = recyclerView.lastVisibleItemPosition() - adapter.getHeaderLayoutCount();

        int childCount = lastVisibleIndex - firstVisibleIndex + 1;

        for(int i=0; i<childCount; i++) {
            View childView = recyclerView.getChildAt(i);
            if(childView != null) {
                KSStandardVideoPlayer player = (KSStandardVideoPlayer) childView.findViewById(playerViewId);
                if(player != null) {
                    int viewHeight = player.getHeight();
                    Rect rect = new Rect();
                    player.getLocalVisibleRect(rect);

                    // The local visible rect runs from 0 to the view height only when no part of
                    // the player is clipped vertically.
                    if(rect.top == 0 && rect.bottom == viewHeight) {
                        if (!YVideoManager.getInstance().isPlaying()) {
                            if (YVideoManager.getInstance().getVideoSarNum() == 7) {
                                player.removeErrorView();
                            }
                            // Returning after the first start means at most one player is started
                            // per scroll stop.
                            player.getStartButton().callOnClick();
                            return;
                        }
                    }
                }
            }
        }

    }

    public interface AutoPlayGuard {
        boolean canAutoPlay();
    }

}
