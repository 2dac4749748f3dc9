/*
 * Builds a PlaybackState from the broadcast's isPlaying, artist, track, album id and app extras.
 * trackInfo is replaced only when artist or track is present, so a play-state-only broadcast keeps
 * the last track, and a missing app name falls back to the inherited display name.
 */
package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.TrackInfo;
import com.MusicSource;

public class HuaweiReceiver extends MusicSource {
    public HuaweiReceiver() {
        super("com.android.mediacenter", "Huawei Music Player");
    }

    @Override
    public final PlaybackState parseState(String action, Bundle extras) {
        boolean playing = extras.getBoolean("isPlaying", false);
        String artist = extras.getString("artist");
        String track = extras.getString("track");
        String appName = extras.getString("app");
        long albumId = extras.getLong("albumId");
        if (artist != null || track != null) {
            trackInfo = new TrackInfo(track, artist, albumId);
        }
        if (appName == null) {
            appName = displayName;
        }
        return new PlaybackState(trackInfo, playing, appName);
    }
}
