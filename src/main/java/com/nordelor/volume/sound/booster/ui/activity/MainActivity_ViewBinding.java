/*
 * Binds MainActivity's views from a root view and routes their clicks back to the activity. The
 * constructor finds each required view by id in `source`, casts it to the type of the matching
 * field and assigns it into the activity. Fifteen views get a DebouncingOnClickListener that hands
 * the clicked view to `target.onViewClicked`, so that one method must tell the clicks apart by
 * view id. Those views are also kept in private fields so that `unbind` can detach their
 * listeners. `unbind` nulls every bound field and listener, and it may run only once per instance.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.view.FitHeightTextView;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;
import com.nordelor.volume.sound.booster.view.LedVisualizerView;
import com.nordelor.volume.sound.booster.view.NativeAdTemplateView;
import com.nordelor.volume.sound.booster.view.OutterCircleBar;

/**
 * Each instance serves one activity for one bind/unbind cycle, and the activity receives every
 * reference through direct assignment to its package-visible fields.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in `unbind`, so a null value means the bindings
   * are already released.
   */
  private MainActivity target;

  /**
   * This field and the fourteen below hold only the views that got a click listener, so `unbind`
   * can reach them after the activity's own fields are nulled.
   */
  private View viewNext;

  private View viewPlayButton;

  private View viewPre;

  private View viewPresetMute;

  private View viewPresetNormal;

  private View viewPreset100;

  private View viewPreset130;

  private View viewPreset160;

  private View viewPresetMax;

  private View viewMenu;

  private View viewFeedback;

  private View viewShare;

  private View viewPolicy;

  private View viewMoreApp;

  private View viewOpenMusic;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at bind time, so
   * the layout inflated under `source` must contain all of these ids.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view, which needs the untyped View for the listener and
    // the holder field as well as the cast field.
    View view;
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    target.mConScreen = Utils.findRequiredViewAsType(source, R.id.con_screen, "field 'mConScreen'", ConstraintLayout.class);
    // The lookup and the cast are split because the same untyped view is also stored and given a
    // listener. The description names both the field and the method so that a lookup error points
    // to both usages.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvPlayerNext' and method 'onViewClicked'");
    target.mIvPlayerNext = Utils.castView(view, R.id.iv_next, "field 'mIvPlayerNext'", ImageView.class);
    viewNext = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // on next gives one `onViewClicked` call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_button, "field 'mIvPlayButton' and method 'onViewClicked'");
    target.mIvPlayButton = Utils.castView(view, R.id.iv_play_button, "field 'mIvPlayButton'", ImageView.class);
    viewPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'mIvPre' and method 'onViewClicked'");
    target.mIvPre = Utils.castView(view, R.id.iv_pre, "field 'mIvPre'", ImageView.class);
    viewPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views need no listener, so the lookup and the cast are done in one call and
    // nothing is kept for `unbind`.
    target.mIvBgBoost = Utils.findRequiredViewAsType(source, R.id.iv_bg_boost, "field 'mIvBgBoost'", ImageView.class);
    target.mOcbFgBoost = Utils.findRequiredViewAsType(source, R.id.ocb_fg_boost, "field 'mOcbFgBoost'", OutterCircleBar.class);
    target.mInBoost = Utils.findRequiredViewAsType(source, R.id.in_boost, "field 'mInBoost'", InnnerCircleBar.class);
    target.mRlKnob1 = Utils.findRequiredViewAsType(source, R.id.rl_knob_1, "field 'mRlKnob1'", RelativeLayout.class);
    target.mIvBgVolume = Utils.findRequiredViewAsType(source, R.id.iv_bg_volume, "field 'mIvBgVolume'", ImageView.class);
    target.mOcbFgVolume = Utils.findRequiredViewAsType(source, R.id.ocb_fg_volume, "field 'mOcbFgVolume'", OutterCircleBar.class);
    target.mInVolume = Utils.findRequiredViewAsType(source, R.id.in_volume, "field 'mInVolume'", InnnerCircleBar.class);
    target.mRlKnob2 = Utils.findRequiredViewAsType(source, R.id.rl_knob_2, "field 'mRlKnob2'", RelativeLayout.class);
    target.mLedVisualizerLeft = Utils.findRequiredViewAsType(source, R.id.led_visualizer_left, "field 'mLedVisualizerLeft'", LedVisualizerView.class);
    target.mLedVisualizerRight = Utils.findRequiredViewAsType(source, R.id.led_visualizer_right, "field 'mLedVisualizerRight'", LedVisualizerView.class);
    target.mFtBoost = Utils.findRequiredViewAsType(source, R.id.ft_boost, "field 'mFtBoost'", FitHeightTextView.class);
    // The six preset rows all share the same `onViewClicked` handler, so adding a preset means
    // adding its id to the activity's switch as well as binding it here.
    view = Utils.findRequiredView(source, R.id.rl_preset_mute, "field 'mRlPresetMute' and method 'onViewClicked'");
    target.mRlPresetMute = Utils.castView(view, R.id.rl_preset_mute, "field 'mRlPresetMute'", RelativeLayout.class);
    viewPresetMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_normal, "field 'mRlPresetNormal' and method 'onViewClicked'");
    target.mRlPresetNormal = Utils.castView(view, R.id.rl_preset_normal, "field 'mRlPresetNormal'", RelativeLayout.class);
    viewPresetNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_100, "field 'mRlPreset100' and method 'onViewClicked'");
    target.mRlPreset100 = Utils.castView(view, R.id.rl_preset_100, "field 'mRlPreset100'", RelativeLayout.class);
    viewPreset100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_130, "field 'mRlPreset130' and method 'onViewClicked'");
    target.mRlPreset130 = Utils.castView(view, R.id.rl_preset_130, "field 'mRlPreset130'", RelativeLayout.class);
    viewPreset130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_160, "field 'mRlPreset160' and method 'onViewClicked'");
    target.mRlPreset160 = Utils.castView(view, R.id.rl_preset_160, "field 'mRlPreset160'", RelativeLayout.class);
    viewPreset160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_max, "field 'mRlPresetMax' and method 'onViewClicked'");
    target.mRlPresetMax = Utils.castView(view, R.id.rl_preset_max, "field 'mRlPresetMax'", RelativeLayout.class);
    viewPresetMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The menu button and the four drawer rows below follow the same pattern, each forwarding its
    // click to `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLlFeedback' and method 'onViewClicked'");
    target.mLlFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_policy, "field 'mLlPolicy' and method 'onViewClicked'");
    target.mLlPolicy = Utils.castView(view, R.id.ll_policy, "field 'mLlPolicy'", LinearLayout.class);
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_app, "field 'mLlMoreApp' and method 'onViewClicked'");
    target.mLlMoreApp = Utils.castView(view, R.id.ll_more_app, "field 'mLlMoreApp'", LinearLayout.class);
    viewMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The drawer, toolbar, banner and ad container are bound for the activity's own use and get no
    // click handling here.
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLlToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
    target.mLySlideBanner = Utils.findRequiredViewAsType(source, R.id.lySlideBanner, "field 'mLySlideBanner'", RelativeLayout.class);
    target.mNativeAdTemplateView = Utils.findRequiredViewAsType(source, R.id.native_ad_template_view, "field 'mNativeAdTemplateView'", NativeAdTemplateView.class);
    // This button is bound only for its click: the activity has no field for it, so
    // `viewOpenMusic` is the only reference kept.
    view = Utils.findRequiredView(source, R.id.btn_open_music, "method 'onViewClicked'");
    viewOpenMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls the activity's view fields so it no longer holds the hierarchy, then removes each
   * listener so the views no longer call back into the activity.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds `target` already null and throws, so callers must pair each binding with
    // exactly one `unbind`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a failure partway through still leaves this binding marked
    // as used.
    this.target = null;

    target.mTvSongName = null;
    target.mTvArtist = null;
    target.mConScreen = null;
    target.mIvPlayerNext = null;
    target.mIvPlayButton = null;
    target.mIvPre = null;
    target.mIvBgBoost = null;
    target.mOcbFgBoost = null;
    target.mInBoost = null;
    target.mRlKnob1 = null;
    target.mIvBgVolume = null;
    target.mOcbFgVolume = null;
    target.mInVolume = null;
    target.mRlKnob2 = null;
    target.mLedVisualizerLeft = null;
    target.mLedVisualizerRight = null;
    target.mFtBoost = null;
    target.mRlPresetMute = null;
    target.mRlPresetNormal = null;
    target.mRlPreset100 = null;
    target.mRlPreset130 = null;
    target.mRlPreset160 = null;
    target.mRlPresetMax = null;
    target.mIvMenu = null;
    target.mLlFeedback = null;
    target.mLlShare = null;
    target.mLlPolicy = null;
    target.mLlMoreApp = null;
    target.mLlLeft = null;
    target.mDrawerLayout = null;
    target.mLlToolbar = null;
    target.mLySlideBanner = null;
    target.mNativeAdTemplateView = null;

    // Each listener holds the activity through `target`, so it is removed before the holder field
    // is dropped.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewPresetMute.setOnClickListener(null);
    viewPresetMute = null;
    viewPresetNormal.setOnClickListener(null);
    viewPresetNormal = null;
    viewPreset100.setOnClickListener(null);
    viewPreset100 = null;
    viewPreset130.setOnClickListener(null);
    viewPreset130 = null;
    viewPreset160.setOnClickListener(null);
    viewPreset160 = null;
    viewPresetMax.setOnClickListener(null);
    viewPresetMax = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewOpenMusic.setOnClickListener(null);
    viewOpenMusic = null;
  }
}
