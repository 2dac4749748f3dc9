// Stand-in for the app-open ad library's unit ids (an ad service's configuration): a name only.
package com.nordelor.volume.sound.booster;

public final class AdUnitIds {
    public static final String OPEN_AD = "open_ad";
}
