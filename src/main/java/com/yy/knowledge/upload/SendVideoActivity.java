/*
 * Screen for composing a video post. It receives the chosen local video URIs, resolved external
 * links and a topic as intent extras, previews the first video and its cover, and lets the user
 * pick a custom cover, choose a topic and type a title of at most 60 characters.
 * ChooseUploadHelper holds the selection, which is seeded in initData and replaced in onResult,
 * and publishes the post on submit. Each change to the selection goes through refreshPreview,
 * which redraws the cover, player and topic label.
 */
package com.yy.knowledge.upload;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.utils.VideoBackHelper;
import com.yancy.imageselector.ImageConfig;
import com.yy.knowledge.JS.TopicBase;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.main.discover.TopicItemSelectDialog;
import com.yy.knowledge.ui.video.KSStandardVideoPlayer;
import com.yy.knowledge.ui.video.VideoUtils;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.ImageSelectorLoader;
import com.yy.knowledge.utils.MaxLengthWatcher;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendVideoActivity extends BaseActivity implements View.OnClickListener, ChooseUploadHelper.UploadCallback {

    private ImageView finishView;
    private TextView sendView;
    private EditText inputEditText;
    private KSStandardVideoPlayer videoPlayer;
    private SimpleDraweeView coverView;
    private TextView changeButton;
    private TextView topicTitleView;
    private ChooseUploadHelper uploadHelper;

    /**
     * Local video selection; refreshPreview and submit look only at its first entry.
     */
    private List<Uri> localUris = new ArrayList<>(1);
    /**
     * External link selection; only its first entry's cover is previewed.
     */
    private List<VideoLinkInfo> extLinkInfos = new ArrayList<>(1);

    private TopicItemSelectDialog topicDialog = null;
    private TopicBase topic;

    /**
     * Path of the user-picked cover image; it stays empty until the image selector returns one.
     */
    private String selectedPicPath = "";

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setupContentView(R.layout.kv_send_video_activity, false);
        finishView = (ImageView) findView(R.id.finish_iv);
        sendView = (TextView) findView(R.id.send_tv);
        inputEditText = (EditText) findView(R.id.input_et);
        // The cover is built in code with its own placeholder and scaling, then handed to the
        // player as its thumbnail.
        coverView = createCoverView();
        videoPlayer = (KSStandardVideoPlayer) findView(R.id.video_player_view);
        changeButton = (TextView) findView(R.id.change_btn);
        topicTitleView = (TextView) findView(R.id.topic_title_tv);

        uploadHelper = new ChooseUploadHelper(this);
        uploadHelper.setCallback(this);

        setupVideoPlayer(videoPlayer);

        videoPlayer.setThumbImageView(coverView);
        videoPlayer.setNormalTotalTimeVisible(false);

        return true;
    }

    private void setupVideoPlayer(KSStandardVideoPlayer videoPlayer) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)videoPlayer.getLayoutParams();
        VideoUtils.setVideoSizeWithOffset(videoPlayer, layoutParams, 0);
    }

    @Override
    public void initListeners() {
        changeButton.setOnClickListener(this);
        // Shows a toast when the title exceeds 60 characters.
        MaxLengthWatcher watcher = new MaxLengthWatcher(60, inputEditText);
        watcher.setOnOverflowListener(new MaxLengthWatcher.OverLimitListener() {
            @Override
            public void onOverflow() {
                ToastUtils.showDefault("输入已经超过60个字符");
            }
        });
        inputEditText.addTextChangedListener(watcher);
        topicTitleView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen button is rewired to start fullscreen through the player.
                videoPlayer.startFullscreen(SendVideoActivity.this, true, true);
            }
        });
    }

    @Override
    public void initData() {
        // Each extra may be missing or empty; only non-empty lists are copied into the fields.
        List<Uri> localUriList = (List<Uri>) getIntent().getSerializableExtra("EXTRA_LOCAL_URI_LIST");
        List<VideoLinkInfo> extLinkList = (List<VideoLinkInfo>) getIntent().getSerializableExtra("EXTRA_EXT_LINK_LIST");
        topic = (TopicBase) getIntent().getSerializableExtra("EXTRA_EXT_TOPIC");

        if (!CollectionUtils.isCollectionEmpty(localUriList)) {
            localUris.addAll(localUriList);
        }
        if (!CollectionUtils.isCollectionEmpty(extLinkList)) {
            extLinkInfos.addAll(extLinkList);
        }

        // update uploadHelper
        uploadHelper.addSelection(localUris, extLinkInfos);

        // The preview is drawn after the helper has the selection, so the player and cover reflect
        // the same items.
        refreshPreview();

        // Refreshes the topic list ahead of time for the topic picker.
        TopicItemSelectDialog.refreshTopics();
    }

    private void showCover(Uri uri) {
        // Stores the URI as the view's tag, then loads it.
        coverView.setTag(uri);
        coverView.setImageURI(uri);
    }

    /**
     * A local video sets both the cover and the player source. An external link sets only the
     * cover, from the link's cover URL. If both lists had entries, the link's cover would be
     * shown, because it is applied last. Empty lists leave the preview as it was.
     */
    private void refreshPreview() {
        if (!CollectionUtils.isCollectionEmpty(localUris)) {
            showCover(localUris.get(0));

            videoPlayer.setUp(localUris.get(0).getPath(), false, null, (Object[]) null);
        }

        if (!CollectionUtils.isCollectionEmpty(extLinkInfos)) {
            showCover(Uri.parse(extLinkInfos.get(0).video.sCoverUrl));
        }

        setTopic(topic);
    }

    private void setTopic(TopicBase topic) {
        this.topic = topic;

        // Without a topic the label reads "tap to choose a category"; a topic titled Science shows
        // "#Science".
        String topicTitle = "点击选择分类";
        if (topic != null) {
            topicTitle = topic.sTopicTitle;
        }
        topicTitleView.setText(String.format("#%s", topicTitle));
    }

    @Override
    public void onClick(View view) {
        if (finishView != null && view == finishView) {
            finish();
        } else if (sendView != null && view == sendView) {
            submit();
        } else if (view == changeButton) {
            selectImage();
        } else if (view == topicTitleView) {
            // A new picker is created on each tap; choosing a topic updates the label, then
            // dismisses and forgets the dialog.
            topicDialog = TopicItemSelectDialog.create(this, new TopicItemSelectDialog.OnTopicSelectedListener() {
                @Override
                public void onTopicSelected(TopicBase topic) {
                    setTopic(topic);

                    // dismiss dialog
                    topicDialog.dismiss();
                    topicDialog = null;
                }
            });
            topicDialog.show();
        }
    }

    /**
     * Rejects a blank title with a toast. It passes the custom cover, if one was picked, to the
     * helper, and rejects a first local video whose lowercased path does not end in "mp4" (so
     * "/a/clip.MP4" passes and "/a/clip.mov" fails). Only then does it publish with the topic id
     * and title.
     */
    private void submit() {
        if (inputEditText.getText() == null || StringUtils.isBlank(inputEditText.getText().toString())) {
            ToastUtils.showError("标题不能为空");
            return;
        }

        if (!StringUtils.isBlank(selectedPicPath)) {
            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.add(selectedPicPath);
            uploadHelper.setImagePaths(imagePaths);
        }
        // Only the first local video is checked; external links skip the format check.
        if (localUris != null && localUris.size() > 0 && localUris.get(0) != null) {
            String path = localUris.get(0).getPath().toLowerCase();
            if (!StringUtils.isBlank(path) && !path.endsWith("mp4")) {
                ToastUtils.showError("本地视频只支持mp4格式");
                return;
            }
        }

        String title = inputEditText.getText().toString();
        // Without a topic, the id sent comes from getTopicId's fallback.
        uploadHelper.publishComment(getTopicId(topic), title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and resumed through the shared video manager, following the
        // activity's visibility.
        YVideoManager.pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YVideoManager.resumeVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the helper first; the cover-selection branch below is
        // handled here as well.
        uploadHelper.onActivityResult(requestCode, resultCode, data);

        // The open_tag must match the tag given in selectImage, which tells this result apart from
        // other image-selector results.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null
                && "tag_select_pic".equalsIgnoreCase(data.getStringExtra("open_tag"))) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0) {
                // When several paths come back, the last one becomes the cover.
                selectedPicPath = pathList.get(pathList.size() - 1);
                showCover(Uri.fromFile(new File(selectedPicPath)));
            }
        }
    }

    @Override
    public void onResult(final Object obj, final ChooseUploadHelper.ChooseType type, final boolean res) {
        if (res) {
            // clear all
            extLinkInfos.clear();
            localUris.clear();

            if (type == ChooseUploadHelper.ChooseType.EXT_LINK) {
                List<VideoLinkInfo> infos = (List<VideoLinkInfo>) obj;
                extLinkInfos.addAll(infos);
            } else if (type == ChooseUploadHelper.ChooseType.LOCAL) {
                List<Uri> uris = (List<Uri>) obj;
                localUris.addAll(uris);
            }

            refreshPreview();
        }
    }

    /**
     * Returns the chosen topic's id, or 11 when none is chosen.
     */
    private int getTopicId(TopicBase topic) {
        if (topic != null) {
            return topic.iTopicId;
        } else {
            return 11;
        }
    }

    @NonNull
    private SimpleDraweeView createCoverView() {
        SimpleDraweeView cover = new SimpleDraweeView(this);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setBackground(getResources().getDrawable(R.color.video_bg_color))
                .setPlaceholderImage(R.drawable.video_cover_default) //默认图
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        cover.setHierarchy(hierarchy);
        return cover;
    }

    private void selectImage() {
        // Opens the image selector with a crop of aspect 16:9 and output arguments 500 by 500,
        // excluding GIFs.
        com.yancy.imageselector.ImageSelector.open(this, new ImageConfig.Builder(new ImageSelectorLoader())
                .statusBarColor(getResources().getColor(R.color.colorActionbar))
                .titleBgColor(getResources().getColor(R.color.colorActionbar))
                .titleSubmitTextColor(0xff333333)
                .titleTextColor(0xff333333)
                .crop()
                .crop(16, 9, 500, 500)
                .excludeGif()
                // 图片选择结果tag, 区分两次选择结果的回调
                .openTag("tag_select_pic")
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the screen is destroyed.
        videoPlayer.release();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // VideoBackHelper gets the back key first; when it reports handling it, the key is
        // consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && VideoBackHelper.onBackPressed(this)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
