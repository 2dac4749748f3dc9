/*
 * Passes only a package and display name to MusicSource, overriding nothing.
 */
package com.nordelor.volume.sound.booster.controler;

import com.MusicSource;

public class SEMCReceiver extends MusicSource {
    public SEMCReceiver() {
        super("com.sonyericsson.music", "SonyEricsson Player");
    }


}
