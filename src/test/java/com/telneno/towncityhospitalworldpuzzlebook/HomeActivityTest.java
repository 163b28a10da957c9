/*
 * Robolectric tests of the home screen. They check its banner, the play-view animation and the
 * music service across the activity lifecycle, the screens its three buttons open, and the path
 * taken when an interstitial is ready but fails to show. failingInterstitial is also used by other
 * test classes to drive that failure on their own screens.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Makes an interstitial ready, runs the action that shows it, then fails the show. */
    static void failingInterstitial(Runnable action) {
        // Marks an interstitial as ready, so the action takes the ad branch instead of opening its
        // target directly.
        IronSource.setInterstitialReadyForTest(true);
        action.run();
        // Readiness is cleared before the failure is reported, so nothing run after this call
        // finds an ad ready.
        IronSource.setInterstitialReadyForTest(false);
        // The listener is the one the screen registered with IronSource; this call runs its
        // failure branch.
        IronSource.getInterstitialListenerForTest().onInterstitialAdShowFailed(new IronSourceError());
    }

    /** Home fills its banner frame, spins the play view and plays music only while it lives. */
    @Test
    public void homeShowsBannerAndRunsMusicWhileItLives() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        // Right after setup, the banner layout is expected as the first child of the frame.
        assertTrue(home.bannerContainer.getChildAt(0) instanceof IronSourceBannerLayout);
        // Moves the main looper on by 500 ms so the rotation animation has got past 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(home.playImage.getRotation() > 0);
        // Setup starts MusicService, and getNextStartedService takes that start from the recorded
        // queue.
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Runs pause, stop and destroy in order; once they are done, the service is expected to
        // have been stopped.
        controller.pause().stop().destroy();
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** The play, gallery and rate views, clicked as the layout binds them. */
    @Test
    public void homeButtonsOpenDrawingListGalleryAndStorePage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertTrue(home.findViewById(R.id.home_ivPlayBg).performClick());
        assertEquals(SelectDrawingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertTrue(home.findViewById(R.id.tvGallery).performClick());
        assertEquals(MyArtworksActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertTrue(home.findViewById(R.id.tvRateApp).performClick());
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        Uri page = rate.getData();
        // The store link must carry the app's own package as its id query parameter.
        assertEquals(home.getPackageName(), page.getQueryParameter("id"));
    }

    /** A ready interstitial that fails to show still opens the drawing list, once. */
    @Test
    public void startOpensDrawingListWhenTheInterstitialFailsToShow() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        failingInterstitial(() -> home.findViewById(R.id.home_ivPlayBg).performClick());
        assertEquals(SelectDrawingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Null means there was no second start, so the failure path and the click did not both
        // open the list.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
