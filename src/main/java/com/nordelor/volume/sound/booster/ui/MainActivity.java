/*
 * Runs the booster screen, where two rotary knobs map angles of 60 to 300 degrees onto the system
 * music volume and onto a boost gain from 0 to 8000. Both angles are saved in preferences as
 * "volume_degree" and "boost_degree". updatePresetSelection and updateBoostService read those
 * saved angles back, so every write to preferences comes before those calls. A boost above zero
 * starts BoostVolumeService in the foreground and binds it, and the static volumeService stub
 * carries gain changes once connected. Preset clicks pass an ad counter and an unlock gate before
 * applyPreset sets both knobs, while receivers, track info and two LED meters fed by an audio
 * visualizer run alongside.
 */
package com.nordelor.volume.sound.booster.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AdConfig;
import com.Analytics;
import com.EffectControlReceiver;
import com.AudioVisualizer;
import com.BannerAdHelper;
import com.BasePlayerActivity;
import com.NotificationHelper;
import com.ButtonType;
import com.BoostServiceInterface;
import com.BoostAnalytics;
import com.PermissionDialogFragment;
import com.PermissionRequester;
import com.PlaybackState;
import com.PlayerRegistry;
import com.PlayerManager;
import com.WebViewCloseListener;
import com.PolicyLoadListener;
import com.RecommendApp;
import com.RecommendAppLoader;
import com.RecommendBannerClickListener;
import com.ResourceUtils;
import com.PrefsHelper;
import com.StartupHelper;
import com.AppDialog;
import com.TrackInfo;
import com.RewardGate;
import com.VisualizerThread;
import com.VolumeController;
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
import com.nordelor.volume.sound.booster.view.FitHeightTextView;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;
import com.nordelor.volume.sound.booster.view.LedVisualizerView;
import com.nordelor.volume.sound.booster.view.OutterCircleBar;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * As a PlayerRegistry.PlayerEntry, this activity is added to the registry's entries by
 * registerMediaReceivers and removed again in onDestroy.
 */
public class MainActivity extends BasePlayerActivity implements PlayerRegistry.PlayerEntry {
    /**
     * Static so that static helpers such as sendBoostDegree and stopBoostEffect can reach it. It
     * stays null until VolumeServiceConnection connects, and each caller in this class checks for
     * null before using it.
     */
    public static BoostServiceInterface volumeService;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.in_boost)
    InnnerCircleBar mInBoost;
    @BindView(R.id.in_volume)
    InnnerCircleBar mInVolume;
    @BindView(R.id.ft_boost)
    FitHeightTextView mFtBoost;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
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
    @BindView(R.id.rl_knob_1)
    RelativeLayout mRlKnob1;
    @BindView(R.id.rl_knob_2)
    RelativeLayout mRlKnob2;
    @BindView(R.id.iv_pre)
    ImageView mIvPre;
    @BindView(R.id.iv_play_button)
    ImageView mIvPlayButton;
    @BindView(R.id.iv_next)
    ImageView mIvPlayerNext;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLlToolbar;
    @BindView(R.id.lySlideBanner)
    RelativeLayout mLySlideBanner;
    @BindView(R.id.ll_play_controler)
    LinearLayout mLlPlayControler;
    @BindView(R.id.ll_more_app)
    LinearLayout mLlMoreApp;
    @BindView(R.id.ll_policy)
    LinearLayout mLlPolicy;
    @BindView(R.id.ll_feedback)
    LinearLayout mLlFeedback;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.tv_artist)
    FitHeightTextView mTvArtist;
    @BindView(R.id.tv_song_name)
    FitHeightTextView mTvSongName;
    @BindView(R.id.led_visualizer_left)
    LedVisualizerView mLedVisualizerLeft;
    @BindView(R.id.led_visualizer_right)
    LedVisualizerView mLedVisualizerRight;
    @BindView(R.id.ocb_fg_volume)
    OutterCircleBar mOcbFgVolume;
    @BindView(R.id.ocb_fg_boost)
    OutterCircleBar mOcbFgBoost;
    @BindView(R.id.con_screen)
    ConstraintLayout mConScreen;
    @BindView(R.id.iv_bg_boost)
    ImageView mIvBgBoost;
    @BindView(R.id.iv_bg_volume)
    ImageView mIvBgVolume;
    /**
     * Set to this activity early in onCreate; the preference and dialog calls read it, so none of
     * them may run before that assignment.
     */
    Context context;
    /**
     * Wraps the AudioManager and holds the volume range used by every angle-to-volume conversion
     * here.
     */
    VolumeController volumeController;
    /**
     * Built in onCreate; onResume asks it about RECORD_AUDIO, so it must exist before the first
     * resume.
     */
    PermissionRequester permissionHelper;
    Vibrator vibrator;
    /**
     * True only when bindService in updateBoostService succeeded; it guards unbindService so each
     * bind is undone at most once.
     */
    private boolean serviceBound;
    private AudioManager audioManager;
    private VolumeServiceConnection connection;
    /**
     * Rebuilt by startVisualizer when null and released and nulled in onPause.
     */
    private AudioVisualizer visualizer;
    /**
     * Set by startVisualizer; until it is true, updateVisualizer skips all reading and drawing.
     */
    private boolean dataReady;
    /**
     * Points at the visualizer's data array after each read; the LED levels are computed from it.
     */
    private int[] fftData;
    /**
     * Loop guard for updateVisualizer: a pass sets it, which ends the loop, and the method clears
     * it again on exit.
     */
    private boolean visualizing;
    /**
     * True between onResume and onPause; playButtonUpdater only reschedules itself while it is
     * true.
     */
    private boolean resumed;
    private Handler handler = new Handler();
    /**
     * Counts preset clicks made while no ad is pending; each even count marks an interstitial as
     * due.
     */
    private int clickCount = 0;
    /**
     * Polls AudioManager.isMusicActive every 1500 ms while the screen is resumed and swaps the
     * play button between its play and pause images.
     */
    private Runnable playButtonUpdater = new Runnable() {
        @Override
        public final void run() {
            if (resumed) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null && audioManager.isMusicActive()) {
                    mIvPlayButton.setImageResource(R.drawable.seletor_pause_btn);
                } else {
                    mIvPlayButton.setImageResource(R.drawable.seletor_play_btn);
                }
                // Reposting is what keeps the poll alive; onPause ends it by clearing resumed, not
                // by removing the callback.
                handler.postDelayed(this, 1500L);
            }
        }
    };
    /**
     * Every receiver that registerMediaReceivers added, kept so onDestroy can unregister each one.
     */
    private ArrayList<BroadcastReceiver> receivers;
    /**
     * Created on the first boost above zero and reused for starting, binding and stopping the
     * service.
     */
    private Intent boostServiceIntent;
    /**
     * Last known playback state, read by updateSongInfo; replaced in onResume and by each non-null
     * onPlaybackChanged.
     */
    private PlaybackState musicInfo;
    /**
     * Preset from the last click: 1 mute, 2 normal, 3 100, 4 130, 5 160, 6 max. applyPreset reads
     * it, possibly only after an ad or the unlock gate has finished.
     */
    private int presetIndex;
    /**
     * Set when the click count reaches an even number; cleared only when an interstitial is
     * actually shown.
     */
    private boolean adPending;

    // Maps a level in [0, max] to a knob angle between 60 and 300 degrees.
    private static float valueToDegree(int value, int max) {
        // Example: value 9 of max 15 gives 240 * 9 / 15 + 60 = 204 degrees; 0 gives 60 and the
        // maximum gives 300.
        return 240f * value / max + 60f;
    }

    /**
     * Inverse of valueToDegree, truncated toward zero: max 15 at 180 degrees gives 15 * 120 / 240
     * = 7.5, returned as 7.
     */
    private static int degreeToValue(int max, float degree) {
        return (int) (1f * max * (degree - 60f) / 240f);
    }

    /**
     * Registers the audio effect session receiver, then one receiver per music player's set of
     * broadcast actions. Each receiver goes into the returned list before it is registered. Any
     * exception ends the remaining registrations, and the receivers gathered so far are still
     * returned.
     */
    private static ArrayList<BroadcastReceiver> registerMediaReceivers(Context context) {
        ArrayList<BroadcastReceiver> receivers = new ArrayList<>();
        try {
            IntentFilter effectFilter = new IntentFilter();
            effectFilter.addAction(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
            effectFilter.addAction(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
            BroadcastReceiver effectReceiver = EffectControlReceiver.getInstance();
            receivers.add(effectReceiver);
            context.registerReceiver(effectReceiver, effectFilter);
            // The activity joins the player registry here, as part of setting up the receivers.
            if (context instanceof PlayerRegistry.PlayerEntry) {
                PlayerRegistry.getInstance().entries.add((PlayerRegistry.PlayerEntry) context);
            }
            // Each block below pairs one player's action names with a new receiver of its own
            // class.
            IntentFilter androidMusicFilter = new IntentFilter();
            androidMusicFilter.addAction("com.android.music.metachanged");
            androidMusicFilter.addAction("com.android.music.playbackcomplete");
            BroadcastReceiver androidMusicReceiver = new AndroidMusicReceiver();
            receivers.add(androidMusicReceiver);
            context.registerReceiver(androidMusicReceiver, androidMusicFilter);
            IntentFilter amazonFilter = new IntentFilter();
            amazonFilter.addAction("com.amazon.mp3.metachanged");
            amazonFilter.addAction("com.amazon.mp3.playbackcomplete");
            BroadcastReceiver amazonReceiver = new AmazonReceiver();
            receivers.add(amazonReceiver);
            context.registerReceiver(amazonReceiver, amazonFilter);
            IntentFilter huaweiFilter = new IntentFilter();
            huaweiFilter.addAction("com.android.mediacenter.metachanged");
            huaweiFilter.addAction("com.android.mediacenter.playbackcomplete");
            BroadcastReceiver huaweiReceiver = new HuaweiReceiver();
            receivers.add(huaweiReceiver);
            context.registerReceiver(huaweiReceiver, huaweiFilter);
            IntentFilter htcFilter = new IntentFilter();
            htcFilter.addAction("com.htc.music.metachanged");
            htcFilter.addAction("com.htc.music.playbackcomplete");
            BroadcastReceiver htcReceiver = new HTCReceiver();
            receivers.add(htcReceiver);
            context.registerReceiver(htcReceiver, htcFilter);
            IntentFilter miuiFilter = new IntentFilter();
            miuiFilter.addAction("com.miui.player.metachanged");
            miuiFilter.addAction("com.miui.player.playbackcomplete");
            BroadcastReceiver miuiReceiver = new MIUIReceiver();
            receivers.add(miuiReceiver);
            context.registerReceiver(miuiReceiver, miuiFilter);
            IntentFilter jrtStudioFilter = new IntentFilter();
            jrtStudioFilter.addAction("com.jrtstudio.music.metachanged");
            jrtStudioFilter.addAction("com.jrtstudio.music.playbackcomplete");
            jrtStudioFilter.addAction("com.jrtstudio.AnotherMusicPlayer.metachanged");
            jrtStudioFilter.addAction("com.jrtstudio.AnotherMusicPlayer.playbackcomplete");
            BroadcastReceiver jrtStudioReceiver = new JrtStudioReceiver();
            receivers.add(jrtStudioReceiver);
            context.registerReceiver(jrtStudioReceiver, jrtStudioFilter);
            IntentFilter lgFilter = new IntentFilter();
            lgFilter.addAction("com.lge.music.metachanged");
            lgFilter.addAction("com.lge.music.endofplayback");
            lgFilter.addAction("com.lge.media.musicflow.action.MEDIA_PLAY_PAUSE");
            lgFilter.addAction("com.lge.media.musicflow.action.MEDIA_PLAY");
            lgFilter.addAction("com.lge.media.musicflow.action.MEDIA_PAUSE");
            lgFilter.addAction("com.lge.media.musicflow.action.MEDIA_CLOSE");
            lgFilter.addAction("com.lge.media.musicflow.action.MEDIA_NEXT");
            lgFilter.addAction("com.lge.media.musicflow.action.MEDIA_STOP");
            lgFilter.addAction("com.lge.media.musicflow.action.MEDIA_PRE");
            BroadcastReceiver lgReceiver = new LGReceiver();
            receivers.add(lgReceiver);
            context.registerReceiver(lgReceiver, lgFilter);
            IntentFilter myTMusicFilter = new IntentFilter();
            myTMusicFilter.addAction("com.real.IMP.metachanged");
            myTMusicFilter.addAction("com.real.IMP.playbackcomplete");
            BroadcastReceiver myTMusicReceiver = new MyTMusicReceiver();
            receivers.add(myTMusicReceiver);
            context.registerReceiver(myTMusicReceiver, myTMusicFilter);
            IntentFilter walkmanFilter = new IntentFilter();
            walkmanFilter.addAction("com.sonyericsson.music.TRACK_COMPLETED");
            walkmanFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED");
            walkmanFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");
            walkmanFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");
            BroadcastReceiver walkmanReceiver = new WalkmanReceiver();
            receivers.add(walkmanReceiver);
            context.registerReceiver(walkmanReceiver, walkmanFilter);
            IntentFilter powerAmpFilter = new IntentFilter();
            // These two actions are also in the first player filter, so both receivers get each
            // such broadcast.
            powerAmpFilter.addAction("com.android.music.metachanged");
            powerAmpFilter.addAction("com.android.music.playbackcomplete");
            BroadcastReceiver powerAmpReceiver = new PowerAmpReceiver();
            receivers.add(powerAmpReceiver);
            context.registerReceiver(powerAmpReceiver, powerAmpFilter);
            IntentFilter spotifyFilter = new IntentFilter();
            spotifyFilter.addAction("com.spotify.mobile.android.metadatachanged");
            spotifyFilter.addAction("com.spotify.mobile.android.playbackstatechanged");
            spotifyFilter.addAction("com.spotify.mobile.android.playbackcomplete");
            spotifyFilter.addAction("com.spotify.music.metadatachanged");
            spotifyFilter.addAction("com.spotify.music.playbackstatechanged");
            spotifyFilter.addAction("com.spotify.music.playbackcomplete");
            BroadcastReceiver spotifyReceiver = new SpotifyReceiver();
            receivers.add(spotifyReceiver);
            context.registerReceiver(spotifyReceiver, spotifyFilter);
            IntentFilter musixmatchFilter = new IntentFilter();
            musixmatchFilter.addAction("com.musixmatch.android.lyrify.metachanged");
            musixmatchFilter.addAction("com.musixmatch.android.lyrify.playbackcomplete");
            BroadcastReceiver musixmatchReceiver = new MusixmatchReceiver();
            receivers.add(musixmatchReceiver);
            context.registerReceiver(musixmatchReceiver, musixmatchFilter);
            IntentFilter playerProFilter = new IntentFilter();
            playerProFilter.addAction("com.tbig.playerprotrial.metachanged");
            playerProFilter.addAction("com.tbig.playerprotrial.playbackcomplete");
            BroadcastReceiver playerProReceiver = new PlayerProReceiver();
            receivers.add(playerProReceiver);
            context.registerReceiver(playerProReceiver, playerProFilter);
            IntentFilter samsungFilter = new IntentFilter();
            samsungFilter.addAction("com.samsung.sec.android.metachanged");
            samsungFilter.addAction("com.samsung.sec.android.playbackcomplete");
            samsungFilter.addAction("com.samsung.sec.android.MusicPlayer.playbackcomplete");
            samsungFilter.addAction("com.samsung.music.metachanged");
            samsungFilter.addAction("com.samsung.music.playbackcomplete");
            samsungFilter.addAction("com.samsung.sec.metachanged");
            samsungFilter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
            samsungFilter.addAction("com.samsung.sec.playbackcomplete");
            samsungFilter.addAction("com.samsung.MusicPlayer.metachanged");
            samsungFilter.addAction("com.samsung.MusicPlayer.playbackcomplete");
            BroadcastReceiver samsungReceiver = new SamsungReceiver();
            receivers.add(samsungReceiver);
            context.registerReceiver(samsungReceiver, samsungFilter);
            IntentFilter rdioFilter = new IntentFilter();
            // This filter listens for metadata changes only, with no playback-complete action.
            rdioFilter.addAction("com.rdio.android.metachanged");
            BroadcastReceiver rdioReceiver = new RdioMusicReceiver();
            receivers.add(rdioReceiver);
            context.registerReceiver(rdioReceiver, rdioFilter);
            IntentFilter scrobbleDroidFilter = new IntentFilter();
            scrobbleDroidFilter.addAction("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
            BroadcastReceiver scrobbleDroidReceiver = new ScrobbleDroidReceiver();
            receivers.add(scrobbleDroidReceiver);
            context.registerReceiver(scrobbleDroidReceiver, scrobbleDroidFilter);
            IntentFilter semcFilter = new IntentFilter();
            semcFilter.addAction("com.sonyericsson.music.playbackcomplete");
            semcFilter.addAction("com.sonyericsson.music.metachanged");
            semcFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PLAY");
            semcFilter.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PAUSE");
            BroadcastReceiver semcReceiver = new SEMCReceiver();
            receivers.add(semcReceiver);
            context.registerReceiver(semcReceiver, semcFilter);
            return receivers;
        } catch (Exception e) {
            e.printStackTrace();
            return receivers;
        }
    }

    // Sends the boost knob angle to the bound service as a boost level.
    static void sendBoostDegree(float degree) {
        // Example: 180 degrees gives 8000 * 120 / 240 = 4000. With no service bound, nothing is
        // sent.
        int boostLevel = degreeToValue(8000, degree);
        if (volumeService != null) {
            try {
                volumeService.setTargetGain(boostLevel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    static void applyVolumeDegree(MainActivity activity, float degree) {
        // Uses the controller's own maximum, the same conversion the volume knob uses while being
        // dragged.
        int volume = degreeToValue(activity.volumeController.getMaxVolume(), degree);
        activity.volumeController.setVolume(volume);
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press; only with the drawer closed does the normal back
        // handling run.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_old);
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the inflated layout.
        ButterKnife.bind(this);
        // From Lollipop on, the layout is drawn under a transparent status bar; older versions get
        // a translucent bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Because content now extends under the status bar, the toolbar is pushed down by the
        // platform's status_bar_height dimension.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLlToolbar.getLayoutParams();
        int stId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        lp.topMargin = getResources().getDimensionPixelOffset(stId);
        mLlToolbar.setLayoutParams(lp);
        enableMarquee(mTvArtist);
        enableMarquee(mTvSongName);
        context = this;
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        volumeController = new VolumeController(audioManager);
        vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
        // Each drag step saves the angle first, because updateBoostService and
        // updatePresetSelection read it back from preferences rather than from the knob.
        mInBoost.setOnChangeListener(new InnnerCircleBar.OnChangeListener() {
            @Override
            public final void onDragged() {
                float degree = mInBoost.getDegree();
                PrefsHelper.setFloat(context, "boost_degree", degree);
                mOcbFgBoost.setDegree(degree);
                // 60 degrees sends 0 and 300 degrees sends 8000.
                int boostLevel = degreeToValue(8000, degree);
                if (volumeService != null) {
                    try {
                        volumeService.setTargetGain(boostLevel);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Starts or stops the boost service to match the angle just saved.
                updateBoostService();
                if (vibrator != null) {
                    // A 15 ms vibration gives tactile feedback on each drag step.
                    vibrator.vibrate(15);
                }
                updatePresetSelection();
            }

            @Override
            public final void onReleased() {
            }
        });
        // The volume knob writes the system volume directly and needs no service.
        mInVolume.setOnChangeListener(new InnnerCircleBar.OnChangeListener() {
            @Override
            public final void onDragged() {
                float degree = mInVolume.getDegree();
                PrefsHelper.setFloat(context, "volume_degree", degree);
                mOcbFgVolume.setDegree(degree);
                int v = degreeToValue(volumeController.getMaxVolume(), degree);
                volumeController.setVolume(v);
                if (vibrator != null) {
                    vibrator.vibrate(15);
                }
                updatePresetSelection();
            }

            @Override
            public final void onReleased() {
            }
        });
        // Stops the parent from taking over the drag, then returns false so InnnerCircleBar still
        // gets the event and turns.
        mInBoost.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mInBoost.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mInVolume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mInVolume.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Brings the service in line with the saved boost angle at startup: started and bound when
        // above zero, stopped otherwise.
        updateBoostService();
        receivers = registerMediaReceivers(this);
        permissionHelper = new PermissionRequester(this);
        // On a first start without RECORD_AUDIO, a permission dialog is shown in place of
        // StartupHelper.run.
        if (PrefsHelper.getBoolean(context, "is_first_start_app")
                && !permissionHelper.isGranted(android.Manifest.permission.RECORD_AUDIO)) {
            DialogFragment dialogFragment = new PermissionDialogFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Any dialog already shown under the same tag is removed, so the new one does not
            // stack on top of it.
            Fragment previous = getSupportFragmentManager().findFragmentByTag("permissionDialogFragment");
            if (previous != null) {
                transaction.remove(previous);
            }
            dialogFragment.setArguments(new Bundle());
            dialogFragment.show(transaction, "permissionDialogFragment");
        } else {
            StartupHelper.run(this);
        }
        BannerAdHelper.loadBanner(this,
                AdConfig.bannerId, AdSize.SMART_BANNER);
        // One recommended app is picked at random; the banner stays hidden when the list is empty
        // or the chosen app has no icon.
        ArrayList<RecommendApp> listRecommend = RecommendAppLoader.loadApps(this);
        if (listRecommend.size() != 0) {
            RecommendApp data = listRecommend.get(
                    new Random().nextInt(listRecommend.size()));
            Bitmap bitmapIcon = data.icon;
            if (bitmapIcon != null) {
                mLySlideBanner.setVisibility(View.VISIBLE);
                ImageView ivIcon = mLySlideBanner
                        .findViewById(ResourceUtils.getViewId(this, "ivIcon"));
                TextView tvName = mLySlideBanner
                        .findViewById(ResourceUtils.getViewId(this, "tvName"));
                ivIcon.setImageBitmap(bitmapIcon);
                tvName.setText(data.name);
                // A click on the banner goes to a RecommendBannerClickListener built for the
                // chosen app.
                mLySlideBanner.setOnClickListener(new RecommendBannerClickListener(this, data));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the registry that registerMediaReceivers added it to.
        PlayerRegistry.getInstance().entries.remove(this);
        // Every receiver collected at creation is unregistered here.
        for (int i = 0; i < receivers.size(); ++i) {
            unregisterReceiver(receivers.get(i));
        }
        try {
            // unbindService throws IllegalArgumentException when the connection is not registered;
            // that is caught and logged.
            if (serviceBound) {
                unbindService(connection);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Volume up and down move the volume one step and keep the knob
     * in sync. Returning true consumes the key, so the system's own volume handling does not also
     * run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int volume;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                // Example: at volume 15 of max 15, volume up asks for 16, which setVolumeLevel
                // clamps back to 15.
                volume = volumeController.getVolume() + 1;
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                volume = volumeController.getVolume() - 1;
                break;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
        setVolumeLevel(volume);
        updatePresetSelection();
        return true;
    }

    /**
     * Clamps the level to the range 0 to max before writing it, then moves both volume rings and
     * saves the angle so updatePresetSelection sees it. Example: -1 becomes 0, drawn at 60
     * degrees.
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
        float degree = valueToDegree(level, max);
        mInVolume.setDegree(degree);
        mOcbFgVolume.setDegree(degree);
        PrefsHelper.setFloat(context, "volume_degree", degree);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // The visualizer is released on each pause to free the audio effect; onResume builds a new
        // one through startVisualizer.
        if (visualizer != null) {
            AudioVisualizer disabling = visualizer;
            // A recorder-based visualizer has no effect object, so only the effect-based kind is
            // disabled and released.
            if (!disabling.usesRecorder && disabling.fxVisualizer != null) {
                try {
                    // getEnabled and setEnabled throw IllegalStateException on an effect in a bad
                    // state; that is ignored so that the release below still runs.
                    if (disabling.fxVisualizer.getEnabled()) {
                        disabling.fxVisualizer.setEnabled(false);
                    }
                } catch (IllegalStateException ignored) {
                }
            }
            AudioVisualizer releasing = visualizer;
            if (!releasing.usesRecorder && releasing.fxVisualizer != null) {
                releasing.fxVisualizer.release();
                releasing.fxVisualizer = null;
            }
            // With the field cleared, startVisualizer constructs a fresh AudioVisualizer and
            // updateVisualizer skips its work.
            visualizer = null;
        }

        if (visualizerThread != null) {
            // The thread is told to stop through its running flag; it is not interrupted.
            visualizerThread.running = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed must be true before posting, or playButtonUpdater would run once and not
        // reschedule.
        resumed = true;
        handler.post(playButtonUpdater);
        // The visualizer needs RECORD_AUDIO; without it the LED meters stay idle.
        if (permissionHelper.isGranted(android.Manifest.permission.RECORD_AUDIO)) {
            startVisualizer();
        }
        // The system volume may have changed while paused, so the knob, ring and saved angle are
        // rebuilt from it.
        float degree = valueToDegree(volumeController.getVolume(),
                volumeController.getMaxVolume());
        mInVolume.setDegree(degree);
        mOcbFgVolume.setDegree(degree);
        PrefsHelper.setFloat(context, "volume_degree", degree);
        // Current playback state is fetched again so the song text is right after returning.
        musicInfo = PlayerManager.getInstance(this).getCurrentState();
        updateSongInfo();
        updatePresetSelection();
    }

    /**
     * Shows a WarningDialog with the given text. The caller's listener is handed, together with
     * the dialog, to a DismissOnClickListener on the OK button.
     */
    private void showWarningDialog(final View.OnClickListener listener, int resourceId) {
        final WarningDialog dialog = new WarningDialog(this.context);
        dialog.mTvContent.setText(resourceId);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        Resources r = this.context.getResources();
        DisplayMetrics d = r.getDisplayMetrics();
        // The dialog is 311/360 of the screen width; a screen 1080 px wide gives 933 px.
        p.width = (int) (1f * d.widthPixels * 311 / 360);
        dialog.getWindow().setAttributes(p);
        dialog.mRlOk.setOnClickListener(new DismissOnClickListener(dialog, listener));
        dialog.show();
    }

    /**
     * Marquee scrolling only runs on a single-line view that is selected, hence setSelected(true)
     * next to the ellipsize mode.
     */
    private static void enableMarquee(TextView tv) {
        if (tv != null) {
            tv.setHorizontallyScrolling(true);
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    private static float degreeToPercent(float degree) {
        // Maps a knob angle onto 0 to 100: 60 gives 0, 132 gives 30, 204 gives 60 and 300 gives
        // 100.
        return (degree - 60f) / 240f * 100f;
    }

    /**
     * Highlights the preset that matches the saved angles, or none. Most checks compare exact
     * float percentages; the normal volume and the 130, 160 and max boosts compare truncated
     * integers. Example: after applyVolume(0.6f) with max 15, the volume angle is 204, which is 60
     * percent, so with boost 0 normal is selected.
     */
    final void updatePresetSelection() {
        float boostPercent = degreeToPercent(PrefsHelper.getFloat(context,
                "boost_degree"));
        float volumePercent = degreeToPercent(PrefsHelper.getFloat(context,
                "volume_degree"));
        // Clearing first means knob positions that match no preset leave every preset unselected.
        clearPresetSelection();
        int boostPercentI = (int) boostPercent;
        int volumePercentI = (int) volumePercent;
        // Mute is checked first, so zero boost with zero volume never falls through to another
        // preset.
        if (boostPercent == 0f && volumePercent == 0f) {
            mRlPresetMute.setSelected(true);
            return;
        }
        if (boostPercent == 0f
                && volumePercentI == 60) {
            mRlPresetNormal.setSelected(true);
            return;
        }
        if (boostPercent == 0f && volumePercent == 100f) {
            mRlPreset100.setSelected(true);
            return;
        }

        if (boostPercentI == 30
                && volumePercent == 100f) {
            mRlPreset130.setSelected(true);
            return;
        }
        if (boostPercentI == 60
                && volumePercent == 100f) {
            mRlPreset160.setSelected(true);
            return;
        }
        if (boostPercentI == 100
                && volumePercent == 100f) {
            mRlPresetMax.setSelected(true);
            return;
        }
    }

    /**
     * Receives the binder from the bindService call in updateBoostService.
     */
    final class VolumeServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                volumeService = BoostServiceInterface.BoostServiceStub.asInterface(service);
                // The stored level is applied here: a drag or preset before the connection had no
                // service to reach.
                volumeService.setTargetGain(degreeToValue(8000, PrefsHelper.getFloat(context, "boost_degree")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The boost knob and its ring are redrawn from the saved angle once the service
            // connects.
            float boostDegree = PrefsHelper.getFloat(context,
                    "boost_degree");
            mInBoost.setDegree(boostDegree);
            mOcbFgBoost.setDegree(boostDegree);
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Sets the volume to full and the boost to the given fraction. With a wired headset and no
     * earlier warning, the change waits for OK in a warning dialog, which also records that the
     * warning was seen; otherwise it applies at once.
     */
    private void applyBoostWithHeadsetCheck(final float boost) {
        if (audioManager.isWiredHeadsetOn()
                && !PrefsHelper.getBoolean(context, "head_set_mode_warning_appeared")) {
            showWarningDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsHelper.setBoolean(context, "head_set_mode_warning_appeared", true);
                    applyVolume(1f);
                    applyBoost(boost);
                }
            }, R.string.headset_mode_warning_content);
        } else {
            applyVolume(1f);
            applyBoost(boost);
        }
    }

    /**
     * Keeps the service in step with the saved boost angle. Above zero, the service is started in
     * the foreground, the notification shows the percentage and a connection is bound. At zero,
     * the effect is stopped, the connection unbound and the service stopped.
     */
    final void updateBoostService() {
        float boostPercent = degreeToPercent(PrefsHelper.getFloat(
                context, "boost_degree"));
        if (boostPercent > 0) {
            if (boostServiceIntent == null) {
                boostServiceIntent = new Intent(MainActivity.this, BoostVolumeService.class);
            }
            // ContextCompat uses startForegroundService on Android 8 and later and startService
            // before that.
            ContextCompat.startForegroundService(context, boostServiceIntent);
            if (boostPercent == 0) {
                stopBoostEffect();
            } else {
                // Truncated percentage raised to at least 1: a boost of 0.5 percent shows as
                // "Boost: 1%".
                int p = (int) boostPercent;
                if (p <= 0) {
                    p = 1;
                }
                NotificationHelper.show(context,
                        getString(R.string.app_name), "Boost: " + p + "%");
            }
            // One connection is bound while boost is above zero; later calls keep it.
            if (!serviceBound) {
                connection = new VolumeServiceConnection();
                serviceBound = bindService(boostServiceIntent, connection,
                        Context.BIND_AUTO_CREATE);
            }
        } else {
            // The effect is stopped through the service before unbinding, while volumeService can
            // still reach it.
            stopBoostEffect();
            if (serviceBound) {
                unbindService(connection);
                serviceBound = false;
            }
            if (boostServiceIntent != null) {
                stopService(boostServiceIntent);
            }

        }
    }

    /**
     * Asks the bound service to stop boosting. It does nothing when no service has connected, and
     * a RemoteException is only logged.
     */
    private static void stopBoostEffect() {
        try {
            if (volumeService != null) {
                volumeService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches clicks by view id. Preset clicks store presetIndex before applyPresetWithAd,
     * which reads it, possibly later after an ad or the gate.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_screen:
                try {
                    // Opens any app that answers the MUSIC_PLAYER action; a failure, such as no
                    // such app, is only logged.
                    Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_play_button:
                // Player controls are sent as codes: 1 for play, 2 for previous and 0 for next.
                BoostAnalytics.sendPlayerControl(this, 1);
                break;
            case R.id.iv_pre:
                BoostAnalytics.sendPlayerControl(this, 2);
                break;
            case R.id.iv_next:
                BoostAnalytics.sendPlayerControl(this, 0);
                break;
            case R.id.iv_menu:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.rl_preset_mute:
                presetIndex = 1;
                Analytics.logEvent(this, "click_which", "mute");
                applyPresetWithAd();
                break;
            case R.id.rl_preset_normal:
                presetIndex = 2;
                Analytics.logEvent(this, "click_which", "normal");
                applyPresetWithAd();
                break;
            case R.id.rl_preset_100:
                presetIndex = 3;
                Analytics.logEvent(this, "click_which", "100");
                applyPresetWithAd();
                break;
            case R.id.rl_preset_130:
                presetIndex = 4;
                Analytics.logEvent(this, "click_which", "130");
                applyPresetWithAd();
                break;
            case R.id.rl_preset_160:
                presetIndex = 5;
                Analytics.logEvent(this, "click_which", "160");
                applyPresetWithAd();
                break;
            case R.id.rl_preset_max:
                presetIndex = 6;
                Analytics.logEvent(this, "click_which", "max");
                applyPresetWithAd();
                break;
            case R.id.ll_more_app:
                // Each drawer item closes the drawer with animation before acting.
                mDrawerLayout.closeDrawer(GravityCompat.START, true);
                try {
                    // Opens a store search; when no app handles market links, a toast tells the
                    // user instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Example Apps Publisher"));
                    this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,
                            this.getString(
                                    R.string.googleplay_not_installed),
                            Toast.LENGTH_LONG)
                            .show();
                } catch (NullPointerException e) {

                }
                break;
            case R.id.ll_policy:
                mDrawerLayout.closeDrawer(GravityCompat.START, true);
                // The policy page is shown in a WebView inside an AppDialog. PolicyLoadListener
                // gets the bundled asset path for when the dialog shows, and WebViewCloseListener
                // is attached for dismissal.
                WebView mWebView = new WebView(this);
                AppDialog dialog = new AppDialog.Builder(this)
                        .setView(mWebView)
                        .setPositiveText(R.string.close)
                        .setShowListener(new PolicyLoadListener(mWebView, "file:///android_asset/policy_vava.html"))
                        .setDismissListener(new WebViewCloseListener(mWebView))
                        .setAnimated()
                        .setFullWidth()
                        .build();
                dialog.getButton(ButtonType.POSITIVE).setTextColor(Color.BLACK);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                if (!(MainActivity.this instanceof Activity)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                }
                dialog.show();
                break;
            case R.id.ll_feedback:
                mDrawerLayout.closeDrawer(GravityCompat.START, true);
                // ACTION_SENDTO with a mailto URI limits the choice to email apps; a toast appears
                // when none is installed.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:feedback@studio.example"));
                email.putExtra(Intent.EXTRA_SUBJECT, "Feedback-Max Volume Booster");

                try {
                    startActivity(email);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,
                            getString(R.string.email_no_installed),
                            Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.ll_share:
                mDrawerLayout.closeDrawer(GravityCompat.START, true);
                String content = getString(R.string.share_content);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, MainActivity.this.getResources().getString(R.string.app_name));
                    // The shared text is the app's share string framed by blank lines, followed by
                    // a store link built from this package name.
                    content = "\n" + content + "\n\n";
                    content += "https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName() + " \n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    MainActivity.this.startActivity(Intent.createChooser(intent, "Share to"));
                } catch (Exception e) {
                }

                break;
        }
    }

    /**
     * Counts the click toward the ad cadence, then runs the unlock gate for the boosting presets
     * or goes straight to the ad step.
     */
    private void applyPresetWithAd() {
        // While an ad is pending the count freezes, so the ad stays due until it is shown.
        // Example: clicks 1 and 2 bring the count to 2 and set adPending; if no interstitial is
        // loaded, later clicks keep it pending without counting.
        if (!adPending) {
            clickCount++;
            if (clickCount % 2 == 0) {
                adPending = true;
            }
        }
        // The boosting presets ask for an unlock first unless it was already granted.
        boolean needsUnlock = !RewardGate.isUnlocked(this)
                && (presetIndex == 4 || presetIndex == 5 || presetIndex == 6);
        if (needsUnlock) {
            // Allowed runs applyPreset directly and skips the ad step; denied still applies the
            // preset, through applyPresetAfterAd.
            RewardGate.showGate(this, "#1FA5FC", new RewardGate.Callback() {
                @Override
                public void onAllowed() {
                    applyPreset();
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
     * When an ad is due and loaded, the preset runs from the ad's toNextAction callback and
     * adPending is cleared at once. Otherwise the preset applies immediately and any pending ad
     * waits for a later click.
     */
    private void applyPresetAfterAd() {
        if (adPending && VBApp.interstitialAd != null && VBApp.interstitialAd.isLoaded()) {
            VBApp.showInterstitial(new VBApp.AdCallback() {
                @Override
                public void toNextAction() {
                    applyPreset();
                }
            });
            adPending = false;
        } else {
            applyPreset();
        }
    }

    /**
     * Applies presetIndex. Mute and normal set the volume to 0 or 60 percent with no boost, 100
     * sets full volume with no boost, and 130, 160 and max set full volume with a boost of 30, 60
     * or 100 percent. Any index outside 1 to 6 does nothing.
     */
    private void applyPreset() {
        switch (presetIndex) {
            case 1:
                clearPresetSelection();
                mRlPresetMute.setSelected(true);
                applyVolume(0f);
                applyBoost(0f);
                // applyBoost skips updateBoostService for a zero boost, so the effect is stopped
                // here explicitly.
                stopBoostEffect();
                break;
            case 2:
                clearPresetSelection();
                mRlPresetNormal.setSelected(true);
                applyVolume(0.6f);
                applyBoost(0f);
                stopBoostEffect();
                break;
            case 3:
                clearPresetSelection();
                mRlPreset100.setSelected(true);
                applyBoostWithHeadsetCheck(0f);
                stopBoostEffect();
                break;
            case 4:
                clearPresetSelection();
                mRlPreset130.setSelected(true);
                applyBoostWithHeadsetCheck(0.3f);
                // This notification appears at once, even while a headset warning dialog is still
                // waiting for OK.
                NotificationHelper.show(context,
                        getString(R.string.app_name), "Boost: 30%");
                break;
            case 5:
                clearPresetSelection();
                mRlPreset160.setSelected(true);
                applyBoostWithHeadsetCheck(0.6f);
                NotificationHelper.show(context,
                        getString(R.string.app_name), "Boost: 60%");
                break;
            case 6:
                clearPresetSelection();
                mRlPresetMax.setSelected(true);
                // Max takes one of three paths. A headset with no headset warning yet shows that
                // warning. A headset already warned, or no headset once the speaker warning was
                // seen, applies at once. Otherwise the speaker warning comes first.
                if (audioManager.isWiredHeadsetOn()
                        && !PrefsHelper.getBoolean(context, "head_set_mode_warning_appeared")) {
                    showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsHelper.setBoolean(context, "head_set_mode_warning_appeared", true);
                            applyVolume(1f);
                            applyBoost(1f);
                        }
                    }, R.string.headset_mode_warning_content);
                } else if (audioManager.isWiredHeadsetOn()
                        || PrefsHelper.getBoolean(context, "not_head_set_mode_warning_appeared")) {
                    applyVolume(1f);
                    applyBoost(1f);
                    NotificationHelper.show(context,
                            getString(R.string.app_name), "Boost: 100%");
                } else {
                    showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsHelper.setBoolean(context, "not_head_set_mode_warning_appeared", true);
                            applyVolume(1f);
                            applyBoost(1f);
                        }
                    }, R.string.not_headset_mode_warning_content);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deselects all six preset views; callers then select one when a preset matches.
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
     * Turns a fraction of the maximum volume into a step, moves both rings, and writes the system
     * volume and the saved angle. Example: 0.6 of max 15 gives 9, drawn at 204 degrees; fractions
     * are truncated, so 0.6 of 7 gives 4.
     */
    private void applyVolume(float percent) {
        int max = volumeController.getMaxVolume();
        int min = 0;
        int volume = (int) (min + (max - min) * percent);
        float degree = valueToDegree(volume, max);
        mInVolume.setDegree(degree);
        mOcbFgVolume.setDegree(degree);
        volumeController.setVolume(volume);
        PrefsHelper.setFloat(context,
                "volume_degree", degree);
    }

    /**
     * The same mapping on the boost scale of 0 to 8000: 0.3 gives 2400, drawn at 132 degrees, and
     * 2400 is sent to the service when one is bound.
     */
    private void applyBoost(float percent) {
        int max = 8000;
        int min = 0;
        int volume = (int) (min + (max - min) * percent);
        float degree = valueToDegree(volume, max);
        mInBoost.setDegree(degree);
        mOcbFgBoost.setDegree(degree);
        if (volumeService != null) {
            try {
                volumeService.setTargetGain(volume);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Saved before updateBoostService runs, because it reads this angle back.
        PrefsHelper.setFloat(context,
                "boost_degree", degree);
        // A boost starts and binds the service, as dragging the knob does.
        if (volume > 0) {
            updateBoostService();
        }
    }

    /**
     * Shows the title and artist from musicInfo. Without a title, the prompt to open a music
     * player is shown and the artist line is hidden, even when an artist is known.
     */
    public final void updateSongInfo() {
        String defaultName = getResources().getString(
                R.string.tap_to_open_your_music_player);
        String songName = null;
        String artistName = null;
        if (musicInfo != null && null != musicInfo.track) {
            TrackInfo track = musicInfo.track;
            songName = track.title;
            artistName = track.artist;
        }
        if (artistName != null && !artistName.isEmpty()) {
            mTvArtist.setText(artistName);
        } else {
            mTvArtist.setText("");
        }
        if (songName != null && !songName.isEmpty()) {
            mTvSongName.setText(songName);
            mTvArtist.setVisibility(View.VISIBLE);
        } else {
            mTvSongName.setText(defaultName);
            mTvArtist.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlaybackChanged(PlaybackState info) {
        // A null update is ignored, which keeps the last known track on screen.
        if (info == null) {
            return;
        }
        musicInfo = info;
        updateSongInfo();
    }

    /**
     * Created anew by each startVisualizer call and told to stop in onPause through its running
     * flag.
     */
    public VisualizerThread visualizerThread;

    /**
     * Marks data as ready, builds a 100-sample visualizer if none exists and enables its effect
     * when it uses one. It then runs one update at once and starts a new VisualizerThread.
     */
    final void startVisualizer() {
        dataReady = true;
        if (visualizer == null) {
            visualizer = new AudioVisualizer(MainActivity.this, 100);
        }
        AudioVisualizer enabling = visualizer;
        if (!enabling.usesRecorder && enabling.fxVisualizer != null) {
            try {
                if (!enabling.fxVisualizer.getEnabled()) {
                    enabling.fxVisualizer.setEnabled(true);
                }
            } catch (IllegalStateException ignored) {
            }
        }
        updateVisualizer();
        visualizerThread = new VisualizerThread(this);
        // running is set before start, so the thread sees itself as running from its first step.
        visualizerThread.running = true;
        visualizerThread.start();
    }

    /**
     * Reads one block of audio, from the effect's waveform or from the recorder, into the
     * visualizer's data. It clears the block after silence and sets the LED meter counts from it.
     */
    public final void updateVisualizer() {
        if (dataReady && visualizer != null) {
            while (!visualizing) {
                if (visualizer != null) {
                    AudioVisualizer audioVisualizer = this.visualizer;
                    if (!audioVisualizer.usesRecorder) {
                        audioVisualizer.captureWaveform();
                        if (audioVisualizer.sampleFormat == 0) {
                            // 8-bit unsigned samples are shifted to be centered on zero.
                            for (int i = 0; i < audioVisualizer.data.length; ++i) {
                                // Example: byte 0xFF gives 255 - 128 = 127, byte 0x80 gives 0 and
                                // byte 0x00 gives -128.
                                int sample = (audioVisualizer.waveform[i] & 255) - 128;
                                audioVisualizer.data[i] = sample;
                            }
                        } else {
                            for (int i = 0; i < audioVisualizer.data.length; ++i) {
                                audioVisualizer.data[i] = audioVisualizer.waveform[i];
                            }
                        }
                    } else {
                        short[] samples = new short[audioVisualizer.recordData.length];
                        // Recorder samples are scaled down by 100, so 3200 becomes 32. When
                        // readSamples returns 1, the block is zeroed instead.
                        if (audioVisualizer.readSamples(samples) != 1) {
                            for (int i = 0; i < samples.length; ++i) {
                                audioVisualizer.recordData[i] = samples[i] / 100;
                                audioVisualizer.data = audioVisualizer.recordData;
                            }
                        } else {
                            Arrays.fill(audioVisualizer.recordData, 0);
                            audioVisualizer.data = audioVisualizer.recordData;
                        }
                    }

                    // After two seconds of silence the levels are cleared.
                    if (audioVisualizer.data[0] == 0 && SystemClock.uptimeMillis() - audioVisualizer.lastSoundTime >= 2000L) {
                        for (int i = 0; i < audioVisualizer.size; ++i) {
                            audioVisualizer.data[i] = 0;
                        }
                    } else if (audioVisualizer.data[0] != 0) {
                        audioVisualizer.lastSoundTime = SystemClock.uptimeMillis();
                    }

                    fftData = audioVisualizer.data;
                    visualizing = true;
                    if (dataReady) {
                        // Channel 0 scans samples 0 to 49 and channel 1 scans samples 50 to 99,
                        // each finding its largest absolute value; the LED counts are set on
                        // channel 0.
                        for (int channel = 0; channel < 2; ++channel) {
                            int max = 0;
                            for (int index = channel * (100 / 2); index < channel * 100 / 2 + 100 / 2; ++index) {
                                if (Math.abs(fftData[index]) > max) {
                                    max = Math.abs(fftData[index]);
                                }
                            }
                            // The LED count is max * 12 / 140 in integer steps: a peak of 70
                            // lights 840 / 140 = 6 LEDs and a peak of 128 lights 1536 / 140 = 10.
                            int temp = max * 12;
                            if (channel == 0) {
                                mLedVisualizerLeft.ledCount = temp / 140;
                                mLedVisualizerRight.ledCount = temp / 140;
                                // postInvalidate queues the redraw on the UI thread, so it also
                                // works when this code runs on another thread.
                                mLedVisualizerLeft.postInvalidate();
                                mLedVisualizerRight.postInvalidate();
                            }
                        }

                    }
                }
            }
        }
        // Cleared on every exit, so the next call can make a new pass.
        visualizing = false;
    }

    /**
     * Callback for the outcome of a permission request, invoked by PermissionResultHandler.
     */
    public interface PermissionCallback {
        void onAllowed();

        void onDenied();
    }
}
