/*
 * Maps the player's two broadcast actions onto one PlaybackState: metadata changes replace the
 * inherited trackInfo, play-state changes set the flag, and each call reports both.
 */
package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.TrackInfo;
import com.MusicSource;

public class AmazonReceiver extends MusicSource {
    /**
     * Static, so every instance shares it; it keeps its value between calls and starts false.
     */
    private static boolean playing = false;

    public AmazonReceiver() {
        super("com.amazon.mp3", "Amazon Music");
    }

    @Override
    public final PlaybackState parseState(String action, Bundle extras) {
        if ("com.amazon.mp3.metachanged".equals(action)) {
            trackInfo = new TrackInfo(extras.getString("com.amazon.mp3.track"), extras.getString("com.amazon.mp3.artist"), extras.getLong("com.amazon.mp3.albumId"));
        } else if ("com.amazon.mp3.playstatechanged".equals(action)) {
            playing = extras.getInt("com.amazon.mp3.previous_playstate") != 3;
        }
        return new PlaybackState(trackInfo, playing, displayName);
    }
}
