/*
 * Checks the app's start in one pass: the welcome screen starts nothing and sets a light status
 * bar at setup, then, once 1500 ms of main-looper time pass, starts LogInActivity and finishes,
 * and the login screen built from that intent shows a visible CarOwnerFragment in fl_login.
 */
package com.welrolia.nonroadmachinery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.ui.fragmentLogin.CarOwnerFragment;
import com.welrolia.nonroadmachinery.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensLoginScreenWithCarOwnerLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        assertTrue((welcome.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Robolectric's main looper is paused, so idleFor runs only the posts due within 1500 ms;
        // since nothing was started at setup, the welcome screen's launch must fall inside that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Building LogInActivity from the captured intent hands it exactly the action and extras
        // the welcome screen sent.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, next).setup().get();
        Fragment shown = login.getSupportFragmentManager().findFragmentById(R.id.fl_login);
        assertTrue(shown instanceof CarOwnerFragment);
        assertTrue(shown.isVisible());
    }
}
