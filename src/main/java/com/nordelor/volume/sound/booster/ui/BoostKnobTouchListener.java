/*
 * Touch listener for the boost knob. It stops the knob's parent from intercepting touches and
 * returns false, so the knob still handles the event itself.
 */
package com.nordelor.volume.sound.booster.ui;

import android.view.MotionEvent;
import android.view.View;

final class BoostKnobTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	BoostKnobTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.activity.mInBoost.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
