/*
 * Deny button of the permission dialog: closes the dialog and, if the handler has a callback,
 * tells it the permission was denied.
 */
package com.nordelor.volume.sound.booster.ui;

import com.AppDialog;

final class DenyPermissionListener implements AppDialog.ButtonListener {
	final PermissionResultHandler handler;

	DenyPermissionListener(PermissionResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(AppDialog dialog) {
		dialog.dismiss();
		if(this.handler.callback != null) {
			this.handler.callback.onDenied();
		}
	}
}
