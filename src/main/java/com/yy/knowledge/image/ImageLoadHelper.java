/*
 * Static helpers that pass an image address to the shared FrescoLoader for display in a
 * SimpleDraweeView. The String form parses to a Uri first, then delegates to the Uri form.
 */
package com.yy.knowledge.image;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.utils.image.FrescoLoader;

public final class ImageLoadHelper {

    public static void load(@NonNull String uri, @NonNull SimpleDraweeView view) {
        load(Uri.parse(uri), view);
    }

    public static void load(@NonNull Uri uri, @NonNull SimpleDraweeView view) {
        FrescoLoader.getInstance().loadImage(view, uri);
    }
}
