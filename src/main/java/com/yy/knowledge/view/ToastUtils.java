/*
 * Static toast helpers for the whole app, set up once with init. The public methods choose either
 * an icon toast or a plain text toast. Each post method runs the show step directly on the main
 * thread or posts it there, and the show steps reuse one toast of each kind, update it and
 * schedule show() on the main-looper handler.
 */
package com.yy.knowledge.view;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.common.utils.DensityUtils;
import com.yy.knowledge.R;

public class ToastUtils {

    private static Application app;
    private static Handler handler;

    /**
     * Only the first call stores the application and creates the main-looper handler; later calls
     * are ignored.
     */
    public static void init(Application application) {
        if (app == null) {
            app = application;
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Single reused toasts, plus the icon toast's child views, all filled in on first use.
     */
    private static Toast plainToast;
    private static Toast iconToast;
    private static ImageView toastIcon;
    private static TextView toastText;

    private static void showPlainToast(CharSequence text, int duration) {
        ensureInit();

        if (plainToast == null) {
            plainToast = Toast.makeText(app, text, duration);
        }

        // Cancels any toast still showing from this object before its text and duration change.
        plainToast.cancel();

        plainToast.setText(text);
        plainToast.setDuration(duration);

        handler.post(new Runnable() {
            @Override
            public void run() {
                plainToast.show();
            }
        });
    }

    private static void showIconToast(CharSequence text, int iconId, int duration) {
        ensureInit();

        if (iconToast == null) {
            iconToast = new Toast(app);
            View layout = LayoutInflater.from(app).inflate(R.layout.kv_toast_layout, null);
            toastIcon = (ImageView) (layout.findViewById(R.id.toast_icon));
            toastText = (TextView) layout.findViewById(R.id.toast_text);

            iconToast.setView(layout);
            // Centred on screen, with a y offset of 10.
            iconToast.setGravity(Gravity.CENTER, 0, 10);
        }

        // Padding is 7.5dp left and right and 15dp top and bottom, converted to pixels each time
        // the toast is shown.
        int padding = (int) DensityUtils.dipToPxFloat(app, 7.5f);
        int paddingV = (int) DensityUtils.dipToPxFloat(app, 15.0f);
        iconToast.getView().setPadding(padding, paddingV, padding, paddingV);

        // A positive id shows that icon; 0, which show passes, hides the icon.
        if (iconId > 0) {
            toastIcon.setVisibility(View.VISIBLE);
            toastIcon.setImageResource(iconId);
        } else {
            toastIcon.setVisibility(View.GONE);
        }

        toastText.setText(text);

        iconToast.setDuration(duration);

        // Showing waits 150ms. The text is updated immediately, so if a second call arrives within
        // that gap, both posted shows display the later text.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iconToast.show();
            }
        }, 150);//间隔150ms显示
    }

    private static void postIconToast(final CharSequence text, final int iconId, final int duration) {
        // The toast is updated at once when called on the main thread; from any other thread, the
        // whole update is posted to the handler.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            showIconToast(text, iconId, duration);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showIconToast(text, iconId, duration);
                }
            });
        }
    }

    private static void postPlainToast(final CharSequence text, final int duration) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            showPlainToast(text, duration);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showPlainToast(text, duration);
                }
            });
        }
    }

    public static void showError(CharSequence text) {
        // Duration 0 equals Toast.LENGTH_SHORT, and every public method uses it.
        postIconToast(text, R.drawable.kv_toast_error_ic, 0);
    }

    public static void showSuccess(CharSequence text) {
        postIconToast(text, R.drawable.nor_toast_success_ic, 0);
    }

    public static void show(CharSequence text) {
        postIconToast(text, 0, 0);
    }

    public static void showResource(int resId) {
        // Checked first because the resource lookup below needs app.
        ensureInit();
        postPlainToast(app.getResources().getString(resId), 0);
    }

    public static void showDefault(CharSequence text) {
        postPlainToast(text, 0);
    }

    private static void ensureInit() {
        if (app == null) {
            throw new RuntimeException("BoxToast未初始化");
        }
    }
}
