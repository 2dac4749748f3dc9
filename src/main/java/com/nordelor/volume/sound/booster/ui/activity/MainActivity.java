/*
 * Drives the main screen of a volume booster: two circular dials set the system music volume and a
 * boost level, six presets set both at once, and a level meter and track label follow the audio
 * that is playing. Each change to either dial stores a degree in preferences, and the preset
 * highlight and the boost service are both worked out again from those stored degrees. The boost
 * level reaches a bound service through the static boostService proxy, and updateBoostService
 * starts, binds, stops or unbinds that service. A worker thread reads FFT frames whose results are
 * pushed to the UI thread. Music-player broadcast receivers are registered a moment after creation
 * and unregistered in onDestroy.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AdLoader;
import com.AdUnitIds;
import com.AppDialog;
import com.AppRater;
import com.BasePlayerActivity;
import com.BoostAnalytics;
import com.BoostServiceInterface;
import com.ButtonType;
import com.Analytics;
import com.FftSampler;
import com.NativeAdListener;
import com.NotificationHelper;
import com.PermissionChecker;
import com.PermissionDialogFragment;
import com.PlaybackState;
import com.PlayerRegistry;
import com.PolicyLoadListener;
import com.PrefsHelper;
import com.DisplayUtils;
import com.RewardGate;
import com.Song;
import com.TintHelper;
import com.ThemeHelper;
import com.TrackInfo;
import com.VisualizerThread;
import com.VolumeController;
import com.EffectControlReceiver;
import com.WebViewCloseListener;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.VBApp;
import com.nordelor.volume.sound.booster.controler.AmazonReceiver;
import com.nordelor.volume.sound.booster.controler.AndroidMusicReceiver;
import com.nordelor.volume.sound.booster.controler.HTCReceiver;
import com.nordelor.volume.sound.booster.controler.HuaweiReceiver;
import com.nordelor.volume.sound.booster.controler.JrtStudioReceiver;
import com.nordelor.volume.sound.booster.controler.LGReceiver;
import com.nordelor.volume.sound.booster.controler.MIUIReceiver;
import com.nordelor.volume.sound.booster.controler.MusixmatchReceiver;
import com.nordelor.volume.sound.booster.controler.MyTMusicReceiver;
import com.nordelor.volume.sound.booster.controler.PlayerProReceiver;
import com.nordelor.volume.sound.booster.controler.PowerAmpReceiver;
import com.nordelor.volume.sound.booster.controler.RdioMusicReceiver;
import com.nordelor.volume.sound.booster.controler.SEMCReceiver;
import com.nordelor.volume.sound.booster.controler.SamsungReceiver;
import com.nordelor.volume.sound.booster.controler.ScrobbleDroidReceiver;
import com.nordelor.volume.sound.booster.controler.SpotifyReceiver;
import com.nordelor.volume.sound.booster.controler.WalkmanReceiver;
import com.nordelor.volume.sound.booster.service.BoostVolumeService;
import com.nordelor.volume.sound.booster.ui.dialog.ChoosePlayerDialog;
import com.nordelor.volume.sound.booster.ui.dialog.WarningDialog;
import com.nordelor.volume.sound.booster.view.FitHeightTextView;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;
import com.nordelor.volume.sound.booster.view.LedVisualizerView;
import com.nordelor.volume.sound.booster.view.NativeAdTemplateView;
import com.nordelor.volume.sound.booster.view.OutterCircleBar;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Joins PlayerRegistry as an entry when registerMediaReceivers runs with this activity as its
 * context, and leaves it in onDestroy.
 */
public class MainActivity extends BasePlayerActivity implements PlayerRegistry.PlayerEntry {
    private BoostServiceConnection serviceConnection;
    /**
     * True only while a bindService call has succeeded and no unbind has followed;
     * updateBoostService uses it to bind at most once.
     */
    private boolean serviceBound;
    /**
     * Set by musicCheckTask: true when audio is active with no media session; the visualizer label
     * code reads it to pick its text.
     */
    boolean musicPlaying;
    Context context;
    VolumeController volumeController;
    /**
     * Static, so the proxy outlives a single instance; null until the first connection, and every
     * call site checks for null first.
     */
    public static BoostServiceInterface boostService;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLlToolbar;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.iv_pre)
    ImageView mIvPre;
    @BindView(R.id.iv_next)
    ImageView mIvPlayerNext;
    @BindView(R.id.iv_play_button)
    ImageView mIvPlayButton;
    @BindView(R.id.ft_boost)
    FitHeightTextView mFtBoost;
    @BindView(R.id.ocb_fg_volume)
    OutterCircleBar mOcbFgVolume;
    @BindView(R.id.in_volume)
    InnnerCircleBar mInVolume;
    @BindView(R.id.ocb_fg_boost)
    OutterCircleBar mOcbFgBoost;
    @BindView(R.id.in_boost)
    InnnerCircleBar mInBoost;
    @BindView(R.id.con_screen)
    ConstraintLayout mConScreen;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.ll_feedback)
    LinearLayout mLlFeedback;
    @BindView(R.id.ll_policy)
    LinearLayout mLlPolicy;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.ll_more_app)
    LinearLayout mLlMoreApp;
    @BindView(R.id.rl_preset_mute)
    RelativeLayout mRlPresetMute;
    @BindView(R.id.rl_preset_normal)
    RelativeLayout mRlPresetNormal;
    @BindView(R.id.rl_preset_100)
    RelativeLayout mRlPreset100;
    @BindView(R.id.rl_preset_130)
    RelativeLayout mRlPreset130;
    @BindView(R.id.rl_preset_160)
    RelativeLayout mRlPreset160;
    @BindView(R.id.rl_preset_max)
    RelativeLayout mRlPresetMax;
    @BindView(R.id.led_visualizer_left)
    LedVisualizerView mLedVisualizerLeft;
    @BindView(R.id.led_visualizer_right)
    LedVisualizerView mLedVisualizerRight;
    @BindView(R.id.rl_knob_1)
    RelativeLayout mRlKnob1;
    @BindView(R.id.rl_knob_2)
    RelativeLayout mRlKnob2;
    @BindView(R.id.iv_bg_volume)
    ImageView mIvBgVolume;
    @BindView(R.id.iv_bg_boost)
    ImageView mIvBgBoost;
    @BindView(R.id.native_ad_template_view)
    NativeAdTemplateView mNativeAdTemplateView;
    @BindView(R.id.lySlideBanner)
    RelativeLayout mLySlideBanner;
    /**
     * Counts preset clicks toward the next interstitial; it stops counting while an ad is pending
     * (adShown).
     */
    private int clickCount = 0; //默认点击计数为0

    /**
     * Maps a level in 0..maxValue onto the dial arc of 60 to 300 degrees. Example: volume 9 of 15
     * gives 60 + 240 * 9 / 15 = 204. The product 240 * value is done in int before the float
     * division, which is fine for the 8000 boost scale.
     */
    private static float toDegree(int value, int maxValue) {
        return 60 + 240 * value / (float) maxValue;
    }

    /**
     * Inverse of toDegree, truncated toward zero. Example: 204 degrees with max 15 gives 15 * 144
     * / 240 = 9; 132 degrees with max 8000 gives 2400.
     */
    private static int toValue(int maxValue, float degree) {
        return (int) (maxValue * (degree - 60) / 240);
    }

    /**
     * Null until the delayed registration in onCreate has run; onDestroy unregisters every entry.
     */
    private ArrayList<BroadcastReceiver> receivers;

    /**
     * Registers the audio effect receiver and the media broadcast receivers of common music player apps.
     */
    public static ArrayList<BroadcastReceiver> registerMediaReceivers(Context context) {
        // The list is returned even if a registration throws partway, so it holds only what was
        // reached before the failure.
        final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

        try {
            IntentFilter filter;
            BroadcastReceiver receiver;

            filter = new IntentFilter();
            filter.addAction(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
            filter.addAction(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
            // A single shared receiver handles the audio effect session open and close broadcasts.
            receiver = EffectControlReceiver.getInstance();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Lets the registry reach this activity; onDestroy removes it again, so each add must
            // be matched there.
            if (context instanceof PlayerRegistry.PlayerEntry) {
                PlayerRegistry.getInstance().entries.add((PlayerRegistry.PlayerEntry) context);
            }

            // Stock Android Music App
            filter = new IntentFilter();
            filter.addAction("com.android.music.metachanged");
            filter.addAction("com.android.music.playbackcomplete");
            receiver = new AndroidMusicReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Amazon Music App
            filter = new IntentFilter();
            filter.addAction("com.amazon.mp3.metachanged");
            filter.addAction("com.amazon.mp3.playbackcomplete");
            receiver = new AmazonReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Huawei Music App
            filter = new IntentFilter();
            filter.addAction("com.android.mediacenter.metachanged");
            filter.addAction("com.android.mediacenter.playbackcomplete");
            receiver = new HuaweiReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // HTC Music App
            filter = new IntentFilter();
            filter.addAction("com.htc.music.metachanged");
            filter.addAction("com.htc.music.playbackcomplete");
            receiver = new HTCReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // MIUI Music App
            filter = new IntentFilter();
            filter.addAction("com.miui.player.metachanged");
            filter.addAction("com.miui.player.playbackcomplete");
            receiver = new MIUIReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Another Music Player by jrtstudio
            filter = new IntentFilter();
            filter.addAction("com.jrtstudio.music.metachanged");
            filter.addAction("com.jrtstudio.music.playbackcomplete");
            filter.addAction("com.jrtstudio.AnotherMusicPlayer.metachanged");
            filter.addAction("com.jrtstudio.AnotherMusicPlayer.playbackcomplete");
            receiver = new JrtStudioReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // LG Music App
            filter = new IntentFilter();
            filter.addAction("com.lge.music.metachanged");
            filter.addAction("com.lge.music.endofplayback");
            filter.addAction("com.lge.media.musicflow.action.MEDIA_PLAY_PAUSE");
            filter.addAction("com.lge.media.musicflow.action.MEDIA_PLAY");
            filter.addAction("com.lge.media.musicflow.action.MEDIA_PAUSE");
            filter.addAction("com.lge.media.musicflow.action.MEDIA_CLOSE");
            filter.addAction("com.lge.media.musicflow.action.MEDIA_NEXT");
            filter.addAction("com.lge.media.musicflow.action.MEDIA_STOP");
            filter.addAction("com.lge.media.musicflow.action.MEDIA_PRE");
            receiver = new LGReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // MyTMusicReceiver
            filter = new IntentFilter();
            filter.addAction("com.real.IMP.metachanged");
            filter.addAction("com.real.IMP.playbackcomplete");
            receiver = new MyTMusicReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Walkman App
            filter = new IntentFilter();
            filter.addAction("com.sonyericsson.music.TRACK_COMPLETED");
            filter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED");
            filter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");
            filter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");
            receiver = new WalkmanReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // PowerAmp App
            filter = new IntentFilter();
            filter.addAction("com.android.music.metachanged");
            filter.addAction("com.android.music.playbackcomplete");
            receiver = new PowerAmpReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Spotify App
            filter = new IntentFilter();
            filter.addAction("com.spotify.mobile.android.metadatachanged");
            filter.addAction("com.spotify.mobile.android.playbackstatechanged");
            filter.addAction("com.spotify.mobile.android.playbackcomplete");
            filter.addAction("com.spotify.music.metadatachanged");
            filter.addAction("com.spotify.music.playbackstatechanged");
            filter.addAction("com.spotify.music.playbackcomplete");
            receiver = new SpotifyReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Musixmatch App
            filter = new IntentFilter();
            filter.addAction("com.musixmatch.android.lyrify.metachanged");
            filter.addAction("com.musixmatch.android.lyrify.playbackcomplete");
            receiver = new MusixmatchReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // PlayerPro App
            filter = new IntentFilter();
            filter.addAction("com.tbig.playerprotrial.metachanged");
            filter.addAction("com.tbig.playerprotrial.playbackcomplete");
            receiver = new PlayerProReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Samsung Music App
            filter = new IntentFilter();
            filter.addAction("com.samsung.sec.android.metachanged");
            filter.addAction("com.samsung.sec.android.playbackcomplete");
            filter.addAction("com.samsung.sec.android.MusicPlayer.playbackcomplete");
            filter.addAction("com.samsung.music.metachanged");
            filter.addAction("com.samsung.music.playbackcomplete");
            filter.addAction("com.samsung.sec.metachanged");
            filter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
            filter.addAction("com.samsung.sec.playbackcomplete");
            filter.addAction("com.samsung.MusicPlayer.metachanged");
            filter.addAction("com.samsung.MusicPlayer.playbackcomplete");
            receiver = new SamsungReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Rdio App
            filter = new IntentFilter();
            filter.addAction("com.rdio.android.metachanged");
            receiver = new RdioMusicReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // ScrobbleDroid App
            filter = new IntentFilter();
            filter.addAction("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
            receiver = new ScrobbleDroidReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);

            // Sony Ericsson Music App
            filter = new IntentFilter();
            filter.addAction("com.sonyericsson.music.playbackcomplete");
            filter.addAction("com.sonyericsson.music.metachanged");
            filter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PLAY");
            filter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PAUSE");
            receiver = new SEMCReceiver();
            receivers.add(receiver);
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receivers;
    }

    public MainActivity() {
    }

    /**
     * Clamps to 0..max before applying. Example: at 15 of 15 a volume-up asks for 16 and is held
     * at 15. The degree goes to the dials and to the stored volume_degree that
     * updatePresetSelection reads.
     */
    private void setVolumeLevel(int level) {
        if (level < 0) {
            level = 0;
        }

        int max = volumeController.getMaxVolume();
        if (level > max) {
            level = max;
        }
        volumeController.setVolume(level);
        float degree = toDegree(level, max);
        mInVolume.setDegree(degree);
        mOcbFgVolume.setDegree(degree);
        PrefsHelper.setFloat(context, "volume_degree", degree);
    }

    /**
     * The OK listener is the only path that applies the change; closing the dialog another way
     * applies nothing.
     */
    private void showWarningDialog(View.OnClickListener onClickListener, int contentId) {
        WarningDialog dialog = new WarningDialog(context);
        dialog.setContent(contentId)
                .applyWidth(context)
                .setOkListener(onClickListener);
        dialog.show();
    }

    /**
     * A marquee scrolls only on a single-line view that is selected, so setSelected(true) is what
     * starts it.
     */
    private static void enableMarquee(TextView textView) {
        if (textView != null) {
            textView.setHorizontallyScrolling(true);
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    /**
     * Skips setText when the text is unchanged, because the visualizer calls this on every frame.
     */
    static void setTextIfChanged(TextView textView, String text) {
        if (!TextUtils.equals(textView.getText(), text)) {
            textView.setText(text);
        }
    }

    /**
     * Turns a dial degree back into a percent of the arc: 60 gives 0, 204 gives 60, 300 gives 100.
     */
    private static float degreeToPercent(float degree) {
        return (degree - 60) / 240 * 100;
    }

    /**
     * Puts the volume at its maximum and then applies the boost. With a wired headset, the first
     * time only, both steps wait for OK on the warning dialog, and the flag is set only by that
     * OK.
     */
    private void applyBoost(final float boostFraction) {
        if (audioManager.isWiredHeadsetOn() && !PrefsHelper.getBoolean(context, "head_set_mode_warning_appeared")) {
            showWarningDialog(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrefsHelper.setBoolean(context, "head_set_mode_warning_appeared", true);
                    setVolumeFraction(1.0f);
                    setBoost(boostFraction);
                }
            }, R.string.headset_mode_warning_content);
        } else {
            setVolumeFraction(1.0f);
            setBoost(boostFraction);
        }
    }

    /**
     * Boost is kept on an 8000-step scale. Example: 0.3 gives 2400 and a dial degree of 60 + 240 *
     * 2400 / 8000 = 132. The dials and the stored degree update even before the service is bound;
     * the level then reaches it when it connects.
     */
    private void setBoost(float boostFraction) {
        int boostLevel = (int) (8000 * boostFraction);
        float degree = toDegree(boostLevel, 8000);
        mInBoost.setDegree(degree);
        mOcbFgBoost.setDegree(degree);

        if (boostService != null) {
            try {
                boostService.setTargetGain(boostLevel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Stored even when no service is bound, so onServiceConnected and updatePresetSelection
        // can read it later.
        PrefsHelper.setFloat(context, "boost_degree", degree);
        // A boost starts and binds the service, as releasing the knob does.
        if (boostLevel > 0) {
            updateBoostService();
        }
    }

    /**
     * Truncates the fraction to a whole step. Example: 0.6 of max 15 gives 9, degree 204, which
     * updatePresetSelection reads as 60 percent, the Normal preset. With max 7 it gives 4 and
     * about 57 percent, so no preset lights.
     */
    private void setVolumeFraction(float fraction) {
        int maxVolume = volumeController.getMaxVolume();
        int volume = (int) (maxVolume * fraction);

        float degree = toDegree(volume, maxVolume);
        mInVolume.setDegree(degree);
        mOcbFgVolume.setDegree(degree);
        volumeController.setVolume(volume);
        PrefsHelper.setFloat(context, "volume_degree", degree);
    }

    /**
     * Set inside visualizeLoop's single pass and cleared at its end.
     */
    private boolean dataReady;
    /**
     * Latest session metadata; when a media session is active the UI runnable takes the track
     * label from it ahead of any broadcast data.
     */
    MediaMetadataCompat metadata;

    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        super.onMetadataChanged(mediaMetadataCompat);
        metadata = mediaMetadataCompat;
    }

    // The first playback callback is ignored
    private boolean skipFirstPlayback = true;
    PlaybackState currentTrack;

    @Override
    public final void onPlaybackChanged(PlaybackState state) {
        if (skipFirstPlayback) {
            skipFirstPlayback = false;
            return;
        }
        if (state == null) {
            return;
        }
        // The visualizer's UI runnable reads this for the title and artist while musicPlaying is
        // true.
        currentTrack = state;
    }

    public VisualizerThread visualizerThread;

    /**
     * Creates a 100-bar sampler only when none exists; onPause nulls it, so each resume builds a
     * new one. One frame is drawn at once on the calling thread, then a new worker thread is
     * started; onPause stops only the latest thread through its running flag.
     */
    public final void startVisualizer() {
        visualizing = true;
        if (visualizer == null) {
            final int spectrumBarCount = 100;
            visualizer = new FftSampler(this, spectrumBarCount);
        }

        visualizer.start();
        visualizeLoop();
        visualizerThread = new VisualizerThread(this);
        visualizerThread.running = true;
        visualizerThread.start();
    }

    /**
     * Does a single fetch-and-draw pass per call: the while loop sets dataReady on its first turn
     * and exits, and the flag is cleared again at the end so the next call runs. The pass is
     * padded to at least 35 ms. Example: 10 ms of work gives a 25 ms sleep; 40 ms gives a negative
     * delay and no sleep.
     */
    public final void visualizeLoop() {
        final int minCycleMs = 35;
        if (visualizing && visualizer != null) {
            while (!dataReady) {
                if (visualizer != null) {
                    final long millis = SystemClock.uptimeMillis();
                    // Assumes the frame has at least 100 entries, since updateVisualizer reads
                    // indexes 0 to 99.
                    fftData = visualizer.fetchFft();
                    dataReady = true;

                    updateVisualizer();
                    final int delay = (int) (minCycleMs - (SystemClock.uptimeMillis() - millis));
                    if (delay > 0) {
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        dataReady = false;
    }

    private FftSampler visualizer;
    private int[] fftData;

    private boolean visualizing;
    /**
     * Posted 500 ms later from the UI runnable and removed when session metadata is shown; it
     * rechecks playback at that later time.
     */
    Runnable musicCheckTask = new Runnable() {
        @Override
        public void run() {
            MainActivity.this.musicPlaying = !MainActivity.this.mediaSessionActive
                    && MainActivity.this.audioManager != null && MainActivity.this.audioManager.isMusicActive();
        }
    };

    /**
     * The proxy goes into the static boostService, shared by every instance of this activity. On
     * connect the stored boost level is sent to the service and the dials are restored from the
     * stored degree.
     */
    final class BoostServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            try {
                boostService = BoostServiceInterface.BoostServiceStub.asInterface(service);
                // The stored level is applied here: a drag or preset before the connection had no
                // service to reach.
                boostService.setTargetGain(toValue(8000, PrefsHelper.getFloat(context, "boost_degree")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dials are restored from the stored degree even if the remote call above failed.
            float boostDegree = PrefsHelper.getFloat(context, "boost_degree");
            mInBoost.setDegree(boostDegree);
            mOcbFgBoost.setDegree(boostDegree);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    /**
     * For j = 0 the indexes are 0 to 49, for j = 1 they are 50 to 99 (50 * 1 / 2 * 2 + 50 = 100 as
     * the bound). Only the j = 0 peak is posted to the UI.
     */
    private void updateVisualizer() {
        if (visualizing) {
            for (int j = 0; j < 2; j++) {
                int max = 0;
                for (int i = 50 * j; i < 100 * j / 2 + 50; i++) {
                    if (Math.abs(fftData[i]) > max) {
                        max = Math.abs(fftData[i]);
                    }
                }

                // Peak times 12, then 140 per LED. Example: a peak of 35 gives 420 and 3 lit LEDs
                // on both meters.
                final int volume = max * 12;
                if (j == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLedVisualizerLeft.ledCount = (int) (volume / 140f);
                            mLedVisualizerRight.ledCount = (int) (volume / 140f);

                            // Label order: session metadata first; then broadcast track data while
                            // music is active and musicPlaying; then the generic playing text;
                            // active audio with musicPlaying false only schedules a recheck; with
                            // no active audio the no-song text replaces the label only if
                            // musicPlaying is still true.
                            if (mediaSessionActive && metadata != null) {
                                handler.removeCallbacks(musicCheckTask);
                                musicPlaying = false;

                                final Song song = Song.fromMetadata(metadata);
                                setTextIfChanged(mTvSongName, song.title);
                                setTextIfChanged(mTvArtist, song.artist);
                                mTvArtist.setVisibility(View.VISIBLE);
                                return;
                            }
                            if (audioManager != null && audioManager.isMusicActive()) {
                                if (musicPlaying) {
                                    if (currentTrack != null) {
                                        final TrackInfo track = currentTrack.track;
                                        if (track != null) {
                                            String title = track.title;
                                            String artist = track.artist;
                                            if (!TextUtils.isEmpty(title)) {
                                                // A title with no artist still shows, with a
                                                // placeholder artist.
                                                if (TextUtils.isEmpty(artist)) artist = "<unknown>";
                                                setTextIfChanged(mTvSongName, title);
                                                setTextIfChanged(mTvArtist, artist);
                                                mTvArtist.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                        }
                                    }

                                    setTextIfChanged(mTvSongName, getString(R.string.song_is_playing));
                                    mTvArtist.setVisibility(View.GONE);
                                    return;
                                }
                                // Check the playing state again a little later.
                                handler.postDelayed(musicCheckTask, 500);
                                return;
                            }
                            if (musicPlaying) {
                                setTextIfChanged(mTvSongName, getString(R.string.no_song_playing));
                                mTvArtist.setVisibility(View.GONE);
                            }
                        }
                    });
                    mLedVisualizerLeft.postInvalidate();
                    mLedVisualizerRight.postInvalidate();
                }
            }
        }
    }

    /**
     * Created as the activity is constructed, so it runs tasks on that thread's looper, which is
     * the main thread for an activity.
     */
    Handler handler = new Handler();

    /**
     * Static and on the application context, so a player chooser can call it without this
     * activity.
     */
    public static void markPlayerChosen() {
        PrefsHelper.setBoolean(VBApp.getContext(),
                "PREF_HAS_CHOOSE_PLAYER", true);
    }

    /**
     * While false, the previous, play and next buttons open the player chooser and send nothing.
     */
    private static boolean hasChosenPlayer() {
        return PrefsHelper.getBoolean(VBApp.getContext(),
                "PREF_HAS_CHOOSE_PLAYER");
    }

    AudioManager audioManager;
    public PermissionChecker permissionChecker;

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets get a separate layout; ButterKnife binds the same ids from either one.
        setContentView(DisplayUtils.isTablet(this) ? R.layout.activity_main_t : R.layout.activity_main);
        ButterKnife.bind(this);

        ThemeHelper.applyStatusBar(this);
        // The toolbar's top margin is pushed down by the status bar height so it sits below the
        // bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlToolbar.getLayoutParams();
        layoutParams.topMargin = ThemeHelper.getStatusBarHeight(this);
        mLlToolbar.setLayoutParams(layoutParams);

        enableMarquee(mTvArtist);
        enableMarquee(mTvSongName);
        TintHelper.applyTint(mLlShare, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlShare.getBackground());
        TintHelper.applyTint(mLlFeedback, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlFeedback.getBackground());
        TintHelper.applyTint(mLlPolicy, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlPolicy.getBackground());
        TintHelper.applyTint(mLlMoreApp, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this, mLlMoreApp.getBackground());
        mTvSongName.setText(R.string.no_song_playing);
        mTvArtist.setVisibility(View.GONE);
        // Must be set before the listeners and updateBoostService below, which all pass context to
        // PrefsHelper.
        context = this;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeController = new VolumeController(audioManager);
        vibrator = (Vibrator) (context.getSystemService(Context.VIBRATOR_SERVICE));
        // Dragging the boost dial stores the degree, mirrors it on the outer ring, sends the level
        // to the service if bound, vibrates 15 ms and recomputes the preset highlight. Starting or
        // stopping the service waits for release.
        mInBoost.setOnChangeListener(new InnnerCircleBar.OnChangeListener() {
            @Override
            public void onDragged() {
                float degree = mInBoost.getDegree();

                PrefsHelper.setFloat(context, "boost_degree", degree);
                mOcbFgBoost.setDegree(degree);

                // Example: 132 degrees gives 2400 of 8000.
                int value = toValue(8000, degree);
                if (boostService != null) {
                    try {
                        boostService.setTargetGain(value);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (vibrator != null) {
                        vibrator.vibrate(15);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                updatePresetSelection();
            }

            @Override
            public void onReleased() {
                // Reads the stored degree, so releasing at 60 degrees stops and unbinds the
                // service, and any higher degree starts and binds it.
                updateBoostService();
                Analytics.logEvent(context, "move_which", "knob_boost");
            }
        });

        mInVolume.setOnChangeListener(new InnnerCircleBar.OnChangeListener() {
            @Override
            public void onDragged() {
                float degree = mInVolume.getDegree();

                PrefsHelper.setFloat(context, "volume_degree", degree);
                mOcbFgVolume.setDegree(degree);

                // Example: with max 15, 204 degrees gives volume 9; the volume is set on every
                // drag step, with no release step.
                int value = toValue(volumeController.getMaxVolume(), degree);
                volumeController.setVolume(value);

                try {
                    if (vibrator != null) {
                        vibrator.vibrate(15);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                updatePresetSelection();
            }

            @Override
            public void onReleased() {
                Analytics.logEvent(context, "move_which", "knob_volume");
            }
        });

        // Stops the parent, such as the drawer, from taking over the drag; returning false lets
        // the dial still handle the touch.
        mInBoost.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mInBoost.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
        mInVolume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mInVolume.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });

        // Restores a stored boost above zero at launch by starting and binding the service; with
        // zero it stops any service.
        updateBoostService();
        // Registration runs 100 ms later on a pool thread, so receivers is null until then.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                receivers = registerMediaReceivers(context);
            }
        }, 100, TimeUnit.MILLISECONDS);
        permissionChecker = new PermissionChecker(this);

        // The permission dialog shows only when this flag is set and recording audio is not yet
        // allowed; otherwise the rating prompt is offered.
        boolean isFirstStart = PrefsHelper.getBoolean(context, "is_first_start_app");

        if (isFirstStart && !permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)) {
            DialogFragment newFragment = new PermissionDialogFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("permissionDialogFragment");
            if (prev != null) {
                ft.remove(prev);
            }
            newFragment.setArguments(new Bundle());
            // Show the permission dialog through the transaction
            newFragment.show(ft, "permissionDialogFragment");
        } else {
            AppRater.show(this);
        }

        // The loaded ad is shown only while the template view is still bound.
        AdLoader.loadNative(AdUnitIds.NATIVE, new NativeAdListener() {
            @Override
            public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
                super.onNativeAdLoaded(nativeAd);
                if (mNativeAdTemplateView != null) {
                    mNativeAdTemplateView.setNativeAd(nativeAd);
                    mNativeAdTemplateView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerRegistry.getInstance().entries.remove(this);
        if (mNativeAdTemplateView != null) {
            mNativeAdTemplateView.destroyNativeAd();
        }

        // A registration that has not run yet is cancelled; receivers is null until it has run.
        executor.shutdownNow();
        if (receivers != null) {
            for (int i = 0; i < receivers.size(); i++) {
                unregisterReceiver(receivers.get(i));
            }
        }
        try {
            // An IllegalArgumentException from unbinding is caught and printed.
            if (serviceBound) {
                unbindService(serviceConnection);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Example: at volume 0 a press asks for -1, which setVolumeLevel holds at 0.
                setVolumeLevel(volumeController.getVolume() + 1);

                updatePresetSelection();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolumeLevel(volumeController.getVolume() - 1);

                updatePresetSelection();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (visualizer != null) {
            // The unavailable flag and the null check keep these calls off a sampler whose audio
            // visualizer was never made.
            if (!visualizer.unavailable && visualizer.audioVisualizer != null) {
                try {
                    if (visualizer.audioVisualizer.getEnabled()) {
                        visualizer.audioVisualizer.setEnabled(false);
                    }
                } catch (IllegalStateException e) {
                    // ignored, the visualizer is released below
                }
            }
            if (!visualizer.unavailable && visualizer.audioVisualizer != null) {
                visualizer.audioVisualizer.release();
                visualizer.audioVisualizer = null;
            }
            visualizer = null;
        }
        if (visualizerThread != null) {
            visualizerThread.running = false;
        }
    }

    private boolean resumed;

    /**
     * Polls every 100 ms while resumed and swaps the play and pause icon on whether music is
     * active. After onPause the next run returns without reposting, which ends the loop; onResume
     * posts it again.
     */
    private Runnable iconUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (!resumed) return;
            // Update play button icon.
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioManager != null && audioManager.isMusicActive()) {
                mIvPlayButton.setImageResource(R.drawable.seletor_pause_btn);
            } else {
                mIvPlayButton.setImageResource(R.drawable.seletor_play_btn);
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        handler.post(iconUpdateTask);

        // The visualizer starts only with the record audio permission; without it the meters and
        // label stay as they were.
        if (permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)) {
            startVisualizer();
        }
        float degree = toDegree(volumeController.getVolume(), volumeController.getMaxVolume());
        mInVolume.setDegree(degree);
        mOcbFgVolume.setDegree(degree);
        PrefsHelper.setFloat(context, "volume_degree", degree);

        updatePresetSelection();
    }

    /**
     * Static and tolerant of a null proxy, so it can run before any connection.
     */
    private static void stopBoost() {
        try {
            if (boostService != null) {
                boostService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * First match wins; with no match every preset stays cleared. Boost and volume 0 or 100 must
     * be exact; 30 and 60 use truncation. Example: boost 0.3 gives 132 degrees and 30 percent, so
     * with volume at 100 the 130 preset lights.
     */
    final void updatePresetSelection() {
        float boostDegree = PrefsHelper.getFloat(context, "boost_degree");
        float boostPercent = degreeToPercent(boostDegree);
        float volumeDegree = PrefsHelper.getFloat(context, "volume_degree");
        float volumePercent = degreeToPercent(volumeDegree);

        clearPresetSelection();
        if (boostPercent == 0 && volumePercent == 0) {
            mRlPresetMute.setSelected(true);
        } else if (boostPercent == 0 && (int) volumePercent == 60) {
            mRlPresetNormal.setSelected(true);
        } else if (boostPercent == 0 && volumePercent == 100) {
            mRlPreset100.setSelected(true);
        } else if ((int) boostPercent == 30 && volumePercent == 100) {
            mRlPreset130.setSelected(true);
        } else if ((int) boostPercent == 60 && volumePercent == 100) {
            mRlPreset160.setSelected(true);
        } else if ((int) boostPercent == 100 && volumePercent == 100) {
            mRlPresetMax.setSelected(true);
        }
    }

    /**
     * Set from 1 to 6 by the click handler just before applyPreset reads it.
     */
    private int presetIndex;
    /**
     * Set on every second counted click and cleared only when an interstitial is actually shown.
     * Example: click 1 makes the count 1; click 2 makes it 2 and sets the flag, after which
     * counting pauses.
     */
    private boolean adShown;

    /**
     * Presets 4 to 6 go through the reward gate unless it is unlocked. Both outcomes apply the
     * preset, but only onDenied passes through the interstitial check.
     */
    private void applyPreset() {
        // 广告显示控制逻辑：每两次点击，显示一次插页广告
        if (!adShown) {
            clickCount++;
            if (clickCount % 2 == 0) {
                adShown = true;
            }
        }
        boolean needGate = !RewardGate.isUnlocked(this)
                && (presetIndex == 4 || presetIndex == 5 || presetIndex == 6);
        if (needGate) {
            RewardGate.showGate(this, "#1FA5FC", new RewardGate.Callback() {
                @Override
                public void onAllowed() {
                    applyPresetByIndex();
                }

                @Override
                public void onDenied() {
                    applyPresetAfterAd();
                }
            });
        } else {
            applyPresetAfterAd();
        }
    }

    /**
     * The ad shows only when one is pending and loaded, and the preset then applies in its
     * callback. Otherwise the preset applies at once and a pending flag stays set for a later
     * click.
     */
    private void applyPresetAfterAd() {
        // 广告处理
        if (adShown && VBApp.interstitialAd != null && VBApp.interstitialAd.isLoaded()) {
            VBApp.showInterstitial(new VBApp.AdCallback() {
                @Override
                public void toNextAction() {
                    applyPresetByIndex();
                }
            });
            adShown = false;
        } else {
            applyPresetByIndex();
        }
    }

    /**
     * Mute, Normal and 100 send stopBoost right away; setBoost(0) itself does not unbind, so the
     * stop goes to the bound service directly. Presets 4 and 5 post their notification even while
     * applyBoost may still be waiting on the headset warning.
     */
    private void applyPresetByIndex() {

        switch (presetIndex) {
            case 1: {
                clearPresetSelection();
                mRlPresetMute.setSelected(true);
                setVolumeFraction(0);
                setBoost(0);
                stopBoost();
                break;
            }
            case 2: {
                clearPresetSelection();
                mRlPresetNormal.setSelected(true);
                setVolumeFraction(0.6f);
                setBoost(0);
                stopBoost();
                break;
            }
            case 3: {
                clearPresetSelection();
                mRlPreset100.setSelected(true);
                applyBoost(0);
                // Runs at once, even if applyBoost above is still showing its warning dialog.
                stopBoost();
                break;
            }
            case 4: {
                clearPresetSelection();
                mRlPreset130.setSelected(true);
                applyBoost(0.3f);
                NotificationHelper.show(context, getString(R.string.app_name), "Boost: 30%");
                break;
            }
            case 5: {
                clearPresetSelection();
                mRlPreset160.setSelected(true);
                applyBoost(0.6f);
                NotificationHelper.show(context, getString(R.string.app_name), "Boost: 60%");
                break;
            }
            case 6: {
                clearPresetSelection();
                mRlPresetMax.setSelected(true);
                // Max has two one-time warnings, one with a wired headset and one without, each
                // with its own preference flag. A warning's OK applies the boost, which posts the
                // notification; without a warning it is posted here.
                if (audioManager.isWiredHeadsetOn() && !PrefsHelper.getBoolean(context, "head_set_mode_warning_appeared")) {
                    showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PrefsHelper.setBoolean(context, "head_set_mode_warning_appeared", true);
                            setVolumeFraction(1f);
                            setBoost(1);
                        }
                    }, R.string.headset_mode_warning_content);
                } else if (!audioManager.isWiredHeadsetOn() && !PrefsHelper.getBoolean(context, "not_head_set_mode_warning_appeared")) {
                    showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PrefsHelper.setBoolean(context, "not_head_set_mode_warning_appeared", true);
                            setVolumeFraction(1f);
                            setBoost(1);
                        }
                    }, R.string.not_headset_mode_warning_content);
                } else {
                    setVolumeFraction(1f);
                    setBoost(1);
                    NotificationHelper.show(context, getString(R.string.app_name), "Boost: 100%");
                }
                break;
            }
        }
    }

    /**
     * Clears all six, so at most one is set again by the caller.
     */
    private void clearPresetSelection() {
        mRlPresetMute.setSelected(false);
        mRlPresetNormal.setSelected(false);
        mRlPreset100.setSelected(false);
        mRlPreset130.setSelected(false);
        mRlPreset160.setSelected(false);
        mRlPresetMax.setSelected(false);
    }

    /**
     * Synchronized on the activity. A stored boost above zero starts the foreground service, posts
     * its notification and binds once. Zero or less stops the boost, unbinds and stops the
     * service. The stop path needs a previous start, since serviceIntent is created only there.
     */
    public final synchronized void updateBoostService() {
        float degree = PrefsHelper.getFloat(context, "boost_degree");
        float boostPercent = degreeToPercent(degree);
        if (boostPercent > 0) {
            if (serviceIntent == null) {
                serviceIntent = new Intent(this, BoostVolumeService.class);
            }
            ContextCompat.startForegroundService(context, serviceIntent);
            if (boostPercent == 0) {
                stopBoost();
            } else {
                int percent = (int) boostPercent;
                // The notification shows at least 1 percent. Example: 60.5 degrees is about 0.2
                // percent, truncated to 0 and shown as 1.
                int shownPercent = percent <= 0 ? 1 : percent;
                NotificationHelper.show(context, getString(R.string.app_name), "Boost: " + shownPercent + "%");
            }

            // serviceBound records whether bindService succeeded; both unbind paths rely on it. One
            // connection is kept while bound.
            if (!serviceBound) {
                serviceConnection = new BoostServiceConnection();
                serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            }
        } else {
            stopBoost();

            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }

            if (serviceIntent != null) {
                stopService(serviceIntent);
            }
        }
    }

    /**
     * Created lazily on the first boost and reused for every later start, bind and stop.
     */
    private volatile Intent serviceIntent;
    volatile Vibrator vibrator;
    /**
     * Two daemon pool threads; onDestroy shuts it down with shutdownNow.
     */
    public ScheduledExecutorService executor;

    {
        // Daemon threads do not keep the process alive on their own, and the pattern names them
        // scheduled-pool-1, -2 and so on.
        BasicThreadFactory.Builder builder = new BasicThreadFactory.Builder();
        builder.namingPattern("scheduled-pool-%d");
        builder.daemon(true);
        // build() also resets the builder once the factory is created
        BasicThreadFactory threadFactory = builder.build();
        executor = new ScheduledThreadPoolExecutor(2, threadFactory);
    }

    @OnClick({R.id.iv_menu, R.id.iv_pre, R.id.iv_play_button, R.id.iv_next, R.id.ll_policy, R.id.ll_feedback, R.id.ll_more_app,
            R.id.ll_share, R.id.rl_preset_mute, R.id.rl_preset_normal, R.id.rl_preset_100, R.id.rl_preset_130, R.id.rl_preset_160, R.id.rl_preset_max, R.id.btn_open_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu: {
                // The menu button toggles the drawer: it closes an open drawer, or else opens it.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    return;
                }
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            }
            // Player buttons open the chooser until a player has been picked. Clearing
            // currentTrack makes the label fall back to the generic text until the next playback
            // broadcast.
            case R.id.iv_pre:
                if (!hasChosenPlayer()) {
                    new ChoosePlayerDialog().showIn(this);
                    return;
                }
                currentTrack = null;
                Analytics.logEvent(context, "click_which", "player_pre");
                BoostAnalytics.sendPlayerControl(this, BoostAnalytics.PREVIOUS);
                break;
            case R.id.iv_play_button:
                if (!hasChosenPlayer()) {
                    new ChoosePlayerDialog().showIn(this);
                    return;
                }
                currentTrack = null;
                Analytics.logEvent(context, "click_which", "player_play");
                BoostAnalytics.sendPlayerControl(this, BoostAnalytics.PLAY_PAUSE);
                break;
            case R.id.iv_next:
                if (!hasChosenPlayer()) {
                    new ChoosePlayerDialog().showIn(this);
                    return;
                }
                currentTrack = null;
                Analytics.logEvent(context, "click_which", "player_next");
                BoostAnalytics.sendPlayerControl(this, BoostAnalytics.NEXT);
                break;
            // Each preset stores its index, logs the click and goes through applyPreset, which may
            // wait on the reward gate or an interstitial before applying.
            case R.id.rl_preset_mute:
                presetIndex = 1;
                Analytics.logEvent(this, "click_which", "mute");
                applyPreset();
                break;
            case R.id.rl_preset_normal:
                presetIndex = 2;
                Analytics.logEvent(this, "click_which", "normal");
                applyPreset();
                break;
            case R.id.rl_preset_100:
                presetIndex = 3;
                Analytics.logEvent(this, "click_which", "100");
                applyPreset();
                break;
            case R.id.rl_preset_130:
                presetIndex = 4;
                Analytics.logEvent(this, "click_which", "130");
                applyPreset();
                break;
            case R.id.rl_preset_160:
                presetIndex = 5;
                Analytics.logEvent(this, "click_which", "160");
                applyPreset();
                break;
            case R.id.rl_preset_max:
                presetIndex = 6;
                Analytics.logEvent(this, "click_which", "max");
                applyPreset();
                break;
            case R.id.ll_share:
                Analytics.logEvent(this, "click_which", "drawer_share");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                // Shares plain text: the share line, blank lines, then a store page address built
                // from this package name. Any exception while sending ends the click silently.
                String shareContent = getString(R.string.share_content);

//			设置文字分享
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                    String shareTextHead = "\n" + shareContent + "\n"+"\n";
                    String shareTextBody = shareTextHead + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";

                    intent.putExtra(Intent.EXTRA_TEXT, shareTextBody);
                    startActivity(Intent.createChooser(intent, "Share to"));
                } catch (Exception e) {
                    return;
                }
                break;
            case R.id.ll_policy:
                Analytics.logEvent(this, "click_which", "drawer_policy");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                // A new WebView is made on each click; the show listener loads the bundled policy
                // page and the dismiss listener is given the same view.
                WebView content = new WebView(this);
                AppDialog dialog = new AppDialog.Builder(this).setView(content).setPositiveText(R.string.close)
                        .setShowListener(new PolicyLoadListener(content, "file:///android_asset/policy_vava.html")).setDismissListener(new WebViewCloseListener(content)).setAnimated().setFullWidth()
                        .build();
                dialog.getButton(ButtonType.POSITIVE).setTextColor(Color.BLACK);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dialog.show();
                break;
            case R.id.ll_feedback:
                Analytics.logEvent(this, "click_which", "drawer_feedback");
                mDrawerLayout.closeDrawer(GravityCompat.START);

                // A send-to intent only reaches mail apps; if none can take it, a toast is shown
                // instead.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@apps.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback-Max Volume Booster");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.email_no_installed), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_more_app:
                Analytics.logEvent(this, "click_which", "drawer_more_app");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                // Opens a store search for the publisher; with no store app a toast is shown.
                try {
                    String pub = "Example Publisher";
                    String storeQuery = "market://search?q=pub:"+pub;
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeQuery));
                    startActivity(storeIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.googleplay_not_installed), Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {

                }
                break;
            case R.id.btn_open_music:
                Analytics.logEvent(this, "click_which", "music_player_icon");
                Intent start = new Intent(this, MusicActivity.class);
                startActivity(start);
                break;

            default:
                break;
        }
    }

    /**
     * Called by PermissionResultHandler when a permission request is granted or refused.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
