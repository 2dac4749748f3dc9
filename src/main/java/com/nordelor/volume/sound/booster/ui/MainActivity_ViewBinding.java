/*
 * Connects the main screen's inflated layout to MainActivity's view fields. The constructor finds
 * each required view by id under the given root and stores it in the matching activity field.
 * Clickable views also get a debouncing listener that forwards to MainActivity.onViewClicked, and
 * are kept in this object's own fields. unbind undoes all of this once: it nulls the activity's
 * fields, detaches the listeners from the kept views and drops them. A second unbind throws, so
 * each instance is meant to be unbound at most once.
 */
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

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind, and unbind uses
     * null as its marker that the bindings were already cleared.
     */
    private MainActivity target;
    /**
     * This field and the ones below hold only the views that received a click listener. They exist
     * so unbind can call setOnClickListener(null) on each. Display-only views carry no listener
     * and so are not stored here.
     */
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
     * view is the root searched for every id. The find helpers throw if an id is absent, so a
     * layout missing any listed id fails here instead of leaving a null field behind. The
     * description string passed with each lookup is used only to name the field and method in that
     * error.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.mTvSongName = Utils.findRequiredViewAsType(view, R.id.tv_song_name, "field 'mTvSongName'", FitHeightTextView.class);
        mainActivity.mTvArtist = Utils.findRequiredViewAsType(view, R.id.tv_artist, "field 'mTvArtist'", FitHeightTextView.class);
        // Clickable views take two steps. findRequiredView returns the plain View the listener is
        // set on and that is kept for unbind. castView then checks that it is the field's declared
        // type and throws naming the field if it is not.
        View conScreen = Utils.findRequiredView(view, R.id.con_screen, "field 'mConScreen' and method 'onViewClicked'");
        mainActivity.mConScreen = Utils.castView(conScreen, R.id.con_screen, "field 'mConScreen'", ConstraintLayout.class);
        this.conScreenView = conScreen;
        // The debouncing base class filters rapid repeat clicks before calling doClick, so a quick
        // double tap reaches the activity once.
        conScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener in this constructor calls the same onViewClicked. The activity
                // therefore has to tell the views apart by clickedView's id, and any new clickable
                // view added here needs a matching case there.
                mainActivity.onViewClicked(clickedView);
            }
        });
        // The next, play and previous controls follow the same find, cast, keep and listen pattern
        // as the screen area above.
        View next = Utils.findRequiredView(view, R.id.iv_next, "field 'mIvPlayerNext' and method 'onViewClicked'");
        mainActivity.mIvPlayerNext = Utils.castView(next, R.id.iv_next, "field 'mIvPlayerNext'", ImageView.class);
        this.nextView = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View playButton = Utils.findRequiredView(view, R.id.iv_play_button, "field 'mIvPlayButton' and method 'onViewClicked'");
        mainActivity.mIvPlayButton = Utils.castView(playButton, R.id.iv_play_button, "field 'mIvPlayButton'", ImageView.class);
        this.playButtonView = playButton;
        playButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View pre = Utils.findRequiredView(view, R.id.iv_pre, "field 'mIvPre' and method 'onViewClicked'");
        mainActivity.mIvPre = Utils.castView(pre, R.id.iv_pre, "field 'mIvPre'", ImageView.class);
        this.preView = pre;
        pre.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        // Display-only views need just one call: findRequiredViewAsType both finds and type-checks
        // the view. They get no listener and are not kept in this object.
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
        // Each of the six preset rows, from mute through max, is clickable and routes to
        // onViewClicked. The activity tells them apart only by id.
        View presetMute = Utils.findRequiredView(view, R.id.rl_preset_mute, "field 'mRlPresetMute' and method 'onViewClicked'");
        mainActivity.mRlPresetMute = Utils.castView(presetMute, R.id.rl_preset_mute, "field 'mRlPresetMute'", RelativeLayout.class);
        this.presetMuteView = presetMute;
        presetMute.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View presetNormal = Utils.findRequiredView(view, R.id.rl_preset_normal, "field 'mRlPresetNormal' and method 'onViewClicked'");
        mainActivity.mRlPresetNormal = Utils.castView(presetNormal, R.id.rl_preset_normal, "field 'mRlPresetNormal'", RelativeLayout.class);
        this.presetNormalView = presetNormal;
        presetNormal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View preset100 = Utils.findRequiredView(view, R.id.rl_preset_100, "field 'mRlPreset100' and method 'onViewClicked'");
        mainActivity.mRlPreset100 = Utils.castView(preset100, R.id.rl_preset_100, "field 'mRlPreset100'", RelativeLayout.class);
        this.preset100View = preset100;
        preset100.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View preset130 = Utils.findRequiredView(view, R.id.rl_preset_130, "field 'mRlPreset130' and method 'onViewClicked'");
        mainActivity.mRlPreset130 = Utils.castView(preset130, R.id.rl_preset_130, "field 'mRlPreset130'", RelativeLayout.class);
        this.preset130View = preset130;
        preset130.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View preset160 = Utils.findRequiredView(view, R.id.rl_preset_160, "field 'mRlPreset160' and method 'onViewClicked'");
        mainActivity.mRlPreset160 = Utils.castView(preset160, R.id.rl_preset_160, "field 'mRlPreset160'", RelativeLayout.class);
        this.preset160View = preset160;
        preset160.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View presetMax = Utils.findRequiredView(view, R.id.rl_preset_max, "field 'mRlPresetMax' and method 'onViewClicked'");
        mainActivity.mRlPresetMax = Utils.castView(presetMax, R.id.rl_preset_max, "field 'mRlPresetMax'", RelativeLayout.class);
        this.presetMaxView = presetMax;
        presetMax.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        // The play-control container is bound for display only; its child buttons were bound as
        // clickable above.
        mainActivity.mLlPlayControler = Utils.findRequiredViewAsType(view, R.id.ll_play_controler, "field 'mLlPlayControler'", LinearLayout.class);
        // The menu button and the four drawer entries that follow use the clickable pattern, each
        // again routed into onViewClicked.
        View menu = Utils.findRequiredView(view, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
        mainActivity.mIvMenu = Utils.castView(menu, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
        this.menuView = menu;
        menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View feedback = Utils.findRequiredView(view, R.id.ll_feedback, "field 'mLlFeedback' and method 'onViewClicked'");
        mainActivity.mLlFeedback = Utils.castView(feedback, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
        this.feedbackView = feedback;
        feedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View share = Utils.findRequiredView(view, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
        mainActivity.mLlShare = Utils.castView(share, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        this.shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View policy = Utils.findRequiredView(view, R.id.ll_policy, "field 'mLlPolicy' and method 'onViewClicked'");
        mainActivity.mLlPolicy = Utils.castView(policy, R.id.ll_policy, "field 'mLlPolicy'", LinearLayout.class);
        this.policyView = policy;
        policy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        View moreApp = Utils.findRequiredView(view, R.id.ll_more_app, "field 'mLlMoreApp' and method 'onViewClicked'");
        mainActivity.mLlMoreApp = Utils.castView(moreApp, R.id.ll_more_app, "field 'mLlMoreApp'", LinearLayout.class);
        this.moreAppView = moreApp;
        moreApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                mainActivity.onViewClicked(clickedView);
            }
        });
        // The last four views are containers the activity works with directly. None of them has a
        // listener.
        mainActivity.mLlLeft = Utils.findRequiredViewAsType(view, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
        mainActivity.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        mainActivity.mLlToolbar = Utils.findRequiredViewAsType(view, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
        mainActivity.mLySlideBanner = Utils.findRequiredViewAsType(view, R.id.lySlideBanner, "field 'mLySlideBanner'", RelativeLayout.class);
    }

    /**
     * Clears the bindings in a fixed order. First target is nulled, so a repeated call hits the
     * exception. Then the activity's view fields are nulled. Finally the listeners are removed
     * from the kept views. Each anonymous listener captured mainActivity, so detaching it from the
     * view keeps that view from still pointing at the activity.
     */
    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        // target is null only after an earlier unbind, so a second call throws
        // IllegalStateException instead of running the detach steps on views that are already
        // null.
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every bound field drops the activity's references to the views. This includes
        // the display-only ones, which this object never kept.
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
        // The listener has to be removed from the view itself. Nulling only this object's field
        // would leave the listener, and the activity it captured, still attached to the view.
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
