// Stand-in for the app's remote configuration (an ad service's settings): ads are not switched off, and
// none ever loads.
package com.nordelor.volume.sound.booster;

public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public boolean adsDisabled;

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
