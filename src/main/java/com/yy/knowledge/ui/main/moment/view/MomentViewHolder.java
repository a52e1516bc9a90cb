/*
 * Holds one moment row and lets AutoStopScrollListener pause that row's video once it scrolls
 * away. bindVideoView records the player and the list position. releaseVideo checks only the row
 * whose position matches the video manager's seek position, and passes the player's screen top and
 * height to a pluggable ReleaseAlgorithm. The setters pass item data to the row view only when it
 * is a MomentItem.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.utils.VideoBackHelper;
import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.ui.main.moment.browse.MomentItem;
import com.yy.knowledge.ui.video.listener.AutoStopScrollListener;
import com.yy.knowledge.ui.video.bean.KvMoment;

/**
 * BaseViewHolder,实现VideoReleaser接口, 用以显式的释放视频
 */
public class MomentViewHolder extends BaseViewHolder implements AutoStopScrollListener.VideoReleaser {
    private VideoBackHelper mVideoPlayer;
    /**
     * 根据list中的位置区分视频是否需要显式释放
     */
    private int mPositionInList;
    /**
     * Reused for every getLocationOnScreen call; index 1 holds the y coordinate.
     */
    private int[] mLocation = new int[2];

    public interface ReleaseAlgorithm {
        boolean shouldRelease(int screenLoc, int videoHeight);
    }


    /**
     * 视频释放算法，抽取只做了一个案例实现
     */
    private ReleaseAlgorithm mVideoReleaseAlgorithm = new DefaultVideoReleaseAlgorithm();

    public MomentViewHolder(View view) {
        super(view);
    }

    /**
     * 设置视频释放算法
     */
    public void setVideoReleaseAlgorithm(ReleaseAlgorithm algorithm) {
        // null is ignored and the current algorithm is kept.
        if (algorithm != null) {
            mVideoReleaseAlgorithm = algorithm;
        }
    }

    public void bindVideoView(VideoBackHelper helper, int position) {
        this.mVideoPlayer = helper;
        this.mPositionInList = position;

        mLocation[0] = 0;
        mLocation[1] = 0;
    }

    @Override
    public boolean releaseVideo() {
        // Every other row returns false without measuring.
        if (mPositionInList == YVideoManager.getInstance().getSeekPosition()) {
            mVideoPlayer.getLocationOnScreen(mLocation);

            int locationY = mLocation[1];
            // This is the player's measured height, passed as videoHeight. For example, a top at
            // -100 with height 600 releases under the default rule.
            int screenThreshold = mVideoPlayer.getMeasuredHeight();
            if (mVideoReleaseAlgorithm != null && mVideoReleaseAlgorithm.shouldRelease(locationY, screenThreshold)) {
                YVideoManager.pauseVideo();
                // true tells the scroll listener that a video was paused.
                return true;
            }
        }
        return false;
    }

    public void setKvMoment(KvMoment kvMoment) {
        if (itemView != null && itemView instanceof MomentItem) {
            ((MomentItem) itemView).setKvMoment(kvMoment);
        }
    }

    public void setPage(int page) {
        if (itemView != null && itemView instanceof MomentItem) {
            ((MomentItem) itemView).setPage(page);
        }
    }

    public void setModuleWrap(ModuleWrap moduleWrap) {
        if (itemView != null && itemView instanceof MomentItem) {
            ((MomentItem) itemView).setModuleWrap(moduleWrap);
        }
    }

    public void setListTag(int tag) {
        if (itemView != null && itemView instanceof MomentItem) {
            ((MomentItem) itemView).setListTag(tag);
        }
    }
}
