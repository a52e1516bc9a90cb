package com.yy.knowledge.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 *
 * EmotionInputDetector is a warp for the solution of soft keyboard.
 * <p/>
 * Usage:
 * <p/>
 * 1. Init the EmotionInputDetector by calling {@link #create(Activity)},<br/>
 * 2. Call {@link #setEditText(EditText)} to set the EditText holding,<br/>
 * 3. Call {@link #setContentArea(View)} to set the content holding,<br/>
 * 4. Call {@link #bindToggleClick(View)} to nodify which view is your
 * "emotion" button holding,<br/>
 * 5. Call {@link #setPanelView(View)} to set your emotion view,<br/>
 * 6. Now, once the soft keyboard is shown or not, we do the follows: <br/>
 * - If soft keyboard shown, but it's not my emotion view, then wen toggle
 * here, we will hide the soft keyboard, and show my emotion view for you.<br/>
 * - If soft keyboard shown, but it's my emotion view, then wen toggle here,
 * we will let the emotion view gone, and show soft keyboard for you.<br/>
 * - If soft keyboard is not shown, neither my emotion view, then wen toggle
 * here, we will show my emotion view for you.
 */
public class EmotionInputDetector {
    private Activity activity;
    private View panelView;
    private EditText editText;
    private InputMethodManager inputMethodManager;
    private SharedPreferences preferences;
    private View contentView;
    private OnInputDetectorListener listener;

    private EmotionInputDetector() {
    }

    @SuppressWarnings("ConstantConditions")
    public static EmotionInputDetector create(Activity activity) {
        EmotionInputDetector instance = new EmotionInputDetector();
        instance.activity = activity;
        instance.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        instance.preferences = activity.getSharedPreferences("com.yy.knowledge.view.emotioninputdetector",
                Context.MODE_PRIVATE);
        return instance;
    }

    public EmotionInputDetector setContentArea(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionInputDetector setEditText(EditText editText) {
        this.editText = editText;
        // Focus is requested as soon as the field is set, before the panel is bound.
        this.editText.requestFocus();
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (listener != null && listener.shouldConsumeTouch()) {
                        return true;
                    }
                    // setPanelView must be called before the user taps the field, as touch
                    // handling reads panelView directly.
                    if (panelView.isShown()) {
                        hidePanel(true);
                    } else {
                        showKeyboard();
                    }
                }
                return false;
            }
        });
        return this;
    }

    public EmotionInputDetector bindToggleClick(View toggleView) {
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleClick(v);
            }
        });
        return this;
    }

    public EmotionInputDetector setPanelView(View panelView) {
        this.panelView = panelView;

        return this;
    }

    public EmotionInputDetector applyAdjustResize() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideKeyboard();
        return this;
    }

    public EmotionInputDetector setListener(OnInputDetectorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 处理back事件
     * <p/>
     * 在退出Activity的地方，需要用这个方法来判断，是否处理
     */
    public boolean handleBackPress() {
        if (isPanelShown()) {
            hidePanel(false);
            return true;
        } else if (isKeyboardShowing()) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * 判断底部输入框按钮组是否显示
     */
    public boolean isPanelShown() {
        // A missing panel counts as shown, so handleBackPress then hides via hidePanel, which will
        // fail on the null panel.
        return panelView == null || panelView.isShown();
    }

    private void onToggleClick(View toggleView) {
        if (listener != null && listener.shouldConsumeClick(toggleView)) {
            return;
        }
        if (panelView.isShown()) {
            hidePanel(true);
        } else {
            showPanel(toggleView);
        }
    }

    public void showPanel(View toggleView) {
        // When switching from keyboard to panel, content height is fixed first so the layout does
        // not jump while the keyboard leaves, and weight is restored after 200ms.
        if (isKeyboardShowing()) { //if keyboard already show, then hide it, show emotion later
            collapseContent();
            displayPanel();
            expandContent();
            if (listener != null) {
                listener.onPanelSwitched(toggleView, true);
            }
        } else {
            displayPanel();
            if (listener != null) {
                listener.onPanelOpened(toggleView);
            }
        }
    }

    private void displayPanel() {
        hideKeyboard();
        panelView.setVisibility(View.VISIBLE);
    }

    public void hidePanel(boolean reopenKeyboard) {
        if (panelView.isShown()) {
            panelView.setVisibility(View.GONE);
            if (reopenKeyboard) {
                showKeyboard();
            }
            if (listener != null) {
                listener.onPanelSwitched(null, false);

                // After 200ms, onPanelHidden fires only if the keyboard did not come up in the
                // meantime.
                panelView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isKeyboardShowing()) {
                            listener.onPanelHidden();
                        }
                    }
                }, 200L);
            }
        } else if (reopenKeyboard) {
            showKeyboard();
        }
    }

    private void collapseContent() {
        // The content view must sit in a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Pinning the current pixel height with weight 0 freezes the content size during the
        // keyboard-to-panel swap.
        layoutParams.height = contentView.getHeight();
        layoutParams.weight = 0;
    }

    private void expandContent() {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.weight = 1;
            }
        }, 200L);
    }

    public void showKeyboard() {
        editText.requestFocus();
        // showSoftInput is posted so it runs after focus has been taken.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onKeyboardStateChanged(true);
                }
            }
        }, 200L);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // After 200ms this reports onPanelHidden if the panel is gone, otherwise that the keyboard
        // closed behind the panel.
        panelView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPanelShown()) {
                    if (listener != null) {
                        listener.onPanelHidden();
                    }
                } else if (listener != null) {
                    listener.onKeyboardStateChanged(false);
                }
            }
        }, 200L);
    }

    public boolean isKeyboardShowing() {
        return getKeyboardHeight() != 0;
    }

    private int getKeyboardHeight() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Keyboard height is the root view height minus the visible frame bottom; a root of 1920
        // and frame bottom 1100 give 820.
        int softInputHeight = activity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
        // From API 20 the difference includes the navigation bar, which is subtracted so a bare
        // nav bar does not read as a keyboard.
        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getNavigationBarHeight();
        }
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            // Only positive heights are saved, so a closed keyboard keeps the last known height in
            // preferences.
            preferences.edit().putInt("soft_input_height", softInputHeight).apply();
        }
        return softInputHeight;
    }

    @TargetApi(17)
    private int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // The navigation bar height is real minus usable display height, or 0 when the usable
        // height is not smaller.
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    public interface OnInputDetectorListener {

        /**
         * 底部按钮组切换
         *
         * @param view 被点击的按钮
         * @param show true 显示底部按钮组
         */
        void onPanelSwitched(View view, boolean show);

        /**
         * 软键盘弹起或隐藏
         *
         * @param show true 弹起
         */
        void onKeyboardStateChanged(boolean show);

        /**
         * 点击EditText时调用
         *
         * @return true 不弹出软键盘
         */
        boolean shouldConsumeTouch();

        /**
         * 点击底部按钮组时调用
         *
         * @param view 被点击的按钮
         * @return true 不再处理点击事件
         */
        boolean shouldConsumeClick(View view);

        /**
         * 底部按钮组隐藏
         */
        void onPanelHidden();

        /**
         * 底部按钮组打开
         *
         * @param view 被点击的按钮
         */
        void onPanelOpened(View view);
    }

}
