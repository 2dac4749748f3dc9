/*
 * Builds a PlaybackState from isPlaying, artist, track and album id extras, with isPlaying false
 * when absent; the previous trackInfo is kept unless artist or track is present, and the name is
 * always the inherited display name.
 */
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
    public final PlaybackState parseState(String action, Bundle extras) {
        boolean playing = extras.getBoolean("isPlaying", false);
        String artist = extras.getString("artist");
        String track = extras.getString("track");
        long albumId = extras.getLong("albumId");
        if (artist != null || track != null) {
            trackInfo = new TrackInfo(track, artist, albumId);
        }
        return new PlaybackState(trackInfo, playing, displayName);
    }
}
