package com.nordelor.volume.sound.booster.ui;

import com.PrefsHelper;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;

/**
 * Volume knob listener. The angle is saved first, because updatePresetSelection reads it back from
 * preferences.
 */
final class MainActivity$5 implements InnnerCircleBar.OnChangeListener {
	final MainActivity this$0;

	MainActivity$5(MainActivity this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onDragged() {
		float degree = this.this$0.mInVolume.getDegree();
		PrefsHelper.setFloat(this.this$0.context, "volume_degree", degree);
		this.this$0.mOcbFgVolume.setDegree(degree);
		MainActivity.applyVolumeDegree(this.this$0, degree);
		if(this.this$0.vibrator != null) {
			this.this$0.vibrator.vibrate(15);
		}

		this.this$0.updatePresetSelection();
	}

	@Override
	public final void onReleased() {
	}
}
