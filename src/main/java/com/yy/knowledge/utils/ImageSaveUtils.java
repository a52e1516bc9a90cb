/*
 * Saves a remote image into a folder under the public DCIM directory. saveImage checks storage
 * permission, a non-blank URL and the network. saveImageToGallery then resolves the target file,
 * gets the image file through FrescoLoader.loadCachedFile, copies it asynchronously and asks the
 * media scanner to index the copy. The optional Logger gets code 0 before loading, 2 when the file
 * already exists or the copy succeeds, and 3 on each failure, alongside error toasts.
 */
package com.yy.knowledge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.duowan.common.utils.FileUtils;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.utils.NetUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.utils.image.Logger;
import com.yy.knowledge.view.ToastUtils;

import java.io.File;

public class ImageSaveUtils {
    public static void saveImage(final Context context, final String imageUrl, final Logger logger) {

        // context is cast to Activity for the permission request, so a context that is not an
        // Activity throws ClassCastException here.
        if (PermissionUtils.checkOrRequestStoragePermission((Activity) context, 12344)) {
            if (StringUtils.isBlank(imageUrl)){
                return;
            }
            if (NetUtils.NetType.NULL == NetUtils.getNetType()) {
                if (logger != null) {
                    logger.log(3, imageUrl);
                }
                ToastUtils.showError("没有网络，检查网络后重试");
                return;
            }
            saveImageToGallery(imageUrl, logger);
        } else {
            // When the check returned false, the explanatory dialog is shown only if permission is
            // still missing.
            if (!PermissionUtils.hasStoragePermission(context)) {
                PermissionUtils.showStoragePermissionDialog((Activity) context);
            }
        }
    }

    private static void saveImageToGallery(final String imageUrl, final Logger logger) {
        try {
            final File dcim = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // A missing DCIM directory and a folder that cannot be created end the same way, with
            // the SD-card toast and a failure log.
            if (dcim == null || !dcim.exists()) {
                ToastUtils.showError("请检查是否有SD卡");
                if (logger != null) {
                    logger.log(3, imageUrl);
                }
                return;
            }
            File knowledgeShore = new File(dcim, "KnowledgeShoreVideo");
            if (!knowledgeShore.exists() && !knowledgeShore.mkdirs()) {
                ToastUtils.showError("请检查是否有SD卡");
                if (logger != null) {
                    logger.log(3, imageUrl);
                }
                return;
            }

            // UrlStringUtils.getFileName derives the name from the URL. If that file already
            // exists, the save is logged with code 2 and the existing file, and nothing is loaded.
            final File target = new File(knowledgeShore, UrlStringUtils.getFileName(imageUrl));
            if (target.exists()) {
                if (logger != null) {
                    logger.log(2, imageUrl,target);
                }
                return;
            }
            if (logger != null) {
                logger.log(0, imageUrl);
            }
            // Results arrive through this callback. A file that is present is copied to the
            // target. Otherwise failure is logged, and the toast wording depends on whether the
            // network is unavailable at that moment.
            FrescoLoader.getInstance().loadCachedFile(imageUrl, new ThreadHelper.Action2<String, File>() {
                @Override
                public void accept(final String url, File f) {
                    if (f != null && f.exists()) {
                        // On success, the new file goes to scanMediaFile with the application
                        // context so the gallery can list it.
                        FileUtils.copyFileAsync(f, target, new ThreadHelper.Action1<Boolean>() {
                            @Override
                            public void accept(Boolean success) {
                                if (logger != null) {
                                    logger.log(success ? 2 : 3, url,success ? target:null);
                                }
                                if (!success) {
                                    ToastUtils.showError("保存失败，请检查是否有SD卡");
                                } else {
                                    scanMediaFile(AppContext.getAppContext(), target);
                                }
                            }
                        });
                    } else {
                        if (logger != null) {
                            logger.log(3, url);
                        }
                        ToastUtils.showError(NetUtils.NetType.NULL == NetUtils.getNetType() ?
                                "已中断\\n请检查网络链接" : "保存图片失败");
                    }

                }
            });
            // Returning here skips the generic failure handling below, which runs only if a step
            // above threw.
            return;
        } catch (Exception e) {
        }
        if (logger != null) {
            logger.log(3, imageUrl);
        }
        ToastUtils.showError("保存图片失败");
    }

    /**
     * Sends a scan broadcast for the file itself. On API 19 and above it then scans the parent
     * directory path through MediaScannerConnection; on older versions it broadcasts a
     * media-mounted intent for that directory. Any throwable is printed and swallowed.
     */
    public static void scanMediaFile(Context context, File file) {
        try {
            File scanFile = file.getParentFile();
            context.sendBroadcast(new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            if (Build.VERSION.SDK_INT >= 19) {
                android.media.MediaScannerConnection.scanFile(context,
                        new String[]{scanFile.getAbsolutePath()}, null, null);
            } else {
                context.sendBroadcast(new Intent(
                        "android.intent.action.MEDIA_MOUNTED",
                        Uri.fromFile(scanFile)));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
