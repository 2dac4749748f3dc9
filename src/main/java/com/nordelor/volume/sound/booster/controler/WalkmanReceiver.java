package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

public class WalkmanReceiver extends MusicSource {
    public WalkmanReceiver() {
        super("com.sonyericsson.music", "Walkman Sony Player");
    }

    @Override
    public final PlaybackState parseState(String str, Bundle bundle) {
        boolean z;
        // A started track always counts as playing. A null action throws here.
        if (str.equals("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED")) {
            z = true;
        } else if (!str.equals("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED") && !str.equals("com.sonyericsson.music.TRACK_COMPLETED") && str.equals("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")) {
            // A skip keeps the previous playing state
            PlaybackState currentState = PlayerManager.getInstance(context).getCurrentState();
            z = currentState != null ? currentState.playing : false;
        } else {
            // Paused, completed and unrecognized actions all count as stopped.
            z = false;
        }
        String string = bundle.getString("ARTIST_NAME");
        String string2 = bundle.getString("TRACK_NAME");
        // The album id is read as an int and widened to long. A missing key gives 0.
        int i = bundle.getInt("ALBUM_ID");
        if (string != null || string2 != null) {
            trackInfo = new TrackInfo(string2, string, i);
        }
        // Notify only when playing and no player is active yet.
        if (z && PlayerManager.getInstance(context).getActiveCount() == 0) {
            PlayerManager instance = PlayerManager.getInstance(context);
            instance.beginUpdate();
            for (PlayerRegistry.PlayerEntry playerEntry : PlayerRegistry.getInstance().activePlayers) {
                if (playerEntry != null) {
                    instance.getActiveCount();
                    instance.notifyChanged();
                }
            }
        }
        return new PlaybackState(trackInfo, z, displayName);
    }
}
