/*
 * Handles two broadcast actions: metadata changes refresh the inherited trackInfo with album id 0,
 * and play-state changes set a static playing flag. Any other action changes neither but still
 * reports the stored values, and whenever the flag is true a PlayerManager update and per-entry
 * notifyChanged calls follow.
 */
package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

public class SpotifyReceiver extends MusicSource {
    /**
     * Static, so it is shared across instances and remembered between broadcasts; a metadata
     * broadcast reuses it.
     */
    private static boolean playing = false;

    public SpotifyReceiver() {
        super("com.spotify.music", "Spotify Player");
    }

    @Override
    public final PlaybackState parseState(String action, Bundle extras) {
        if ("com.spotify.music.metadatachanged".equals(action)) {
            String artist = extras.getString("artist");
            String track = extras.getString("track");
            if (artist != null || track != null) {
                trackInfo = new TrackInfo(track, artist, 0);
            }
        }
        if ("com.spotify.music.playbackstatechanged".equals(action)) {
            playing = extras.getBoolean("playing");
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
