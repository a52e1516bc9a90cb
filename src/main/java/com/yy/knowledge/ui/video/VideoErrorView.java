/*
 * Shows an error placeholder over video: a gray, centered panel with an optional icon, message and
 * retry text, each shown or hidden on every showError call, where only the retry text takes the
 * click listener.
 */
package com.yy.knowledge.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.knowledge.R;
import com.yy.knowledge.utils.StringUtils;

/**
 * video 提示View
 */
public class VideoErrorView extends RelativeLayout {

    private TextView tryText;
    private TextView errorInfoText;
    private ImageView errorIcon;

    public VideoErrorView(Context context) {
        this(context, null);
    }

    public VideoErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; the layout is inflated into this view, so
     * kv_video_error_layout must hold the ids try_tv, error_info_tv and error_icon_iv.
     */
    public VideoErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#888888"));

        inflate(context, R.layout.kv_video_error_layout, this);
        tryText = (TextView) findViewById(R.id.try_tv);
        errorInfoText = (TextView) findViewById(R.id.error_info_tv);
        errorIcon = (ImageView) findViewById(R.id.error_icon_iv);
    }

    /**
     * A zero or negative iconRes hides the icon, and a blank errorStr or reloadStr hides its text,
     * so passing 0, null, null hides all three children.
     */
    public void showError(int iconRes, String errorStr, String reloadStr) {
        if (iconRes > 0) {
            errorIcon.setBackgroundDrawable(getResources().getDrawable(iconRes));
            errorIcon.setVisibility(VISIBLE);
        } else {
            errorIcon.setVisibility(GONE);
        }

        if (!StringUtils.isBlank((CharSequence) errorStr)) {
            errorInfoText.setText(errorStr);
            errorInfoText.setVisibility(VISIBLE);
        } else {
            errorInfoText.setVisibility(GONE);
        }

        if (!StringUtils.isBlank((CharSequence) reloadStr)) {
            tryText.setText(reloadStr);
            tryText.setVisibility(VISIBLE);
        } else {
            tryText.setVisibility(GONE);
        }
    }

    /**
     * Only the retry text becomes clickable; taps elsewhere on the panel are not handled here.
     */
    public void setErrorOnClickListener(OnClickListener l) {
        tryText.setOnClickListener(l);
    }
}
