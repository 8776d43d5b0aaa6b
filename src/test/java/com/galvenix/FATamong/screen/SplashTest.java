/*
 * Robolectric tests of the two timed entry screens, FistAppLaucher and IntroActivity, each of
 * which must start MainAmongMOD and finish once its delay runs out. idleUntil measures delays from
 * a chosen start instant, so time spent setting up the controller counts toward the wait. Each
 * check looks just before and just after the deadline. The tests also confirm that back presses do
 * nothing and that pausing holds off the switch.
 */
package com.galvenix.FATamong.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.galvenix.FATamong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    /** Runs the main looper until the clock reads from + millis (starting the activity takes time too). */
    private static void idleUntil(long from, long millis) {
        // Example: with from = 1000, millis = 4900 and the clock at 1300, this calls
        // idleFor(4600), which ends at 5900.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(from + millis - SystemClock.uptimeMillis()));
    }

    private static void assertOpensMainMenu(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainAmongMOD.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashOpensMainMenuAfterFiveSecondsAndIgnoresBack() throws Exception {
        long start = SystemClock.uptimeMillis();
        FistAppLaucher splash = Robolectric.buildActivity(FistAppLaucher.class).setup().get();
        // The loading animation is a raw resource, but it is still compared by its centre pixel.
        MainMenuTest.assertShows(R.raw.loading2, splash.findViewById(R.id.img_running));
        splash.onBackPressed();
        idleUntil(start, 4900);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(start, 5100);
        assertOpensMainMenu(splash);
    }

    @Test
    public void splashPauseCancelsAndResumeRestartsTheTimer() {
        ActivityController<FistAppLaucher> controller = Robolectric.buildActivity(FistAppLaucher.class).setup();
        controller.pause();
        // Six seconds pass while paused, longer than the 5 s delay, and nothing starts.
        idleUntil(SystemClock.uptimeMillis(), 6000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // The timer counts from the resume, so a full 5 s is needed again.
        long resumed = SystemClock.uptimeMillis();
        controller.resume();
        idleUntil(resumed, 4900);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        idleUntil(resumed, 5100);
        assertOpensMainMenu(controller.get());
    }

    @Test
    public void introOpensMainMenuAfterEachResumeAndIgnoresBack() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = controller.get();
        intro.onBackPressed();
        controller.pause();
        // Paused for 4 s, more than the intro's delay of about 3 s seen below, without any switch.
        idleUntil(SystemClock.uptimeMillis(), 4000);
        assertNull(shadowOf(intro).getNextStartedActivity());
        long resumed = SystemClock.uptimeMillis();
        controller.resume();
        idleUntil(resumed, 3000);
        assertNull(shadowOf(intro).getNextStartedActivity());
        idleUntil(resumed, 3200);
        assertOpensMainMenu(intro);
    }
}
