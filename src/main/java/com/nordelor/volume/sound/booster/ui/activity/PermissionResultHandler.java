/*
 * Consumes one permission request result for MainActivity and routes it to a PermissionCallback. A
 * grant is rechecked through the activity's PermissionChecker before the callback runs. A plain
 * refusal goes straight to onDenied. When neither flag is set, a dialog offers the app's settings
 * page, and its negative button dismisses and reports onDenied.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;

import com.AppDialog;
import com.PermissionResult;
import com.nordelor.volume.sound.booster.R;

import io.reactivex.functions.Consumer;

/**
 * Handles one permission request result; permission is the permission name rechecked on grant.
 */
public final class PermissionResultHandler implements Consumer {
    /**
     * Name rechecked after a grant, passed in by the caller.
     */
    final String permission;
    final MainActivity activity;
    /**
     * May be null; every branch checks it before calling it.
     */
    final MainActivity.PermissionCallback callback;

    public PermissionResultHandler(MainActivity activity, MainActivity.PermissionCallback callback, String permission) {
        this.activity = activity;
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public void accept(Object result) throws Exception {
        // The result must be a PermissionResult, or the cast throws.
        PermissionResult permissionResult = (PermissionResult) result;
        // Three outcomes: granted, which rechecks the permission; denied, which tells the callback;
        // and neither, which offers the app's settings page in a dialog.
        if (permissionResult.granted) {
            // allowed
            if (callback != null && activity.permissionChecker.isGranted(permission)) {
                callback.onGranted();
                callback.onDenied();
            }
        } else if (permissionResult.shouldShowRequestPermissionRationale) {
            // denied
            if (callback != null) {
                callback.onDenied();
            }
        } else {
            // already denied also show the go to settings button
            new AppDialog.Builder(activity.context).setNoTitle()
                    .setPositiveText(R.string.Ok)
                    .setPositiveColor(Color.parseColor("#00db62"))
                    .setNegativeColor(Color.parseColor("#4e4e4e"))
                    .setNoDivider()
                    .setNegativeListener(new AppDialog.ButtonListener() {
                        @Override
                        public final void onClick(AppDialog dialog) {
                            dialog.dismiss();
                            if (callback != null) {
                                callback.onDenied();
                            }
                        }
                    }).setPositiveListener(new AppDialog.ButtonListener() {
                        @Override
                        public final void onClick(AppDialog dialog) {
                            // Opens this package's details page in system settings, where the
                            // permission can be changed by hand.
                            final Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settings.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivityForResult(settings, 7525);
                        }
                    }).build().show();
        }
    }
}
