// Stand-in for the app-open ad library's request manager (an ad service): requests are accepted and no ad
// ever loads.
package com.nordelor.volume.sound.booster;

import android.content.Context;

public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void requestAd(Context app, String adUnitId, int count) {
    }
}
