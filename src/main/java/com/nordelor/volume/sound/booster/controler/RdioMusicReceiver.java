package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.TrackInfo;
import com.MusicSource;

public class RdioMusicReceiver extends MusicSource {
    public RdioMusicReceiver() {
        super("com.rdio.android", "Rdio Player");
    }

    @Override
    public final PlaybackState parseState(String str, Bundle bundle) {
        // A missing "isPlaying" key reads as stopped. The track is replaced only when artist or
        // track is present.
        boolean z = bundle.getBoolean("isPlaying", false);
        String string = bundle.getString("artist");
        String string2 = bundle.getString("track");
        long j = bundle.getLong("albumId");
        if (string != null || string2 != null) {
            trackInfo = new TrackInfo(string2, string, j);
        }
        return new PlaybackState(trackInfo, z, displayName);
    }
}
