// Stand-in for the app's banner ad loader (an ad service): no banner ever loads.
package com;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;

public final class BannerAdHelper {
    public static void loadBanner(Activity activity, String adUnitId, AdSize size) {
    }
}
