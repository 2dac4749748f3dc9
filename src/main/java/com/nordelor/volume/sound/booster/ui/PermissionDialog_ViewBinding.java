/*
 * Binds PermissionDialog's layout. It finds the close and allow images and three text views, and
 * wires both images to onViewClicked through debouncing listeners. The two clickable views are
 * kept so unbind can detach their listeners, and unbind clears everything once, throwing on a
 * second call.
 */
package com.nordelor.volume.sound.booster.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nordelor.volume.sound.booster.R;

public class PermissionDialog_ViewBinding implements Unbinder {
    private PermissionDialog target;
    /**
     * Kept only so unbind can remove their listeners; the text views have none and are not stored.
     */
    private View closeView;
    private View allowView;

    /**
     * view is the root inflated in PermissionDialog.onCreate. Each required lookup throws, naming
     * the field, if its id is missing or has the wrong type.
     */
    public PermissionDialog_ViewBinding(final PermissionDialog permissionDialog, View view) {
        this.target = permissionDialog;
        View close = Utils.findRequiredView(view, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        permissionDialog.mIvClose = Utils.castView(close, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        this.closeView = close;
        // Both listeners call the same onViewClicked, which branches on the clicked view's id.
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                permissionDialog.onViewClicked(clickedView);
            }
        });
        permissionDialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        permissionDialog.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        permissionDialog.mTvEnd = Utils.findRequiredViewAsType(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        View allow = Utils.findRequiredView(view, R.id.iv_allow, "field 'mIvAllow' and method 'onViewClicked'");
        permissionDialog.mIvAllow = Utils.castView(allow, R.id.iv_allow, "field 'mIvAllow'", ImageView.class);
        this.allowView = allow;
        allow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                permissionDialog.onViewClicked(clickedView);
            }
        });
    }

    /**
     * target is nulled first, so a second call throws. The dialog's fields are then cleared, and
     * the listeners, which captured permissionDialog, are removed from both views.
     */
    @Override
    public void unbind() {
        PermissionDialog permissionDialog = this.target;
        if (permissionDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        permissionDialog.mIvClose = null;
        permissionDialog.mTvTitle = null;
        permissionDialog.mTvContent = null;
        permissionDialog.mTvEnd = null;
        permissionDialog.mIvAllow = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.allowView.setOnClickListener(null);
        this.allowView = null;
    }
}
