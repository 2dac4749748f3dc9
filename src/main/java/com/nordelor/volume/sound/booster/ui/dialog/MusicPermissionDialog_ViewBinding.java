/*
 * Generated-style ButterKnife binder for MusicPermissionDialog: the constructor looks up the logo,
 * message and allow button in the inflated layout, assigns them to the dialog's fields, and routes
 * clicks on the allow button and the close icon to the dialog's allowPermission and close methods.
 * unbind reverses this once, clearing the fields and detaching both listeners.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nordelor.volume.sound.booster.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicPermissionDialog_ViewBinding implements Unbinder {
  private MusicPermissionDialog target;

  private View viewBtnAllow;

  private View viewIvClose;

  /**
   * Each lookup fails with an exception naming the field or method if the id is missing from the
   * layout, so a layout change that drops one of these ids breaks at bind time rather than later.
   */
  public MusicPermissionDialog_ViewBinding(final MusicPermissionDialog target, View source) {
    this.target = target;

    View view;
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_allow, "field 'mBtnAllow' and method 'allowPermission'");
    target.mBtnAllow = Utils.castView(view, R.id.btn_allow, "field 'mBtnAllow'", ImageButton.class);
    viewBtnAllow = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a double tap calls allowPermission only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.allowPermission();
      }
    });
    // The close icon has no field in the dialog, so only the view is kept here, for detaching its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MusicPermissionDialog target = this.target;
    // A second unbind call throws because target was already cleared; the local copy lets the
    // fields still be nulled after this.target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvMsg = null;
    target.mBtnAllow = null;

    viewBtnAllow.setOnClickListener(null);
    viewBtnAllow = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
