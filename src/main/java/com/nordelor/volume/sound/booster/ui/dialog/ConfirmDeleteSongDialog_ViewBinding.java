/*
 * Binds ConfirmDeleteSongDialog's message and delete-button texts into its fields and routes taps:
 * the delete text calls confirm() and the cancel text calls dismiss(). The views are kept here so
 * that unbind() can clear the dialog's fields and detach the listeners. A second unbind() throws.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;

public class ConfirmDeleteSongDialog_ViewBinding implements Unbinder {
  private ConfirmDeleteSongDialog target;

  private View viewDelete;

  private View viewCancel;

  public ConfirmDeleteSongDialog_ViewBinding(final ConfirmDeleteSongDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // tv_delete is both a field, whose text the dialog sets to delete or remove, and the confirm
    // target, so it is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'confirm'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.confirm();
      }
    });
    // Cancel calls dismiss(), which also disconnects the dialog's playback controller.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDeleteSongDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
    target.mTvDelete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
