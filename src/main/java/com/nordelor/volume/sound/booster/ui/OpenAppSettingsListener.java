/*
 * Button listener that opens this app's details page in the system settings, through the handler's
 * activity.
 */
package com.nordelor.volume.sound.booster.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.AppDialog;

final class OpenAppSettingsListener implements AppDialog.ButtonListener {
	final PermissionResultHandler handler;

	OpenAppSettingsListener(PermissionResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(AppDialog dialog) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", this.handler.activity.getPackageName(), null));
		// The result returns to the activity's onActivityResult with request code 7525; unlike the
		// deny button, this one leaves the dialog open.
		this.handler.activity.startActivityForResult(intent, 7525);
	}
}
