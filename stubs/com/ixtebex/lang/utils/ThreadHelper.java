/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): a background executor and the main thread. */
package com.ixtebex.lang.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadHelper {

    public interface Action1<T> {
        void accept(T t);
    }

    public interface Action2<A, B> {
        void accept(A a, B b);
    }

    public interface Action3<A, B, C> {
        void accept(A a, B b, C c);
    }

    public interface Callback<T> extends Action1<T> {
    }

    public interface CancelableTask {
        boolean cancel(boolean mayInterruptIfRunning);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadHelper");
        t.setDaemon(true);
        return t;
    });
    private static Handler mainHandler;

    private ThreadHelper() {
    }

    public static CancelableTask submit(Runnable r) {
        Future<?> future = EXECUTOR.submit(r);
        return future::cancel;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void postToMain(Runnable r) {
        getMainHandler().post(r);
    }

    public static <T> void wrapCallback(final Action1<T> cb, final T a) {
        if (cb != null) {
            postToMain(() -> cb.accept(a));
        }
    }

    public static <A, B> void wrapCallback(final Action2<A, B> cb, final A a, final B b) {
        if (cb != null) {
            postToMain(() -> cb.accept(a, b));
        }
    }

    public static <A, B, C> void wrapCallback(final Action3<A, B, C> cb, final A a, final B b, final C c) {
        if (cb != null) {
            postToMain(() -> cb.accept(a, b, c));
        }
    }
}
