package com.welrolia.nonroadmachinery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.backend.StandInBackend;

/**
 * Shared steps of the screen tests: the stand-in backend, real taps and waiting for the app's
 * network replies, which arrive on OkHttp's and loopj's own threads.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in backend on 127.0.0.1:8200, started once and reset to its seed data. */
    public static StandInBackend backend() {
        StandInBackend backend = StandInBackend.start();
        // Reset on every call, so rows one test writes are gone before the next test reads them.
        backend.reset();
        return backend;
    }

    /**
     * Taps a view as a user would, once the app's one-second double-tap guard has passed. The
     * guard reads the real clock (the app's classes are not instrumented), so this waits for it.
     */
    public static void tap(View view) {
        // Example: last guarded tap at 10,000 ms and now 10,400 ms gives a 600 ms sleep; a
        // negative wait means the guard has already passed.
        long wait = lastGuardedTap() + 1000 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // The flag is kept for the caller; the click still goes ahead and the guard may
                // swallow it.
                Thread.currentThread().interrupt();
            }
        }
        view.performClick();
        // Runs what the click posted to the main looper before the test checks the screen.
        idle();
    }

    private static long lastGuardedTap() {
        try {
            // Read by name, so renaming the app's static field makes every tap fail with an
            // AssertionError.
            Field last = OnClickUntils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            return last.getLong(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the screen that the given one started, checking that it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // With no started screen, next is null and this line throws NullPointerException instead
        // of failing the assertion.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 seconds). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Counted in real sleeps: Robolectric's clock stands still while the looper is paused.
        for (int tries = 0; ; tries++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // 502 checks and 501 sleeps of 20 ms: about ten seconds, plus the time each idle
            // takes.
            if (tries > 500) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /**
     * Posts a form to the stand-in backend as the app's other screens would (for data that a test
     * needs but that another role's screens make), and answers the reply's text.
     * Fields come as name, value, name, value...
     */
    public static String post(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // Fields must come in pairs; an odd count throws ArrayIndexOutOfBoundsException, which
            // the IOException catch does not turn into an AssertionError.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8200/HdFdlApp/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // An error status also lands in the catch below, since getInputStream throws
            // IOException for it.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError("stand-in backend unreachable: " + path, e);
        }
    }
}
