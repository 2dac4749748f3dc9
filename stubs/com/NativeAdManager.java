// Stand-in for the app's native ad manager (an ad service; the same loader as AdLoader.loadNativeAd).
package com;

public final class NativeAdManager {
    public static void loadNativeAd(String adUnitId, NativeAdCallback callback) {
        AdLoader.loadNativeAd(adUnitId, callback);
    }
}
