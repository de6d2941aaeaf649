/*
 * Keeps one shared player that sounds a single, non-looping alert clip from the raw resources and
 * starts a 10-second vibration, using the application context so no activity is needed. The media
 * player and vibrator persist between calls: playAlert replaces a finished player, stopAlert halts
 * only the sound and stopVibrate cancels only the vibration, so both stops are needed to silence
 * everything.
 */
package com.quariria.trialdrive.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.R;

public class AlertPlayer {
    private static volatile AlertPlayer instance;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    public static AlertPlayer getInstance() {
        if (instance == null) {
            synchronized (AlertPlayer.class) {
                instance = new AlertPlayer();
            }
        }
        return instance;
    }

    private AlertPlayer() {

    }

    public void stopVibrate() {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }

    public void playAlert() {
        // A call while the clip is still playing returns here, so the vibration is not restarted
        // either.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }
        // The previous, finished player is released before a new one replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(FunDriveApplication.getInstance(), R.raw.alerts);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
        vibrator = (Vibrator) FunDriveApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 10000 ms, that is 10 seconds.
        vibrator.vibrate(10000);
    }

    public void stopAlert() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
