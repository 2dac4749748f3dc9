/*
 * Only supplies a package and display name; it overrides nothing, so all other behaviour comes
 * from MusicSource.
 */
package com.nordelor.volume.sound.booster.controler;

import com.MusicSource;

public class LGReceiver extends MusicSource {
    public LGReceiver() {
        super("com.lge.music", "LG Player");
    }


}
