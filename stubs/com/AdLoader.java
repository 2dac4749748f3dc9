// Stand-in for the app's ad loader (an ad service): requests are accepted and no ad ever loads, so no
// listener is called and the callers keep their no-ad state.
package com;

import android.content.Context;

public final class AdLoader {
    public static void loadNative(String adUnitId, NativeAdListener listener) {
    }

    public static void loadNativeAd(String adUnitId, NativeAdCallback callback) {
    }

    public static void loadInterstitial(Context context, String adUnitId, AdListener listener) {
    }
}
