package com.nordelor.volume.sound.booster;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.InterstitialAd;
import com.obdatra.app.lib.ads.openAd.AppOpenAdLifecycleObserver;

import java.lang.ref.WeakReference;

/**
 * The Application: gives the app context to static callers, keeps the interstitial ad and the
 * activity in front, and registers the app-open ad observer on the process lifecycle.
 */
public class VBApp extends Application {
    private static Context context;
    public static InterstitialAd interstitialAd;

    public WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        AdManager adManager = new AdManager(new AppOpenListener(this));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppOpenAdLifecycleObserver(adManager));
    }

    /** Shows the loaded interstitial and runs the callback once it closes. */
    public static void showInterstitial(final AdCallback callback) {
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                callback.toNextAction();
            }
        });
        interstitialAd.show();
    }

    /** What runs after an interstitial. */
    public interface AdCallback {
        void toNextAction();
    }

    /** The same, under the name the playlist screen uses. */
    public interface NextAction extends AdCallback {
    }

    /** The app-open ad manager's listener; it knows the app, and so the activity in front. */
    public static class AppOpenListener implements AdListener {
        public final VBApp app;

        public AppOpenListener(VBApp app) {
            this.app = app;
        }
    }
}
