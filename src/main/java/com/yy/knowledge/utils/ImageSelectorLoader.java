/*
 * Adapts the image selector's ImageLoader interface to FrescoLoader. Each path is logged, turned
 * into a file Uri and loaded into the SimpleDraweeView as an animated or a rounded image, with the
 * requested width and height as resize options. Pause and resume are forwarded to the image
 * pipeline.
 */
package com.yy.knowledge.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.mars.xlog.DLog;
import com.yancy.imageselector.ImageLoader;
import com.yy.knowledge.utils.image.FrescoLoader;

import java.io.File;

public class ImageSelectorLoader implements ImageLoader {

    private static final String TAG = "ImageSelectorLoader";

    public ImageSelectorLoader() {

    }

    @Override
    public void displayImage(Context context, String path, com.facebook.drawee.view.SimpleDraweeView imageView, int width, int height) {
        DLog.d(TAG, "displayImage path:%s, w:%d, h:%d", path, width, height);
        // path must be a local file path, since Uri.fromFile builds a file Uri from it.
        final Uri uri = Uri.fromFile(new File(path));
        FrescoLoader.getInstance().loadAnimatedImage(imageView, uri, com.facebook.imagepipeline.common.ResizeOptions.forDimensions(width, height));
    }

    @Override
    public void displayRoundImage(Context context, String path, com.facebook.drawee.view.SimpleDraweeView imageView, int width, int height) {
        DLog.d(TAG, "displayRoundImage path:%s, w:%d, h:%d", path, width, height);
        final Uri uri = Uri.fromFile(new File(path));
        FrescoLoader.getInstance().loadRoundedImage(imageView, uri, com.facebook.imagepipeline.common.ResizeOptions.forDimensions(width, height));
    }

    @Override
    public void resume() {
        FrescoLoader.getInstance().resumeImagePipeline();
    }

    @Override
    public void pause() {
        FrescoLoader.getInstance().pauseImagePipeline();
    }
}
