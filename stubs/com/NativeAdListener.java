// Stand-in for the app's native ad listener (an ad service's callback): never called, since no ad ever
// loads.
package com;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdListener {
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
    }
}
