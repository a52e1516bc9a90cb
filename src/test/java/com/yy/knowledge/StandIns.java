/*
 * Test helpers around one shared pair of servers, JsuiServer and AccountServer, started on their
 * default ports and kept for the whole run; AccountServer works on JsuiServer's Store, so data
 * seeded through one is seen by the other. The app's network callbacks arrive on the paused main
 * looper, so every wait here drives that looper by hand: tick runs a bounded batch of tasks and
 * moves the clock on, settle repeats it for a fixed time, and await repeats it until a condition
 * holds or 15 s pass. The other helpers read Robolectric's records of started intents and toasts,
 * or search view trees depth first.
 */
package com.yy.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.ui.login.LoginClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.AccountServer;
import standin.JsuiServer;
import standin.Store;

import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers once, on the ports the app's settings name, and waits for the app's callbacks. */
public final class StandIns {

    /**
     * Null until the first start; set once under the class lock and reused by every later test in
     * the same process.
     */
    private static JsuiServer jsui;

    private StandIns() {
    }

    public static synchronized Store start() {
        // Runs on every call, even when the servers are already up, so each test begins with
        // clicks enabled.
        resetClickDebounce();
        if (jsui == null) {
            jsui = JsuiServer.start(JsuiServer.DEFAULT_PORT);
            // Started only together with the first JsuiServer, so later start calls never bind the
            // ports again.
            AccountServer.start(AccountServer.DEFAULT_PORT, jsui.store());
        }
        return jsui.store();
    }

    /** The started jsui stand-in server. */
    public static JsuiServer server() {
        // start is idempotent, so asking for the server also starts both servers if no test has
        // done so yet.
        start();
        return jsui;
    }

    /**
     * ButterKnife ignores clicks until the main looper runs its re-enable message; a test that ends
     * right after such a click must not leave the next test's clicks ignored.
     */
    private static void resetClickDebounce() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, hence the null target; if it cannot be found or set, the test
            // ends with an AssertionError instead of running with clicks ignored.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in a seeded phone user (password abc123456) through the app's login client. */
    public static void logIn(String phone) {
        // A one-element array holds the callback result because the lambda can capture only
        // effectively final locals; any result, success or failure, ends the wait, and the
        // assertion then checks the login took effect.
        final Object[] result = new Object[1];
        LoginClient.getInstance().loginByPassword(phone, "abc123456", r -> result[0] = r);
        await(() -> result[0] != null);
        assertTrue(LoginClient.getInstance().isLoggedIn());
    }

    /** Sends a request the way the app sends its own and waits for the answer. */
    public static WupResponse send(WupDataItem request) {
        final WupResponse[] answer = new WupResponse[1];
        // Same one-slot pattern as logIn: the callback fills answer on the main looper, which
        // await keeps running until it is set.
        WupClient.createDefault(request).execute(r -> answer[0] = r);
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** The next intent the activity started for that screen (skipping others, e.g. permission requests), or null. */
    public static Intent started(Activity activity, Class<?> screen) {
        // Each getNextStartedActivity call removes that intent, so intents skipped here are gone
        // for later calls too.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The next explicit intent the activity started. */
    public static Intent started(Activity activity) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        // Unlike the other overload, running out of intents fails the test instead of returning
        // null.
        throw new AssertionError("nothing started");
    }

    /** The first view of that type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        // Pre-order and depth first: the root itself is tested first, and the first match in child
        // order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view in the tree that shows exactly that text, or null. */
    public static TextView textView(View view, String text) {
        // Matches the whole text compared as a String, so spans do not matter but a single extra
        // character does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list whose item matches, scrolled into view, or null. */
    public static View listRow(ListView list, Predicate<Object> matches) {
        // Positions are the list's own, as getItemAtPosition sees them, and matches is called with
        // each item in order until one passes.
        for (int p = 0; p < list.getCount(); p++) {
            if (matches.test(list.getItemAtPosition(p))) {
                if (p < list.getFirstVisiblePosition() || p > list.getLastVisiblePosition()) {
                    // A row outside the visible range has no child view, so the list jumps to it
                    // and the looper runs 50 ms for the relayout; getChildAt then picks the row by
                    // its offset from the first visible position.
                    list.setSelection(p);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                return list.getChildAt(p - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** The text of the latest toast, once the app's delayed toasts (150 ms) are shown: its toast_text view, else a plain toast's text. */
    public static String toast() {
        // 200 ms covers the 150 ms delay before the app shows its toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view shows its text in toast_text; when no such view is found, the
        // text ShadowToast recorded for the latest toast is returned instead.
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The size of what the stand-in server serves at that address. */
    public static int served(String url) throws IOException {
        // Reads the whole body, so the count is the full size served; a failed request throws
        // IOException to the test.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes().length;
        }
    }

    /** Runs the main looper for a while, so that the app's requests are sent and answered. */
    public static void settle(long millis) {
        // The deadline is on the real clock; each tick advances the looper clock 5 ms and sleeps
        // at least 2 ms, so settle(3000) moves the looper clock by at most about 1500 * 5 = 7500
        // ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
        }
    }

    /** Runs the main looper until done holds, as the app's callbacks arrive there from the network threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        // done is checked before each tick, so a condition that already holds returns at once
        // without running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here once 15 s of real time have passed.
                fail("timed out");
            }
            tick();
        }
    }

    /**
     * Like await, but runs the main looper one task at a time while moving its clock on: the
     * pull-to-refresh header scrolls with a Scroller that re-posts itself until the (paused) clock has
     * moved, which a plain idle() never lets end. Ticks on a while after done, until the header is back.
     */
    public static void awaitTicking(BooleanSupplier done) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        // after counts the passes since done first held and is not reset if done turns false
        // again; 300 passes at 5 ms each move the looper clock on by 1.5 s.
        for (int after = 0; after < 300; ) {
            if (done.getAsBoolean()) {
                after++;
            } else {
                assertTrue("timed out", System.currentTimeMillis() < end);
                try {
                    // Sleeps only while waiting, giving the network threads time to post their
                    // callbacks.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            // At most 20 tasks per 5 ms step, so a task that keeps re-posting itself cannot hold
            // the loop, and the scroller sees the clock move between steps.
            for (int i = 0; i < 20 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    /**
     * Runs what is due on the main looper, a bounded number of tasks at a time (an animation that
     * posts itself again would never let a full idle end), then lets the clock move on.
     */
    private static void tick() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // At most 50 tasks per tick, so a self-posting animation cannot keep the loop from
        // reaching the clock step.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        // Moving the clock makes delayed messages and time-based animations due on a later tick.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        try {
            // The real sleep gives the network threads time to answer and post to the looper
            // between ticks.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
