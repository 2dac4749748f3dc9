package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

public class SpotifyReceiver extends MusicSource {
    /**
     * Static, so the play state from a playback event carries over to metadata events, which lack
     * it.
     */
    private static boolean playing = false;

    public SpotifyReceiver() {
        super("com.spotify.music", "Spotify Player");
    }

    @Override
    public final PlaybackState parseState(String str, Bundle bundle) {
        if ("com.spotify.music.metadatachanged".equals(str)) {
            String string = bundle.getString("artist");
            String string2 = bundle.getString("track");
            if (string != null || string2 != null) {
                // No album id is read from Spotify metadata, so 0 is used.
                trackInfo = new TrackInfo(string2, string, 0);
            }
        }
        if ("com.spotify.music.playbackstatechanged".equals(str)) {
            boolean z = bundle.getBoolean("playing");
            playing = z;
        }
        // This runs on every event while the cached state is playing, including metadata-only
        // events.
        if (playing) {
            PlayerManager instance = PlayerManager.getInstance(context);
            instance.beginUpdate();
            for (PlayerRegistry.PlayerEntry playerEntry : PlayerRegistry.getInstance().activePlayers) {
                if (playerEntry != null) {
                    instance.getActiveCount();
                    instance.notifyChanged();
                }
            }
        }
        return new PlaybackState(trackInfo, playing, displayName);
    }
}
