/*
 * Full-screen dialog that uploads a list of local image or video files, shows their progress and
 * reports the outcome through a SelectCallback. Showing the dialog starts an upload: the paths are
 * checked, bundled into a MultiUploadTask, and one multipart request per file is queued on the
 * shared UploadManager with an inner listener. That listener updates the progress bar and status
 * text, parses each JSON reply into an image or video result, and marks each file as succeeded or
 * failed. Once the task reports all finished, the listener either calls the callback or retries,
 * and then dismisses the dialog. The current task is kept as the cancel button's tag, which the ok
 * button and cancel() read back.
 */
package com.yy.knowledge.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.duowan.fileuploadengine.request.UploadRequest;
import com.duowan.fileuploadengine.task.TaskQueue;
import com.duowan.fileuploadengine.upload.UploadInfo;
import com.duowan.fileuploadengine.upload.UploadManager;
import com.duowan.fileuploadengine.upload.MultiUploadTask;
import com.duowan.fileuploadengine.util.IdGenerator;
import com.duowan.fileuploadengine.util.UploadLog;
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

public class UploadDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = UploadDialog.class.getSimpleName();

    private Button cancelButton;
    private Button okButton;
    /**
     * Read by onTouch and the cancel button; no code here sets it to false.
     */
    private boolean cancelable = true;
    /**
     * Package-private, like progressBar, so ProgressSimulator in the same package can update it.
     */
    TextView statusTextView;
    private ImageView statusAnimView;
    UploadProgressBar progressBar;
    private RelativeLayout dialogContainer;

    /**
     * Starts as an empty list, so showing the dialog before setFilePaths dismisses it instead of
     * uploading.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private SelectCallback callback;

    private int screenHeight;
    private int screenWidth;
    private int contentWidth;
    /**
     * Three preview slots, filled by initImageViews.
     */
    private SimpleDraweeView[] imageViews;

    private TaskQueue.OnAllFinishedListener allFinishedListener = new TaskQueue.OnAllFinishedListener() {
        @Override
        public void onAllFinished() {
            Toast.makeText(UploadDialog.this.getContext(), "所有上传任务完成", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The layout is inflated first because every findViewById below reads from it.
     */
    public UploadDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.kv_dialog_upload_layout);
        dialogContainer = (RelativeLayout) findViewById(R.id.dialog_comment_rl);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
        statusTextView = (TextView) findViewById(R.id.upload_status_tip_tv);
        statusAnimView = (ImageView) findViewById(R.id.upload_status_anim_iv);

        Window window = getWindow();
        window.getDecorView().setOnTouchListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is MATCH_PARENT, so the window asks to fill the screen in both directions.
        lp.width = -1;
        lp.height = -1;
        screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
        screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        // Leaves a 40 dp gap on each side; for example, a 1080 px screen at density 3 gives 1080 -
        // 120 * 2 = 840 px.
        contentWidth = screenWidth - DisplayUtils.dipToPx(context, 40.0F) * 2;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogContainer.getLayoutParams();
        params.width = contentWidth;
        // Centres a nominal 280 dp block and lifts it by 65 dp; for example, a 1920 px height at
        // density 3 gives (1920 - 840) / 2 - 195 = 345 px.
        params.setMargins(0, (screenHeight - DisplayUtils.dipToPx(context, 280.0F)) / 2 - DisplayUtils.dipToPx(context, 65.0F),
                0, 0);

        progressBar = (UploadProgressBar) findViewById(R.id.upload_status_pb);
        // The status image runs as a frame animation until stopStatusAnimation swaps it after a
        // fully successful upload.
        AnimationDrawable frameAnim = (AnimationDrawable) statusAnimView.getDrawable();
        if (frameAnim != null) {
            frameAnim.start();
        }
        initImageViews();
        initUploadManager();
    }

    /**
     * The list is kept by reference rather than copied, and it must be set before show(), which
     * starts the upload.
     */
    public void setFilePaths(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    private void initImageViews() {
        imageViews = new SimpleDraweeView[3];
        imageViews[0] = (SimpleDraweeView) findViewById(R.id.img_sdv1);
        imageViews[1] = (SimpleDraweeView) findViewById(R.id.img_sdv2);
        imageViews[2] = (SimpleDraweeView) findViewById(R.id.img_sdv3);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return cancelable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            if (cancelable) {
                cancel();
                dismiss();
            }
        } else if (v == okButton) {
            // The running task is read from the cancel button's tag, and a new batch starts only
            // when there is none or the last one has finished, so repeated taps do not start a
            // parallel upload.
            MultiUploadTask uploadTask = (MultiUploadTask) cancelButton.getTag();
            if (uploadTask == null || uploadTask.isAllFinished()) {
                startUpload();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        startUpload();
    }

    /**
     * Swaps the running frame animation for its end image; it touches views, so callers post it to
     * the main thread.
     */
    private void stopStatusAnimation() {
        if (statusAnimView != null && statusAnimView.getDrawable() != null && statusAnimView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) statusAnimView.getDrawable()).stop();
            statusAnimView.setImageResource(R.drawable.kv_anim_upload_status_end);
        }
    }

    private UploadManager uploadManager;

    /**
     * Each task gets its own instance, which caches the task and its views in onAdd so later
     * callbacks can update them.
     */
    private class UploadListener extends com.duowan.fileuploadengine.callback.UploadListener {
        private UploadProgressBar progressBar;
        private MultiUploadTask uploadTask;
        private TextView progressText;

        @Override
        public Object parseResponse(Response response) throws Exception {
            return parseNetworkResponse(response);
        }

        @Override
        public void onFinish(UploadInfo info, Object response) {
            handleFinish(info, (String) response);
        }

        @Override
        public void onAdd(final UploadInfo info) {
            UploadLog.debug("MultiUploadListener", "onAdd");
            super.onAdd(info);
            uploadTask = (MultiUploadTask) getTask();
            progressBar = (UploadProgressBar) uploadTask.progressView;
            progressText = uploadTask.tipView;
        }

        @Override
        public void onProgress(UploadInfo info) {
            UploadLog.debug("MultiUploadListener", "onProgress:" + info.getCurrentSize() + " " + info.getTotalSize() + " " + info.getProgress());
            if (progressBar != null) {
                progressBar.setProgress((int) (info.getProgress() * 100.0F));
            }
            if (progressText != null) {
                // For multi-file tasks the text gets a one-based counter; for example, index 1 of
                // 3 shows as "[2/3]" before the percentage.
                if (uploadTask.getTotalCount() > 1) {
                    progressText.setText("[" + (info.getIndex() + 1) + "/" + uploadTask.getTotalCount() + "]" + String.format("努力上传中...%s", String.valueOf((int) (info.getProgress() * 100.0F))) + "%");
                } else {
                    progressText.setText(String.format("努力上传中...%s", String.valueOf((int) (info.getProgress() * 100.0F))) + "%");
                }
            }
        }

        /**
         * The all-finished flag is read before this file is marked as succeeded or failed.
         */
        public void handleFinish(UploadInfo info, String rspStr) {
            UploadLog.debug("MultiUploadListener", "finish getId :" + info.getId());
            UploadLog.debug("MultiUploadListener", "finish rspStr:" + rspStr);
            boolean isAllFinished = uploadTask.isAllFinished();
            // Upload types other than IMG and VIDEO are neither marked nor stored.
            if (info.getUploadType() == UploadInfo.UploadType.IMG) {
                ImageUploadResult result = parseImageResult(rspStr);
                if (result != null) {
                    UploadLog.debug("MultiUploadListener ", "Img :" + (result != null ? result.toString() : ""));
                }
                // A result is stored under the file's index, so results line up with the order of
                // filePaths; on failure, the server's msg is shown, or a fixed text when msg is
                // blank or parsing failed.
                if (result != null && result.res) {
                    uploadTask.markSuccess(info);
                    uploadTask.putResult(info.getIndex(), result);
                } else {
                    uploadTask.markFailed(info);
                    ToastUtils.showError(result != null && !StringUtils.isBlank(result.msg) ? result.msg : "服务器返回数据出错");
                }
            } else if (info.getUploadType() == UploadInfo.UploadType.VIDEO) {
                VideoUploadResult result = parseVideoResult(rspStr);
                if (result != null) {
                    UploadLog.debug("MultiUploadListener", "Video :" + (result != null ? result.toString() : ""));
                }
                if (result != null && result.res) {
                    uploadTask.markSuccess(info);
                    uploadTask.putResult(info.getIndex(), result);
                } else {
                    uploadTask.markFailed(info);
                    ToastUtils.showError(result != null && !StringUtils.isBlank(result.msg) ? result.msg : "服务器返回数据出错");
                }
            }
            if (isAllFinished) {
                // The callback gets true only when every file succeeded; any shortfall goes to the
                // retry or failure branch.
                if (callback != null && uploadTask.getSuccessCount() == uploadTask.getTotalCount()) {
                    callback.onSelected(uploadTask.results, true);
                    ThreadHelper.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            stopStatusAnimation();
                        }
                    });
                } else {
                    // failed uploads are retried when the task allows it
                    if (uploadTask.autoRetry && uploadTask.canRetry()) {
                        UploadLog.debug("MultiUploadListener", "onFinish----->retryFailUpload");
                        // Returning here skips dismiss, so the dialog stays open while the failed
                        // files are retried.
                        UploadManager.getInstance().retryFailUpload(uploadTask);
                        return;
                    }
                    ToastUtils.showDefault("上传任务失败");
                    if (callback != null) {
                        callback.onSelected(uploadTask.results, false);
                    }
                }
                // Reached after full success or after a final failure that was not retried.
                dismiss();
            }
        }

        @Override
        public void onError(UploadInfo info, String response, Exception error) {
            UploadLog.debug("MultiUploadListener", "onError:" + response);

            // Follows the same retry, callback and dismiss rules as handleFinish, but always marks
            // this file as failed.
            boolean isAllFinished = uploadTask.isAllFinished();
            uploadTask.markFailed(info);

            if (isAllFinished) {
                if (uploadTask.autoRetry && uploadTask.canRetry()) {
                    UploadLog.debug("MultiUploadListener", "onError----->retryFailUpload");
                    UploadManager.getInstance().retryFailUpload(uploadTask);
                } else {
                    ToastUtils.showDefault("上传任务失败");
                    if (callback != null) {
                        callback.onSelected(uploadTask.results, false);
                    }
                    dismiss();
                }
            }
        }

        /**
         * OkHttp's body string reads the whole stream, and a body can be read only once.
         */
        public String parseNetworkResponse(Response response) throws Exception {
            UploadLog.debug("MultiUploadListener", "parseNetworkResponse");
            String str = response.body().string();
            return str;
        }
    }

    /**
     * At most three files upload at a time.
     */
    private void initUploadManager() {
        uploadManager = UploadManager.getInstance();
        uploadManager.getTaskQueue().setMaxRunning(3);
    }

    /**
     * Stops at the first missing file and toasts its path; a null or empty list yields false.
     */
    private boolean checkFilesExist() {
        if (filePaths != null && filePaths.size() > 0) {
            for (String path : filePaths) {
                File file = new File(path);
                if (!file.exists()) {
                    ToastUtils.showDefault("文件不存在:" + path);
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public void startUpload() {

        // With nothing valid to upload, the dialog closes instead of waiting.
        if (filePaths == null || filePaths.size() <= 0 || !checkFilesExist()) {
            dismiss();
            return;
        }
        MultiUploadTask uploadTask = new MultiUploadTask();
        // The timestamp id goes to every addTask call and is what cancel() uses to stop the batch.
        uploadTask.taskId = System.currentTimeMillis();
        uploadTask.filePaths = filePaths;
        uploadTask.listener = new UploadListener();
        // The views ride on the task so the listener's onAdd can pick them up.
        uploadTask.progressView = progressBar;
        uploadTask.tipView = statusTextView;
        uploadTask.prepare();

        submitUploads(uploadTask);
        // Tagged after submitting, so the ok button and cancel() see this batch as the current
        // one.
        cancelButton.setTag(uploadTask);
    }

    @Override
    public void cancel() {
        MultiUploadTask uploadTask = (MultiUploadTask) cancelButton.getTag();
        if (uploadTask != null) {
            UploadManager.getInstance().cancel(uploadTask.taskId);
        }
    }

    public void submitUploads(MultiUploadTask uploadTask) {
        // One map is reused for every file; ftype and uid are rewritten before each query string
        // is built.
        HashMap<String, String> params = (HashMap<String, String>) UploadConfig.getCommonParams();
        uploadTask.listener.setTask(uploadTask);
        if (uploadTask.filePaths != null) {
            for (int i = 0; i < uploadTask.filePaths.size(); i++) {
                UploadInfo.UploadType type;
                // The choice between video and image comes from FileTypeUtils' check on the path
                // and sets both the ftype parameter and the upload type.
                if (FileTypeUtils.isVideoFile(uploadTask.filePaths.get(i).toString())) {
                    //视频上传
                    params.put("ftype", "3");
                    type = UploadInfo.UploadType.VIDEO;
                } else {
                    //图片上传
                    params.put("ftype", "1");
                    type = UploadInfo.UploadType.IMG;
                }
                params.put("uid", String.valueOf(LoginClient.getInstance().getUid()));
                // The file is sent under the multipart field "upload" to the upload URL plus the
                // encoded parameters.
                UploadRequest urlRequest = FileUploadEngine.newRequest(UploadConfig.getUploadUrl() + CommUtils.buildQueryString(params)).addFile("upload", new File(uploadTask.filePaths.get(i).toString())).setMultipart(true);
                String path = uploadTask.filePaths.get(i).toString();
                // The id is derived from the current time and the path.
                int fileId = IdGenerator.generateId(System.currentTimeMillis(), path);
                // The loop index is passed as the file's index, which the listener uses for the
                // "[n/total]" label and for putResult.
                uploadManager.addTask(path, urlRequest, uploadTask.listener, fileId, uploadTask.taskId, i, type, false);
            }
        }
        // Started only after every file is queued, with the same listener for the whole batch.
        UploadManager.getInstance().start(uploadTask.listener);
    }

    /**
     * Returns null for a blank reply or one Gson cannot parse; res is forced true when pic is
     * non-blank, otherwise it keeps whatever Gson read.
     */
    private ImageUploadResult parseImageResult(String responseStr) {
        ImageUploadResult result = null;
        if (!StringUtils.isBlank(responseStr)) {
            try {
                result = new Gson().fromJson(responseStr, ImageUploadResult.class);
                if (result != null && !StringUtils.isBlank(result.pic)) {
                    result.res = true;
                }
            } catch (Exception e) {
                DLog.e(TAG, "responseStr is not json:" + responseStr);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Like parseImageResult, but res is forced true only when both pic and video are non-blank.
     */
    private VideoUploadResult parseVideoResult(String responseStr) {
        VideoUploadResult result = null;
        if (!StringUtils.isBlank(responseStr)) {
            try {
                result = new Gson().fromJson(responseStr, VideoUploadResult.class);
                if (result != null && !StringUtils.isBlank(result.pic) && !StringUtils.isBlank(result.video)) {
                    result.res = true;
                }
            } catch (Exception e) {
                DLog.e(TAG, "responseStr is not json:" + responseStr);
                e.printStackTrace();
            }
        }
        return result;
    }

}
