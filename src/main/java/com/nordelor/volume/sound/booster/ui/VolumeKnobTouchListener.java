/*
 * Touch listener for the volume knob. It stops the knob's parent from intercepting touches and
 * returns false, so the knob still handles the event.
 */
package com.nordelor.volume.sound.booster.ui;

import android.view.MotionEvent;
import android.view.View;

final class VolumeKnobTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	VolumeKnobTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.activity.mInVolume.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
