/*
 * Remembers the video player and list position a row was bound to. releaseVideo acts only when
 * that position is the one now playing. It then measures the player's on-screen top and height,
 * and a pluggable release algorithm decides from them whether to stop all videos.
 */
package com.yy.knowledge.ui.main.moment.view;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.widget.VideoPlayerView;
import com.yy.knowledge.ui.video.helper.VideoAutoReleaseHelper;

public class MomentViewHolderV2 extends BaseViewHolder implements VideoAutoReleaseHelper.Releasable {

    private VideoPlayerView mVideoPlayer;

    /**
     * Compared with the player's current play position to find the row that is playing.
     */
    private int mPositionInList;

    //播放器在屏幕上的位置
    private int[] mLocation = new int[2];

    private VideoReleaseAlgorithm mVideoReleaseAlgorithm = new DefaultVideoReleaseAlgorithm();

    public MomentViewHolderV2(View itemView) {
        super(itemView);
    }

    /**
     * Resets the cached screen location so a reused holder starts from 0,0.
     */
    public void bindVideoView(VideoPlayerView videoPlayer, int position) {
        mVideoPlayer = videoPlayer;
        mPositionInList = position;
        mLocation[0] = 0;
        mLocation[1] = 0;
    }

    /**
     * Null is ignored, so the previous algorithm is kept.
     */
    public void setVideoReleaseAlgorithm(VideoReleaseAlgorithm videoReleaseAlgorithm) {
        if(videoReleaseAlgorithm != null){
            mVideoReleaseAlgorithm = videoReleaseAlgorithm;
        }
    }

    @Override
    public boolean releaseVideo() {
        //只处理当前正在播放的位置
        if(mPositionInList == YVideoManager.getInstance().getPlayPosition()){
            // Fills the reused array with the x and y on screen; index 1 is the top edge.
            mVideoPlayer.getLocationOnScreen(mLocation);
            int top = mLocation[1];
            int itemHeight = mVideoPlayer.getMeasuredHeight();
            if (mVideoReleaseAlgorithm != null && mVideoReleaseAlgorithm.shouldRelease(top, itemHeight)) {
                YVideoManager.releaseAllVideos();
                // Returns true only when playback was stopped.
                return true;
            }
        }
        return false;
    }

    public interface VideoReleaseAlgorithm{
       boolean shouldRelease(int top, int itemHeight);
    }
}
