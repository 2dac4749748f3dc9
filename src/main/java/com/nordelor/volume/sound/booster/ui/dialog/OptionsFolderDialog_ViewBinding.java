/*
 * ButterKnife binder for OptionsFolderDialog: finds the three option rows, sends each click to the
 * dialog's shared onClick with the tapped view, and keeps the views so unbind can detach the
 * listeners. The dialog has no bound fields, so unbind only clears listeners and view references.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.nordelor.volume.sound.booster.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OptionsFolderDialog_ViewBinding implements Unbinder {
  private OptionsFolderDialog target;

  private View viewTvPlayNext;

  private View viewTvAddToQueue;

  private View viewTvAddToPlaylist;

  /**
   * A missing row id throws during binding, naming onClick as the method that needed it.
   */
  public OptionsFolderDialog_ViewBinding(final OptionsFolderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_play_next, "method 'onClick'");
    viewTvPlayNext = view;
    // All three listeners pass the clicked view through so onClick can branch on its id.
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
    view = Utils.findRequiredView(source, R.id.tv_add_to_playlist, "method 'onClick'");
    viewTvAddToPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvPlayNext.setOnClickListener(null);
    viewTvPlayNext = null;
    viewTvAddToQueue.setOnClickListener(null);
    viewTvAddToQueue = null;
    viewTvAddToPlaylist.setOnClickListener(null);
    viewTvAddToPlaylist = null;
  }
}
