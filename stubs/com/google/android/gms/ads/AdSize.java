// Stand-in for Google Mobile Ads (play-services-ads <= 19) AdSize: Google's Maven only, and ad services
// are not rebuilt. Only the banner size the tree names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
