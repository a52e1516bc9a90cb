/*
 * Static helper for showing toasts from any thread. It keeps one reusable plain Toast for info
 * messages and one reusable Toast with an icon-and-text layout for success and error. init must be
 * called once with the Application before any show method; it stores the context and a main-looper
 * Handler. Calls from other threads are posted to that Handler, and each show cancels the previous
 * toast so the new message replaces it instead of queueing.
 */
package com.duowan.common.widget;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.common.R;
import com.duowan.common.utils.DensityUtils;

/**
 * 封装 {@link Toast} 封装
 */
public class BoxToast{

    private static Application application;
    private static Handler handler;
    private static ImageView iconView;
    private static TextView textView;
    private static Toast simpleToast;
    private static Toast customToast;

    /**
     * 初始化 ，在使用之前，进行初始化操作
     */
    public static void init(Application application ){
        // Only the first Application is kept; later init calls are ignored.
        if(BoxToast.application == null){
            BoxToast.application = application;
            handler = new Handler(Looper.getMainLooper());
        }
    }
    private static void showSimpleToast(CharSequence message, int duration) {
        checkInit();
        if(simpleToast == null){
            simpleToast = Toast.makeText(application, message, duration);
        }
        // Cancelling first makes a repeated call replace the visible text instead of waiting for
        // the earlier toast to time out.
        simpleToast.cancel();
        simpleToast.setText(message);
        simpleToast.setDuration(duration);
        // show is posted even when already on the main thread, so it runs after the current call
        // stack returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                simpleToast.show();
            }
        });
    }

    private static void showCustomToast(CharSequence message, int imageId, int duration) {
        checkInit();
        // The view is inflated only once; iconView and textView stay static and are updated on
        // every call.
        if(customToast == null){
            customToast= new Toast(application);
            LayoutInflater layoutInflater = LayoutInflater.from(application);
            View toastView = layoutInflater.inflate(R.layout.com_toast_layout, null);
            iconView = (ImageView) toastView.findViewById(R.id.toast_icon);
            textView = (TextView)toastView.findViewById(R.id.toast_text);
            customToast.setView(toastView);
            customToast.setGravity(Gravity.CENTER, 0, 10);
        }
        customToast.cancel();
        // The padding, 7.5 dp left and right and 15 dp top and bottom, is converted to pixels,
        // truncated to int and reapplied on every call.
        int padding7 = (int) DensityUtils.dipToPxFloat(application, 7.5f);
        int padding15 = (int) DensityUtils.dipToPxFloat(application, 15.0f);
        customToast.getView().setPadding(padding7, padding15, padding7, padding15);
        iconView.setImageResource(imageId);
        textView.setText(message);
        customToast.setDuration(duration);
        handler.post(new Runnable() {
            @Override
            public void run() {
                customToast.show();
            }
        });
    }
    private static void postCustomToast (final CharSequence message, final int imageId, final int duration){
        // init must come before calls from any thread, because this branch and postSimpleToast's
        // both use handler before checkInit runs.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            showCustomToast(message, imageId, duration);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showCustomToast(message, imageId, duration);
                }
            });
        }
    }
    private static void postSimpleToast (final CharSequence message, final int duration){
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            showSimpleToast(message, duration);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showSimpleToast(message, duration);
                }
            });
        }
    }

    public static void showError(CharSequence msg) {
        postCustomToast(msg, R.drawable.com_toast_error_ic, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(CharSequence msg) {
        postCustomToast(msg, R.drawable.com_toast_success_ic, Toast.LENGTH_SHORT);
    }
    public static void showInfo(CharSequence msg) {
        postSimpleToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Fails fast with RuntimeException when init was never called.
     */
    private static void  checkInit(){
        if(application == null){
            throw new RuntimeException("BoxToast未初始化");
        }
    }
}
