/*
 * Shows a moment's video in a player inflated from a layout, sets it up from a MomentWrap and
 * passes playback and lifecycle calls through to it. setHeaderData sizes the player and sets the
 * duration, cover, blurred background, title and source URL. playVideo, pauseVideo, resumePlay,
 * release, onPause and onResume pass to the player when it exists. A double tap shows a tip popup
 * for logged-in users and forwards to the listener given to setOnVideoViewDoubleClickListener;
 * logged-out users are sent to login. setVideoCallback installs a combined listener that includes
 * the behaviour reporter whose id setHeaderData sets.
 */
package com.yy.knowledge.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.openshare.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.utils.ThreadHelper;
import com.video.yplayer.YVideoPlayer;
import com.video.yplayer.listener.DoubleClickCallback;
import com.video.yplayer.utils.VideoBackHelper;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.event.NetworkChangeEvent;
import com.yy.knowledge.report.behavior.PageBehaviorLogger;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.moment.swipeback.SwipeBackHelper;
import com.yy.knowledge.ui.main.moment.view.PlayerAwareRefreshHandler.PlayerProvider;
import com.yy.knowledge.ui.video.KSStandardVideoPlayer;
import com.yy.knowledge.ui.video.listener.BrightnessResetListener;
import com.yy.knowledge.ui.video.listener.CompositePlayerListener;
import com.yy.knowledge.ui.video.listener.PlayStateListener;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.ui.video.report.VideoReportHelper;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.ui.video.VideoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情，视频头部布局
 */
public class MomentDetailVideoHeader extends LinearLayout implements PlayerProvider {
  private Context context;
  private KSStandardVideoPlayer videoPlayer;
  private DoubleClickCallback doubleClickListener;
  /**
   * The last data passed to setHeaderData; the double-tap handler reads it.
   */
  private MomentWrap moment;
  /**
   * 视频页面行为上报配置
   */
  private PageBehaviorLogger behaviorReporter;

  public MomentDetailVideoHeader(@NonNull Context context) {
    super(context);
    init(context);
  }

  public MomentDetailVideoHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.kv_moment_detail_video_header, this);
    videoPlayer = findViewById(R.id.player_view);
    // The player's back button, when it has one, is hidden in this header.
    if (videoPlayer.getBackButton() != null) {
      videoPlayer.getBackButton().setVisibility(View.GONE);
    }
    // A fullscreen click goes through enterFullscreen instead of the player's own handling.
    videoPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        enterFullscreen(videoPlayer);
      }
    });
    behaviorReporter = new PageBehaviorLogger(4);
    videoPlayer.setRotateViewAuto(false);
    videoPlayer.setTopBarBackgroundRes(-1);
    videoPlayer.setLockLand(true);
    videoPlayer.setOnVideoViewDoubleClickListener(new DoubleClickCallback() {
      @Override
      public void onDoubleClick(View view) {
        // Login is checked at tap time, so logging in later takes effect without rebuilding the
        // header.
        boolean isLoggedIn = LoginClient.getInstance().isLoggedIn();
        if (isLoggedIn) {
          if (moment == null || moment.tMoment == null) {
            return;
          }
          // The popup appears for every logged-in double tap that has moment data, before the
          // iOperate check.
          MomentActionManager.getInstance().showTipPopup(view);
          // When iOperate is 1, the outside listener is not called.
          if (moment.tMoment.iOperate == 1) {
            return;
          }
          if (doubleClickListener != null) {
            doubleClickListener.onDoubleClick(view);
          }
        } else {
          // The view's context must be an Activity; any other context fails this cast.
          NavigationUtils.openLogin((Activity) context, "source", (Intent) null);
        }
      }
    });
    YVideoPlayer.releaseAll();
  }

  public void setOnVideoViewDoubleClickListener(DoubleClickCallback listener) {
    this.doubleClickListener = listener;
  }

  private void enterFullscreen(VideoBackHelper videoPlayer) {
    videoPlayer.enter(context, true, true);
  }

  /**
   * Sizes the player through VideoUtils with an offset of 0, using its current layout params,
   * which must be MarginLayoutParams.
   */
  public void applyVideoSize(int videoWidth, int videoHeight) {
    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoPlayer.getLayoutParams();
    VideoUtils.setVideoSizeWithOffset(videoPlayer, layoutParams, 0);
  }

  /**
   * 设置头部数据
   */
  public void setHeaderData(final MomentWrap wrap) {
    moment = wrap;
    // A missing moment, moment body or video gives 0 for both sizes.
    int videoWidth = moment != null && moment.tMoment != null && moment.tMoment.tVideo != null ? moment.tMoment.tVideo.iWidth : 0;
    int videoHeight = moment != null && moment.tMoment != null && moment.tMoment.tVideo != null ? moment.tMoment.tVideo.iHeight : 0;
    //调整视频播放器宽高
    applyVideoSize(videoWidth, videoHeight);
    // The player is sized even for null data; everything below needs tMoment.
    if (moment == null || moment.tMoment == null) {
      return;
    }
    // Ties behaviour reports to this moment's id; setVideoCallback installs the same reporter
    // instance.
    behaviorReporter.setId(moment.tMoment.lMomId);
    //设置视频时长
    if (moment.tMoment.tVideo != null) {
      // The duration is formatted by VideoUtils and shown while the player is idle.
      String formatTime = VideoUtils.getInstance().formatTime(wrap != null && moment.tMoment != null ?
                                                                  moment.tMoment.tVideo.iDuration : 0);
      videoPlayer.setNormalStateTotalTime(formatTime);
    }
    // A video wider than it is tall is marked landscape; equal sizes or zero sizes are not.
    videoPlayer.setRotateScreenIfViewLandscape(videoWidth > videoHeight);
    //设置封面
    ImageView thumbImageView = new SimpleDraweeView(getContext());
    // A moment without a video gets no cover.
    if (moment.tMoment.tVideo != null && !StringUtils.isBlank(moment.tMoment.tVideo.sCoverUrl)) {
      ((SimpleDraweeView) thumbImageView).setImageURI(moment.tMoment.tVideo.sCoverUrl);
      //调整封面尺寸
      if (videoWidth > 0 && videoHeight > 0) {
        // The player must sit in a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams curParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        int curWidth = curParams.width;
        int curHeight = curParams.height;

        int scaleWidth = 0, scaleHeight = videoHeight;
        // A portrait or square video keeps the player's height and scales the width. For example,
        // a 720x1280 video in a 600px-high player gives a 337x600 cover.
        if (videoWidth <= videoHeight) {
          scaleHeight = curParams.height;
          scaleWidth = (int) (scaleHeight * (videoWidth / (float) videoHeight));
        } else {
          // A landscape video is fitted inside the player. For 1920x1080 (aspect 0.5625) in a
          // 1080x800 player (0.74), the width fills and the cover is 1080x607. A flatter player
          // fills the height instead.
          if (curWidth != 0) {
            float videoAspect = videoHeight / (float) videoWidth;
            float viewAspect = curHeight / (float) curWidth;

            if (viewAspect > videoAspect) {
              scaleWidth = curWidth;
              scaleHeight = (int) (videoAspect * scaleWidth);
            } else {
              scaleHeight = curHeight;
              scaleWidth = (int) (scaleHeight / videoAspect);
            }
          } else {
            // With no player width known, the cover takes the video's own pixel size, because
            // scaleHeight already holds videoHeight.
            scaleWidth = videoWidth;
          }
        }

        // A zero result leaves the cover without explicit layout params.
        if (scaleWidth != 0 && scaleHeight != 0) {
          ViewGroup.LayoutParams imageParams = thumbImageView.getLayoutParams();
          RelativeLayout.LayoutParams layoutParams;
          // A newly created drawee has no layout params, so new ones are built here. The other
          // branch edits existing RelativeLayout params in place.
          if (imageParams != null && imageParams instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) imageParams;
            imageParams.width = scaleWidth;
            imageParams.height = scaleHeight;
          } else {
            layoutParams = new RelativeLayout.LayoutParams(scaleWidth, scaleHeight);
          }
          layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

          thumbImageView.setLayoutParams(layoutParams);
        }
      }

      //设置模糊背景
      if (moment.tMoment.tVideo != null && !StringUtils.isBlank(moment.tMoment.tVideo.sBlurPicUrl)) {
        // The blurred background is set only when a cover URL exists, because this check sits
        // inside the cover branch.
        videoPlayer.setBlurBg(Uri.parse(moment.tMoment.tVideo.sBlurPicUrl));
      }
    }
    // The cover view is installed even when it has no image.
    videoPlayer.setThumbImageView(thumbImageView);
    videoPlayer.setThumbPlay(true);
    videoPlayer.setTitleWithVisibility(moment.tMoment.sContent != null ? moment.tMoment.sContent : "", true);
    if (moment.tMoment.tVideo != null) {
      // A source is set only for moments with a video; a KvMoment built from the wrap is passed
      // with it.
      videoPlayer.setUp(moment.tMoment.tVideo.sSourceUrl, true, null, new Object[]{KvMoment.fromWrap(moment)});
    }
  }

  public void playVideo() {
    if (videoPlayer == null) {
      return;
    }
    final View startButton = videoPlayer.getStartButton();
    if (startButton != null) {
      // The start button's click is posted 160ms later on the main thread, and dropped if the
      // Activity is gone or finishing. A player without a start button starts at once.
      ThreadHelper.getMainHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          Activity activity = AppUtils.findActivity(context);
          if (null != activity && !activity.isFinishing()) {
            startButton.callOnClick();
          }
        }
      }, 160);
    } else {
      videoPlayer.startPlayLogic();
    }
  }

  public void pauseVideo() {
    if (videoPlayer == null) {
      return;
    }
    videoPlayer.pauseVideo();
  }

  public void resumePlay() {
    if (videoPlayer == null) {
      return;
    }
    videoPlayer.resumePlay();
  }

  public void release() {
    if (videoPlayer != null) {
      videoPlayer.release();
    }
  }

  public void onPause() {
    if (videoPlayer != null) {
      videoPlayer.onPause();
    }
  }

  public void onResume() {
    if (videoPlayer != null) {
      videoPlayer.onResume();
    }
  }

  /**
   * EventBus delivers this on the main thread; the player decides how to react to the network
   * change.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkTypeChange(NetworkChangeEvent event) {
    if (videoPlayer != null) {
      videoPlayer.playWithNetEvent(event);
    }
  }

  @Override
  public KSStandardVideoPlayer getPlayer() {
    return videoPlayer;
  }

  public void setVideoCallback(Activity activity) {
    //对应的返回提供者
    SwipeBackHelper swipeBackHelper =
        activity instanceof SwipeBackHelper.PresenterProvider ?
            ((SwipeBackHelper.PresenterProvider) activity).createPresenter() : null;
    VideoReportHelper videoReportHelper = new VideoReportHelper(videoPlayer);
    // The report time is the moment the callbacks are attached.
    videoReportHelper.setReportTime(System.currentTimeMillis());
    CompositePlayerListener compositePlayerListener =
        new CompositePlayerListener(videoReportHelper,
                                    new PlayStateListener(swipeBackHelper),
                                    behaviorReporter,
                                    new BrightnessResetListener(AppUtils.findActivity(context)));
    // Replaces any earlier callback, so calling this again rebuilds the whole chain with a fresh
    // report time.
    videoPlayer.setStandardVideoAllCallBack(compositePlayerListener);
  }

}
