// Stand-in for Google Mobile Ads (play-services-ads <= 19) AdListener: Google's Maven only, and ad services
// are not rebuilt. Never called, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
