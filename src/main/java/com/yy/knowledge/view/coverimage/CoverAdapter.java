/*
 * Caller-supplied strategy: createView makes an ImageView, and bindView shows one item of type T
 * in it.
 */
package com.yy.knowledge.view.coverimage;

import android.content.Context;
import android.widget.ImageView;

/**
 * Creates CoverView's image views and binds one item to each.
 */
public interface CoverAdapter<T> {

    ImageView createView(Context context);

    void bindView(Context context, ImageView view, T item);
}
