package com.nordelor.volume.sound.booster.ui;

import android.graphics.Color;

import com.PermissionResult;
import com.ResultConsumer;
import com.StyledDialog;
import com.nordelor.volume.sound.booster.R;

/**
 * Handles a permission request result for permissionName.
 */
final class MainActivity$3 implements ResultConsumer {
	final MainActivity activity;
	final MainActivity.PermissionCallback callback;
	final String permissionName;

	MainActivity$3(MainActivity activity, MainActivity.PermissionCallback callback, String permissionName) {
		this.activity = activity;
		this.callback = callback;
		this.permissionName = permissionName;
	}

	@Override
	public final void accept(Object result) throws Exception {
		PermissionResult permission = (PermissionResult) result;
		// When granted, callbacks run only if the helper also confirms the permission.
		if(permission.granted) {
			if(this.callback == null || !this.activity.permissionHelper.isGranted(this.permissionName)) {
				return;
			}

			this.callback.onAllowed();
			this.callback.onDenied();
			return;
		}

		// No rationale to show means the permission was permanently denied, so the user is offered
		// the app settings page instead.
		if(!permission.shouldShowRationale) {
			new StyledDialog.Builder(this.activity.context).permissionContent().positiveText(R.string.Ok).positiveColor(Color.parseColor("#00db62")).negativeColor(Color.parseColor("#4e4e4e")).settingsButton().onPositive(new MainActivity$3$2(this)).onNegative(new MainActivity$3$1(this)).build().show();
			return;
		}

		if(this.callback == null) {
			return;
		}

		this.callback.onDenied();
	}
}
