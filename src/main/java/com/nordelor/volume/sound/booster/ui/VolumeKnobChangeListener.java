/*
 * Reacts to each drag step of the volume knob: it stores the angle under "volume_degree", copies
 * it to the foreground ring, applies it through MainActivity.applyVolumeDegree, buzzes briefly and
 * then refreshes the preset selection; a release does nothing.
 */
package com.nordelor.volume.sound.booster.ui;

import com.PrefsHelper;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;

/**
 * Volume knob listener. The angle is saved first, because updatePresetSelection reads it back from
 * preferences.
 */
final class VolumeKnobChangeListener implements InnnerCircleBar.OnChangeListener {
	final MainActivity activity;

	VolumeKnobChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDragged() {
		float degree = this.activity.mInVolume.getDegree();
		PrefsHelper.setFloat(this.activity.context, "volume_degree", degree);
		this.activity.mOcbFgVolume.setDegree(degree);
		MainActivity.applyVolumeDegree(this.activity, degree);
		// Without a vibrator the drag stays silent; 15 is the buzz length in milliseconds.
		if(this.activity.vibrator != null) {
			this.activity.vibrator.vibrate(15);
		}

		this.activity.updatePresetSelection();
	}

	@Override
	public final void onReleased() {
	}
}
