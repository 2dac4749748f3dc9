// Stand-in for the app-open ad library's opt-out type (an ad service): an activity implementing it can
// ask the app-open observer not to show the open ad over it.
package com.nordelor.volume.sound.booster;

public interface AdHostActivity {
    boolean shouldSkipOpenAd();
}
