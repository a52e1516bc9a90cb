/*
 * A KSStandardVideoPlayer that uses its own layout and keeps all inherited behavior.
 */
package com.yy.knowledge.ui.video;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.knowledge.R;

/**
 * A video player using the simple video layout.
 */

public class SimpleVideoPlayer extends KSStandardVideoPlayer {

    public SimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the parent's layout choice with kv_simple_video.
     */
    @Override
    public int getLayoutId() {
        return R.layout.kv_simple_video;
    }
}
