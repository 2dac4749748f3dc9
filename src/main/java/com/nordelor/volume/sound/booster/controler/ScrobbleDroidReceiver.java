/*
 * Supplies only the package and display name; parsing and everything else come from MusicSource.
 */
package com.nordelor.volume.sound.booster.controler;

import com.MusicSource;

public class ScrobbleDroidReceiver extends MusicSource {
    public ScrobbleDroidReceiver() {
        super("net.jjc1138.android.scrobbler", "ScrobbleDroid Player");
    }


}
