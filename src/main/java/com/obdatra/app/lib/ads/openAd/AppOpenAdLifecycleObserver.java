/*
 * Drives open-app and interstitial ads from lifecycle events of whatever owner this observer is
 * registered with, reading and changing the shared AdManager's fields. On start it may show an
 * open ad over the current activity and may replay the current ad type. On stop it requests an
 * open ad if none is cached and reloads the current ad when needed. On destroy it clears both ad
 * caches.
 */
package com.obdatra.app.lib.ads.openAd;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.nordelor.volume.sound.booster.AdConfigManager;
import com.nordelor.volume.sound.booster.AdHostActivity;
import com.nordelor.volume.sound.booster.AdListener;
import com.nordelor.volume.sound.booster.AdManager;
import com.nordelor.volume.sound.booster.AdMode;
import com.nordelor.volume.sound.booster.AdType;
import com.nordelor.volume.sound.booster.AdUnitIds;
import com.nordelor.volume.sound.booster.AppConfig;
import com.nordelor.volume.sound.booster.VBApp.AppOpenListener;
import com.nordelor.volume.sound.booster.main.ui.activity.GuideActivity;
import com.nordelor.volume.sound.booster.main.ui.activity.SplashActivity;
import com.google.android.gms.ads.AdActivity;

public class AppOpenAdLifecycleObserver implements LifecycleObserver {
    /**
     * Holds all the ad state that the handlers read and change; the observer keeps no state of its
     * own.
     */
    public final AdManager adManager;

    public AppOpenAdLifecycleObserver(final AdManager adManager) {
        this.adManager = adManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreateApp() {
        // Each handler begins with this check before it touches any AdManager field.
        AdManager.checkMainThread();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyApp() {
        AdManager.checkMainThread();
        // Clearing both caches on destroy means a later start cannot reuse an ad loaded in the
        // earlier lifecycle.
        adManager.openAdCache = null;
        adManager.interstitialAdCache = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPauseApp() {
        AdManager.checkMainThread();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeApp() {
        AdManager.checkMainThread();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStartApp() {
        AdManager.checkMainThread();
        AdListener adListener = adManager.listener;
        if (adListener != null) {
            // The listener is assumed to be an AppOpenListener; any other AdListener type makes
            // this cast throw ClassCastException.
            final AppOpenListener appOpenListener = (AppOpenListener) adListener;
            final Activity activity = appOpenListener.app.currentActivity.get();
            if (!AppConfig.getInstance().adsDisabled && activity != null) {
                // Splash, guide and the ads SDK's AdActivity never get an open ad here, and an
                // AdHostActivity can opt out through shouldSkipOpenAd.
                if (!(activity instanceof SplashActivity)) {
                    if (!(activity instanceof AdActivity)) {
                        if (!(activity instanceof GuideActivity)) {
                            if (!(activity instanceof AdHostActivity) || !((AdHostActivity) activity).shouldSkipOpenAd()) {
                                // Even for an eligible activity, the ad is shown only when ads are
                                // not disabled and the mode is Openad.
                                if (AdMode.getMode() == AdMode.Mode.Openad) {
                                    AdConfigManager.getInstance();
                                    AdManager.instance.showAd(activity, AdType.OPEN_AD, null);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This path is separate from the one above: when showOnStart is set and needsReload
        // reports true, the current ad type is shown again over the AdManager's own current
        // activity.
        if (!adManager.showOnStart) {
            return;
        }
        if (adManager.needsReload()) {
            adManager.showAd(adManager.currentActivity.get(), adManager.currentAdType, null);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopApp() {
        AdManager.checkMainThread();
        AdListener adListener = adManager.listener;
        if (adListener != null) {
            final AppOpenListener appOpenListener = (AppOpenListener) adListener;
            if (AdMode.getMode() == AdMode.Mode.Openad) {
                AdConfigManager.getInstance();
                // Request a new ad only when none is cached
                if (AdManager.instance.openAd == null) {
                    AdConfigManager.getInstance().requestAd(appOpenListener.app, AdUnitIds.OPEN_AD, 1);
                }
            }
        }
        // The ad state is reset to 0 before any reload decision is made.
        adManager.setAdState(0);
        try {
            if (adManager.currentAdType == AdType.OPEN_AD) {
                // Reload when the unit id differs from the last one and a reload is due, or when
                // the cached ad is in state 2; such an ad is set to -1 before loadAd.
                if (adManager.adUnitId != adManager.lastAdUnitId && adManager.needsReload()
                        || adManager.openAd != null && adManager.openAd.state == 2) {
                    if (adManager.openAd != null) {
                        adManager.openAd.setState(-1);
                    }
                    adManager.loadAd(adManager.currentActivity.get().getApplicationContext(), adManager.openAd, adManager.adUnitId, true, null);
                }
            } else {
                // The interstitial branch first cancels any pending timeout callback so that it
                // cannot fire after the stop.
                if (adManager.timeoutRunnable != null) {
                    adManager.handler.removeCallbacks(adManager.timeoutRunnable);
                }
                if (adManager.adUnitId != adManager.lastAdUnitId && adManager.needsReload()
                        || adManager.interstitialAd != null && adManager.interstitialAd.state == 2) {
                    if (adManager.interstitialAd != null) {
                        adManager.interstitialAd.setState(-1);
                    }
                    adManager.loadAd(adManager.currentActivity.get().getApplicationContext(), adManager.interstitialAd, adManager.adUnitId, true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
