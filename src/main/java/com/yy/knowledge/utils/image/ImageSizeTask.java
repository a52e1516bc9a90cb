/*
 * Gives a view's width and height to a callback once both are positive, falling back to a one-shot
 * pre-draw listener while the view is unmeasured.
 */
package com.yy.knowledge.utils.image;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hands on a view's size: at once when it is laid out, else when its first layout is done.
 */
public class ImageSizeTask {

    private final View view;

    public ImageSizeTask(View view) {
        this.view = view;
    }

    public void getSize(final ImageSizeCallback callback) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            callback.onSizeMeasured(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    // The listener is removed before the callback, so the size is reported once.
                    // Until both sides are positive, it stays registered and keeps waiting.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    callback.onSizeMeasured(view.getWidth(), view.getHeight());
                }
                // Returning true lets every draw go ahead.
                return true;
            }
        });
    }
}
