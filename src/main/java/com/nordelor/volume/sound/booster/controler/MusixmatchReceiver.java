/*
 * Supplies only its package and display name and overrides nothing, so MusicSource handles the
 * rest.
 */
package com.nordelor.volume.sound.booster.controler;

import com.MusicSource;

public class MusixmatchReceiver extends MusicSource {
    public MusixmatchReceiver() {
        super("com.musixmatch.android.lyrify", "MusiXmatch Player");
    }


}
