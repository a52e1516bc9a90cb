/*
 * Play button that draws its own play and pause icons. Each switch replaces the whole background
 * with a drawable that PressedDrawables builds from the icon resource and the factor 0.43; the
 * constructors only pass through to YPlayView.
 */
package com.yy.knowledge.ui.video;

import android.content.Context;
import android.util.AttributeSet;

import com.sydero.common.widget.drawable.PressedDrawables;
import com.video.yplayer.YPlayView;
import com.yy.knowledge.R;

public class KvStandardPlayView extends YPlayView {
    public KvStandardPlayView(Context context) {
        super(context);
    }

    public KvStandardPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KvStandardPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showPauseIcon() {
        // A new drawable is built on every call instead of being cached, and both icons use the
        // same 0.43 factor.
        setBackgroundDrawable(PressedDrawables.create(getContext(), R.drawable.kv_standard_video_pause_normal, 0.43F));
    }

    @Override
    public void showPlayIcon() {
        setBackgroundDrawable(PressedDrawables.create(getContext(), R.drawable.kv_standard_video_play_normal, 0.43F));
    }


}
