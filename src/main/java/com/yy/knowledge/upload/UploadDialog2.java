/*
 * Shows a full-screen modal dialog that uploads the chosen cover images and then the videos,
 * drawing each file's progress into one bar and one tip line. show() calls startUpload. If there
 * are images, their task runs first, and its listener starts the video task when it ends. Each
 * file becomes one request built in doUpload, with query parameters from UploadConfig, queued on
 * the UploadManager instance. The listeners parse each JSON reply, mark the file as success or
 * failed, and once the task is done they retry, report the results to the matching SelectCallback,
 * or close the dialog through dismissSafely.
 */
package com.yy.knowledge.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.common.utils.CommUtils;
import com.duowan.common.utils.DisplayUtils;
import com.duowan.fileuploadengine.FileUploadEngine;
import com.duowan.fileuploadengine.callback.UploadListener;
import com.duowan.fileuploadengine.request.UploadRequest;
import com.duowan.fileuploadengine.task.TaskQueue;
import com.duowan.fileuploadengine.upload.MultiUploadTask;
import com.duowan.fileuploadengine.upload.UploadInfo;
import com.duowan.fileuploadengine.upload.UploadManager;
import com.duowan.fileuploadengine.util.IdGenerator;
import com.duowan.fileuploadengine.util.UploadLog;
import com.duowan.openshare.util.AppUtils;
import com.duowan.simpleuploader.entity.ImageUploadResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.utils.ThreadHelper;
import com.google.gson.Gson;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.utils.FileTypeUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.UploadProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Path lists and callbacks must be set before show(), because show() starts the upload at once.
 * The two task fields are what isUploading and cancel inspect.
 */
public class UploadDialog2 extends Dialog implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = UploadDialog2.class.getSimpleName();

    /**
     * Host activity looked up from the constructor's context. dismissSafely checks it for null and
     * for finishing state before closing.
     */
    private Activity activity;
    /**
     * Nothing in this class changes it from true, so onTouch consumes touches and the cancel
     * button closes the dialog.
     */
    private boolean cancelable = true;

    /**
     * 布局元素
     */
    private RelativeLayout contentLayout;
    private Button cancelButton, okButton;
    private TextView statusTipView;
    private UploadProgressBar progressBar;
    /**
     * Pixel sizes read once in the constructor. contentWidth is the screen width less 40 dp on
     * each side.
     */
    private int screenHeight, screenWidth, contentWidth;
    private ImageView statusAnimView;
    private SimpleDraweeView[] thumbnails;

    /**
     * 上传设置
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private UploadManager uploadManager;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Receives the video task's results keyed by file index, plus whether every file succeeded.
     */
    private SelectCallback<SparseArray<VideoUploadResult>> videoCallback;
    private SelectCallback<SparseArray<ImageUploadResult>> imageCallback;
    /**
     * Null until startVideoUpload submits a task. isUploading and cancel check it.
     */
    private MultiUploadTask videoTask;
    private MultiUploadTask imageTask;
    private TaskQueue.OnAllFinishedListener allFinishedListener = new TaskQueue.OnAllFinishedListener() {
        @Override
        public void onAllFinished() {
            Toast.makeText(getContext(), "所有上传任务完成", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Inflates the layout, sizes the content box, starts the status animation and sets the queue
     * limit. No upload begins until show().
     */
    public UploadDialog2(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.kv_dialog_upload_layout);
        activity = AppUtils.findActivity(context);
        contentLayout = (RelativeLayout) findViewById(R.id.dialog_comment_rl);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
        statusTipView = (TextView) findViewById(R.id.upload_status_tip_tv);
        statusAnimView = (ImageView) findViewById(R.id.upload_status_anim_iv);

        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setOnTouchListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: if screenWidth is 1080 and dipToPx(40) gives 120, contentWidth is 1080 - 240 =
        // 840.
        contentWidth = screenWidth - DisplayUtils.dipToPx(context, 40) * 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = contentWidth;
        // Centers a 280 dp tall box vertically, then lifts it by 65 dp. Example: a height of 1920,
        // with dipToPx(280) at 840 and dipToPx(65) at 195, gives a top margin of (1920 - 840) / 2
        // - 195 = 345 px.
        layoutParams.setMargins(0, (screenHeight - DisplayUtils.dipToPx(context, 280)) / 2 - DisplayUtils.dipToPx(context, 65), 0, 0);
        progressBar = (UploadProgressBar) findViewById(R.id.upload_status_pb);

        // The status image's drawable must be an AnimationDrawable or null, otherwise this cast
        // throws. Null is skipped.
        AnimationDrawable ad = (AnimationDrawable) statusAnimView.getDrawable();
        if (ad != null) {
            ad.start();
        }
        bindThumbnails();
        initUploadManager();
    }

    /**
     * The list reference itself is stored and later handed to the task, so the caller's list is
     * the one iterated. Set it before show().
     */
    public void setVideoPaths(ArrayList<String> videoPaths) {
        this.videoPaths = videoPaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setVideoCallback(SelectCallback<SparseArray<VideoUploadResult>> videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void setImageCallback(SelectCallback<SparseArray<ImageUploadResult>> imageCallback) {
        this.imageCallback = imageCallback;
    }

    private void bindThumbnails() {
        thumbnails = new SimpleDraweeView[3];
        thumbnails[0] = (SimpleDraweeView) findViewById(R.id.img_sdv1);
        thumbnails[1] = (SimpleDraweeView) findViewById(R.id.img_sdv2);
        thumbnails[2] = (SimpleDraweeView) findViewById(R.id.img_sdv3);
    }

    /**
     * Returning cancelable, which stays true, marks every touch on the decor view as handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return cancelable;
    }

    /**
     * The back key returns false before Dialog's default handling is reached, so back does not
     * close the dialog here. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancel closes the dialog only when cancelable is set. OK restarts the whole sequence only
     * when no task still has unfinished files, so a second tap during an upload does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            if (cancelable) {
                cancel();
                dismissSafely();
            }
        } else if (v == okButton) {
            if (!isUploading()) {
                startUpload();
            }
        }
    }

    /**
     * True when either task exists and still has unfinished files. Before any start both are null,
     * which gives false.
     */
    private boolean isUploading() {
        return (imageTask != null && !imageTask.isAllFinished())
                || (videoTask != null && !videoTask.isAllFinished());
    }

    /**
     * Skips dismiss when the host activity is unknown or finishing, and leaves the dialog as it
     * is.
     */
    private void dismissSafely() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dismiss();
    }

    /**
     * Showing the dialog starts the upload right away, so paths and callbacks set afterwards are
     * too late for this run.
     */
    @Override
    public void show() {
        super.show();
        startUpload();
    }

    /**
     * Swaps the running animation for the end image. It does nothing when the current drawable is
     * missing or is not an AnimationDrawable.
     */
    private void stopStatusAnimation() {
        if (statusAnimView != null && statusAnimView.getDrawable() != null && statusAnimView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) statusAnimView.getDrawable()).stop();
            statusAnimView.setImageResource(R.drawable.kv_anim_upload_status_end);
        }
    }

    /**
     * Keeps the instance from UploadManager.getInstance() and lets its task queue run at most
     * three uploads at once. The limit is set on that queue, not per task.
     */
    private void initUploadManager() {
        uploadManager = UploadManager.getInstance();
        uploadManager.getTaskQueue().setMaxRunning(3);
    }

    /**
     * Only videoPaths is checked. A null or empty list returns false with no toast. The first
     * missing path shows a toast and ends the scan: for [a, b, c] with b missing, c is never
     * checked.
     */
    private boolean checkFilesExist() {
        if (videoPaths != null && videoPaths.size() > 0) {
            for (String path : videoPaths) {
                File imgFile = new File(path);
                if (!imgFile.exists()) {
                    ToastUtils.showDefault("文件不存在:" + path);
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * An empty videoPaths list or a missing file closes the dialog without submitting a task.
     */
    public void startVideoUpload() {
        // checkFilesExist is false for an empty list too.
        if (!checkFilesExist()) {
            dismissSafely();
            return;
        }

        // taskId is the group id, a millisecond timestamp, which cancel passes to UploadManager.
        // Each file gets its own id in doUpload.
        MultiUploadTask multiTask = new MultiUploadTask();
        multiTask.taskId = System.currentTimeMillis();

        // This is the task with VideoUploadListener. Each file's real type is decided per path in
        // doUpload.
        multiTask.filePaths = videoPaths;
        multiTask.listener = new VideoUploadListener();
        multiTask.progressView = progressBar;
        multiTask.tipView = statusTipView;
        multiTask.prepare();
        videoTask = multiTask;
        doUpload(multiTask);
    }

    public void startUpload() {
        // With no imagePaths, only the videoPaths task runs. Otherwise the imagePaths task runs
        // first, and its listener starts the videoPaths task once it has finished.
        if (imagePaths == null || imagePaths.size() <= 0) {
            startVideoUpload();
        } else {
            startImageUpload();
        }
    }

    /**
     * Same steps as startVideoUpload but with no existence check. The listener gets
     * dismissOnFinish and dismissOnError as false, so the dialog stays open for the video task
     * that follows.
     */
    private void startImageUpload() {
        MultiUploadTask multiTask = new MultiUploadTask();
        multiTask.taskId = System.currentTimeMillis();

        multiTask.filePaths = imagePaths;
        multiTask.listener = new ImageUploadListener(false, false);
        multiTask.progressView = progressBar;
        multiTask.tipView = statusTipView;
        multiTask.prepare();
        imageTask = multiTask;
        doUpload(multiTask);
    }

    /**
     * Replaces Dialog.cancel. It cancels the started tasks by group id and does not close the
     * dialog, which is why onClick calls dismissSafely after it.
     */
    @Override
    public void cancel() {
        if (imageTask != null) {
            UploadManager.getInstance().cancel(imageTask.taskId);
        }

        if (videoTask != null) {
            UploadManager.getInstance().cancel(videoTask.taskId);
        }
    }

    /**
     * For each path, builds one multipart request whose file part is named uploadVideo. It queues
     * the request with a fresh per-file id, the group id, its index i and the chosen type. The
     * index is what ties each reply to its slot in the task's results.
     */
    public void doUpload(MultiUploadTask multiUploadTask) {
        UploadInfo.UploadType uploadType;
        // The map is this upload's own. Each iteration overwrites ftype and uid, so the query
        // string must be built before the next file changes them.
        HashMap<String, String> commonParams = (HashMap<String, String>) UploadConfig.getCommonParams();
        multiUploadTask.listener.setTask(multiUploadTask);

        if (multiUploadTask.filePaths != null) {
            for (int i = 0; i < multiUploadTask.filePaths.size(); i++) {
                // A path for which isVideoFile is true gets ftype=3 and type VIDEO, and any other
                // gets ftype=1 and IMG. The listeners later pick their parser by this type.
                if (FileTypeUtils.isVideoFile(multiUploadTask.filePaths.get(i).toString())) {
                    commonParams.put("ftype", "3");
                    uploadType = UploadInfo.UploadType.VIDEO;
                } else {
                    commonParams.put("ftype", "1");
                    uploadType = UploadInfo.UploadType.IMG;
                }
                // uid is read again for each file, so the current login id replaces the "0"
                // default.
                commonParams.put("uid", String.valueOf(LoginClient.getInstance().getUid()));
                String queryStr = CommUtils.buildQueryString(commonParams);
                UploadRequest request = FileUploadEngine.newRequest(UploadConfig.getUploadUrl() + queryStr)
                        .addFile("uploadVideo", new File(multiUploadTask.filePaths.get(i).toString())).setMultipart(true);
                String filePath = multiUploadTask.filePaths.get(i).toString();
                int taskId = IdGenerator.generateId(System.currentTimeMillis(), filePath);
                uploadManager.addTask(filePath, request, multiUploadTask.listener, taskId,
                        multiUploadTask.taskId, i, uploadType, false);
            }
        }
        // Adding tasks only queues them. Nothing is sent until start() is called with this
        // listener.
        UploadManager.getInstance().start(multiUploadTask.listener);
    }

    /**
     * Returns null for a blank or non-JSON reply. Otherwise it returns the parsed object, with res
     * set true only when pic is not blank, so a reply without pic counts as failed in the
     * listeners.
     */
    private ImageUploadResult parseImageResult(String responseStr) {
        ImageUploadResult imageUploadResult = null;
        if (!StringUtils.isBlank(responseStr)) {
            try {
                imageUploadResult = new Gson().fromJson(responseStr, ImageUploadResult.class);
                if (imageUploadResult != null && !StringUtils.isBlank(imageUploadResult.pic)) {
                    imageUploadResult.res = true;
                }
            } catch (Exception e) {
                // json 解析异常,服务器返回的不是json
                DLog.e(TAG, "responseStr is not json:" + responseStr);
                e.printStackTrace();
            }
        }
        return imageUploadResult;
    }

    /**
     * Like parseImageResult, but res is set true only when both pic and video are non-blank.
     */
    private VideoUploadResult parseVideoResult(String responseStr) {
        VideoUploadResult videoUploadResult = null;
        if (!StringUtils.isBlank(responseStr)) {
            Gson gson = new Gson();
            try {
                videoUploadResult = gson.fromJson(responseStr, VideoUploadResult.class);
                if (videoUploadResult != null && !StringUtils.isBlank(videoUploadResult.pic) && !StringUtils.isBlank(videoUploadResult.video)) {
                    videoUploadResult.res = true;
                }
            } catch (Exception e) {
                // json 解析异常,服务器返回的不是json
                DLog.e(TAG, "responseStr is not json:" + responseStr);
                e.printStackTrace();
            }
        }
        return videoUploadResult;
    }

    /**
     * Listener for the video task. It parses each reply by the file's upload type, since doUpload
     * may have typed some of the task's paths as images.
     */
    private class VideoUploadListener extends UploadListener {

        /**
         * These three fields stay null until onAdd fills them. onProgress null-checks the two
         * views, but it uses uploadTask directly.
         */
        private UploadProgressBar progressBar;
        private MultiUploadTask uploadTask;
        private TextView statusTipView;

        @Override
        public Object parseResponse(Response response) throws Exception {
            return parseNetworkResponse(response);
        }

        @Override
        public void onFinish(UploadInfo success, Object data) {
            onUploadFinished(success, (String) data);
        }

        @Override
        public void onAdd(UploadInfo add) {
            UploadLog.debug("VideoMultiUploadListener", "onAdd");
            super.onAdd(add);
            // Cached so that onProgress and the finish and error handlers can update this task's
            // bar and tip.
            uploadTask = (MultiUploadTask) getTask();
            progressBar = (UploadProgressBar) uploadTask.progressView;
            statusTipView = uploadTask.tipView;
        }

        @Override
        public void onProgress(UploadInfo progress) {
            UploadLog.debug("VideoMultiUploadListener", "onProgress:" + progress.getCurrentSize() + " " + progress.getTotalSize() + " " + progress.getProgress());
            if (progressBar != null) {
                // The progress fraction times 100, truncated by the int cast: 0.456 gives 45.
                progressBar.setProgress((int) (progress.getProgress() * 100));
            }
            if (statusTipView != null) {
                // With several files, the tip starts with a 1-based position. Index 1 of 3 at
                // 0.456 shows "[2/3]努力上传视频...45%". With one file the prefix is left out.
                if (uploadTask.getTotalCount() > 1) {
                    statusTipView.setText("[" + (progress.getIndex() + 1) + "/" + uploadTask.getTotalCount() + "]" + String.format("努力上传视频...%s", String.valueOf((int) (progress.getProgress() * 100))) + "%");
                } else {
                    statusTipView.setText(String.format("努力上传视频...%s", String.valueOf((int) (progress.getProgress() * 100))) + "%");
                }
            }
        }

        /**
         * For one finished file, parses the reply by its upload type. On success it marks the file
         * and stores the result at the file's index; otherwise it marks the file failed and shows
         * a toast. When the task reports all finished, it settles the whole task.
         */
        public void onUploadFinished(UploadInfo progress, String responseStr) {
            UploadLog.debug("VideoMultiUploadListener", "finish getId :" + progress.getId());
            UploadLog.debug("VideoMultiUploadListener", "finish rspStr:" + responseStr);
            boolean finishedAll = uploadTask.isAllFinished();
            if (progress.getUploadType() == UploadInfo.UploadType.IMG) {
                ImageUploadResult imageUploadResult = parseImageResult(responseStr);
                if (imageUploadResult != null) {
                    UploadLog.debug("VideoMultiUploadListener ", "Img :" + (imageUploadResult != null ? imageUploadResult.toString() : ""));
                }
                if (imageUploadResult != null && imageUploadResult.res) {
                    uploadTask.markSuccess(progress);
                    uploadTask.putResult(progress.getIndex(), imageUploadResult);
                } else {
                    uploadTask.markFailed(progress);
                    ToastUtils.showError(imageUploadResult != null && !StringUtils.isBlank(imageUploadResult.msg) ? imageUploadResult.msg : "服务器返回数据出错");
                }
            } else if (progress.getUploadType() == UploadInfo.UploadType.VIDEO) {
                VideoUploadResult videoUploadResult = parseVideoResult(responseStr);
                if (videoUploadResult != null) {
                    UploadLog.debug("VideoMultiUploadListener", "Video :" + (videoUploadResult != null ? videoUploadResult.toString() : ""));
                }
                if (videoUploadResult != null && videoUploadResult.res) {
                    uploadTask.markSuccess(progress);
                    uploadTask.putResult(progress.getIndex(), videoUploadResult);
                } else {
                    uploadTask.markFailed(progress);
                    ToastUtils.showError(videoUploadResult != null && !StringUtils.isBlank(videoUploadResult.msg)
                            ? videoUploadResult.msg : "服务器返回数据出错");
                }
            }
            // Full success with a callback reports true and stops the animation on the main
            // thread. Otherwise a retry of the failed files is tried first, and it returns early
            // so the dialog stays open. Only when no retry is possible is failure reported. Both
            // outcomes that do not retry close the dialog.
            if (finishedAll) {
                if (videoCallback != null && uploadTask.getSuccessCount() == uploadTask.getTotalCount()) {
                    videoCallback.onSelected(uploadTask.results, true);
                    ThreadHelper.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            stopStatusAnimation();
                        }
                    });
                } else {
                    if (uploadTask.autoRetry && uploadTask.canRetry()) {
                        UploadLog.debug("VideoMultiUploadListener", "onFinish----->retryFailUpload");
                        UploadManager.getInstance().retryFailUpload(uploadTask);
                        return;
                    }
                    ToastUtils.showDefault("上传任务失败");
                    if (videoCallback != null) {
                        videoCallback.onSelected(uploadTask.results, false);
                    }
                }
                dismissSafely();
            }
        }

        /**
         * A transport error marks the file failed. Once all files are finished, it either retries
         * or reports false to the callback and closes the dialog.
         */
        @Override
        public void onError(UploadInfo progress, String responseStr, Exception e) {
            UploadLog.debug("VideoMultiUploadListener", "onError:" + responseStr);
            boolean finishedAll = uploadTask.isAllFinished();
            uploadTask.markFailed(progress);
            if (finishedAll) {
                if (uploadTask.autoRetry && uploadTask.canRetry()) {
                    UploadLog.debug("VideoMultiUploadListener", "onError----->retryFailUpload");
                    UploadManager.getInstance().retryFailUpload(uploadTask);
                } else {
                    ToastUtils.showDefault("上传任务失败");
                    if (videoCallback != null) {
                        videoCallback.onSelected(uploadTask.results, false);
                    }
                    dismissSafely();
                }
            }
        }

        /**
         * Reads the whole reply body into a String, which the cast in onFinish expects. OkHttp's
         * ResponseBody.string() consumes the body, so it can be read only once.
         */
        public String parseNetworkResponse(Response response) throws Exception {
            UploadLog.debug("VideoMultiUploadListener", "parseNetworkResponse");
            return response.body().string();
        }
    }

    /**
     * Listener for the image task, which parses only IMG-typed files. Unless it starts a retry, it
     * moves on to startVideoUpload after the images end, whether they succeeded or failed.
     */
    private class ImageUploadListener extends UploadListener {

        private MultiUploadTask uploadTask;
        private UploadProgressBar progressBar;
        private TextView statusTipView;
        /**
         * These default to true, but the constructor overwrites both from its arguments, and
         * startImageUpload passes false for both.
         */
        private boolean dismissOnFinish = true;
        private boolean dismissOnError = true;

        @Override
        public Object parseResponse(Response response) throws Exception {
            return parseNetworkResponse(response);
        }

        @Override
        public void onFinish(UploadInfo success, Object data) {
            onUploadFinished(success, (String) data);
        }

        public ImageUploadListener(boolean dismissOnFinish, boolean dismissOnError) {
            this.dismissOnFinish = dismissOnFinish;
            this.dismissOnError = dismissOnError;
        }

        @Override
        public void onAdd(UploadInfo add) {
            UploadLog.debug("ImgMultiUploadListener", "onAdd");
            super.onAdd(add);
            uploadTask = (MultiUploadTask) getTask();
            progressBar = (UploadProgressBar) uploadTask.progressView;
            statusTipView = uploadTask.tipView;
        }

        @Override
        public void onProgress(UploadInfo progress) {
            UploadLog.debug("ImgMultiUploadListener", "onProgress:" + progress.getCurrentSize() + " " + progress.getTotalSize() + " " + progress.getProgress());
            if (progressBar != null) {
                progressBar.setProgress((int) (progress.getProgress() * 100));
            }
            if (statusTipView != null) {
                if (uploadTask.getTotalCount() > 1) {
                    // Same format as the video tip but with the cover wording: index 0 of 2 at 0.8
                    // shows "[1/2]努力上传封面...80%".
                    statusTipView.setText("[" + (progress.getIndex() + 1) + "/" + uploadTask.getTotalCount() + "]" + String.format("努力上传封面...%s", String.valueOf((int) (progress.getProgress() * 100))) + "%");
                } else {
                    statusTipView.setText(String.format("努力上传封面...%s", String.valueOf((int) (progress.getProgress() * 100))) + "%");
                }
            }
        }

        public void onUploadFinished(UploadInfo progress, String responseStr) {
            UploadLog.debug("ImgMultiUploadListener", "finish getId :" + progress.getId());
            UploadLog.debug("ImgMultiUploadListener", "finish rspStr:" + responseStr);
            boolean finishedAll = uploadTask.isAllFinished();
            if (progress.getUploadType() == UploadInfo.UploadType.IMG) {
                ImageUploadResult imageUploadResult = parseImageResult(responseStr);
                if (imageUploadResult != null) {
                    UploadLog.debug("ImgMultiUploadListener ", "Img :" + (imageUploadResult != null ? imageUploadResult.toString() : ""));
                }
                if (imageUploadResult != null && imageUploadResult.res) {
                    uploadTask.markSuccess(progress);
                    uploadTask.putResult(progress.getIndex(), imageUploadResult);
                } else {
                    uploadTask.markFailed(progress);
                    ToastUtils.showError(imageUploadResult != null && !StringUtils.isBlank(imageUploadResult.msg) ? imageUploadResult.msg : "服务器返回数据出错");
                }
            }
            // All files successful with a callback set reports true. Otherwise a possible retry
            // returns early, and failing that, false is reported. Afterwards startVideoUpload
            // runs, and it closes the dialog itself when there are no video files or one of them
            // is missing.
            if (finishedAll) {
                if (imageCallback != null && uploadTask.getSuccessCount() == uploadTask.getTotalCount()) {
                    imageCallback.onSelected(uploadTask.results, true);
                } else {
                    if (uploadTask.autoRetry && uploadTask.canRetry()) {
                        UploadLog.debug("ImgMultiUploadListener", "onFinish----->retryFailUpload");
                        UploadManager.getInstance().retryFailUpload(uploadTask);
                        return;
                    }
                    if (imageCallback != null) {
                        imageCallback.onSelected(uploadTask.results, false);
                    }
                }
                if (dismissOnFinish) {
                    dismissSafely();
                }
                // The video task is started from inside this callback. It sets videoTask, so
                // isUploading reflects the new task for the OK button.
                startVideoUpload();
            }
        }

        /**
         * Marks the file failed. Once all files are finished, it either retries or reports false
         * and still goes on to the video task.
         */
        @Override
        public void onError(UploadInfo progress, String responseStr, Exception e) {
            UploadLog.debug("ImgMultiUploadListener", "onError:" + responseStr);
            boolean finishedAll = uploadTask.isAllFinished();
            uploadTask.markFailed(progress);
            if (finishedAll) {
                if (uploadTask.autoRetry && uploadTask.canRetry()) {
                    UploadLog.debug("ImgMultiUploadListener", "onError----->retryFailUpload");
                    UploadManager.getInstance().retryFailUpload(uploadTask);
                } else {
                    if (imageCallback != null) {
                        imageCallback.onSelected(uploadTask.results, false);
                    }
                    if (dismissOnError) {
                        dismissSafely();
                    }
                    startVideoUpload();
                }
            }
        }

        /**
         * Same body read as in the video listener. The string is consumed here and handed on to
         * onFinish.
         */
        public String parseNetworkResponse(Response response) throws Exception {
            UploadLog.debug("VideoMultiUploadListener", "parseNetworkResponse");
            return response.body().string();
        }
    }
}
