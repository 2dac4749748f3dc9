/*
 * ButterKnife binder for PermissionDialog: assigns the close icon, title, content, end text and
 * allow image to the dialog's fields, and routes clicks on the close and allow views to
 * onViewClicked. unbind clears the five fields and detaches the two listeners exactly once.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nordelor.volume.sound.booster.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View viewIvClose;

  private View viewIvAllow;

  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    // The close view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    // The debounced listener forwards the view so onViewClicked can tell close from allow by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three text views are fields only and get no listener.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_allow, "field 'mIvAllow' and method 'onViewClicked'");
    target.mIvAllow = Utils.castView(view, R.id.iv_allow, "field 'mIvAllow'", ImageView.class);
    viewIvAllow = view;
    // The allow view shares the same handler as close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvEnd = null;
    target.mIvAllow = null;

    // Only the two clickable views hold listeners, so only they are detached.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvAllow.setOnClickListener(null);
    viewIvAllow = null;
  }
}
