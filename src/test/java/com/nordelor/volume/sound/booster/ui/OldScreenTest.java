/*
 * Drives the booster MainActivity under Robolectric as a user would, then checks the results. It
 * builds and resumes the screen, clicks views, drags the two rotary knobs with synthetic touch
 * events, and sends key events and broadcasts. It then checks stream volume, stored preferences,
 * started or stopped services, notifications, dialogs and launched intents. Static player state is
 * reset before each test and the meter thread is stopped after it, so tests do not share that
 * state. Knob angles run from 60 degrees for nothing to 300 for full, and the asserted volume and
 * boost-percent values are derived from that 240-degree span.
 */
package com.nordelor.volume.sound.booster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.AppDialog;
import com.AudioVisualizer;
import com.ButtonType;
import com.PlayerManager;
import com.PlayerRegistry;
import com.PrefsHelper;
import com.nordelor.volume.sound.booster.PlaybackTestHost;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.service.BoostVolumeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The other version of the booster screen (package ui), started directly and driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class OldScreenTest {
    private Application app;
    private AudioManager audio;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Clears the static PlayerManager instance and the screen's static service reference, so
        // neither is left over from an earlier test.
        ReflectionHelpers.setStaticField(PlayerManager.class, "instance", null);
        MainActivity.volumeService = null;
        PlaybackTestHost.start();
    }

    @After
    public void tearDown() {
        // The meter thread loops while running is true; clearing it lets the thread end after the
        // test instead of outliving it.
        if (activity != null && activity.visualizerThread != null) {
            activity.visualizerThread.running = false;
        }
    }

    private MainActivity start() {
        // setup() runs create, start and resume; the controller is kept so tests can later pause,
        // stop and destroy the same screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user does; the debounced listeners accept the next click once the looper ran. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void drag(View knob, float fromX, float fromY, float toX, float toY) {
        // All three events share one down time so they form a single gesture, with the move and
        // the release 10 ms apart.
        long t = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    /** A quarter turn clockwise around the knob's centre. */
    private static void quarterTurn(View knob) {
        float c = knob.getWidth() / 2f;
        // Drags from top-centre (c, 0) to right-middle (2c, c); seen from the centre (c, c) that
        // is straight up to straight right, 90 degrees clockwise. On a 200-pixel knob, c = 100 and
        // the drag runs from (100, 0) to (200, 100).
        drag(knob, c, 0, 2 * c, c);
    }

    private String notificationText() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Returns the text of the most recently posted notification, or null when none was posted.
        return all.isEmpty() ? null : all.get(all.size() - 1).extras.getString(Notification.EXTRA_TEXT);
    }

    private boolean started(Class<?> service) {
        // Drains the shadow's started-service queue until an intent for the given class turns up.
        // Entries read are consumed, so a later call only sees services started afterwards.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    private int volume() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private int maxVolume() {
        return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void opensWithItsLayoutPlaceholderTextAndStoredPreset() {
        // 204 is 60 + 0.6 × 240, a 60% boost on the scale where 132 reads "Boost: 30%". Together
        // with the stream at its maximum, the screen shows this state by selecting the 160 preset.
        PrefsHelper.setFloat(app, "boost_degree", 204f);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume(), 0);
        start();
        assertTrue(activity.mRlPreset160.isSelected());
        assertNotNull(activity.findViewById(R.id.ll_play_controler));
        assertEquals(app.getString(R.string.tap_to_open_your_music_player), activity.mTvSongName.getText().toString());
        assertEquals(View.GONE, activity.mTvArtist.getVisibility());
        // no promoted app is served, so the banner stays hidden
        assertEquals(View.GONE, activity.mLySlideBanner.getVisibility());
    }

    @Test
    public void boostKnobDragStoresAngleStartsServiceAndShowsPercent() {
        start();
        // The drag geometry relies on the knob having been laid out with a non-zero width.
        assertTrue(activity.mInBoost.getWidth() > 0);
        quarterTurn(activity.mInBoost);
        float degree = activity.mInBoost.getDegree();
        assertTrue(degree > 60f);
        assertEquals(degree, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        assertEquals(degree, activity.mOcbFgBoost.getDegree(), 0.01f);
        assertTrue(started(BoostVolumeService.class));
        // The percent is (degree − 60) / 240 × 100, truncated: a degree of 150 gives 90 / 240 ×
        // 100 = 37.5, shown as "Boost: 37%".
        assertEquals("Boost: " + (int) ((degree - 60f) / 240f * 100f) + "%", notificationText());
        // Every drag step asks for the service; one connection is kept.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        quarterTurn(activity.mInBoost);
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
        // Closing the screen takes it off the players' listeners.
        assertTrue(PlayerRegistry.getInstance().entries.contains(activity));
        controller.pause().stop().destroy();
        assertFalse(PlayerRegistry.getInstance().entries.contains(activity));
    }

    @Test
    public void boostBackToZeroStopsTheService() {
        start();
        quarterTurn(activity.mInBoost);
        float c = activity.mInBoost.getWidth() / 2f;
        // Drags back from right-middle to top-centre, a quarter turn counter-clockwise, which
        // returns the knob to its 60-degree rest.
        drag(activity.mInBoost, 2 * c, c, c, 0);
        assertEquals(60f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        assertEquals(BoostVolumeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void volumeKnobDragSetsStreamVolume() {
        start();
        // Puts the knob at its zero angle first, so the quarter turn starts from a known 60
        // degrees.
        activity.mInVolume.setDegree(60f);
        quarterTurn(activity.mInVolume);
        float degree = activity.mInVolume.getDegree();
        assertTrue(degree > 60f);
        // Volume is the stream maximum scaled by the turned fraction and truncated: with a maximum
        // of 15 and a degree of 150, 15 × 90 / 240 = 5.625 gives 5.
        assertEquals((int) (maxVolume() * (degree - 60f) / 240f), volume());
        assertEquals(degree, PrefsHelper.getFloat(app, "volume_degree"), 0.01f);
    }

    @Test
    public void presetsApplyVolumeBoostAndHighlight() {
        start();
        click(activity.mRlPresetNormal);
        // The normal preset sets 60% of the maximum, truncated.
        assertEquals((int) (maxVolume() * 0.6f), volume());
        assertTrue(activity.mRlPresetNormal.isSelected());
        // the boosting presets are gated; the stand-in gate says no, and the preset still applies
        click(activity.mRlPreset130);
        assertEquals(maxVolume(), volume());
        // 132 is 60 + 0.3 × 240, matching the 30% in the notification below.
        assertEquals(132f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        assertTrue(activity.mRlPreset130.isSelected());
        assertFalse(activity.mRlPresetNormal.isSelected());
        assertEquals("Boost: 30%", notificationText());
        assertTrue(started(BoostVolumeService.class));
        // Mute drops the volume to zero and returns the boost to its 60-degree rest.
        click(activity.mRlPresetMute);
        assertEquals(0, volume());
        assertEquals(60f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        assertTrue(activity.mRlPresetMute.isSelected());
    }

    @Test
    public void headsetWarningShowsOnceAndOkAppliesThePreset() {
        start();
        // Muting first leaves the volume at 0, so the test can see whether the preset was applied
        // before or after the dialog.
        click(activity.mRlPresetMute);
        audio.setWiredHeadsetOn(true);
        click(activity.mRlPreset100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WarningDialog && dialog.isShowing());
        WarningDialog warning = (WarningDialog) dialog;
        assertEquals(app.getString(R.string.headset_mode_warning_content), warning.mTvContent.getText().toString());
        // The preset is held back until the warning's OK.
        assertEquals(0, volume());
        click(warning.mRlOk);
        assertFalse(warning.isShowing());
        assertEquals(maxVolume(), volume());
        assertTrue(PrefsHelper.getBoolean(app, "head_set_mode_warning_appeared"));
        // The shown flag is stored, so the second selection applies at once and no new dialog
        // replaces the first as the latest.
        click(activity.mRlPresetMute);
        click(activity.mRlPreset100);
        assertEquals(maxVolume(), volume());
        assertTrue(ShadowDialog.getLatestDialog() == warning);
    }

    @Test
    public void maxOnSpeakerWarnsOnceThenBoostsFully() {
        start();
        // Without a wired headset, Max warns first and boosts nothing yet.
        click(activity.mRlPresetMax);
        WarningDialog warning = (WarningDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.not_headset_mode_warning_content), warning.mTvContent.getText().toString());
        // No notification exists until OK is tapped.
        assertNull(notificationText());
        click(warning.mRlOk);
        assertEquals("Boost: 100%", notificationText());
        // 300 is the top of the knob's range, which is a 100% boost.
        assertEquals(300f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        assertEquals(maxVolume(), volume());
        assertTrue(activity.mRlPresetMax.isSelected());
        assertTrue(PrefsHelper.getBoolean(app, "not_head_set_mode_warning_appeared"));
        click(activity.mRlPresetMute);
        click(activity.mRlPresetMax);
        assertTrue(ShadowDialog.getLatestDialog() == warning);
        assertEquals(300f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
    }

    @Test
    public void volumeKeysStepTheVolumeAndKnobWithinRange() {
        start();
        // Sets the stream one step below maximum, so a single volume-up reaches it and the next
        // key press tests the upper clamp.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume() - 1, 0);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(maxVolume(), volume());
        // At maximum volume the knob sits at 300, its full angle.
        assertEquals(300f, activity.mInVolume.getDegree(), 0.01f);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(maxVolume(), volume());
        assertTrue(activity.mRlPreset100.isSelected());
        // With the stream at 0, volume-down must leave it there and store the knob's zero angle.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, volume());
        assertEquals(60f, PrefsHelper.getFloat(app, "volume_degree"), 0.01f);
    }

    @Test
    public void ledMetersFollowTheWaveformAndClearAfterSilence() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start();
        // The thread is stopped and joined so updateVisualizer runs only from the test, and no
        // background pass changes the meters between assertions.
        activity.visualizerThread.running = false;
        activity.visualizerThread.join();
        AudioVisualizer visualizer = ReflectionHelpers.getField(activity, "visualizer");
        // usesRecorder false means the Visualizer effect path is in use, so the shadow source set
        // below feeds the meters.
        assertFalse(visualizer.usesRecorder);
        // 8-bit samples 128 + 70: a peak of 70 lights 70 * 12 / 140 = 6 LEDs on both meters
        shadowOf(visualizer.fxVisualizer).setSource(new org.robolectric.shadows.ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                Arrays.fill(waveform, (byte) (128 + 70));
                return 0;
            }
        });
        activity.updateVisualizer();
        assertEquals(6, activity.mLedVisualizerLeft.ledCount);
        assertEquals(6, activity.mLedVisualizerRight.ledCount);
        // a first sample of silence clears the meters only once two seconds have passed since sound
        shadowOf(visualizer.fxVisualizer).setSource(new org.robolectric.shadows.ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                Arrays.fill(waveform, (byte) (128 + 70));
                waveform[0] = (byte) 128;
                return 0;
            }
        });
        activity.updateVisualizer();
        assertEquals(6, activity.mLedVisualizerLeft.ledCount);
        // Advances the main looper's clock by two seconds, so the silence timeout has passed on
        // the next read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.updateVisualizer();
        assertEquals(0, activity.mLedVisualizerLeft.ledCount);
        controller.pause();
        // Pausing releases the effect and clears the field.
        assertNull(visualizer.fxVisualizer);
    }

    @Test
    public void nowPlayingFollowsBroadcastsAndComesBackFromTheStoreOnResume() {
        start();
        // The extras carry track, artist and a playing flag; once the looper has run, the name and
        // a visible artist line show them.
        app.sendBroadcast(new Intent("com.android.music.metachanged")
                .putExtra("track", "Song A").putExtra("artist", "Artist B").putExtra("playing", true));
        idle();
        assertEquals("Song A", activity.mTvSongName.getText().toString());
        assertEquals("Artist B", activity.mTvArtist.getText().toString());
        assertEquals(View.VISIBLE, activity.mTvArtist.getVisibility());
        // the MIUI player's track change reaches the screen too
        app.sendBroadcast(new Intent("com.miui.player.metachanged").putExtra("track", "Song C").putExtra("artist", "D"));
        idle();
        assertEquals("Song C", activity.mTvSongName.getText().toString());
        controller.pause().stop().destroy();
        // A fresh screen shows the last track without any new broadcast, so the name was kept
        // across destroy and read back when the screen came up.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Song C", second.mTvSongName.getText().toString());
    }

    @Test
    public void playerButtonsSendMediaKeys() {
        start();
        click(activity.mIvPre);
        click(activity.mIvPlayButton);
        click(activity.mIvPlayerNext);
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        // Three clicks give six events, two per click; only the key codes at positions 0, 2 and 4
        // are checked, one for each button.
        assertEquals(6, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(2).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(4).getKeyCode());
    }

    @Test
    public void tappingTheScreenOpensTheMusicPlayer() {
        start();
        click(activity.mConScreen);
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerItemsShareMailShowPolicyAndSearchTheStore() {
        start();
        click(activity.mLlShare);
        // The share item starts a chooser, and the shared text is on the intent wrapped inside it.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        click(activity.mLlFeedback);
        assertEquals("mailto:feedback@studio.example", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.mLlPolicy);
        // The policy opens as an in-app dialog with a Close button, whose web view loads the
        // bundled asset page.
        AppDialog policy = (AppDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertEquals(app.getString(R.string.close), policy.getButton(ButtonType.POSITIVE).getText().toString());
        assertEquals("file:///android_asset/policy_vava.html",
                shadowOf(findWebView(policy.getWindow().getDecorView())).getLastLoadedUrl());
        click(activity.mLlMoreApp);
        assertEquals("market://search?q=pub:Example Apps Publisher", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static WebView findWebView(View view) {
        // Searches the view tree depth-first. It returns the view itself if it is a WebView,
        // otherwise the first match among its children in order, or null. The loop condition stops
        // at once for views that are not groups.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void drawerItemsToastWhenNoAppCanHandleThem() {
        start();
        // Makes Robolectric resolve started intents against declared activities, so the store and
        // mail intents find no handler and the screen falls back to toasts.
        shadowOf(app).checkActivities(true);
        click(activity.mLlMoreApp);
        assertEquals(app.getString(R.string.googleplay_not_installed), ShadowToast.getTextOfLatestToast());
        click(activity.mLlFeedback);
        assertEquals(app.getString(R.string.email_no_installed), ShadowToast.getTextOfLatestToast());
    }

    private PermissionDialog firstStartDialog() {
        // Sets the first-start flag so the screen shows the permission dialog; the screen must
        // then clear it, which the assertion below checks.
        PrefsHelper.setBoolean(app, "is_first_start_app", true);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertFalse(PrefsHelper.getBoolean(app, "is_first_start_app"));
        return (PermissionDialog) dialog;
    }

    /** Answers the pending permission request as the system would. */
    private void answer(boolean granted) {
        // Granting comes before the callback, so a permission check made inside it agrees with the
        // result passed in.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // Hands the result straight to the fragment tagged PermissionRequester; 0 and -1 are
        // PERMISSION_GRANTED and PERMISSION_DENIED.
        androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag("PermissionRequester");
        f.onRequestPermissionsResult(42, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{granted ? 0 : -1});
        idle();
    }

    @Test
    public void firstStartPermissionDialogGrantStartsTheMeters() {
        PermissionDialog dialog = firstStartDialog();
        click(dialog.mIvAllow);
        assertFalse(dialog.isShowing());
        // Allow closes the dialog and asks the system for the audio-recording permission.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(true);
        assertNotNull(activity.visualizerThread);
        // Once the permission is granted, the meter thread is created and running.
        assertTrue(activity.visualizerThread.running);
    }

    @Test
    public void neverAskAgainOffersTheAppSettings() {
        click(firstStartDialog().mIvAllow);
        answer(false);
        AppDialog settings = (AppDialog) ShadowDialog.getLatestDialog();
        // After the first denial, the positive button only closes the dialog.
        click(settings.getButton(ButtonType.POSITIVE));
        assertFalse(settings.isShowing());
        // the last started is still the permission request: OK opened nothing
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // next start, the settings button says where it leads and opens the app's settings page
        click(firstStartDialog().mIvAllow);
        answer(false);
        settings = (AppDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(app.getString(R.string.app_dialog_settings), settings.getButton(ButtonType.NEGATIVE).getText().toString());
        // After the second denial, the negative button leads to the system page for this app's
        // settings.
        click(settings.getButton(ButtonType.NEGATIVE));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        // The permission was denied both times, so the meter thread was never created.
        assertNull(activity.visualizerThread);
    }

    @Test
    public void closingThePermissionDialogLeavesTheMetersOff() {
        PermissionDialog dialog = firstStartDialog();
        // Close dismisses the dialog without requesting any permission.
        click(dialog.mIvClose);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(activity.visualizerThread);
    }
}
