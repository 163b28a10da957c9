/*
 * Tests MusicService's MediaPlayer at start and destroy, after a reported error, and with audio
 * that can't be prepared, using Robolectric's ShadowMediaPlayer. Each test first registers the raw
 * audio resource, because the shadow player only knows the data sources it has been given media
 * info for.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private static DataSource audio() {
        // The android.resource URI of R.raw.audio, built from the package and the resource id; the
        // shadow looks media info up by this data source.
        return DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.audio);
    }

    @Before
    public void registerAudio() {
        // Media info with a duration of 500 ms and a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(audio(), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Started, the service loops the audio; destroyed, it stops and releases the player. */
    @Test
    public void musicLoopsWhileStartedAndIsReleasedOnDestroy() {
        // create, then startCommand with flags 0 and start id 1.
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        MediaPlayer player = controller.get().mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        controller.destroy();
        // END is the state the shadow player reaches after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // The field must be null after destroy, so no later call reaches a released player.
        assertNull(controller.get().mediaPlayer);
    }

    /** An error that the player reports releases it and clears the field. */
    @Test
    public void playerErrorReleasesThePlayer() {
        MusicService service = Robolectric.buildService(MusicService.class).create().startCommand(0, 1).get();
        MediaPlayer player = service.mediaPlayer;

        // Calls the error listener that the service registered, as the player would on a failure.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(service.mediaPlayer);

        // A start after the error finds no player and plays nothing.
        assertEquals(MusicService.START_STICKY, service.onStartCommand(null, 0, 2));
    }

    /** Audio that can't be prepared leaves no player: the service starts and stops silently. */
    @Test
    public void unpreparableAudioLeavesTheServiceSilent() {
        // Registers an IOException for this data source, so setting it as the player's source
        // throws.
        ShadowMediaPlayer.addException(audio(), new IOException("unreadable"));
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        assertNull(controller.get().mediaPlayer);
        // With no player, destroy must not throw; the test passes if it returns.
        controller.destroy();
    }
}
