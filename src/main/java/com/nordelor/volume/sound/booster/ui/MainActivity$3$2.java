package com.nordelor.volume.sound.booster.ui;

import com.AppDialog;

/**
 * Button callback that dismisses the dialog and reports a denial if a callback was supplied.
 */
final class MainActivity$3$2 implements AppDialog.ButtonListener {
	final MainActivity$3 this$1;

	MainActivity$3$2(MainActivity$3 outer) {
		this.this$1 = outer;
	}

	@Override
	public final void onClick(AppDialog dialog) {
		dialog.dismiss();
		if(this.this$1.callback != null) {
			this.this$1.callback.onDenied();
		}
	}
}
