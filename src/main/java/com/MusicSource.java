/*
 * Receives a music player's broadcasts, builds a PlaybackState from the intent extras, stores it
 * in the PlayerManager singleton and passes it to every registered PlayerEntry. The last track
 * seen is kept in trackInfo, so a broadcast carrying only the playing flag reuses the earlier
 * track.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives another music player's broadcasts, turns them into a PlaybackState, stores it in
 * PlayerManager and hands it to the registered screens.
 */
public class MusicSource extends BroadcastReceiver {
    protected final String packageName;
    /**
     * Put into every PlaybackState as the player's name.
     */
    protected final String displayName;
    /**
     * Null until a broadcast names an artist or a track.
     */
    protected TrackInfo trackInfo;
    protected Context context;

    public MusicSource(String packageName, String displayName) {
        this.packageName = packageName;
        this.displayName = displayName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle extras = intent.getExtras();
        // A missing extras bundle becomes an empty one, so parseState never reads from null.
        PlaybackState state = parseState(intent.getAction(), extras == null ? new Bundle() : extras);
        // A parseState that returns null drops the broadcast: nothing is stored and no entry is
        // told.
        if (state != null) {
            PlayerManager.getInstance(context).setCurrentState(state);
            for (PlayerRegistry.PlayerEntry entry : PlayerRegistry.getInstance().entries) {
                entry.onPlaybackChanged(state);
            }
        }
    }

    /** The common form: "artist", "track", "albumId", "playing". */
    public PlaybackState parseState(String action, Bundle extras) {
        String artist = extras.getString("artist");
        String track = extras.getString("track");
        // When neither name is present the previous trackInfo is kept. A missing albumId reads as
        // 0, and a missing playing flag reads as false.
        if (artist != null || track != null) {
            trackInfo = new TrackInfo(track, artist, extras.getLong("albumId"));
        }
        return new PlaybackState(trackInfo, extras.getBoolean("playing"), displayName);
    }
}
