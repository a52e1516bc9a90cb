/*
 * Shows only the comment send panel for a VideoListItem taken from the intent, or from saved state
 * after recreation. The activity finishes when the panel hides, back is pressed in it, the space
 * view is tapped, or a send succeeds. Picked media reach the panel either through onActivityResult
 * or through an ActivityResultEvent on the EventBus; both turn the selected paths into file URIs
 * and add them as images or videos.
 */
package com.yy.knowledge.ui.comment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtebex.lang.utils.ThreadHelper;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ActivityResultEvent;
import com.yy.knowledge.ui.video.VideoListItem;
import com.yy.knowledge.utils.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentSendPopupActivity extends AppCompatActivity {

  /**
   * Null only when neither source supplied it; the activity then finishes before the panel is set
   * up.
   */
  @Nullable private VideoListItem mParams;

  @BindView(R.id.comment_send_layout) CommentSendLayout mSendLayout;
  @BindView(R.id.space_v) View mSpaceView;

  @OnClick(R.id.space_v)
  void onCancelClick() {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_send_popup);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    // Saved state is preferred so a recreated activity keeps its target even if the intent
    // changed.
    if (savedInstanceState != null) {
      mParams = (VideoListItem) savedInstanceState.getSerializable("EXTRA_SEND_COMMENT_PARAMS");
    } else {
      mParams = (VideoListItem) getIntent().getSerializableExtra("EXTRA_SEND_COMMENT_PARAMS");
    }
    // Without parameters nothing can be sent, so the popup closes at once; onDestroy still
    // unregisters from the EventBus.
    if (mParams == null) {
      DLog.e("CommentSendPopupActivity", "mParams is null, can not send comment");
      finish();
    } else {
      initSendLayout();
      bindParams(mParams);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the same key as the intent extra so onCreate can restore it the same way.
    outState.putSerializable("EXTRA_SEND_COMMENT_PARAMS", mParams);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Same handling as the EventBus path below, but limited to request code 1002.
    if (resultCode == RESULT_OK && requestCode == 1002) {
      try {
        List<String> paths = data.getStringArrayListExtra("select_result");
        if (!CollectionUtils.isCollectionEmpty(paths)) {
          List<Uri> list = new ArrayList<>(paths.size());
          for (String path : paths) {
            list.add(Uri.fromFile(new File(path)));
          }
          int type = data.getIntExtra("select_type", 1);
          // 0x01 adds images and 0x02 adds videos; the default of 1 treats a missing type as
          // images.
          if (type == 0x01) {
            mSendLayout.addImagesDelayed(list);
          } else if (type == 0x02) {
            mSendLayout.addVideosDelayed(list);
          }
        }
      } catch (Exception e) {
        DLog.e("CommentSendPopupActivity", "onActivityResult", e);
      }
    }
  }

  private void bindParams(VideoListItem param) {
    CommentInfo info = new CommentInfo();
    // The item's deliver time and source are stored in the type and count fields of CommentInfo.
    info.uid = param.getMomId();
    info.type = param.getDeliverTime();
    info.count = param.getDeliverSrc();
    info.flag = param.getTopicId();
    mSendLayout.setParam(info);
  }

  private void initSendLayout() {
    // Hiding the panel or pressing back inside it ends the popup, so no empty screen is left
    // behind.
    mSendLayout.addPanelListener(new CommentSendLayout.PanelListener() {
      @Override public void onPanelVisibilityChanged(boolean visibility) {

      }

      @Override public void onHide() {
        finish();
      }

      @Override public void onBackPressed() {
        finish();
      }
    });
    mSendLayout.setHideOnBackPressed(true);
    mSendLayout.setOnSendCallback3(mSendCallback);
    // Only the send layout is passed; the other controller inputs are null because this screen has
    // none of those views.
    mSendLayout.setupInputPanel(this, mSpaceView, new CommentPanelController(null, null, null, null, mSendLayout));
    // Posted so the panel opens on a later main-loop pass, after onCreate has returned.
    mSendLayout.post(new Runnable() {
          @Override public void run() {
            mSendLayout.showPanel();
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUploadResult(ActivityResultEvent e) {
    if (e != null && e.resultCode == RESULT_OK) {
      try {
        List<String> paths = e.data.getStringArrayListExtra("select_result");
        if (!CollectionUtils.isCollectionEmpty(paths)) {
          List<Uri> list = new ArrayList<>(paths.size());
          for (String path : paths) {
            list.add(Uri.fromFile(new File(path)));
          }
          int type = e.data.getIntExtra("select_type", 1);
          if (type == 0x01) {
            mSendLayout.addImagesDelayed(list);
          } else if (type == 0x02) {
            mSendLayout.addVideosDelayed(list);
          }
        }
      } catch (Exception ex) {
        DLog.e("CommentSendPopupActivity", "onActivityResult", ex);
      }

    }
  }

  private ThreadHelper.Action3<CommentInfo, PostCommentRsp, Integer> mSendCallback =
      new ThreadHelper.Action3<CommentInfo, PostCommentRsp, Integer>() {
        @Override
        public void accept(CommentInfo param, PostCommentRsp response, Integer errCode) {
          // Failed sends keep the popup open so the input can be retried.
          if (errCode >= 0 && response != null) {
            finish();
          }
        }
      };
}
