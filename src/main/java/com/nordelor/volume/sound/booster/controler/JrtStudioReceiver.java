/*
 * Converts the player's broadcast into a PlaybackState and keeps the previous trackInfo when both
 * artist and track are absent. A playing broadcast also starts a PlayerManager update and sends
 * notifyChanged once for each non-null PlayerRegistry entry; a stopped one touches neither.
 */
package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

public class JrtStudioReceiver extends MusicSource {


    public JrtStudioReceiver() {
        super("com.jrtstudio.music", "Player Blue Note");
    }

    @Override
    public final PlaybackState parseState(String action, Bundle extras) {
        boolean playing = extras.getBoolean("playing");
        String artist = extras.getString("artist");
        String track = extras.getString("track");
        // The key is spelled albumID here, unlike the other receivers; getLong yields 0 when it is
        // missing.
        long albumId = extras.getLong("albumID");
        if (artist != null || track != null) {
            trackInfo = new TrackInfo(track, artist, albumId);
        }
        if (playing) {
            PlayerManager playerManager = PlayerManager.getInstance(context);
            playerManager.beginUpdate();
            for (PlayerRegistry.PlayerEntry playerEntry : PlayerRegistry.getInstance().entries) {
                if (playerEntry != null) {
                    playerManager.notifyChanged();
                }
            }
        }
        return new PlaybackState(trackInfo, playing, displayName);
    }
}
