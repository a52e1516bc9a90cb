/* Stand-in for the com.video.yplayer player library (outside code no registry serves): the start/pause button; draws a play or pause icon unless a subclass gives it a background. */
package com.video.yplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YPlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean pauseIcon;

    public YPlayView(Context context) {
        this(context, null);
    }

    public YPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /** Shown while playing: a tap pauses. */
    public void showPauseIcon() {
        pauseIcon = true;
        invalidate();
    }

    /** Shown while not playing: a tap plays. */
    public void showPlayIcon() {
        pauseIcon = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBackground() != null) {
            return;
        }
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f, cx = w / 2f, cy = h / 2f;
        paint.setColor(0x80000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        if (pauseIcon) {
            float bw = r * 0.18f, bh = r * 0.5f;
            canvas.drawRect(cx - bw * 2f, cy - bh, cx - bw, cy + bh, paint);
            canvas.drawRect(cx + bw, cy - bh, cx + bw * 2f, cy + bh, paint);
        } else {
            path.reset();
            path.moveTo(cx - r * 0.3f, cy - r * 0.45f);
            path.lineTo(cx + r * 0.5f, cy);
            path.lineTo(cx - r * 0.3f, cy + r * 0.45f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
