/*
 * ButterKnife binder for OptionsSongDialog: finds the six option rows and sends every click to the
 * dialog's single onClick with the tapped view. The delete row is also stored in mTvDelete so the
 * dialog can relabel it. unbind detaches all six listeners and clears mTvDelete.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nordelor.volume.sound.booster.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OptionsSongDialog_ViewBinding implements Unbinder {
  private OptionsSongDialog target;

  private View viewTvDelete;

  private View viewTvPlayNext;

  private View viewTvAddToQueue;

  private View viewTvRingtone;

  private View viewTvAddToPlaylist;

  private View viewTvShare;

  public OptionsSongDialog_ViewBinding(final OptionsSongDialog target, View source) {
    this.target = target;

    View view;
    // The delete row serves as both field and click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewTvDelete = view;
    // Each debounced listener forwards the clicked view; onClick chooses the action from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_next, "method 'onClick'");
    viewTvPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_queue, "method 'onClick'");
    viewTvAddToQueue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ringtone, "method 'onClick'");
    viewTvRingtone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_playlist, "method 'onClick'");
    viewTvAddToPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A missing id for any of the six rows throws here, naming onClick.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OptionsSongDialog target = this.target;
    // Throws on a second unbind since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, updateDeleteLabel sees null and skips relabeling.
    target.mTvDelete = null;

    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvPlayNext.setOnClickListener(null);
    viewTvPlayNext = null;
    viewTvAddToQueue.setOnClickListener(null);
    viewTvAddToQueue = null;
    viewTvRingtone.setOnClickListener(null);
    viewTvRingtone = null;
    viewTvAddToPlaylist.setOnClickListener(null);
    viewTvAddToPlaylist = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
