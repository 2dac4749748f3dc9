/*
 * Handles each drag of the boost knob: saves its degree, copies it to the outer scale, sends it
 * on, and updates the boost service and the preset selection.
 */
package com.nordelor.volume.sound.booster.ui;

import com.PrefsHelper;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;

final class BoostKnobChangeListener implements InnnerCircleBar.OnChangeListener {
	final MainActivity activity;

	BoostKnobChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDragged() {
		float degree = this.activity.mInBoost.getDegree();
		PrefsHelper.setFloat(this.activity.context, "boost_degree", degree);
		this.activity.mOcbFgBoost.setDegree(degree);
		MainActivity.sendBoostDegree(degree);

		this.activity.updateBoostService();
		// The vibration is skipped when the activity has no vibrator.
		if(this.activity.vibrator != null) {
			this.activity.vibrator.vibrate(15);
		}

		this.activity.updatePresetSelection();
	}

	@Override
	public final void onReleased() {
	}
}
