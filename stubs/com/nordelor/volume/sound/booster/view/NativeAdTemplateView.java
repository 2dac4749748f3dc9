// Stand-in for the native ad template view (Google's native-templates TemplateView, an ad service's view):
// a plain empty FrameLayout that holds the ad it is given; no ad ever loads, so it stays empty.
package com.nordelor.volume.sound.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdTemplateView extends FrameLayout {

    private UnifiedNativeAd nativeAd;

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /** Same as destroyNativeAd. */
    public void destroy() {
        destroyNativeAd();
    }
}
