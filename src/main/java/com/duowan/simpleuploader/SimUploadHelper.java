/*
 * Uploads files over OkHttp and packages recent logs for upload. Both uploader classes take the
 * same path: upload() may run once, and it hands doUpload() to the WupClient dispatcher's
 * executor. doUpload() builds a multipart POST, adds the common headers, runs the call
 * synchronously and passes a never-null result to the callback through ThreadHelper.wrapCallback.
 * The target URL comes from the static config set by SimUploadManager, falling back to
 * UploadConfig's default. uploadLogs chains zipLogsAsync, an optional confirmation dialog and a
 * FileUploader, and deletes the zip once the upload ends or the user declines.
 */
package com.duowan.simpleuploader;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.common.ClientInfo;
import com.duowan.common.widget.BoxToast;
import com.duowan.common.widget.CommAlertDialog;
import com.duowan.common.utils.CommUtils;
import com.duowan.common.utils.ZipUtils;
import com.duowan.simpleuploader.entity.FileUploadResult;
import com.duowan.simpleuploader.entity.ImageUploadResult;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.utils.CommonUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.utils.ThreadHelper.Action1;
import com.ixtebex.lang.utils.ThreadHelper.Action2;
import com.ixtebex.lang.utils.ThreadHelper.CancelableTask;
import com.ixtebex.lang.wup.WupClient;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SimUploadHelper
{
    /**
     * Shared by every uploader; while it is null, or has no UrlProvider, doUpload uses
     * UploadConfig.getFileUploadUrl().
     */
    private static UploadConfig config;

    /**
     * Produces the time part of the zip name in zipLogsAsync, with fields joined by underscores so
     * the result stays a plain file name.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");

    public static void setConfig(UploadConfig uploadConfig)
    {
        config = uploadConfig;
    }

    /**
     * Each identity header is added only when its value is non-empty, so a missing id leaves the
     * header out rather than sending a blank value; Dw-Uid is always sent, built from the client
     * timestamp by string concatenation.
     */
    public static void addCommonHeaders(Request.Builder requestBuilder)
    {
        // 填充通用的请求头
        if (!TextUtils.isEmpty(CommUtils.getUserAgent())) {
            requestBuilder.addHeader("Dw-Ua", CommonUtils.getUserAgent());
        }

        String strUid = ClientInfo.getInstance().getClientId();
        if (!TextUtils.isEmpty(strUid)) {
            requestBuilder.addHeader("Dw-Token", strUid);
        }

        String strHiidoId = CommUtils.getHiidoId();
        if (!TextUtils.isEmpty(strHiidoId)) {
            requestBuilder.addHeader("Dw-Hd", strHiidoId);
        }

        String strDwClientId = CommUtils.getDwClientId();
        if (!TextUtils.isEmpty(strDwClientId)) {
            requestBuilder.addHeader("Dw-Cd", strDwClientId);
        }
        requestBuilder.addHeader("Dw-Uid", ClientInfo.getInstance().getClientTimestamp() + "");
    }

    /**
     * Passes a null tag, so the request carries no OkHttp tag, and the uploader always takes the
     * default params.
     */
    public static FileUploader createFileUploader(File file)
    {
        return new FileUploader(null, file);
    }

    /**
     * The data map becomes the query parameters of the request; null falls back to
     * UploadConfig.getDefaultParams().
     */
    public static ImageUploader createImageUploader(File file, HashMap<String, String> data)
    {
        return new ImageUploader(null, file, data);
    }
    
    /**
     * Builds "<external storage root>/<package name>"; returns null if reading the storage root or
     * the context throws.
     */
    private static String getLogDirectory()
    {
        String logPath = null;
        try
        {
            logPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (logPath != null)
            {
                logPath += "/";
                
                logPath += AppContext.getAppContext().getPackageName();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return logPath;
    }
    
    private static String getExternalDirOrNull()
    {
        try
        {
            Environment.getExternalStorageDirectory().exists();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Gathers every entry modified within the last day; the interval is 24*60*60*1000 = 86,400,000
     * ms, so a file touched 25 hours ago is skipped. Subdirectories are included too, because
     * listFiles does not filter by type.
     */
    private static ArrayList<File> collectRecentLogs()
    {
        ArrayList<File> ret = new ArrayList<File>();

        // 默认搜集一天内的文件。
        long interval = 1 * 24 * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        final String logPath = getLogDirectory();
        final String externalLogPath = getExternalDirOrNull();
        
        File folder = new File(logPath);
        File[] files = folder.listFiles();
        // listFiles returns null when the path is not a readable directory, so this check turns
        // that case into an empty list.
        if (files != null)
        {
            for (File f : files)
            {
                // The comparison is inclusive, so a file modified exactly 86,400,000 ms ago still
                // counts.
                if (now - f.lastModified() <= interval)
                    ret.add(f);
            }
        }
        
        if (externalLogPath != null)
        {
            folder = new File(externalLogPath);
            files = folder.listFiles();
            if (files != null)
            {
                for (File f : files)
                {
                    if (now - f.lastModified() <= interval)
                        ret.add(f);
                }
            }
        }
        return ret;
    }

    /**
     * Zips recent logs in a ThreadHelper background task and reports (zip file, success) to the
     * callback; the returned handle lets the caller cancel the task. An exception inside the task
     * is only printed, and then the callback is not called.
     */
    public static CancelableTask zipLogsAsync(final Action2<File, Boolean> callback)
    {
        return ThreadHelper.submit(new Runnable() {

            @Override
            public void run()
            {
                try
                {
                    File tmpDir = CommonUtils.getCacheFile(CommonUtils.CacheFileType.TMP);
                    // Without the temp directory there is nowhere to write the zip, so the
                    // callback gets the directory itself with false, and uploadLogs then shows the
                    // compression-failure toast.
                    if (!tmpDir.exists())
                    {
                        if (callback != null)
                            ThreadHelper.wrapCallback(callback, tmpDir, false);
                        return;
                    }
                    
                    // The name is YSDKLOG_ followed by the client timestamp and the formatted
                    // current time.
                    String zipName = "YSDKLOG_"+ ClientInfo.getInstance().getClientTimestamp() + "_" + dateFormat.format(new Date(System.currentTimeMillis())) + ".zip";
                    File zipFile = new File(tmpDir.getAbsolutePath() + File.separator + zipName);
    
                    // zipFiles also receives an empty list when no file is recent enough; its
                    // return value alone decides the success flag.
                    boolean ret = ZipUtils.zipFiles(collectRecentLogs(), zipFile);
                    if (callback != null)
                        ThreadHelper.wrapCallback(callback, zipFile, ret);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    
    
    
    /**
     * With no usable activity the upload starts at once in the background; otherwise a dialog
     * showing the zip size asks the user first. In both cases the zip is deleted in the upload
     * callback, whether the upload succeeded or not.
     */
    public static void uploadLogs(final Activity activity)
    {
        zipLogsAsync(new Action2<File, Boolean>() {

            @Override
            public void accept(File file, Boolean isZipOk)
            {
                
                if (isZipOk)
                {
                    // A null or finishing activity cannot host a dialog, so the confirmation step
                    // is skipped.
                    if (activity == null || activity.isFinishing())
                    {
                        BoxToast.showInfo("开始后台上传日志...");
                        SimUploadHelper.createFileUploader(file).upload(new Action1<FileUploadResult>() {

                            @Override
                            public void accept(FileUploadResult result)
                            {
                                //上传完成了，删除文件
                                if (file != null && file.exists())
                                {
                                    file.delete();
                                }
                                
                                // A null result and res false both count as failure; doUpload sets
                                // res only when the server answered with ret "0".
                                if (result == null || !result.res)
                                {
                                    BoxToast.showInfo("上传日志失败！");
                                }
                                else
                                {
                                    BoxToast.showInfo("上传日志成功！");
                                }
                            }
                        });
                        return;
                    }
                    // file.length() is read before any deletion, so the message shows the size of
                    // the finished zip.
                    String msg = "当前SDK日志大小为" + CommUtils.formatSize(file.length()) + ",上传日志有助于我们为你快速定位问题哟！";
                    CommAlertDialog alertDialog = new CommAlertDialog(activity);
                    alertDialog.setOkText("确定上传");
                    alertDialog.setCancelText("取消");
                    alertDialog.setMessage(msg);
                    alertDialog.setOnClickListener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // A which of 1 deletes the zip and closes the dialog, a which of 0
                            // starts the upload, and any other value does nothing.
                            if (which == 1)
                            {
                                //用户取消，删除压缩文件。
                                if (file != null && file.exists())
                                {
                                    file.delete();
                                }
                                dialog.dismiss();
                                
                            }
                            else if (which == 0)
                            {
                                BoxToast.showInfo("开始后台上传日志...");
                                SimUploadHelper.createFileUploader(file).upload(new Action1<FileUploadResult>() {

                                    @Override
                                    public void accept(FileUploadResult result)
                                    {
                                        if (file != null && file.exists())
                                        {
                                            file.delete();
                                        }
                                        if (result == null || !result.res)
                                        {
                                            BoxToast.showInfo("上传日志失败！");
                                        }
                                        else
                                        {
                                            BoxToast.showInfo("上传日志成功！");
                                        }
                                    }
                                });
                            }

                        }
                    });
                    alertDialog.show();
                } else
                {
                    BoxToast.showInfo("压缩日志失败，请重试！");
                }
            }
        });
    }

    /**
     * Uploads one file once; whether the result counts as success depends on the ret field the
     * server returns.
     */
    public static class FileUploader
    {
        private HashMap<String, String> params;
        private File file;
        private Object tag;
        private boolean started;
        private Call call;

        public FileUploader(Object tag, File file)
        {
            this.file = file;
            this.tag = tag;
            // params is still null at this point, so it always comes from
            // UploadConfig.getDefaultParams(), which returns paramsOverride itself when that is
            // set.
            if (params == null)
                params = UploadConfig.getDefaultParams();
        }

        /**
         * Callable once per instance: the synchronized check-and-set makes a second call, even
         * from another thread, throw IllegalStateException before anything is queued. The work
         * runs on the executor of WupClient's OkHttp dispatcher, the same executor its async calls
         * use.
         */
        public void upload(final Action1<FileUploadResult> callback)
        {
            synchronized (this)
            {
                if (started)
                    throw new IllegalStateException("已经执行过");
                started = true;
            }
            WupClient.getClient().dispatcher().executorService().execute(new Runnable() {

                @Override
                public void run()
                {

                    FileUploadResult result = doUpload();
                    ThreadHelper.wrapCallback(callback, result);

                }
            });

        }

        /**
         * Posts the file as the multipart form field "upload", with the file's own name as
         * filename. Never returns null: a non-2xx status or a null parse yields an empty result,
         * and any exception, including one from reading the file, is stored in exception while res
         * stays false.
         */
        @SuppressWarnings("deprecation")
        private FileUploadResult doUpload()
        {
            FileUploadResult out = null;
            FileUploadResult result = null;
            Exception exp = null;
            try
            {
                MediaType mediaType = MediaType.parse("application/octet-stream");
                RequestBody fileContent = RequestBody.create(mediaType, file);
                MultipartBody reqBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("upload", file.getName(), fileContent).build();
                // A configured UrlProvider takes priority; otherwise UploadConfig supplies the
                // debug or release default.
                String url = config != null && config.getUrlProvider() != null ? config.getUrlProvider().getUrl() : UploadConfig.getFileUploadUrl();
                // params travel as query parameters; only the file goes into the multipart body.
                url += CommUtils.buildQueryString(params);
                
                Request.Builder builder = new Request.Builder();
                if (tag != null)
                    builder.tag(tag);
                addCommonHeaders(builder);
                Request request = builder.url(url).post(reqBody).build();
                call = WupClient.getClient().newCall(request);
                // execute blocks this executor thread until a response arrives or the call fails;
                // failures surface as exceptions caught below.
                Response response = call.execute();
                if (response.isSuccessful())
                {
                    String s = response.body().string();
                    result = new Gson().fromJson(s, FileUploadResult.class);
                    out = result;
                    if (out != null)
                    {
                        // Only a ret of "0", compared ignoring case, marks success; for example,
                        // "1" or a missing ret leaves res false even with HTTP 200.
                        if ("0".equalsIgnoreCase(result.ret))
                            result.res = true;
                    }
                }
            } catch (Exception e)
            {
                exp = e;
            }

            if (out == null)
                out = new FileUploadResult();
            out.exception = exp;
            
            return out;
        }
    }

    /**
     * Same flow as FileUploader, but it takes params from the caller, can be canceled, and counts
     * as successful when the response names a picture in pic.
     */
    public static class ImageUploader
    {
        /**
         * Set by cancel(), which may run on a thread other than the one doing the upload.
         */
        private volatile boolean canceled;
        
        private HashMap<String, String> params;
        private File file;
        private Object tag;

        private boolean started;
        private Call call;

        /**
         * A null params map falls back to UploadConfig.getDefaultParams().
         */
        public ImageUploader(Object tag, File file, HashMap<String, String> params)
        {
            this.file = file;
            this.tag = tag;

            this.params = params;

            if (this.params == null)
                this.params = UploadConfig.getDefaultParams();
        }

        /**
         * Cancels the OkHttp call if doUpload has already created it; execute then throws, so the
         * callback receives a result with exception set.
         */
        public void cancel()
        {
            canceled = true;
            if (call != null)
            {
                call.cancel();
            }
        }
        
        /**
         * 一个upload实例，只允许执行一次。
         * 
         * @param callback
         */
        public void upload(final Action1<ImageUploadResult> callback)
        {
            synchronized (this)
            {
                if (started)
                    throw new IllegalStateException("已经执行过");
                started = true;
            }
            WupClient.getClient().dispatcher().executorService().execute(new Runnable() {

                @Override
                public void run()
                {

                    ImageUploadResult result = doUpload();
                    ThreadHelper.wrapCallback(callback, result);

                }
            });

        }

        private ImageUploadResult doUpload()
        {

            ImageUploadResult out = null;
            ImageUploadResult result = null;
            Exception exp = null;
            try
            {
                MediaType mediaType = MediaType.parse("application/octet-stream");
                RequestBody fileContent = RequestBody.create(mediaType, file);
                MultipartBody reqBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("upload", file.getName(), fileContent).build();

                // 配置的有值就取 没有就取默认地址
                String url = config != null && config.getUrlProvider() != null ? config.getUrlProvider().getUrl() : UploadConfig.getFileUploadUrl();
                url += CommUtils.buildQueryString(params);
                
                Request.Builder builder = new Request.Builder();
                if (tag != null)
                    builder.tag(tag);
                addCommonHeaders(builder);
                Request request = builder.url(url).post(reqBody).build();
                call = WupClient.getClient().newCall(request);
                // Blocks until done; a cancel() from another thread makes it throw, and the throw
                // lands in the catch below.
                Response response = call.execute();
                if (response.isSuccessful())
                {
                    String s = response.body().string();
                    result = new Gson().fromJson(s, ImageUploadResult.class);
                    out = result;
                    if (out != null)
                    {
                        // Any non-empty pic sets res; an empty or missing pic leaves it false even
                        // with HTTP 200.
                        if (!TextUtils.isEmpty(result.pic))
                            result.res = true;
                    }
                }
            } catch (Exception e)
            {
                exp = e;
            }

            // The same never-null rule as FileUploader.doUpload applies, with exception set only
            // when something threw.
            if(out == null)
                out = new ImageUploadResult();
            out.exception = exp;

            return out;
        }

    }
}
