// Stand-in for the app's interstitial ad listener (an ad service's callback): never called, since no ad
// ever loads.
package com;

import com.google.android.gms.ads.InterstitialAd;

public class AdListener {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdClosed() {
    }
}
