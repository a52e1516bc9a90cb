/*
 * While the list scrolls, checks whether the item the shared player is on lies in the visible
 * range, and if so asks the video view at the top or bottom edge of the list to release its
 * player. The view is found by playerViewId and must carry, under tagKey, an object implementing
 * VideoReleaser, which does the actual release. Playback is only considered when the player's
 * current path equals videoTag.
 */
package com.yy.knowledge.ui.video.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.tencent.mars.xlog.DLog;
import com.video.yplayer.YVideoManager;
import com.yy.knowledge.ui.video.KSStandardVideoPlayer;

/**
 * <p>
 * 在滚动过程中检查，如果一个视频滚动到屏幕外则释放播控器
 * </p>
 * @see AutoStopScrollListener.VideoReleaser
 */

public class AutoStopScrollListener extends RecyclerView.OnScrollListener {

    private final BaseRecyclerView recyclerView;
    private final BaseQuickAdapter adapter;
    /**
     * Compared with the player's current path; playback of any other path is left alone.
     */
    private final String videoTag;
    private final int playerViewId;
    private final int tagKey;

    /**
     *
     * @param videoTag 视频地址
     * @param playerViewId PlayerView的id
     * @param tagKey 用来给视频view setTag的key
     */
    public AutoStopScrollListener(BaseRecyclerView recyclerView, BaseQuickAdapter adapter, String videoTag, int playerViewId, int tagKey) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.videoTag = videoTag;
        this.playerViewId = playerViewId;
        this.tagKey = tagKey;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        checkAndRelease(recyclerView, dx, dy);

    }

    private void checkAndRelease(RecyclerView recyclerView, int dx, int dy) {

        int firstVisibleIndex = this.recyclerView.firstVisibleItemPosition() - adapter.getHeaderLayoutCount();
        int lastVisibleIndex = this.recyclerView.lastVisibleItemPosition() - adapter.getHeaderLayoutCount();

        // The seek position is used here as the adapter index of the playing item; below 0 the
        // method does nothing.
        if(YVideoManager.getInstance().getSeekPosition() >= 0) {
            int currentPosition = YVideoManager.getInstance().getSeekPosition();

            DLog.d("VideoAutoStopScrollListener", "play pos:%d", currentPosition);

            if(!YVideoManager.getInstance().getCurrentPath().equals(videoTag)) {
                return;
            }
            // Leaves playback alone when the playing item is outside the visible range; e.g. with
            // visible indices 2 to 5 a playing index of 7 returns here.
            if(!(currentPosition >= firstVisibleIndex && currentPosition <= lastVisibleIndex)) {
                return;
            }
            int childCount = lastVisibleIndex - firstVisibleIndex + 1;
            if(!(currentPosition >= firstVisibleIndex && currentPosition <= lastVisibleIndex)) {
                return;
            }
            if(!(childCount > 0)) {
                return;
            }
            // The top child is tried first; only when it reports no release and more than one
            // child is visible is the bottom child, at index childCount - 1, tried. With indices 2
            // to 5, childCount is 4, so children 0 and then 3 are checked.
            boolean releaseOk = releaseVideoIn(recyclerView.getChildAt(0));
            DLog.d("VideoAutoStopScrollListener", "release video pos:%d releaseOk:%b", currentPosition, releaseOk);
            if(childCount > 1 && releaseOk == false) {
                releaseVideoIn(recyclerView.getChildAt(childCount - 1));
            }
        }

    }

    /**
     * Returns false when the view, its player or its tag is missing, and otherwise whatever the
     * tag's releaseVideo returns.
     */
    private boolean releaseVideoIn(View childView) {
        if(childView != null) {
            KSStandardVideoPlayer videoView = (KSStandardVideoPlayer) childView.findViewById(playerViewId);
            if(videoView != null) {
                Object tag = videoView.getTag(tagKey);
                if(tag != null) {
                    if(!(tag instanceof VideoReleaser)) {
                        // A tag of any other type is thrown as a setup error rather than ignored.
                        throw new RuntimeException("videoView.setTag(int key, Object tag), tag 必须实现VideoScrollListener接口");
                    }

                    VideoReleaser videoScrollListener = (VideoReleaser) tag;
                    return videoScrollListener.releaseVideo();
                }
            }
        }
        return false;
    }

    /**
     * <p>
     *     释放视频播放器
     *     使用本类的方法：
     *     <li>在创建view时，用VideoView的setTag(int key, Object obj)方法设置一个实现VideoReleaser接口的对象</li>
     * </p>
     */
    public interface VideoReleaser {
        /**
         * A true result stops the listener from trying the bottom child; false lets it try.
         */
        boolean releaseVideo();
    }

}
