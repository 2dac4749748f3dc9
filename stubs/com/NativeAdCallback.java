// Stand-in for the app's native ad callback (an ad service's callback; callers name its one event both
// onAdLoaded and onNativeAdLoaded): never called, since no ad ever loads.
package com;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdCallback {
    public void onAdLoaded(UnifiedNativeAd nativeAd) {
    }

    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
    }
}
