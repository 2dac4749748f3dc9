// Stand-in for Google Mobile Ads (play-services-ads <= 19) InterstitialAd: Google's Maven only, and ad
// services are not rebuilt. No ad ever loads, so it is never loaded and showing it does nothing.
package com.google.android.gms.ads;

public class InterstitialAd {
    private AdListener adListener;

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
    }
}
