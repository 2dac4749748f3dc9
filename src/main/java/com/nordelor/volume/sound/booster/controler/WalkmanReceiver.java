/*
 * Derives the playing flag from the broadcast action rather than an extra: a track start means
 * playing, a skip keeps PlayerManager's current state, and every other action means stopped.
 * Artist, track and an int album id come from upper-case extras, and a playing state triggers a
 * PlayerManager update only when getActiveCount is zero.
 */
package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

public class WalkmanReceiver extends MusicSource {
    public WalkmanReceiver() {
        // Uses the same package string as SEMCReceiver, only the display name differs.
        super("com.sonyericsson.music", "Walkman Sony Player");
    }

    @Override
    public final PlaybackState parseState(String action, Bundle extras) {
        boolean playing;
        if (action.equals("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED")) {
            playing = true;
        } else if (!action.equals("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED") && !action.equals("com.sonyericsson.music.TRACK_COMPLETED") && action.equals("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")) {
            // A skip keeps the previous playing state
            PlaybackState currentState = PlayerManager.getInstance(context).getCurrentState();
            // With no current state, a skip counts as not playing.
            playing = currentState != null && currentState.playing;
        } else {
            // Pause, completion and any unrecognised action all land here, so for example
            // ACTION_PAUSED gives false.
            playing = false;
        }
        String artist = extras.getString("ARTIST_NAME");
        String track = extras.getString("TRACK_NAME");
        int albumId = extras.getInt("ALBUM_ID");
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
