package com.nordelor.volume.sound.booster.ui;

import com.PrefsHelper;
import com.nordelor.volume.sound.booster.view.InnnerCircleBar;

/**
 * Boost knob listener. The angle is saved before updateBoostService and updatePresetSelection run,
 * because both read it back from preferences.
 */
final class MainActivity$4 implements InnnerCircleBar.OnChangeListener {
	final MainActivity this$0;

	MainActivity$4(MainActivity this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onDragged() {
		float degree = this.this$0.mInBoost.getDegree();
		PrefsHelper.setFloat(this.this$0.context, "boost_degree", degree);
		this.this$0.mOcbFgBoost.setDegree(degree);
		MainActivity.sendBoostDegree(degree);

		this.this$0.updateBoostService();
		if(this.this$0.vibrator != null) {
			this.this$0.vibrator.vibrate(15);
		}

		this.this$0.updatePresetSelection();
	}

	@Override
	public final void onReleased() {
	}
}
