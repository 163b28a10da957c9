/*
 * A Robolectric test of the app's start. It checks that the application class is AdApplication and
 * that the launcher intent opens SplashActivity. It then advances the main looper's clock to show
 * that home opens at the three-second mark and not before. Finally it builds HomeActivity from the
 * started intent to check that its banner container gets its view.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.application.AdApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The launcher's start: the splash shows, then opens home after 3 s and finishes. */
    @Test
    public void launchShowsSplashThenOpensHomeAfterThreeSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash layout holds exactly one child view.
        assertEquals(1, splash.baseLayout.getChildCount());

        // idleFor moves the looper's clock forward; at 2900 ms the delayed start has not yet run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // A null result means no activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The extra 100 ms brings the total to 3000 ms, so the delayed task runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash started is reused, so home is built just as the splash asked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // One child is the banner view that home adds to its container.
        assertEquals(1, home.bannerContainer.getChildCount());
    }
}
