/*
 * Plugs Fresco into the banner library: the library asks for one view per page through
 * createImageView and then fills it through displayImage. The size given at construction is the
 * decode target for every page.
 */
package com.yy.knowledge.view.banner;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

/**
 * Loads each banner's picture (Banner.sUrl) into a drawee view, decoded at the banner's size.
 */
public class FrescoImageLoader implements ImageLoaderInterface<SimpleDraweeView> {

    private final int width;
    private final int height;

    public FrescoImageLoader(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
        // A Banner gives its sUrl; any other object is turned into text with String.valueOf, so a
        // null path becomes the text "null".
        String url = path instanceof Banner ? ((Banner) path).sUrl : String.valueOf(path);
        // Resizing is asked for only when both sizes are positive; otherwise null is passed and
        // FrescoLoader gets no size hint.
        FrescoLoader.getInstance().loadImage(imageView, Uri.parse(UrlStringUtils.normalizeUrl(url)),
                width > 0 && height > 0 ? new ResizeOptions(width, height) : null);
    }

    @Override
    public SimpleDraweeView createImageView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        // Centre-crop fills the whole page and cuts off what does not fit its aspect ratio.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return view;
    }
}
