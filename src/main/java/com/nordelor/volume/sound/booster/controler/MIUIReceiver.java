/*
 * Declares just the package and display name; every other behaviour is inherited from MusicSource.
 */
package com.nordelor.volume.sound.booster.controler;

import com.MusicSource;

public class MIUIReceiver extends MusicSource {
    public MIUIReceiver() {
        super("com.miui.player", "MIUI Player");
    }


}
