/*
 * Loading indicator drawn over an activity by adding views to its android.R.id.content
 * FrameLayout. show builds the views on first use and afterwards only updates the message and
 * makes them visible. hide keeps the views for reuse, while dismiss removes them and clears every
 * reference, so the next show builds them again.
 */
package com.yy.knowledge.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.knowledge.R;

public class LoadingOverlay {
    private Activity activity;
    private View loadingView;
    private View maskView;
    private TextView messageTv;
    private ProgressBar progressBar;
    /**
     * When true, the spinner layout is used; when false, the layout with a progress bar. It is
     * fixed at construction.
     */
    private boolean indeterminate;
    /**
     * When true, show adds a full-screen view under the loading view that consumes every touch.
     * Its value is read only when the views are built.
     */
    private boolean modal;

    public LoadingOverlay(Activity activity) {
        this(activity, true);
    }

    public LoadingOverlay(Activity activity, boolean indeterminate) {
        this.activity = activity;
        this.indeterminate = indeterminate;
    }

    public void showLoading() {
        show("努力加载中");
    }

    public void show(CharSequence message) {
        // Views are built only when absent, so mode flags read here apply to the next build and
        // not to views already shown.
        if (loadingView == null) {
            FrameLayout root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (modal) {
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                maskView = new View(activity);
                maskView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // The mask is added before the loading view so that it sits beneath it in the
                // frame.
                root.addView(maskView, maskParams);
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            if (indeterminate) {
                // 不确定加载进度
                loadingView = inflater.inflate(R.layout.dw_progress_view_indeterminate_layout, null);
            } else {
                // 确定加载进度
                loadingView = inflater.inflate(R.layout.dw_progress_view_determinate_layout, null);
                // Only the determinate layout provides a progress bar; in the other mode the field
                // stays null.
                progressBar = (ProgressBar) loadingView.findViewById(R.id.progress_pb);
            }
            messageTv = (TextView) loadingView.findViewById(R.id.message_tv);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            root.addView(loadingView, params);
        }
        messageTv.setText(message);
        // Visibility changes only when the view is hidden, so repeated show calls just update the
        // text.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        if (loadingView != null) {
            FrameLayout root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            loadingView.setVisibility(View.GONE);
            root.removeView(loadingView);
            if (maskView != null) {
                root.removeView(maskView);
            }
            // Clearing the references makes the next show inflate fresh views and read the mode
            // flags again.
            loadingView = null;
            maskView = null;
            messageTv = null;
            progressBar = null;
        }
    }
}
