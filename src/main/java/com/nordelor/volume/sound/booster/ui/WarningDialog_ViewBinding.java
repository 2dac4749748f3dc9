/*
 * Finds four views of the warning layout and stores them in WarningDialog's fields, type-checking
 * each and throwing if one is missing. No listeners are set, so unbind only clears those fields
 * and the target.
 */
package com.nordelor.volume.sound.booster.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;

public class WarningDialog_ViewBinding implements Unbinder {
    private WarningDialog target;

    public WarningDialog_ViewBinding(WarningDialog warningDialog, View view) {
        this.target = warningDialog;
        warningDialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        warningDialog.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        warningDialog.mRlOk = Utils.findRequiredViewAsType(view, R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
        warningDialog.mRlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    }

    /**
     * Nulls target before the fields, so a second call finds it null and throws.
     */
    @Override
    public void unbind() {
        WarningDialog warningDialog = this.target;
        if (warningDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        warningDialog.mTvTitle = null;
        warningDialog.mTvContent = null;
        warningDialog.mRlOk = null;
        warningDialog.mRlContent = null;
    }
}
