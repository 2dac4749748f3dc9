/*
 * Provides only a package and display name; all further behaviour is inherited unchanged from
 * MusicSource.
 */
package com.nordelor.volume.sound.booster.controler;

import com.MusicSource;

public class MyTMusicReceiver extends MusicSource {
    public MyTMusicReceiver() {
        super("com.real.IMP", "MyTouch Player");
    }


}
