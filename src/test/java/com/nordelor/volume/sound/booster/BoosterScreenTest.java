/*
 * Robolectric tests of the main booster screen and the splash, driven as a user would: knob drags,
 * volume keys, preset and drawer clicks, dialogs and permission answers. Results are checked
 * against the music stream, stored prefs, the boost service's LoudnessEnhancer gain, notifications
 * and views. The MediaKeys shadow records the media key codes the screen sends. BoosterTestBase
 * supplies start, drag, click, key and idle helpers; the helpers here drain started services, read
 * the effect gain by reflection, poll for the title, settle the drawer and search view trees.
 */
package com.nordelor.volume.sound.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.RippleDrawable;
import android.provider.MediaStore;
import android.widget.TextView;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.AppDialog;
import com.ButtonType;
import com.nordelor.volume.sound.booster.main.ui.activity.SplashActivity;
import com.nordelor.volume.sound.booster.ui.dialog.ChoosePlayerDialog;
import com.nordelor.volume.sound.booster.ui.dialog.PermissionDialog;
import com.nordelor.volume.sound.booster.ui.dialog.WarningDialog;
import org.robolectric.shadows.ShadowActivity;

import com.PlayerRegistry;
import com.PrefsHelper;
import com.nordelor.volume.sound.booster.service.BoostVolumeService;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;
import com.nordelor.volume.sound.booster.view.LedVisualizerView;
import com.nordelor.volume.sound.booster.view.OutterCircleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoosterTestBase.MediaKeys.class)
public class BoosterScreenTest extends BoosterTestBase {

    @Test
    public void volumeKnobSetsMusicVolumeRingAndStoredDegree() {
        MainActivity a = start();
        InnnerCircleBar knob = a.findViewById(R.id.in_volume);
        assertTrue(knob.getWidth() >= 96);
        drag(knob, 90, true);
        assertEquals(150f, knob.getDegree(), 0.5f);
        // The 90 degree drag from the 60 floor lands at 150, and the volume is 15 * 90 / 240 = 5
        // in integer division (5.625 truncated). The 240-degree arc thus maps linearly onto the 15
        // volume steps.
        assertEquals(15 * 90 / 240, volume());
        // The outer ring and the stored pref must follow the knob's degree, not just the stream
        // volume.
        assertEquals(150f, ((OutterCircleBar) a.findViewById(R.id.ocb_fg_volume)).getDegree(), 0.5f);
        assertEquals(150f, PrefsHelper.getFloat(app, "volume_degree"), 0.5f);
        // Each knob change also vibrates for 15 ms.
        assertEquals(15, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());
        // An oversized drag clamps at 300, which is full volume 15. Full volume with no boost
        // selects the 100 preset.
        drag(knob, 360, true);
        assertEquals(15, volume());
        assertTrue(a.findViewById(R.id.rl_preset_100).isSelected());
    }

    @Test
    public void boostKnobStartsBindsAndStopsTheBoostService() throws Exception {
        BoostVolumeService service = Robolectric.buildService(BoostVolumeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BoostVolumeService.class), service.onBind(new Intent()));
        MainActivity a = start();
        InnnerCircleBar knob = a.findViewById(R.id.in_boost);
        // The boost needle starts below the arc (degree 0): the first step only brings it to 60.
        drag(knob, 81, true);
        // 132 is (132 - 60) / 240 = 30% of the arc, the figure the notification shows once the
        // service has started.
        assertEquals(132f, PrefsHelper.getFloat(app, "boost_degree"), 0.5f);
        assertTrue(started(BoostVolumeService.class));
        assertEquals("Boost: 30%", boostNotificationText());
        assertNotNull(MainActivity.boostService);
        int bound = shadowOf(app).getBoundServiceConnections().size();
        drag(knob, 24, true);
        // A further 24 degrees lands at 156, which is 96 / 240 = 40%. The 3200 millibel gain is
        // 40% of 8000, the same scale that gives 2400 for 30% and 8000 at the top.
        assertEquals(3200, enhancerGain(service));
        // A second release keeps the one connection.
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
        // Dragging far below the arc clamps at 60, zero boost, which zeroes the gain and stops the
        // service.
        drag(knob, -200, true);
        assertEquals(0, enhancerGain(service));
        assertEquals(BoostVolumeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private boolean started(Class<?> service) {
        // The started-service queue is drained as it is read, so a match consumes every intent
        // before it, and a later call sees only newer starts.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    /**
     * Reads the private loudnessEnhancer field by reflection and returns its target gain truncated
     * to int. A missing field throws NoSuchFieldException, and a null effect throws
     * NullPointerException.
     */
    private static int enhancerGain(BoostVolumeService service) throws Exception {
        java.lang.reflect.Field f = BoostVolumeService.class.getDeclaredField("loudnessEnhancer");
        f.setAccessible(true);
        return (int) ((LoudnessEnhancer) f.get(service)).getTargetGain();
    }

    @Test
    public void destroyLeavesNoReceiverOrRegistryEntryBehind() throws Exception {
        MainActivity a = start();
        // A started screen registers itself as a player listener, and destroy must remove it.
        assertTrue(PlayerRegistry.getInstance().entries.contains(a));
        controller.pause().stop().destroy();
        assertFalse(PlayerRegistry.getInstance().entries.contains(a));
        // Destroyed before the receivers' delayed registration: it never runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().destroy();
        controller = null;
        // The real-time wait gives an uncancelled delayed registration the chance to run, so a
        // zero receiver count shows it never did.
        Thread.sleep(300);
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void volumeKeysStepTheDialAndClamp() {
        MainActivity a = start();
        // From 14 the first up press reaches 15 and the second is clamped there, putting the dial
        // at 300. From 0 a down press stays at 0, stores 60 and selects mute.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 14, 0);
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(15, volume());
        assertEquals(300f, ((InnnerCircleBar) a.findViewById(R.id.in_volume)).getDegree(), 0.01f);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, volume());
        assertEquals(60f, PrefsHelper.getFloat(app, "volume_degree"), 0.01f);
        assertTrue(a.findViewById(R.id.rl_preset_mute).isSelected());
    }

    @Test
    public void ledMetersFollowTheSoundOnlyWithRecordAudio() {
        MainActivity a = start();
        LedVisualizerView left = a.findViewById(R.id.led_visualizer_left);
        // Without RECORD_AUDIO no LED lights; the grant is checked on a fresh start of the screen.
        assertEquals(0, left.ledCount);
        controller.pause().stop().destroy();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a = start();
        // The shadow Visualizer's silent waveform reads as all-zero bytes, the loudest 8-bit level.
        assertEquals(128 * 12 / 140, ((LedVisualizerView) a.findViewById(R.id.led_visualizer_left)).ledCount);
        assertEquals(128 * 12 / 140, ((LedVisualizerView) a.findViewById(R.id.led_visualizer_right)).ledCount);
        controller.pause();
        assertFalse(a.visualizerThread.running);
        controller.resume();
        assertTrue(a.visualizerThread.running);
    }

    @Test
    public void presetsSetVolumeAndBoostWithOneTimeWarnings() throws Exception {
        BoostVolumeService service = Robolectric.buildService(BoostVolumeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BoostVolumeService.class), service.onBind(new Intent()));
        MainActivity a = start();
        click(a.findViewById(R.id.rl_preset_normal));
        // The normal preset sets volume 9 with no boost. The 130 preset then sets volume 15 and
        // boost degree 132, starting and binding the service at gain 2400.
        assertEquals(9, volume());
        assertTrue(a.findViewById(R.id.rl_preset_normal).isSelected());
        click(a.findViewById(R.id.rl_preset_130));
        assertEquals(15, volume());
        assertEquals(132f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        assertTrue(a.findViewById(R.id.rl_preset_130).isSelected());
        assertFalse(a.findViewById(R.id.rl_preset_normal).isSelected());
        assertEquals("Boost: 30%", boostNotificationText());
        // The preset's boost reaches the service, which it starts and binds.
        assertTrue(started(BoostVolumeService.class));
        assertEquals(2400, enhancerGain(service));
        // Mute zeroes the volume and returns the boost to its 60 floor.
        click(a.findViewById(R.id.rl_preset_mute));
        assertEquals(0, volume());
        assertEquals(60f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        // Max without a headset: the speaker warning first, the preset on OK; once only.
        click(a.findViewById(R.id.rl_preset_max));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof WarningDialog && warning.isShowing());
        assertEquals(0, volume());
        // Nothing is boosted until OK, so no boost is announced.
        assertNull(boostNotificationText());
        click(warning.findViewById(R.id.rl_ok));
        assertFalse(warning.isShowing());
        // Only on OK does max apply volume 15, degree 300 and gain 8000, the top of the scale.
        assertEquals(15, volume());
        assertEquals(300f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        assertEquals(8000, enhancerGain(service));
        assertEquals("Boost: 100%", boostNotificationText());
        assertTrue(a.findViewById(R.id.rl_preset_max).isSelected());
        // 100 with a wired headset: the headset warning, then full volume without boost.
        audio.setWiredHeadsetOn(true);
        click(a.findViewById(R.id.rl_preset_100));
        warning = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.headset_mode_warning_content),
                ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
        click(warning.findViewById(R.id.rl_ok));
        assertEquals(60f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
        assertTrue(a.findViewById(R.id.rl_preset_100).isSelected());
        // Both warnings have already been accepted, so this press shows no dialog and sets the
        // boost at once.
        click(a.findViewById(R.id.rl_preset_max));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(300f, PrefsHelper.getFloat(app, "boost_degree"), 0.01f);
    }

    @Test
    public void nowPlayingShowsOtherPlayersTrackThenTheBuiltInSession() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity a = start();
        shadowOf(audio).setIsMusicActive(true);
        Intent meta = new Intent("com.android.music.metachanged")
                .putExtra("track", "Slow River").putExtra("artist", "The Band").putExtra("playing", true);
        app.sendBroadcast(meta);
        app.sendBroadcast(meta);
        waitForTitle(a, "Slow River");
        assertEquals("The Band", ((TextView) a.findViewById(R.id.tv_artist)).getText().toString());
        // The built-in player's session, once playing, goes before the other player.
        a.onPlaybackStateChanged(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build());
        a.onMetadataChanged(new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Morning Light")
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Built In").build());
        waitForTitle(a, "Morning Light");
        assertEquals("Built In", ((TextView) a.findViewById(R.id.tv_artist)).getText().toString());
    }

    /** Lets the meter thread run frames until the title shows. */
    private static void waitForTitle(MainActivity a, String expected) throws InterruptedException {
        TextView title = a.findViewById(R.id.tv_song_name);
        // Polls at most 40 times, each a 50 ms real sleep plus 600 ms of looper time, so about 2 s
        // of real waiting. A title that never shows fails with the text last displayed.
        for (int i = 0; i < 40 && !expected.contentEquals(title.getText()); i++) {
            Thread.sleep(50);
            idleFor(600);
        }
        assertEquals(expected, title.getText().toString());
    }

    @Test
    public void playerButtonsChooseAPlayerThenSendMediaKeys() {
        MainActivity a = start();
        // Before a player is chosen, play opens the chooser instead of sending a key. Choosing
        // another player starts the system music player and stores the choice, after which next,
        // play and previous each send their key in order.
        click(a.findViewById(R.id.iv_play_button));
        ChoosePlayerDialog chooser = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChoosePlayerDialog) chooser = (ChoosePlayerDialog) f;
        }
        assertNotNull(chooser);
        assertTrue(MediaKeys.sent.isEmpty());
        click(chooser.getDialog().findViewById(R.id.tv_other_player));
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(PrefsHelper.getBoolean(app, "PREF_HAS_CHOOSE_PLAYER"));
        click(a.findViewById(R.id.iv_next));
        click(a.findViewById(R.id.iv_play_button));
        click(a.findViewById(R.id.iv_pre));
        assertEquals(java.util.Arrays.asList(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS), MediaKeys.sent);
        // Once music is active and the looper has run 200 ms, the play button must show the pause
        // drawable.
        shadowOf(audio).setIsMusicActive(true);
        idleFor(200);
        assertEquals(R.drawable.seletor_pause_btn,
                shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_play_button)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerSharesShowsPolicyAndToastsWithoutMailOrStore() {
        MainActivity a = start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // The drawer slides by animation, so opening and closing go through settle. Back must
        // close the drawer rather than finish the screen.
        click(a.findViewById(R.id.iv_menu));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.ll_share));
        // The share goes out wrapped in a chooser, so the real intent is in EXTRA_INTENT; its text
        // must hold a details?id= link for this package.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + a.getPackageName()));
        click(a.findViewById(R.id.ll_policy));
        Dialog policy = ShadowDialog.getLatestDialog();
        // The policy dialog's WebView is found by tree search and loads the bundled policy page.
        // It must be destroyed when the positive button closes the dialog.
        WebView web = find(policy.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/policy_vava.html", shadowOf(web).getLastLoadedUrl());
        click(((AppDialog) policy).getButton(ButtonType.POSITIVE));
        assertTrue(shadowOf(web).wasDestroyCalled());
        // checkActivities(true) makes starting an activity with no handler fail, so feedback and
        // more apps must fall back to their toasts.
        shadowOf(app).checkActivities(true);
        click(a.findViewById(R.id.ll_feedback));
        assertEquals(a.getString(R.string.email_no_installed), ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.ll_more_app));
        assertEquals(a.getString(R.string.googleplay_not_installed), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the drawer's slide animation frame by frame, as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // Runs 60 frames of 16 ms, about one second of animation, calling computeScroll each frame
        // so the drawer's scroller advances as it would during drawing.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            drawer.computeScroll();
        }
        idle();
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null if
     * none is found.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private PermissionDialog firstStartDialog(MainActivity a) {
        // The first-start prompt is a DialogFragment tagged permissionDialogFragment, and its
        // dialog is the PermissionDialog that gets clicked.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("permissionDialogFragment");
        assertNotNull(f);
        return (PermissionDialog) f.getDialog();
    }

    @Test
    public void firstStartAsksForTheMicrophoneAndGrantStartsTheMeters() {
        // With the flag set, the screen shows the prompt and clears the flag before any answer.
        // Allow requests RECORD_AUDIO, and a grant must start the meter thread.
        PrefsHelper.setBoolean(app, "is_first_start_app", true);
        MainActivity a = start();
        PermissionDialog dialog = firstStartDialog(a);
        assertTrue(dialog.isShowing());
        assertFalse(PrefsHelper.getBoolean(app, "is_first_start_app"));
        click(dialog.findViewById(R.id.iv_allow));
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(a.visualizerThread.running);
        assertEquals(128 * 12 / 140, ((LedVisualizerView) a.findViewById(R.id.led_visualizer_left)).ledCount);
    }

    @Test
    public void refusedForGoodOffersTheAppSettingsAndCloseJustEnds() {
        PrefsHelper.setBoolean(app, "is_first_start_app", true);
        MainActivity a = start();
        click(firstStartDialog(a).findViewById(R.id.iv_allow));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // A denial leads to a settings dialog whose positive button opens the app details settings
        // with request code 7525. The meter thread is never created.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        AppDialog settings = (AppDialog) ShadowDialog.getLatestDialog();
        click(settings.getButton(ButtonType.POSITIVE));
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", sent.intent.getAction());
        assertEquals(7525, sent.requestCode);
        assertNull(a.visualizerThread);
        // Next start, the flag is set again by the splash: close only ends the dialog.
        controller.pause().stop().destroy();
        PrefsHelper.setBoolean(app, "is_first_start_app", true);
        a = start();
        PermissionDialog dialog = firstStartDialog(a);
        click(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        assertNull(a.visualizerThread);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletLayoutOnLargeScreensWithStatusBarOffsetAndTintedDrawer() {
        // The large qualifier selects the tablet layout: the first knob is 220 dp, converted with
        // the density and rounded. The toolbar is offset by the status bar height, and the drawer
        // rows use ripple backgrounds.
        MainActivity a = start();
        float density = a.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(220 * density), a.findViewById(R.id.rl_knob_1).getLayoutParams().width);
        assertEquals(com.ThemeHelper.getStatusBarHeight(a),
                ((ViewGroup.MarginLayoutParams) a.findViewById(R.id.ll_toolbar).getLayoutParams()).topMargin);
        assertTrue(a.findViewById(R.id.ll_share).getBackground() instanceof RippleDrawable);
    }

    @Test
    public void splashSetsFirstStartThenOpensTheBoosterScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash sets the first-start flag and goes full screen. It starts nothing until 3000
        // ms of looper time pass, then opens the main screen and finishes.
        assertTrue(PrefsHelper.getBoolean(app, "is_first_start_app"));
        assertTrue((splash.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
