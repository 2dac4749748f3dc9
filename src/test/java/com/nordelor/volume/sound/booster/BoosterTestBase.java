/*
 * Test base that starts MainActivity through Robolectric's lifecycle and drives it with simulated
 * touches, key presses and clicks, running the paused main looper after each so posted work has
 * finished before assertions. resetStatics runs before each test and clears static state in
 * MainActivity, PlayerRegistry and MediaKeys so no test sees values left by another. Subclasses
 * call start() and then the input helpers. finishScreen tears down only the activity that start()
 * created. The MediaKeys shadow records the key codes of media key events given to AudioManager,
 * so tests can check which were sent.
 */
package com.nordelor.volume.sound.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.PlayerRegistry;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the booster screen as Android would and drives it like a user: drags, keys, taps. */
public abstract class BoosterTestBase {
    Application app;
    AudioManager audio;
    /**
     * Set only by start(); stays null when a test never starts the screen, which is why
     * finishScreen checks it.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void resetStatics() throws Exception {
        PlaybackTestHost.enableClicks();
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        MainActivity.boostService = null;
        PlayerRegistry.getInstance().entries.clear();
        MediaKeys.sent.clear();
        PlaybackTestHost.start();
    }

    @After
    public void finishScreen() {
        if (controller != null) {
            // Steps follow the lifecycle order, so the activity is paused and stopped before it is
            // destroyed.
            controller.pause().stop().destroy();
        }
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The receivers are registered on an executor 100 ms after onCreate.
        try {
            // A real sleep is used because the executor runs on wall-clock time, not on the paused
            // looper clock; 300 ms leaves margin over the 100 ms delay.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs the main-looper tasks that were queued while the thread slept.
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Turns a knob clockwise (positive) or back, in 10-degree finger steps around its centre. */
    static void drag(View knob, float degrees, boolean release) {
        long t = SystemClock.uptimeMillis();
        float angle = 0;
        float c = knob.getWidth() / 2f;
        knob.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, c, angle));
        // Example: 45 degrees gives ceil(4.5) = 5 moves of 9 degrees each; 0 degrees gives no
        // moves, only the down event.
        int steps = (int) Math.ceil(Math.abs(degrees) / 10);
        float step = degrees / steps;
        for (int i = 0; i < steps; i++) {
            angle += step;
            knob.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, c, angle));
        }
        // Passing release = false leaves the finger down, so a test can check the knob mid-drag.
        if (release) {
            knob.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, c, angle));
        }
        idle();
    }

    private static MotionEvent touch(long t, int action, float c, float angle) {
        double rad = Math.toRadians(angle);
        // The point lies 40 px from (c, c), and both coordinates use half the width as the centre;
        // angle 0 is (c + 40, c), and since screen y grows downward, a rising angle moves
        // clockwise.
        return MotionEvent.obtain(t, t, action, c + 40 * (float) Math.cos(rad), c + 40 * (float) Math.sin(rad), 0);
    }

    static void key(MainActivity activity, int keyCode) {
        // Only a down event is dispatched; no matching up event follows.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    int volume() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    String boostNotificationText() {
        // Reads the notification posted under id 23555 from the shadow NotificationManager; null
        // means none is showing.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(23555);
        return n == null ? null : n.extras.getString(Notification.EXTRA_TEXT);
    }

    /** The host's audio service, also noting the media keys that are sent to the playing app. */
    @Implements(AudioManager.class)
    public static class MediaKeys extends ShadowAudioManager {
        static final List<Integer> sent = new ArrayList<>();

        @Implementation
        protected void dispatchMediaKeyEvent(KeyEvent event) {
            // Only down events are recorded, so one press appears once in sent even if the up
            // event is also dispatched.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                sent.add(event.getKeyCode());
            }
        }
    }
}
