/*
 * Plays one video as a looping preview with a thumbnail. initView takes the path from an
 * image-selector bundle when the intent carries the videopreview action, and otherwise from a
 * serialized Moment. It returns false when the path is blank or names a local file that does not
 * exist. Otherwise the player is set up, given a Fresco thumbnail view and started, and pause,
 * resume and destroy are passed on to the player so it follows the activity lifecycle.
 */
package com.yy.knowledge.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.DLog;
import com.yancy.imageselector.bean.Image;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.video.BDPreviewVideoView;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

import java.io.File;

public class VideoPreviewActivity extends BaseActivity {

  @BindView(R.id.player_view) BDPreviewVideoView mPlayerView;

  @Override
  public boolean initView(Bundle savedInstanceState) {
    setupContentView(R.layout.kv_video_preview_player_activity, false);
    Intent intent = getIntent();
    String url = null;
    // The blank check comes first, so a null action never reaches equals.
    if (!StringUtils.isBlank(intent.getAction())
        && intent.getAction().equals("com.yancy.imageselector.videopreview")) {
      Bundle bundle = intent.getBundleExtra("imageviewpager_video_bean_selected_bundle");
      Image media = bundle.getParcelable("imageviewpager_video_bean");
      if (media != null) {
        url = media.path;
      }
    } else {
      Moment videoBase = (Moment) intent.getSerializableExtra("video_base");
      if (videoBase != null) {
        url = videoBase.tVideo.sSourceUrl;
      }
    }
    if (StringUtils.isBlank(url)) {
      DLog.w("PlayerActivity", "url is null");
      return false;
    }
    // Network URLs skip the file check; any other string is treated as a local path.
    if (!UriUtil.isNetworkUri(Uri.parse(url)) && !new File(url).exists()) {
      ToastUtils.showError("文件不存在");
      DLog.e("PlayerActivity", "play error, file not exist.");
      return false;
    }
    mPlayerView.setUp(url, false);

    SimpleDraweeView thumbView = createThumbView();
    mPlayerView.setThumbImageView(thumbView);
    mPlayerView.setThumbPlay(true);
    mPlayerView.setLooping(true);

    // The thumbnail is loaded from the same string, read as a file URI.
    FrescoLoader.getInstance().loadImage(thumbView, Uri.fromFile(new File(url)));
    mPlayerView.startPlay();
    return true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    mPlayerView.onVideoPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mPlayerView.onVideoResume();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // Releases the player before the activity's own teardown.
    mPlayerView.release();
    super.onDestroy();
  }

  @OnClick(R.id.back_iv)
  void onBackClick() {
    finish();
  }

  /**
   * Builds the thumbnail view with a 300 ms fade-in and fit-center scaling, so the whole frame
   * fits inside the view.
   */
  @NonNull private SimpleDraweeView createThumbView() {
    SimpleDraweeView thumbView = new SimpleDraweeView(this);
    thumbView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
        .setFadeDuration(300)
        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        .build());
    return thumbView;
  }
}
