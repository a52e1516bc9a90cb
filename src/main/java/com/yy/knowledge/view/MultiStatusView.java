/*
 * A full-size FrameLayout holding three prebuilt panels, for empty, loading and error, of which
 * exactly one is visible. The status field selects the panel and updateStatusViews applies it,
 * both after inflation and on every setStatus call. The other setters only restyle a panel's text,
 * image, progress bar or placement; they never change which panel shows.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.knowledge.R;

/**
 * 多状态视图容器，支持空状态、加载状态、错误状态切换
 *
 */
public class MultiStatusView extends FrameLayout {

    /**
     * Protected so subclasses can restyle these views directly; initViews looks all of them up.
     */
    protected TextView emptyText;
    protected TextView loadingText;
    protected TextView errorText;

    protected ImageView emptyImage;
    protected ProgressBar loadingProgress;
    protected ImageView errorImage;

    protected LinearLayout emptyLayout;
    protected LinearLayout loadingLayout;
    protected LinearLayout errorLayout;

    /**
     * Starts as Empty, so the empty panel shows right after construction.
     */
    private Status status = Status.Empty;

    public MultiStatusView(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    private void initViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Attached to this view, so the layout's contents become this FrameLayout's children.
        LayoutInflater.from(context).inflate(R.layout.multi_status_view, this, true);
        // Asks for match-parent in both directions; a parent that adds this view with other params
        // replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        emptyText = (TextView) findViewById(R.id.empty_text_view);
        loadingText = (TextView) findViewById(R.id.loading_text_view);
        errorText = (TextView) findViewById(R.id.error_text_view);

        emptyImage = (ImageView) findViewById(R.id.empty_image_view);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress_bar);
        errorImage = (ImageView) findViewById(R.id.error_image_view);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);

        // Applies the default Empty status to the newly inflated panels.
        updateStatusViews();
    }

    public void setStatus(Status status) {
        // Status must not be null, because switching on a null enum in updateStatusViews throws
        // NullPointerException.
        this.status = status;
        updateStatusViews();
    }

    public Status getStatus() {
        return status;
    }

    public void setLayoutGravity(int gravity, int leftRightMargin, int topBottomMargin) {
        // All three panels get the same gravity and margins, so switching status keeps the
        // placement.
        applyLayoutParams(emptyLayout, gravity, leftRightMargin, topBottomMargin);
        applyLayoutParams(loadingLayout, gravity, leftRightMargin, topBottomMargin);
        applyLayoutParams(errorLayout, gravity, leftRightMargin, topBottomMargin);
    }

    private void applyLayoutParams(LinearLayout layout, int gravity, int leftRightMargin, int topBottomMargin) {
        // New WRAP_CONTENT params replace whatever params the layout file gave each panel.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        // A margin applies only to sides whose gravity bits are fully present. TOP |
        // CENTER_HORIZONTAL (0x31) masks to 0x01 against LEFT and RIGHT and to 0x30 against TOP,
        // so only topMargin is set, and CENTER (0x11) sets none. START contains LEFT's bits, so it
        // sets leftMargin.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            layoutParams.leftMargin = leftRightMargin;
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            layoutParams.rightMargin = leftRightMargin;
        }
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            layoutParams.topMargin = topBottomMargin;
        }
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            layoutParams.bottomMargin = topBottomMargin;
        }
        layout.setLayoutParams(layoutParams);
    }

    /**
     * The resource overloads resolve through the context and delegate to the CharSequence
     * versions.
     */
    public void setEmptyText(@StringRes int resource) {
        setEmptyText(getContext().getText(resource));
    }

    public void setEmptyText(CharSequence text) {
        emptyText.setText(text);
    }

    public void setLoadingText(@StringRes int resource) {
        setLoadingText(getContext().getText(resource));
    }

    public void setLoadingText(CharSequence text) {
        loadingText.setText(text);
    }

    public void setErrorText(@StringRes int resource) {
        setErrorText(getContext().getText(resource));
    }

    public void setErrorText(CharSequence text) {
        errorText.setText(text);
    }

    public void setEmptyImage(@DrawableRes int resource) {
        setEmptyImage(ContextCompat.getDrawable(getContext(), resource));
    }

    public void setEmptyImage(Drawable drawable) {
        emptyImage.setImageDrawable(drawable);
    }

    public void setErrorImage(@DrawableRes int resource) {
        setErrorImage(ContextCompat.getDrawable(getContext(), resource));
    }

    /**
     * 设置加载不确定进度条，传入 null 则关闭不确定模式
     */
    public void setLoadingIndeterminateDrawable(Drawable drawable) {
        // Passing null leaves the bar determinate, with whatever progress drawable it already had.
        if (drawable != null) {
            loadingProgress.setIndeterminateDrawable(drawable);
            loadingProgress.setIndeterminate(true);
        } else {
            loadingProgress.setIndeterminate(false);
        }
    }

    /**
     * 设置加载进度条，传入 null 使用不确定进度条
     */
    public void setLoadingProgressDrawable(Drawable drawable) {
        // The mirror of the method above: here null switches the bar to indeterminate.
        if (drawable != null) {
            loadingProgress.setProgressDrawable(drawable);
            loadingProgress.setIndeterminate(false);
        } else {
            loadingProgress.setIndeterminate(true);
        }
    }

    /**
     * 设置加载进度，仅对设置过进度条进度条有效
     */
    public void setLoadingProgress(int progress) {
        // ProgressBar clamps the value to its range and ignores it while the bar is indeterminate.
        loadingProgress.setProgress(progress);
    }

    public void setErrorImage(Drawable drawable) {
        errorImage.setImageDrawable(drawable);
    }

    private void updateStatusViews() {
        // Each case sets all three visibilities, so exactly one panel is visible; a Status
        // constant added without a case would leave the previous panel showing.
        switch (status) {
            case Empty:
                emptyLayout.setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                break;
            case Loading:
                emptyLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                break;
            case Error:
                emptyLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Each value maps to one panel in updateStatusViews.
     */
    public enum Status {
        Empty, Loading, Error
    }
}
