/*
 * Shows one bitmap inside a vertical ScrollView, using the ImageView added in the constructor as
 * the scroller's single child. setImageFile reads the file's size first, picks a power-of-two
 * sample size, decodes once, and sets the ImageView's width from the fit-screen flag and the
 * minimum scale type. The click and long-click setters are forwarded to the ImageView, so taps
 * land on the image, not on the scroller.
 */
package com.yy.knowledge.view.subsampling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * Viewer for very tall images: the file is decoded down-sampled to the view's width (never more
 * than MAX_HEIGHT px tall) and shown full width in a vertical scroller. With the centre-crop
 * minimum scale type (2) or fit-screen on, the image fills the width.
 */
public class SubsamplingScaleImageView extends ScrollView {

    private static final int MAX_HEIGHT = 8192;

    private final ImageView imageView;
    private boolean fitScreen;
    private int minimumScaleType;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // adjustViewBounds lets the ImageView's height follow the image's aspect ratio once its
        // width is fixed, which makes the content as tall as the scaled image.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setFitScreen(boolean fitScreen) {
        this.fitScreen = fitScreen;
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        imageView.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        imageView.setOnLongClickListener(l);
    }

    /**
     * Shows the image file at path; null clears the view and frees the bitmap.
     */
    public void setImageFile(String path) {
        if (path == null) {
            imageView.setImageDrawable(null);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Before the first layout the view has no width, so the screen width is used as the
        // target.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Keeps doubling while one more halving would still leave the width at least the target,
        // or while the height is over MAX_HEIGHT. Example: a 3000 x 20000 file with target 1080
        // goes to sample 2 (3000 / 2 = 1500 >= 1080), then 4 (20000 / 2 = 10000 > 8192), and stops
        // there, decoding to 750 x 5000.
        while (options.outWidth / (sample * 2) >= width || options.outHeight / sample > MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // With fillWidth the ImageView matches the scroller's width and scales the image to it;
        // otherwise it keeps the decoded size, 750 px wide in the example above.
        boolean fillWidth = fitScreen || minimumScaleType == 2;
        imageView.setLayoutParams(new ScrollView.LayoutParams(fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageBitmap(bitmap);
        // A new image starts scrolled to the top rather than where the previous one was left.
        scrollTo(0, 0);
    }
}
