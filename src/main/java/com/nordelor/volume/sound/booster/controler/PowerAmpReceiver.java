/*
 * Accepts a broadcast only when its source extra names the player's own package; accepted ones
 * yield a PlaybackState with the playing flag and, when artist or track is present, a new
 * trackInfo. A playing broadcast starts a PlayerManager update only if getActiveCount is zero.
 */
package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

public class PowerAmpReceiver extends MusicSource {
    public PowerAmpReceiver() {
        super("com.maxmpz.audioplayer", "PowerAmp Player");
    }

    @Override
    public final PlaybackState parseState(String action, Bundle extras) {
        String source = extras.getString("com.maxmpz.audioplayer.source");
        // A missing source returns null just like a foreign one, so callers must handle a null
        // state.
        if (source == null || !source.equals("com.maxmpz.audioplayer")) {
            return null;
        }
        boolean playing = extras.getBoolean("playing");
        String artist = extras.getString("artist");
        String track = extras.getString("track");
        long albumId = extras.getLong("albumId");
        if (artist != null || track != null) {
            trackInfo = new TrackInfo(track, artist, albumId);
        }
        if (playing && PlayerManager.getInstance(context).getActiveCount() == 0) {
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
