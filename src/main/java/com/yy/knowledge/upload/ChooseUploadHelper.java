/*
 * Manages the choice and publishing of a single video, either a local file or an external link.
 * Picker results for request 1002 with select type 2 are turned into file URIs. After a 200 ms
 * delay they replace the selection, and the UploadCallback is told. publishComment then either
 * uploads the local video through UploadDialog2 and builds parameters from the result, or builds
 * them from the first link info. Both paths end in postMoment, whose status codes drive the
 * loading overlay and close the activity on success. Local URIs take priority when both lists are
 * filled.
 */
package com.yy.knowledge.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.duowan.simpleuploader.entity.ImageUploadResult;
import com.facebook.common.util.UriUtil;
import com.ixtebex.lang.utils.ThreadHelper;
import com.tencent.mars.xlog.DLog;
import com.yancy.imageselector.ImageConfig;
import com.yy.knowledge.JS.VideoBase;
import com.yy.knowledge.ui.callback.ResultListener;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.moment.MomentActionManager;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.ImageSelectorLoader;
import com.yy.knowledge.view.LoadingOverlay;
import com.yy.knowledge.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择（单视频）帮助类<br/>
 */
public class ChooseUploadHelper {
    /**
     * Selected local video URIs. closeActivity and startLocalUpload clear this list and the link
     * list.
     */
    private final List<Uri> selectedUris = new ArrayList<Uri>(1);
    private final List<VideoLinkInfo> linkInfos = new ArrayList<VideoLinkInfo>(1);

    private UploadCallback callback;
    private Activity activity;
    private LoadingOverlay loadingDialog;
    /**
     * First uploaded image, applied as the cover when the video upload result arrives.
     */
    private ImageUploadResult customCover;
    /**
     * Image paths for custom covers. When null, uploadAll skips image upload.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    public ChooseUploadHelper(Activity context) {
        this.activity = context;
        this.loadingDialog = new LoadingOverlay(context);
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void addSelection(List<Uri> uris, List<VideoLinkInfo> infos) {
        // Each list is replaced only when the new list is non-empty, so passing null or an empty
        // list keeps the earlier selection.
        if (!CollectionUtils.isCollectionEmpty(uris)) {
            selectedUris.clear();
            selectedUris.addAll(uris);
        }
        if (!CollectionUtils.isCollectionEmpty(infos)) {
            linkInfos.clear();
            linkInfos.addAll(infos);
        }
    }

    public void setImagePaths(ArrayList<String> paths) {
        imagePaths = paths;
    }

    /**
     * 选择图片和视频<br/>
     */
    public void pickImages(Activity context) {
        ImageConfig config = new ImageConfig.Builder(new ImageSelectorLoader())
                .titleBgColor(-460552)
                .titleTextColor(-10066330)
                .enablePreview()
                .mutiSelectMaxSize(1)
                .singleSelect()
                .mediaType(2)
                .openTag("ChooseUploadHelper")
                .build();

        com.yancy.imageselector.ImageSelector.open(context, config);
    }

    /**
     * Defers the upload by 200 ms on the main thread, so it runs after onActivityResult returns.
     */
    public void uploadDelayed(final List<Uri> uris) {
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startLocalUpload(uris, true);
            }
        }, 200);
    }

    public void startLocalUpload(List<Uri> uris, boolean notify) {
        selectedUris.clear();
        linkInfos.clear();
        // Both lists are cleared first, so a null or empty argument leaves nothing selected and
        // the callback receives the empty list.
        if (!CollectionUtils.isCollectionEmpty(uris)) {
            selectedUris.addAll(uris);
        }
        if (callback != null) {
            // The callback receives the helper's own selectedUris list, always tagged LOCAL with
            // uploading set to true.
            callback.onResult(selectedUris, ChooseType.LOCAL, true);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            try {
                // Null data throws here and is caught and logged below, so nothing is uploaded.
                List<String> paths = data.getStringArrayListExtra("select_result");
                if (!CollectionUtils.isCollectionEmpty(paths)) {
                    List<Uri> uris = new ArrayList<Uri>(paths.size());
                    for (String path : paths) {
                        uris.add(Uri.fromFile(new File(path)));
                    }

                    // The select type defaults to 1, and only type 2 starts an upload.
                    int type = data.getIntExtra("select_type", 1);
                    if (type == 2) {
                        uploadDelayed(uris);
                    }
                }
            } catch (Exception e) {
                DLog.e("ChooseUploadHelper", "onActivityResult", e);
            }
        }
    }

    /**
     * 发布
     */
    public void publishComment(final int type, final String content) {
        // Nothing happens when neither URIs nor link infos are selected.
        if (!hasSelection()) {
            return;
        }
        if (!CollectionUtils.isCollectionEmpty(selectedUris)) {
            uploadAll(new ThreadHelper.Action1<ArrayList<VideoUploadResult>>() {

                @Override
                public void accept(ArrayList<VideoUploadResult> arg0) {
                    // A failed or empty upload shows a toast, and nothing is sent.
                    if (CollectionUtils.isCollectionEmpty(arg0)) {
                        ToastUtils.showDefault("上传视频失败！");
                        return;
                    }
                    VideoUploadResult result = arg0.get(0);
                    // The cover is applied only if the image callback has already set customCover
                    // by the time this runs.
                    if (result != null && customCover != null) {
                        result.custom_cover = customCover.getUrl();
                    }
                    UploadParams params = toUploadParams(type, result);
                    params.comment = content;
                    sendMoment(params);
                }
            });
        } else if (!CollectionUtils.isCollectionEmpty(linkInfos)) {
            // Only the first link info is used.
            VideoLinkInfo linkInfo = linkInfos.get(0);
            UploadParams params = toLinkParams(type, linkInfo);
            params.comment = content;
            params.linkUrl = linkInfo.linkUrl;

            sendMoment(params);
        }
    }

    /**
     * 在当前窗口全部上传媒体资源
     *
     * @param callback 视频上传信息回调
     */
    public void uploadAll(ThreadHelper.Action1<ArrayList<VideoUploadResult>> callback) {
        final UploadDialog2 dialog = new UploadDialog2(activity);
        // toPaths returns null for an empty selection.
        dialog.setVideoPaths((ArrayList) toPaths(selectedUris));

        if (imagePaths != null) {
            dialog.setImagePaths(imagePaths);
            dialog.setImageCallback(new SelectCallback<SparseArray<ImageUploadResult>>() {
                @Override
                public void onSelected(SparseArray<ImageUploadResult> arg0, boolean arg1) {
                    if (arg1) {
                        ArrayList<ImageUploadResult> result = new ArrayList<ImageUploadResult>();
                        // SparseArray values are read in key order.
                        for (int i = 0; i < arg0.size(); i++) {
                            result.add(arg0.valueAt(i));
                        }
                        // 上传图片，取第一张作为自定义封面
                        if (result.size() > 0)
                            customCover = result.get(0);
                    } else {
                        // A failed image upload clears any cover chosen earlier.
                        customCover = null;
                    }
                }
            });
        }
        dialog.setVideoCallback(new SelectCallback<SparseArray<VideoUploadResult>>() {
            @Override
            public void onSelected(SparseArray<VideoUploadResult> arg0, boolean arg1) {
                if (arg1) {
                    ArrayList<VideoUploadResult> result = new ArrayList<VideoUploadResult>();
                    for (int i = 0; i < arg0.size(); i++) {
                        result.add(arg0.valueAt(i));
                    }

                    // On success the dialog stays open, and the callback receives every result.
                    if (callback != null) callback.accept(result);
                } else if (callback != null) {
                    // On failure the callback receives null, which publishComment treats as empty,
                    // and the dialog is dismissed.
                    callback.accept(null);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private List<String> toPaths(List<Uri> uris) {
        if (CollectionUtils.isCollectionEmpty(uris)) return null;
        List<String> paths = new ArrayList<String>(uris.size());
        for (Uri u : uris) {
            // Each URI is resolved to a file system path through the activity's content resolver.
            paths.add(UriUtil.getRealPathFromUri(activity.getContentResolver(), u));
        }
        return paths;
    }

    private void sendMoment(@NonNull UploadParams params) {
        if (params == null) {
            ToastUtils.showDefault("发送失败，参数为空！");
            return;
        }

        ResultListener listener = new ResultListener() {
            @Override
            public void onResult(int result, Object... args) {
                // Status 0 shows the sending tip, 1 hides it and 2 closes the activity. Other
                // codes are ignored.
                if (result == 0) {
                    showSendingTip();
                } else if (result == 1) {
                    hideSendingTip();
                } else if (result == 2) {
                    // Dismiss current window.
                    closeActivity();
                }
            }
        };

        // internal send
        MomentActionManager.getInstance().postMoment(
                params.type,
                params.comment,
                params.origPicUrl,
                params.coverUrl,
                params.blurPicUrl,
                params.videoUrl,
                params.duration,
                params.width,
                params.height,
                params.linkUrl,

                listener
        );
    }

    /**
     * 关闭界面
     */
    private void closeActivity() {
        // The selection is cleared before finishing, so a later publishComment finds nothing to
        // send.
        linkInfos.clear();
        selectedUris.clear();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    private void showSendingTip() {
        if (loadingDialog != null) {
            // The overlay is only touched while the activity is still running.
            if (!activity.isFinishing()) {
                loadingDialog.show("评论发送中...");
            }
        } else {
            if (activity instanceof BaseActivity && !activity.isFinishing()) {
                ((BaseActivity) activity).showLoading();
            }
        }
    }

    private void hideSendingTip() {
        if (loadingDialog != null) {
            if (!activity.isFinishing()) {
                loadingDialog.hide();
            }
        } else {
            if (activity instanceof BaseActivity && !activity.isFinishing()) {
                ((BaseActivity) activity).hideLoading();
            }
        }
    }

    private boolean hasSelection() {
        return !CollectionUtils.isCollectionEmpty(selectedUris) || !CollectionUtils.isCollectionEmpty(linkInfos);
    }

    /**
     * UploadCallback is generic in the selection it reports, and this class passes the List of
     * URIs.
     */
    public interface UploadCallback<T> {
        void onResult(T uris, ChooseType type, boolean uploading);
    }

    public enum ChooseType {
        LOCAL,
        EXT_LINK
    }

    /**
     * Copies the upload result's URLs and size into new parameters and stamps time in Unix
     * seconds. The md5 and time fields are filled but are not among the values sendMoment passes
     * on.
     */
    public static UploadParams toUploadParams(int type, VideoUploadResult videoInfo) {
        UploadParams params = new UploadParams();
        params.type = type;

        params.videoUrl = videoInfo.getVideoUrl();
        params.coverUrl = videoInfo.getCoverUrl();
        params.origPicUrl = videoInfo.getOrigPicUrl();
        params.blurPicUrl = videoInfo.getBlurPicUrl();

        params.duration = videoInfo.duration;
        params.height = videoInfo.height;
        params.width = videoInfo.width;
        params.md5 = videoInfo.md5;
        params.time = (int) (System.currentTimeMillis() / 1000);
        return params;
    }

    /**
     * The blur picture URL is not set from a link, so it stays the empty default.
     */
    public static UploadParams toLinkParams(int type, VideoLinkInfo linkInfo) {
        UploadParams params = new UploadParams();
        params.type = type;

        params.videoUrl = linkInfo.video.sSourceUrl;
        params.coverUrl = linkInfo.video.sCoverUrl;
        params.origPicUrl = linkInfo.video.sOrigPicUrl;

        params.duration = linkInfo.video.iDuration;
        params.height = linkInfo.video.iHeight;
        params.width = linkInfo.video.iWidth;
        params.linkUrl = linkInfo.linkUrl;
        return params;
    }

    /**
     * Builds a protocol VideoBase from an upload result, including the MD5 sum.
     */
    public static VideoBase toVideoBase(VideoUploadResult videoInfo) {
        VideoBase video = new VideoBase();
        video.sCoverUrl = videoInfo.getCoverUrl();
        video.sSourceUrl = videoInfo.getVideoUrl();
        video.sOrigPicUrl = videoInfo.getOrigPicUrl();
        video.sBlurPicUrl = videoInfo.getBlurPicUrl();
        video.iDuration = videoInfo.duration;
        video.iWidth = videoInfo.width;
        video.iHeight = videoInfo.height;
        video.sMD5Sum = videoInfo.md5;
        return video;
    }

    /**
     * Parameter holder for one post. String fields default to empty except linkUrl and md5, which
     * stay null until set.
     */
    static class UploadParams {
        public int type;
        public String comment = "";
        public String tip = "";
        public String coverUrl = "";
        public String origPicUrl = "";
        public String videoUrl = "";
        public String blurPicUrl = "";
        public String extra = "";
        public String linkUrl;
        public String md5; //md5

        public int duration = 0;
        public int width = 0;
        public int height = 0;
        public int time = 0;
    }
}
