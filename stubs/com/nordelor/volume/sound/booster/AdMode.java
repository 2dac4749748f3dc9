// Stand-in for the app-open ad library's mode setting (an ad service's remote configuration): the mode is
// always the app-open ad mode; no ad loads in it either.
package com.nordelor.volume.sound.booster;

public final class AdMode {
    public static Mode getMode() {
        return Mode.Openad;
    }

    public enum Mode {
        Openad
    }
}
