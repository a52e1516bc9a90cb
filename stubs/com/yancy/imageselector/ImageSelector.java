/* Stand-in for the yancy image selector (outside code no registry serves): opens the selector; the result comes back to onActivityResult. */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public final class ImageSelector {
    public static final int REQUEST_CODE = 1002;
    /** Result extras: ArrayList<String> of file paths, 1 images / 2 videos, the config's openTag. */
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_TYPE = "select_type";
    public static final String EXTRA_TAG = "open_tag";
    /** Preview screens the app provides (started only if the app declares them). */
    public static final String ACTION_IMAGE_PREVIEW = "com.yancy.imageselector.imagepreview";
    public static final String ACTION_VIDEO_PREVIEW = "com.yancy.imageselector.videopreview";
    public static final String EXTRA_PREVIEW_INDEX = "imageviewpager_index";
    public static final String EXTRA_VIDEO_BUNDLE = "imageviewpager_video_bean_selected_bundle";
    public static final String EXTRA_VIDEO_BEAN = "imageviewpager_video_bean";

    private static ImageConfig pendingConfig;

    private ImageSelector() {
    }

    /** Starts ImageSelectorActivity for result with REQUEST_CODE. */
    public static void open(Activity activity, ImageConfig config) {
        pendingConfig = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), REQUEST_CODE);
    }

    static ImageConfig takeConfig() {
        ImageConfig c = pendingConfig;
        return c != null ? c : new ImageConfig.Builder(null).build();
    }
}
