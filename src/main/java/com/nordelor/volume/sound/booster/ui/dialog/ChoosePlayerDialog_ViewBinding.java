/*
 * Wires the click targets of ChoosePlayerDialog's layout. Both player options call choosePlayer
 * with the tapped view, and the cancel text calls clickCancel. The dialog has no bound fields, so
 * this object only keeps the three views in order to remove their listeners in unbind().
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;

public class ChoosePlayerDialog_ViewBinding implements Unbinder {
  private ChoosePlayerDialog target;

  private View viewOtherPlayer;

  private View viewBuildinPlayer;

  private View viewCancel;

  public ChoosePlayerDialog_ViewBinding(final ChoosePlayerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_other_player, "method 'choosePlayer'");
    viewOtherPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Passes v so that choosePlayer can tell the two options apart by id.
        target.choosePlayer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buildin_player, "method 'choosePlayer'");
    viewBuildinPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.choosePlayer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewOtherPlayer.setOnClickListener(null);
    viewOtherPlayer = null;
    viewBuildinPlayer.setOnClickListener(null);
    viewBuildinPlayer = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
