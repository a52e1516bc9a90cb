/*
 * Shows a modal progress dialog that compresses the chosen images and then uploads them as one
 * group. The flow runs show, then compressAndUpload, then submitUpload, then uploadFiles: each
 * file becomes one request on the shared UploadManager queue, and all of them belong to a single
 * MultiUploadTask. MultiUploadListener records each file's outcome on that task. Once every file
 * has finished, it reports results to the SelectCallback, retries the failed files, or reports
 * failure, and then dismisses the dialog. setFilePaths must be called before show, and the task is
 * stored as the tag of tagView so cancel can find it.
 */
package com.yy.knowledge.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.common.utils.CommUtils;
import com.duowan.common.utils.filecache.FileCacheUtil;
import com.duowan.compress.image.CompressCallback;
import com.duowan.compress.image.ImageCompressor;
import com.duowan.fileuploadengine.FileUploadEngine;
import com.duowan.fileuploadengine.callback.UploadListener;
import com.duowan.fileuploadengine.request.UploadRequest;
import com.duowan.fileuploadengine.task.TaskQueue;
import com.duowan.fileuploadengine.upload.MultiUploadTask;
import com.duowan.fileuploadengine.upload.UploadInfo;
import com.duowan.fileuploadengine.upload.UploadManager;
import com.duowan.fileuploadengine.util.IdGenerator;
import com.duowan.fileuploadengine.util.UploadLog;
import com.duowan.simpleuploader.entity.ImageUploadResult;
import com.google.gson.Gson;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class UploadImgDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    private final static String TAG = UploadImgDialog.class.getSimpleName();
    private LinearLayout tagView;
    /**
     * While true, touches on the decor view are consumed by onTouch and onClick cancels the
     * upload; nothing shown sets it false.
     */
    private boolean cancelOnTouch = true;
    private TextView statusTip;
    private ImageView statusAnim;
    /**
     * Holds the caller's list itself, not a copy, so replacing originals with compressed paths
     * changes the caller's list too.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private SelectCallback listener;
    /**
     * Process-wide singleton shared with any other uploads in the app.
     */
    private UploadManager uploadManager;


    public UploadImgDialog(Context context) {
        super(context, R.style.normal_dialog);

        setContentView(R.layout.kv_dialog_upload_img_layout);

        tagView = findViewById(R.id.dialog_comment_ll);
        statusTip = findViewById(R.id.upload_status_tip_tv);
        statusAnim = findViewById(R.id.upload_status_anim_iv);


        // Routes decor-view touches to onTouch, which consumes them while cancelOnTouch is true.
        getWindow().getDecorView().setOnTouchListener(this);
        // The layout's drawable is cast directly, so it must be an AnimationDrawable or absent;
        // absence skips the animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) statusAnim.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }

        configureUploader();
    }

    /**
     * Must be called before show, because show starts compression with whatever list is held at
     * that moment.
     */
    public void setFilePaths(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setListener(SelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return cancelOnTouch;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed so the dialog cannot be closed mid-upload; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (cancelOnTouch) {
            // The overridden cancel only stops the queued upload group, so dismiss is still needed
            // to close the window.
            this.cancel();
            this.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // The dialog is shown first so the progress animation is visible while images compress.
        compressAndUpload();
    }

    private void configureUploader() {
        uploadManager = UploadManager.getInstance();
        // Applies to the shared queue, so it limits concurrent uploads to three for every user of
        // UploadManager, not just this dialog.
        uploadManager.getTaskQueue().setMaxRunning(3);
    }

    private TaskQueue.OnAllFinishedListener taskListener = new TaskQueue.OnAllFinishedListener() {
        @Override
        public void onAllFinished() {
            Toast.makeText(getContext(), "所有上传任务完成", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returns false for a null or empty list; otherwise it stops at the first missing file, toasts
     * its path and returns false.
     */
    private boolean allFilesExist() {
        if (filePaths == null || filePaths.size() <= 0) {
            return false;
        }
        for (String filePath : filePaths) {
            if (!new File(filePath).exists()) {
                ToastUtils.showDefault("文件不存在:" + filePath);
                return false;
            }
        }
        return true;
    }

    /**
     * 压缩图片后提交上传
     */
    public void compressAndUpload() {
        // Maps each original position to its path; since keys run 0..n-1 in order, an index found
        // here is also the position in filePaths.
        SparseArray<String> paths = new SparseArray<>();
        List<File> files = new ArrayList<>();

        int index = 0;
        for (String path : filePaths) {
            paths.put(index++, path);
            // GIFs and missing files are left out of compression; GIFs upload unchanged, and a
            // missing file later fails allFilesExist.
            if (!path.endsWith(".gif")) {
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    files.add(imageFile);
                }
            }

        }

        // With nothing to compress, for example only GIFs, upload starts directly.
        if (CollectionUtils.isCollectionEmpty(files)) {
            submitUpload();
        } else {
            File cacheDir = FileCacheUtil.getInstance().getTypeDir(FileCacheUtil.CacheFileType.SdTemp);
            // Without a usable temp cache directory, the dialog closes and nothing is uploaded.
            if (cacheDir != null && cacheDir.exists()) {
                ImageCompressor.with(files, cacheDir)
                        .setLevel(3)
                        .start(new CompressCallback<List<File>, List<File>>() {
                            @Override
                            public void onStart() {
                                DLog.e(TAG, "compress img start");
                            }

                            @Override
                            public void onSuccess(List<File> srcFiles, List<File> dstFiles) {
                                // Outputs are swapped in only when both lists are non-empty and
                                // the same size, pairing srcFiles[i] with dstFiles[i].
                                if (!CollectionUtils.isCollectionEmpty(dstFiles) && srcFiles.size() == dstFiles.size()) {
                                    DLog.e(TAG, "compress img success");
                                    for (int i = 0; i < srcFiles.size(); i++) {
                                        File srcFile = srcFiles.get(i);
                                        File destFile = dstFiles.get(i);
                                        if (srcFile == null || destFile == null) {
                                            // A null entry stops the loop, so later files keep
                                            // their original paths.
                                            break;
                                        }
                                        int position = paths.indexOfValue(srcFile.getAbsolutePath());
                                        if (position > -1) {
                                            // Removing and then inserting at the same position
                                            // replaces one entry and keeps list order and size.
                                            filePaths.remove(position);
                                            filePaths.add(position, destFile.getAbsolutePath());
                                        }
                                    }
                                }
                                submitUpload();
                            }

                            @Override
                            public void onError(Throwable error) {
                                DLog.e(TAG, "compress img fail");
                                // A compression failure does not block uploading; the original
                                // files are sent instead.
                                submitUpload();
                            }
                        });
            } else {
                DLog.e(TAG, "cacheDir is null or not exist.");
                UploadImgDialog.this.cancel();
                UploadImgDialog.this.dismiss();
            }
        }
    }

    public void submitUpload() {
        // allFilesExist is false for an empty list too.
        if (!allFilesExist()) {
            dismiss();
            return;
        }
        MultiUploadTask uploadTask = new MultiUploadTask<>();
        // The millisecond timestamp is the group id that cancel and addTask use to identify this
        // upload.
        uploadTask.taskId = System.currentTimeMillis();
        uploadTask.filePaths = filePaths;
        uploadTask.listener = new MultiUploadListener();
        uploadTask.tipView = statusTip;
        uploadTask.autoRetry = true; //该任务支持重试
        // The retry limit is consulted through canRetry once the last file of the group ends.
        uploadTask.setRetryCount(1);
        uploadTask.prepare();

        uploadFiles(uploadTask);
        // Set after queuing; cancel finds nothing to stop until this tag exists.
        tagView.setTag(uploadTask);
    }

    @Override
    public void cancel() {
        // Stops the group by taskId but does not dismiss, and does nothing before submitUpload has
        // stored a task.
        MultiUploadTask uploadTask = (MultiUploadTask) tagView.getTag();
        if (uploadTask != null)
            UploadManager.getInstance().cancel(uploadTask.taskId);
    }

    public void uploadFiles(MultiUploadTask uploadTask) {
        // ftype and uid are written into the map returned by getCommonParams, and the map is
        // serialized into each request URL's query string.
        HashMap parammap = (HashMap) UploadConfig.getCommonParams();
        parammap.put("ftype", "1");
        // Binds the shared listener to the task before queuing, so getTask in onAdd can return it.
        uploadTask.listener.setTask(uploadTask);
        if (uploadTask.filePaths != null) {
            for (int i = 0; i < uploadTask.filePaths.size(); i++) {
                UploadInfo.UploadType uploadType = UploadInfo.UploadType.IMG;
                parammap.put("uid", String.valueOf(LoginClient.getInstance().getUid()));
                UploadRequest request = FileUploadEngine.newRequest(UploadConfig.getUploadUrl() + CommUtils.buildQueryString(parammap))
                        .addFile("upload", new File(uploadTask.filePaths.get(i).toString())).setMultipart(true);
                String path = uploadTask.filePaths.get(i).toString();
                // Passing i as the index lets each file's result be stored at its position in the
                // original list.
                int id = IdGenerator.generateId(System.currentTimeMillis(), path);
                uploadManager.addTask(path, request, uploadTask.listener, id, uploadTask.taskId, i, uploadType, true);
            }
        }
    }

    /**
     * Returns null for a blank body; res is set true only when the parsed pic field is non-blank,
     * and malformed JSON makes Gson throw.
     */
    private ImageUploadResult parseResult(String response) {
        ImageUploadResult uploadResult = null;
        if (!StringUtils.isBlank(response)) {
            uploadResult = new Gson().fromJson(response, ImageUploadResult.class);
            if (uploadResult != null && !StringUtils.isBlank(uploadResult.pic)) {
                uploadResult.res = true;
            }
        }
        return uploadResult;
    }

    /**
     * One instance serves every file in a group, so its fields and the task's counters are shared
     * across all callbacks.
     */
    private class MultiUploadListener extends UploadListener {
        private MultiUploadTask uploadTask;
        private TextView progressView;

        /**
         * 解析服务器返回的字符串
         */
        @Override
        public Object parseResponse(Response response) throws Exception {
            // The body string becomes the response object that onFinish passes to handleResponse.
            String result = parseNetworkResponse(response);
            return result;
        }


        @Override
        public void onFinish(UploadInfo info, Object response) {
            handleResponse(info, (String) response);
        }

        @Override
        public void onAdd(UploadInfo info) {
            UploadLog.debug("MultiUploadListener", "onAdd");
            super.onAdd(info);
            // Cached here, so onProgress and handleResponse rely on onAdd having run first.
            uploadTask = (MultiUploadTask) getTask();
            progressView = uploadTask.tipView;
        }

        @Override
        public void onProgress(UploadInfo info) {
            UploadLog.debug("MultiUploadListener", "onProgress:" + info.getCurrentSize() + " " + info.getTotalSize() + " " + info.getProgress());
            if (progressView != null) {
                // Shows a count only for multi-file groups after at least one file is done, for
                // example "[1/3]"; otherwise plain text.
                if (uploadTask.getTotalCount() > 1 && uploadTask.getFinishedCount() > 0)
                    progressView.setText("[" + uploadTask.getFinishedCount() + "/" + uploadTask.getTotalCount() + "]努力上传中...");
                else {
                    progressView.setText("努力上传中...");
                }
            }
        }

        public void handleResponse(UploadInfo task, String rspStr) {
            UploadLog.debug("MultiUploadListener", "finish getId :" + task.getId());
            UploadLog.debug("MultiUploadListener", "finish rspStr:" + rspStr);
            // Only IMG uploads are marked; every task this dialog queues uses IMG.
            if (task.getUploadType() == UploadInfo.UploadType.IMG) {
                ImageUploadResult uploadResult = parseResult(rspStr);
                if (uploadResult != null)
                    UploadLog.debug("MultiUploadListener ", "Img :" + (uploadResult != null ? uploadResult.toString() : ""));
                if (uploadResult != null && uploadResult.res) {
                    uploadTask.markSuccess(task);
                    // Stores the parsed result under the file's original position in the group's
                    // results.
                    uploadTask.putResult(task.getIndex(), uploadResult);
                } else {
                    uploadTask.markFailed(task);
                    String msg = "服务器返回数据出错";
                    // A non-blank server message replaces the generic error text.
                    if (uploadResult != null && !StringUtils.isBlank(uploadResult.msg)) {
                        msg = uploadResult.msg;
                    }
                    ToastUtils.showError(msg);
                }

            }
            // Read after markSuccess or markFailed update the task's counters, so the
            // decision below includes this file.
            boolean isLastTask = uploadTask.isAllFinished();
            if (isLastTask) {
                // Success needs every file to succeed; with 3 files and 2 successes, the retry
                // branch is taken instead.
                if (listener != null && uploadTask.getSuccessCount() == uploadTask.getTotalCount()) {
                    listener.onSelected(uploadTask.results, true);
                } else {
                    if (uploadTask.autoRetry && uploadTask.canRetry()) {
                        UploadLog.debug("MultiUploadListener", "onFinish----->retryFailUpload");
                        UploadManager.getInstance().retryFailUpload(uploadTask);
                        // Returning keeps the dialog open while the failed files are re-sent.
                        return;
                    } else {
                        ToastUtils.showDefault("上传任务失败");
                    }
                    if (listener != null)
                        listener.onSelected(uploadTask.results, false);
                }
                // Reached after success or final failure, so the dialog closes once results are
                // reported.
                UploadImgDialog.this.dismiss();
            }
        }

        @Override
        public void onError(UploadInfo info, String exceptionStr, Exception e) {
            UploadLog.debug("MultiUploadListener", "onError:" + exceptionStr);
            // Counts the failure before checking completion, so a last file that errors still
            // triggers the retry or the failure report.
            uploadTask.markFailed(info);
            // Read after markFailed updates the counters, mirroring handleResponse.
            boolean isLastTask = uploadTask.isAllFinished();

            if (isLastTask) {

                if (uploadTask.autoRetry && uploadTask.canRetry()) {
                    UploadLog.debug("MultiUploadListener", "onError----->retryFailUpload");
                    UploadManager.getInstance().retryFailUpload(uploadTask);
                } else {
                    ToastUtils.showDefault("上传任务失败");
                    if (listener != null) {
                        listener.onSelected(uploadTask.results, false);
                    }
                    // On error there is no success branch: the group either retries or reports
                    // failure and closes.
                    UploadImgDialog.this.dismiss();
                }
            }
        }

        /**
         * 解析回来的字符串
         */
        public String parseNetworkResponse(Response response) throws Exception {
            UploadLog.debug("MultiUploadListener", "parseNetworkResponse");

            // The body can be read only once, so this call consumes it.
            String resultString = response.body().string();
            return resultString;
        }
    }
}
