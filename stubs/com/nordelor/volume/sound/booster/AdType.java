// Stand-in for the app-open ad library's ad kinds (an ad service).
package com.nordelor.volume.sound.booster;

public enum AdType {
    OPEN_AD,
    INTERSTITIAL
}
