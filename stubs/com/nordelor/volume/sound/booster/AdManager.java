// Stand-in for the app-open ad library's manager (an ad service) that the app-open observer
// (com.obdatra.app.lib.ads.openAd.AppOpenAdLifecycleObserver) drives. No ad ever loads: openAd and
// interstitialAd stay null, showAd only records the screen and kind asked for, and nothing needs a reload.
// VBApp makes the one manager (it becomes `instance`) with its listener and registers the observer with it.
package com.nordelor.volume.sound.booster;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class AdManager {

    public static AdManager instance;

    public AdListener listener;
    public Object openAdCache;
    public Object interstitialAdCache;
    public boolean showOnStart;
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);
    public AdType currentAdType = AdType.OPEN_AD;
    public String adUnitId;
    public String lastAdUnitId;
    public LoadedAd openAd;
    public LoadedAd interstitialAd;
    public Runnable timeoutRunnable;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdManager(AdListener listener) {
        this.listener = listener;
        instance = this;
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Ad lifecycle calls must run on the main thread");
        }
    }

    /** Shows the loaded ad of this kind over the activity; with none loaded nothing shows. */
    public void showAd(Activity activity, AdType type, AdListener callback) {
        currentActivity = new WeakReference<>(activity);
        currentAdType = type;
    }

    /** Whether the current ad must be fetched again; there is none to fetch. */
    public boolean needsReload() {
        return false;
    }

    public void setAdState(int state) {
        LoadedAd ad = currentAdType == AdType.OPEN_AD ? openAd : interstitialAd;
        if (ad != null) {
            ad.setState(state);
        }
    }

    public void loadAd(Context context, LoadedAd ad, String adUnitId, boolean reload) {
        loadAd(context, ad, adUnitId, reload, null);
    }

    public void loadAd(Context context, LoadedAd ad, String adUnitId, boolean reload, AdListener callback) {
        lastAdUnitId = adUnitId;
    }

    /** A loaded ad and its state (-1 stale, 0 idle, 2 shown). */
    public static class LoadedAd {
        public int state;

        public void setState(int state) {
            this.state = state;
        }
    }
}
