/* Stand-in for the yancy image selector (outside code no registry serves): how the selector's grid loads thumbnails (supplied by the app). */
package com.yancy.imageselector;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

public interface ImageLoader {
    /** Shows the local image or video file at path, sized to width x height px. */
    void displayImage(Context context, String path, SimpleDraweeView imageView, int width, int height);

    /** Same, with rounded corners. */
    void displayRoundImage(Context context, String path, SimpleDraweeView imageView, int width, int height);

    /** Loading may go on (the grid stopped flinging). */
    void resume();

    /** Loading should pause (the grid is flinging). */
    void pause();
}
