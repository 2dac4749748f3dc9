/*
 * Robolectric tests of the booster's rules: how player broadcasts become the current playback
 * state, and what the boost service shows and when it stops. They also cover how the knob measures
 * itself, when a preset is highlighted, and where the app-open ad observer asks for an ad. All
 * share the app, audio manager and start, idle and notification helpers of BoosterTestBase, while
 * each test builds its own service, view or lifecycle.
 */
package com.nordelor.volume.sound.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.view.View.MeasureSpec;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.PlaybackState;
import com.PlayerManager;
import com.PlayerRegistry;
import com.PrefsHelper;
import com.nordelor.volume.sound.booster.main.ui.activity.GuideActivity;
import com.nordelor.volume.sound.booster.service.BoostVolumeService;
import com.obdatra.app.lib.ads.openAd.AppOpenAdLifecycleObserver;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoosterRulesTest extends BoosterTestBase {

    /**
     * Sends the broadcast and runs the main looper so the registered receivers handle it, then
     * returns PlayerManager's state. Each call therefore sees the state as it stands after that
     * intent.
     */
    private PlaybackState send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
        return PlayerManager.getInstance(app).getCurrentState();
    }

    @Test
    public void eachPlayersBroadcastIsParsedIntoTheLastPlaybackState() {
        List<PlaybackState> heard = new ArrayList<>();
        // The registry entry collects every state handed to listeners; the contains check below
        // shows listeners get the same parsed state that PlayerManager reports.
        PlayerRegistry.getInstance().entries.add(heard::add);
        // Receivers must be registered on the app before any send, or no broadcast would change
        // the state.
        MainActivity.registerMediaReceivers(app);

        PlaybackState s = send(new Intent("com.miui.player.metachanged").putExtra("track", "Tide").putExtra("artist", "Sea").putExtra("playing", true));
        assertEquals("Tide", s.track.title);
        assertEquals("Sea", s.track.artist);
        assertTrue(s.playing);
        assertTrue(heard.contains(s));

        // Meizu reports an int play state, 3 meaning playing; the stock player's "app" names the sender.
        s = send(new Intent("com.android.music.metachanged").putExtra("android.media.extra.PACKAGE_NAME", "com.meizu.media.music")
                .putExtra("playstate", 3).putExtra("track", "Meizu").putExtra("app", "Meizu Music"));
        assertTrue(s.playing);
        assertEquals("Meizu Music", s.appName);
        // Only a play state is sent here: the title from the previous broadcast is kept, and 2
        // reads as not playing.
        s = send(new Intent("com.android.music.metachanged").putExtra("android.media.extra.PACKAGE_NAME", "com.meizu.media.music").putExtra("playstate", 2));
        assertFalse(s.playing);
        assertEquals("Meizu", s.track.title);

        // PowerAmp answers the stock actions only when it is the source.
        s = send(new Intent("com.android.music.metachanged").putExtra("track", "Stock").putExtra("playing", true));
        assertEquals("Android Music Player", s.appName);
        s = send(new Intent("com.android.music.metachanged").putExtra("com.maxmpz.audioplayer.source", "com.maxmpz.audioplayer")
                .putExtra("track", "Amp").putExtra("playing", true));
        assertEquals("PowerAmp Player", s.appName);
        assertEquals("Amp", s.track.title);

        // This action's extras carry no play flag, so the state reads as not playing.
        s = send(new Intent("com.amazon.mp3.metachanged").putExtra("com.amazon.mp3.track", "Prime").putExtra("com.amazon.mp3.artist", "A"));
        assertEquals("Prime", s.track.title);
        assertFalse(s.playing);

        // Walkman: started plays, a skip keeps the last state, a pause stops.
        s = send(new Intent("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED").putExtra("TRACK_NAME", "Walk").putExtra("ARTIST_NAME", "Sony"));
        assertTrue(s.playing);
        assertTrue(send(new Intent("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")).playing);
        assertEquals("Walk", PlayerManager.getInstance(app).getCurrentState().track.title);
        assertFalse(send(new Intent("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED")).playing);

        // Spotify keeps its play state between metadata broadcasts.
        send(new Intent("com.spotify.music.playbackstatechanged").putExtra("playing", true));
        s = send(new Intent("com.spotify.music.metadatachanged").putExtra("track", "Spot").putExtra("artist", "S"));
        assertTrue(s.playing);
        assertEquals("Spot", s.track.title);

        s = send(new Intent("com.htc.music.metachanged").putExtra("track", "Htc").putExtra("isplaying", true));
        assertTrue(s.playing);
        // This last action carries neither playing nor isplaying, so it reads as not playing, and
        // its player name comes from the action alone.
        s = send(new Intent("com.lge.music.metachanged").putExtra("track", "Lg"));
        assertEquals("LG Player", s.appName);
        assertFalse(s.playing);
    }

    /**
     * Stores the degree the service is expected to read, then delivers a start command with start
     * id 1. It returns the text of the boost notification.
     */
    private String startService(float boostDegree, ServiceController<BoostVolumeService> c) {
        PrefsHelper.setFloat(app, "boost_degree", boostDegree);
        c.startCommand(0, 1);
        return boostNotificationText();
    }

    @Test
    public void boostServiceShowsItsPercentAndStopsAtZero() {
        ServiceController<BoostVolumeService> c = Robolectric.buildService(BoostVolumeService.class).create();
        assertEquals("Boost: 30%", startService(132, c));
        assertEquals(23555, shadowOf(c.get()).getLastForegroundNotificationId());
        assertEquals("Boost: 1%", startService(60.5f, c));
        assertEquals("Boost: 100%", startService(300, c));
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
        startService(60, c);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        // Stopped, the service goes and releases its effect.
        LoudnessEnhancer effect = ReflectionHelpers.getField(c.get(), "loudnessEnhancer");
        c.destroy();
        assertThrows(IllegalStateException.class, effect::getEnabled);
        // A null intent, as on a sticky restart, still gets START_STICKY after destroy.
        assertEquals(Service.START_STICKY, c.get().onStartCommand(null, 0, 2));
    }

    @Test
    public void knobIsASquareOnItsSmallerLimitedSide() {
        // The exact 200 width is smaller than the 300 at-most height, so the knob takes 200 as its
        // side and measures 200 by 200.
        InnnerCircleBar knob = new InnnerCircleBar(app, null);
        knob.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(200, knob.getMeasuredWidth());
        assertEquals(200, knob.getMeasuredHeight());
        // In a vertical scroller the height has no limit.
        knob.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(200, knob.getMeasuredHeight());
    }

    @Test
    public void presetHighlightTruncatesTheBoostPercent() {
        // 133.7 degrees is (133.7 - 60) / 240 = 30.7%, truncated to 30, so the 130 preset is
        // selected. 131.9 gives 29.96%, truncated to 29, which matches no preset.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        PrefsHelper.setFloat(app, "boost_degree", 133.7f);
        MainActivity a = start();
        assertTrue(a.findViewById(R.id.rl_preset_130).isSelected());
        PrefsHelper.setFloat(app, "boost_degree", 131.9f);
        // Pause and resume make the screen read the stored degree again. The 100 preset stays off
        // too, so the boost, not the volume alone, decides the highlight.
        controller.pause().resume();
        assertFalse(a.findViewById(R.id.rl_preset_130).isSelected());
        assertFalse(a.findViewById(R.id.rl_preset_100).isSelected());
    }

    @Test
    public void appOpenAdObserverSkipsTheGuideAndAsksOverOtherScreens() {
        // The observer casts the manager's listener to AppOpenListener, so the manager is built
        // with one over the test app.
        AdManager manager = new AdManager(new VBApp.AppOpenListener((VBApp) app));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        LifecycleRegistry process = new LifecycleRegistry(guide);
        process.addObserver(new AppOpenAdLifecycleObserver(manager));
        // At start the current activity is the guide screen, which the observer skips, so showAd
        // never runs and the manager's activity stays null.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertNull(manager.currentActivity.get());
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Setting up a plain activity makes it current, so the next start passes every screen
        // check and asks for an open ad with it.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertSame(other, manager.currentActivity.get());
        assertSame(AdType.OPEN_AD, manager.currentAdType);
    }
}
