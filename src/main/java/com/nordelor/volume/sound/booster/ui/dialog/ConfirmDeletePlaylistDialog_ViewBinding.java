/*
 * Binds ConfirmDeletePlaylistDialog to its layout. The message text goes into mTvMsg, the delete
 * text triggers confirm() and the cancel text triggers dismiss(). unbind() clears the message
 * field, detaches both listeners and throws if called a second time.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;

public class ConfirmDeletePlaylistDialog_ViewBinding implements Unbinder {
  private ConfirmDeletePlaylistDialog target;

  private View viewDelete;

  private View viewCancel;

  public ConfirmDeletePlaylistDialog_ViewBinding(final ConfirmDeletePlaylistDialog target,
      View source) {
    this.target = target;

    View view;
    // The dialog's constructor writes to mTvMsg right after binding, so this lookup must succeed
    // first.
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'confirm'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.confirm();
      }
    });
    // Cancel has no handler of its own; it simply closes the dialog.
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
    ConfirmDeletePlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
