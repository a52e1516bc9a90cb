package com.yy.knowledge;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.function.BooleanSupplier;

import standin.AccountServer;
import standin.JsuiServer;
import standin.Store;

import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers once, on the ports the app's settings name, and waits for the app's callbacks. */
public final class StandIns {

    private static JsuiServer jsui;

    private StandIns() {
    }

    public static synchronized Store start() {
        resetClickDebounce();
        if (jsui == null) {
            jsui = JsuiServer.start(JsuiServer.DEFAULT_PORT);
            AccountServer.start(AccountServer.DEFAULT_PORT, jsui.store());
        }
        return jsui.store();
    }

    /**
     * ButterKnife ignores clicks until the main looper runs its re-enable message; a test that ends
     * right after such a click must not leave the next test's clicks ignored.
     */
    private static void resetClickDebounce() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while, so that the app's requests are sent and answered. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
        }
    }

    /** Runs the main looper until done holds, as the app's callbacks arrive there from the network threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            tick();
        }
    }

    /**
     * Runs what is due on the main looper, a bounded number of tasks at a time (an animation that
     * posts itself again would never let a full idle end), then lets the clock move on.
     */
    private static void tick() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 50 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
