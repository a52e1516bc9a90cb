/* Stand-in for the com.video.yplayer player library (outside code no registry serves): panel of playback speeds; a tap on one calls the SpeedClickListener. */
package com.video.yplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.yplayer.player.SpeedClickListener;

public class SpeedPopView extends LinearLayout {
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private SpeedClickListener callback;

    public SpeedPopView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setClickable(true);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final float speed : SPEEDS) {
            TextView item = new TextView(context);
            item.setText(speed + "x");
            item.setTextSize(16);
            item.setPadding(pad, pad, pad, pad);
            item.setTag(speed);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSpeed(speed);
                    if (callback != null) {
                        callback.onSpeedClick(speed);
                    }
                }
            });
            addView(item);
        }
        setSpeed(1.0f);
    }

    public void setSpeedClickCallback(SpeedClickListener callback) {
        this.callback = callback;
    }

    /** Highlights the given speed. */
    public void setSpeed(float speed) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setTextColor(((Float) item.getTag()) == speed ? 0xFFFF8A00 : Color.WHITE);
        }
    }
}
