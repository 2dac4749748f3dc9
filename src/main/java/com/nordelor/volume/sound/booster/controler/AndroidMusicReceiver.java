/*
 * Builds a PlaybackState from a generic media broadcast; the previous trackInfo is kept when both
 * artist and track are missing, and the inherited display name stands in when no app name is sent.
 */
package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.TrackInfo;
import com.MusicSource;

public class AndroidMusicReceiver extends MusicSource {
    public AndroidMusicReceiver() {
        super("com.android.music", "Android Music Player");
    }

    @Override
    public final PlaybackState parseState(String action, Bundle extras) {
        boolean playing;
        String senderPackage = extras.getString("android.media.extra.PACKAGE_NAME");
        // Only this sender reports an int play state, where 3 means playing; every other sender is
        // read through the boolean extra, which is false when absent.
        if (senderPackage != null && senderPackage.equals("com.meizu.media.music")) {
            if (extras.getInt("playstate") == 3) {
                playing = true;
            } else {
                playing = false;
            }
        } else {
            playing = extras.getBoolean("playing");
        }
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
