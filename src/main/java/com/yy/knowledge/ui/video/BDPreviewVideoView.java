/*
 * Video player that, once the base player has built its views, removes the preview view from its
 * parent and drops the reference to it.
 */
package com.yy.knowledge.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BDPreviewVideoView extends SimpleVideoPlayer{
    public BDPreviewVideoView(Context context) {
        this(context, null);
    }

    public BDPreviewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The reference is cleared only when the preview had a parent; a parentless preview stays
        // referenced.
        if(null != previewView){
            ViewGroup parent = (ViewGroup) previewView.getParent();
            if(null != parent){
                parent.removeView(previewView);
                previewView = null;
            }
        }
    }
}
