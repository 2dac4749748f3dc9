// Stand-in for Google Mobile Ads (play-services-ads <= 19) UnifiedNativeAd: Google's Maven only, and
// ad services are not rebuilt. No native ad is ever loaded, so nothing creates one outside tests.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    /** Releases the ad. */
    public void destroy() {
    }
}
