/*
 * Handles one permission request result that RxJava hands over as an Object. A grant reaches the
 * callback only when a callback is set and the activity's PermissionRequester still reports
 * permissionName as granted. A refusal without a rationale shows a dialog with deny and
 * app-settings listeners, and a refusal with a rationale calls onDenied.
 */
package com.nordelor.volume.sound.booster.ui;

import android.graphics.Color;

import com.AppDialog;
import com.PermissionResult;
import com.nordelor.volume.sound.booster.R;

import io.reactivex.functions.Consumer;

final class PermissionResultHandler implements Consumer {
	final MainActivity activity;
	final MainActivity.PermissionCallback callback;
	final String permissionName;

	PermissionResultHandler(MainActivity activity, MainActivity.PermissionCallback callback, String permissionName) {
		this.activity = activity;
		this.callback = callback;
		this.permissionName = permissionName;
	}

	@Override
	public final void accept(Object result) throws Exception {
		PermissionResult permission = (PermissionResult) result;
		if(permission.granted) {
			if(this.callback == null || !this.activity.permissionHelper.isGranted(this.permissionName)) {
				return;
			}

			this.callback.onAllowed();
			this.callback.onDenied();
			return;
		}

		// Android reports no rationale once the system will no longer show the request, so this
		// dialog offers a settings button.
		if(!permission.shouldShowRequestPermissionRationale) {
			new AppDialog.Builder(this.activity.context).setNoTitle().setPositiveText(R.string.Ok).setPositiveColor(Color.parseColor("#00db62")).setNegativeColor(Color.parseColor("#4e4e4e")).settingsButton().setPositiveListener(new DenyPermissionListener(this)).setNegativeListener(new OpenAppSettingsListener(this)).build().show();
			return;
		}

		if(this.callback == null) {
			return;
		}

		this.callback.onDenied();
	}
}
