/*
 * Reads the playing flag, artist, track and album id from the broadcast into a PlaybackState,
 * keeping the previous trackInfo when both names are missing. While playing, it also calls
 * beginUpdate on the PlayerManager and then notifyChanged once per non-null registry entry.
 */
package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

public class HTCReceiver extends MusicSource {
    public HTCReceiver() {
        super("com.htc.music", "HTC Player");
    }

    @Override
    public final PlaybackState parseState(String action, Bundle extras) {
        boolean playing = extras.getBoolean("isplaying", false);
        String artist = extras.getString("artist");
        String track = extras.getString("track");
        long albumId = extras.getLong("albumId");
        if (artist != null || track != null) {
            trackInfo = new TrackInfo(track, artist, albumId);
        }
        // Runs on every playing broadcast, not only on a change of state; a paused one skips it.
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
