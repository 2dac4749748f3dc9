package com.nordelor.volume.sound.booster.ui;

import android.content.Intent;
import android.net.Uri;

import com.AppDialog;

/**
 * Button callback that opens this app's system details page so the permission can be granted by
 * hand. The result returns with request code 7525.
 */
final class MainActivity$3$1 implements AppDialog.ButtonListener {
	final MainActivity$3 this$1;

	MainActivity$3$1(MainActivity$3 outer) {
		this.this$1 = outer;
	}

	@Override
	public final void onClick(AppDialog dialog) {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", this.this$1.activity.getPackageName(), null));
		this.this$1.activity.startActivityForResult(intent, 7525);
	}
}
