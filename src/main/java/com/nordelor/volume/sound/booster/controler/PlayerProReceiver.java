/*
 * Sets only the package and display name; everything else is left to MusicSource.
 */
package com.nordelor.volume.sound.booster.controler;

import com.MusicSource;

public class PlayerProReceiver extends MusicSource {
    public PlayerProReceiver() {
        super("com.tbig.playerprotrial", "PlayerPro");
    }


}
