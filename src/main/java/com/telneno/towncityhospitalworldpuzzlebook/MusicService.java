/*
 * Plays the raw audio resource on a loop while the service is started, and releases the player
 * when the service is destroyed or playback fails. After a failure the player is gone, so later
 * start commands play nothing until the service is created again.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

public class MusicService extends Service implements MediaPlayer.OnErrorListener {
    MediaPlayer mediaPlayer;
    private final IBinder binder = new MusicBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();


        // create returns null if the resource cannot be prepared, and every later use checks for
        // null.
        this.mediaPlayer = MediaPlayer.create(this, R.raw.audio);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setLooping(true);
            // Replaces the listener set two lines up, so errors reach PlaybackErrorListener, which
            // then calls onError.
            this.mediaPlayer.setOnErrorListener(new PlaybackErrorListener());
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            } finally {
                this.mediaPlayer = null;
            }
        }
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            } finally {
                this.mediaPlayer = null;
            }
        }
        // Returning false tells MediaPlayer the error was not handled, so it would go on to call
        // an OnCompletionListener; none is set here.
        return false;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No player once onError has released it or create() returned null: nothing plays.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }
        // The system restarts the service after killing it.
        return START_STICKY;
    }

    class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            MusicService.this.onError(MusicService.this.mediaPlayer, what, extra);
            // Reports the error as handled, so MediaPlayer does not go on to call a completion
            // listener.
            return true;
        }
    }

    public class MusicBinder extends Binder {
    }

}
