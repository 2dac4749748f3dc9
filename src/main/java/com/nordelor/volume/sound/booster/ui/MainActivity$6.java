package com.nordelor.volume.sound.booster.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the boost knob keep the drag rather than the drawer. Returning false leaves the event to
 * the knob.
 */
final class MainActivity$6 implements View.OnTouchListener {
	final MainActivity this$0;

	MainActivity$6(MainActivity this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.this$0.mInBoost.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
