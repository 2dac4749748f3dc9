/*
 * Gives only its package and display name; all other behaviour is inherited.
 */
package com.nordelor.volume.sound.booster.controler;

import com.MusicSource;

public class SamsungReceiver extends MusicSource {
    public SamsungReceiver() {
        super("com.samsung.music", "Samsung Player");
    }


}
