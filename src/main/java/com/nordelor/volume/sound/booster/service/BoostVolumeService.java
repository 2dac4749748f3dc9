/*
 * Runs a service that raises output loudness with a LoudnessEnhancer on audio session 0 and lets
 * bound clients drive it through a binder stub. onStartCommand turns the stored boost_degree
 * preference into a percent and either stops at 0 or goes foreground with that percent. Binding
 * takes a partial wake lock, unbinding releases it, and removing the task resets the degree and
 * kills the process.
 */
package com.nordelor.volume.sound.booster.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.IBinder;
import android.os.PowerManager;

import com.BoostAnalytics;
import com.NotificationHelper;
import com.PrefsHelper;
import com.nordelor.volume.sound.booster.R;
import com.BoostServiceInterface;

public class BoostVolumeService extends Service {
    public AudioManager audioManager;
    boolean notificationEnabled;
    boolean volumeLocked;
    private PowerManager.WakeLock wakeLock;
    /**
     * Null only after releaseEnhancer, until the next setTargetGain recreates it on session 0.
     */
    private volatile LoudnessEnhancer loudnessEnhancer;
    private final BoostServiceInterface.BoostServiceStub binder = new BoostServiceInterface.BoostServiceStub() {
        // Same effect as setVolumeLock below; both only store the flag.
        @Override
        public final void setVolumeLocked(boolean locked) {
            BoostVolumeService.this.volumeLocked = locked;
        }

        // gainMb is in millibels, so 1000 asks for 10 dB; the enhancer is first recreated or
        // re-enabled if releaseEnhancer or an earlier step left it null or off.
        @Override
        public final void setTargetGain(int gainMb) {
            try {
                if (BoostVolumeService.this.loudnessEnhancer == null) {
                    BoostVolumeService.this.loudnessEnhancer = new LoudnessEnhancer(0);
                }
                if (!BoostVolumeService.this.loudnessEnhancer.getEnabled()) {
                    BoostVolumeService.this.loudnessEnhancer.setEnabled(true);
                }
                BoostVolumeService.this.loudnessEnhancer.setTargetGain(gainMb);
            } catch (RuntimeException e) {
                // Failures creating or configuring the effect are printed and swallowed, so the
                // call returns with the gain unchanged.
                e.printStackTrace();
            }
        }

        @Override
        public final void setVolumeLock(boolean locked) {
            BoostVolumeService.this.volumeLocked = locked;

        }

        @Override
        public final void stop() {
            BoostVolumeService.this.stopBoost();
        }

        @Override
        public final void onPlaybackChanged() {
        }

        @Override
        public final void onTrackChanged() {
        }

        // onStop, onPlay and onPause report the codes 0, 1 and 2 respectively to BoostAnalytics.
        @Override
        public final void onStop() {
            BoostAnalytics.track(BoostVolumeService.this.getApplicationContext(), 0);
        }

        @Override
        public final void onPlay() {
            BoostAnalytics.track(BoostVolumeService.this.getApplicationContext(), 1);
        }

        @Override
        public final void onPause() {
            BoostAnalytics.track(BoostVolumeService.this.getApplicationContext(), 2);
        }

        @Override
        public final void setStreamVolume(int volume) {
            if (BoostVolumeService.this.audioManager == null) {
                BoostVolumeService.this.audioManager = (AudioManager) BoostVolumeService.this.getSystemService(Context.AUDIO_SERVICE);
            }
            // volume is an absolute STREAM_MUSIC index, not a percent. Flag 0 shows no volume UI.
            BoostVolumeService.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }

        // Frees the native effect and clears the field so setTargetGain builds a new one instead
        // of touching a released object.
        @Override
        public final void releaseEnhancer() {
            if (BoostVolumeService.this.loudnessEnhancer != null) {
                BoostVolumeService.this.loudnessEnhancer.release();
                BoostVolumeService.this.loudnessEnhancer = null;
            }

        }

        // Posts a notification reading, for example, Boost: 40% when notificationEnabled is set;
        // otherwise does nothing.
        @Override
        public final void updateNotification(boolean headsetConnected, int percent) {
            if (BoostVolumeService.this.notificationEnabled) {
                NotificationHelper.show(BoostVolumeService.this.getApplicationContext(), BoostVolumeService.this.getString(R.string.app_name), "Boost: " + percent + "%");
            }
        }
    };


    /**
     * Leaves the foreground state and removes the notification, but does not stop the service
     * itself.
     */
    protected final void stopBoost() {
        stopForeground(true);
        NotificationHelper.cancel(getApplicationContext());
    }

    /**
     * Each bind creates a new partial wake lock that keeps the CPU running until onUnbind releases
     * it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "extra:BoostVolumeService");

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        return binder;
    }

    /**
     * Creates and enables the enhancer up front, so setTargetGain normally only has to change the
     * gain.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        loudnessEnhancer = new LoudnessEnhancer(0);
        loudnessEnhancer.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // The effect on the global output goes with the service.
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
        }
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored degree runs from 60 to 300; turn it into a percentage
        float boost = (PrefsHelper.getFloat(this, "boost_degree") - 60.0f) / 240.0f * 100.0f;
        // Lifts small positive results to 1 so the truncating cast cannot turn a nonzero boost
        // into 0: degree 61 gives about 0.42, which becomes 1, while degree 180 gives 50.
        if (boost < 1 && boost > 0) {
            boost = 1;
        }
        int level = (int) boost;
        // A level of zero, as from degree 60, ends the service; any other level keeps it in the
        // foreground.
        if (level == 0) {
            stopForeground(true);
            stopSelf();
        } else {
            startForeground(NotificationHelper.NOTIFICATION_ID, NotificationHelper.show(this, getString(R.string.app_name), "Boost: " + level + "%"));
        }
        return START_STICKY;
    }

    /**
     * Resetting to 60 means a restarted service computes level 0 and stops, before the process is
     * killed outright.
     */
    @Override
    @SuppressLint("NewApi")
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        PrefsHelper.setFloat(this, "boost_degree", 60.0f);
        stopBoost();
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public boolean onUnbind(Intent intent) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        return super.onUnbind(intent);
    }


}
