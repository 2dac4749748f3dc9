package com.nordelor.volume.sound.booster.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.view.FitHeightTextView;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;
import com.nordelor.volume.sound.booster.view.LedVisualizerView;
import com.nordelor.volume.sound.booster.view.OutterCircleBar;

/**
 * Binds the views of MainActivity's layout onto its fields and sends every clickable view to
 * MainActivity.onViewClicked. The clickable views are also kept here, untyped, so unbind can still
 * remove their listeners after the activity's own fields are cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View conScreenView;
    private View nextView;
    private View playButtonView;
    private View preView;
    private View presetMuteView;
    private View presetNormalView;
    private View preset100View;
    private View preset130View;
    private View preset160View;
    private View presetMaxView;
    private View menuView;
    private View feedbackView;
    private View shareView;
    private View policyView;
    private View moreAppView;

    /**
     * The layout passed in must contain every id below, and each must match the view type it is
     * cast to.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.mTvSongName = Utils.findRequiredViewAsType(view, R.id.tv_song_name, "field 'mTvSongName'", FitHeightTextView.class);
        mainActivity.mTvArtist = Utils.findRequiredViewAsType(view, R.id.tv_artist, "field 'mTvArtist'", FitHeightTextView.class);
        // The view is looked up once untyped and then cast, so the same instance becomes both the
        // typed field and the handle stored for unbind. The description names both the field and
        // the click method because this view serves both.
        View findRequiredView = Utils.findRequiredView(view, R.id.con_screen, "field 'mConScreen' and method 'onViewClicked'");
        mainActivity.mConScreen = Utils.castView(findRequiredView, R.id.con_screen, "field 'mConScreen'", ConstraintLayout.class);
        // Kept because unbind nulls the activity's fields first and still needs this reference to
        // remove the listener.
        this.conScreenView = findRequiredView;
        // All fifteen clickable views share one handler, so onViewClicked must tell them apart by
        // view id. Adding a clickable view means a field here, a listener, and a matching clear in
        // unbind. doClick is overridden rather than onClick, so the base class's onClick stays in
        // the path.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The listener holds the activity directly, not through target, so the activity
                // stays reachable from this view until unbind removes the listener.
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_next, "field 'mIvPlayerNext' and method 'onViewClicked'");
        mainActivity.mIvPlayerNext = Utils.castView(findRequiredView2, R.id.iv_next, "field 'mIvPlayerNext'", ImageView.class);
        this.nextView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_play_button, "field 'mIvPlayButton' and method 'onViewClicked'");
        mainActivity.mIvPlayButton = Utils.castView(findRequiredView3, R.id.iv_play_button, "field 'mIvPlayButton'", ImageView.class);
        this.playButtonView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.iv_pre, "field 'mIvPre' and method 'onViewClicked'");
        mainActivity.mIvPre = Utils.castView(findRequiredView4, R.id.iv_pre, "field 'mIvPre'", ImageView.class);
        this.preView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        // The views from here to mFtBoost have no click handler and are only assigned. unbind
        // nulls them, with no listener to clear.
        mainActivity.mIvBgBoost = Utils.findRequiredViewAsType(view, R.id.iv_bg_boost, "field 'mIvBgBoost'", ImageView.class);
        mainActivity.mOcbFgBoost = Utils.findRequiredViewAsType(view, R.id.ocb_fg_boost, "field 'mOcbFgBoost'", OutterCircleBar.class);
        mainActivity.mInBoost = Utils.findRequiredViewAsType(view, R.id.in_boost, "field 'mInBoost'", InnnerCircleBar.class);
        mainActivity.mRlKnob1 = Utils.findRequiredViewAsType(view, R.id.rl_knob_1, "field 'mRlKnob1'", RelativeLayout.class);
        mainActivity.mIvBgVolume = Utils.findRequiredViewAsType(view, R.id.iv_bg_volume, "field 'mIvBgVolume'", ImageView.class);
        mainActivity.mOcbFgVolume = Utils.findRequiredViewAsType(view, R.id.ocb_fg_volume, "field 'mOcbFgVolume'", OutterCircleBar.class);
        mainActivity.mInVolume = Utils.findRequiredViewAsType(view, R.id.in_volume, "field 'mInVolume'", InnnerCircleBar.class);
        mainActivity.mRlKnob2 = Utils.findRequiredViewAsType(view, R.id.rl_knob_2, "field 'mRlKnob2'", RelativeLayout.class);
        mainActivity.mLedVisualizerLeft = Utils.findRequiredViewAsType(view, R.id.led_visualizer_left, "field 'mLedVisualizerLeft'", LedVisualizerView.class);
        mainActivity.mLedVisualizerRight = Utils.findRequiredViewAsType(view, R.id.led_visualizer_right, "field 'mLedVisualizerRight'", LedVisualizerView.class);
        mainActivity.mFtBoost = Utils.findRequiredViewAsType(view, R.id.ft_boost, "field 'mFtBoost'", FitHeightTextView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.rl_preset_mute, "field 'mRlPresetMute' and method 'onViewClicked'");
        mainActivity.mRlPresetMute = Utils.castView(findRequiredView5, R.id.rl_preset_mute, "field 'mRlPresetMute'", RelativeLayout.class);
        this.presetMuteView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.rl_preset_normal, "field 'mRlPresetNormal' and method 'onViewClicked'");
        mainActivity.mRlPresetNormal = Utils.castView(findRequiredView6, R.id.rl_preset_normal, "field 'mRlPresetNormal'", RelativeLayout.class);
        this.presetNormalView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.rl_preset_100, "field 'mRlPreset100' and method 'onViewClicked'");
        mainActivity.mRlPreset100 = Utils.castView(findRequiredView7, R.id.rl_preset_100, "field 'mRlPreset100'", RelativeLayout.class);
        this.preset100View = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.rl_preset_130, "field 'mRlPreset130' and method 'onViewClicked'");
        mainActivity.mRlPreset130 = Utils.castView(findRequiredView8, R.id.rl_preset_130, "field 'mRlPreset130'", RelativeLayout.class);
        this.preset130View = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.rl_preset_160, "field 'mRlPreset160' and method 'onViewClicked'");
        mainActivity.mRlPreset160 = Utils.castView(findRequiredView9, R.id.rl_preset_160, "field 'mRlPreset160'", RelativeLayout.class);
        this.preset160View = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView10 = Utils.findRequiredView(view, R.id.rl_preset_max, "field 'mRlPresetMax' and method 'onViewClicked'");
        mainActivity.mRlPresetMax = Utils.castView(findRequiredView10, R.id.rl_preset_max, "field 'mRlPresetMax'", RelativeLayout.class);
        this.presetMaxView = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        mainActivity.mLlPlayControler = Utils.findRequiredViewAsType(view, R.id.ll_play_controler, "field 'mLlPlayControler'", LinearLayout.class);
        View findRequiredView11 = Utils.findRequiredView(view, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
        mainActivity.mIvMenu = Utils.castView(findRequiredView11, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
        this.menuView = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView12 = Utils.findRequiredView(view, R.id.ll_feedback, "field 'mLlFeedback' and method 'onViewClicked'");
        mainActivity.mLlFeedback = Utils.castView(findRequiredView12, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
        this.feedbackView = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView13 = Utils.findRequiredView(view, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
        mainActivity.mLlShare = Utils.castView(findRequiredView13, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        this.shareView = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView14 = Utils.findRequiredView(view, R.id.ll_policy, "field 'mLlPolicy' and method 'onViewClicked'");
        mainActivity.mLlPolicy = Utils.castView(findRequiredView14, R.id.ll_policy, "field 'mLlPolicy'", LinearLayout.class);
        this.policyView = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View findRequiredView15 = Utils.findRequiredView(view, R.id.ll_more_app, "field 'mLlMoreApp' and method 'onViewClicked'");
        mainActivity.mLlMoreApp = Utils.castView(findRequiredView15, R.id.ll_more_app, "field 'mLlMoreApp'", LinearLayout.class);
        this.moreAppView = findRequiredView15;
        findRequiredView15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        // These container views are assigned only. Each id must resolve to the exact class given,
        // for example a DrawerLayout for drawer_layout.
        mainActivity.mLlLeft = Utils.findRequiredViewAsType(view, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
        mainActivity.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        mainActivity.mLlToolbar = Utils.findRequiredViewAsType(view, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
        mainActivity.mLySlideBanner = Utils.findRequiredViewAsType(view, R.id.lySlideBanner, "field 'mLySlideBanner'", RelativeLayout.class);
    }

    /**
     * Must be called at most once. The first call clears target, and any later call throws instead
     * of running over an already cleared binding.
     */
    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call fails at the check above.
        this.target = null;
        mainActivity.mTvSongName = null;
        mainActivity.mTvArtist = null;
        mainActivity.mConScreen = null;
        mainActivity.mIvPlayerNext = null;
        mainActivity.mIvPlayButton = null;
        mainActivity.mIvPre = null;
        mainActivity.mIvBgBoost = null;
        mainActivity.mOcbFgBoost = null;
        mainActivity.mInBoost = null;
        mainActivity.mRlKnob1 = null;
        mainActivity.mIvBgVolume = null;
        mainActivity.mOcbFgVolume = null;
        mainActivity.mInVolume = null;
        mainActivity.mRlKnob2 = null;
        mainActivity.mLedVisualizerLeft = null;
        mainActivity.mLedVisualizerRight = null;
        mainActivity.mFtBoost = null;
        mainActivity.mRlPresetMute = null;
        mainActivity.mRlPresetNormal = null;
        mainActivity.mRlPreset100 = null;
        mainActivity.mRlPreset130 = null;
        mainActivity.mRlPreset160 = null;
        mainActivity.mRlPresetMax = null;
        mainActivity.mLlPlayControler = null;
        mainActivity.mIvMenu = null;
        mainActivity.mLlFeedback = null;
        mainActivity.mLlShare = null;
        mainActivity.mLlPolicy = null;
        mainActivity.mLlMoreApp = null;
        mainActivity.mLlLeft = null;
        mainActivity.mDrawerLayout = null;
        mainActivity.mLlToolbar = null;
        mainActivity.mLySlideBanner = null;
        // Each listener holds the activity, so clearing it drops that reference from the view.
        // Each handle is nulled only after its listener has been removed, because the handle is
        // the only way back to that view.
        this.conScreenView.setOnClickListener(null);
        this.conScreenView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
        this.playButtonView.setOnClickListener(null);
        this.playButtonView = null;
        this.preView.setOnClickListener(null);
        this.preView = null;
        this.presetMuteView.setOnClickListener(null);
        this.presetMuteView = null;
        this.presetNormalView.setOnClickListener(null);
        this.presetNormalView = null;
        this.preset100View.setOnClickListener(null);
        this.preset100View = null;
        this.preset130View.setOnClickListener(null);
        this.preset130View = null;
        this.preset160View.setOnClickListener(null);
        this.preset160View = null;
        this.presetMaxView.setOnClickListener(null);
        this.presetMaxView = null;
        this.menuView.setOnClickListener(null);
        this.menuView = null;
        this.feedbackView.setOnClickListener(null);
        this.feedbackView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.policyView.setOnClickListener(null);
        this.policyView = null;
        this.moreAppView.setOnClickListener(null);
        this.moreAppView = null;
    }
}
