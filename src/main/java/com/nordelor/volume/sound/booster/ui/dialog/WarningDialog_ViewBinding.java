/*
 * Looks up the dialog's title text, content text, OK container and content container in the given
 * root view and writes them into WarningDialog's fields. unbind() nulls those fields again and may
 * be called only once.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nordelor.volume.sound.booster.R;
import butterknife.internal.Utils;

public class WarningDialog_ViewBinding implements Unbinder {
  private WarningDialog target;

  public WarningDialog_ViewBinding(WarningDialog target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the stated class. The quoted
    // field name is used only in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRlOk = Utils.findRequiredViewAsType(source, R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WarningDialog target = this.target;
    // A second unbind() ends here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRlOk = null;
    target.mRlContent = null;
  }
}
