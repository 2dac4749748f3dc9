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
    public final PlaybackState parseState(String str, Bundle bundle) {
        String string = bundle.getString("com.maxmpz.audioplayer.source");
        // Broadcasts that don't name PowerAmp as their source return null, so callers must handle
        // a null state.
        if (string == null || !string.equals("com.maxmpz.audioplayer")) {
            return null;
        }
        boolean z = bundle.getBoolean("playing");
        String string2 = bundle.getString("artist");
        String string3 = bundle.getString("track");
        long j = bundle.getLong("albumId");
        // The previous track is kept when neither artist nor track is present.
        if (string2 != null || string3 != null) {
            trackInfo = new TrackInfo(string3, string2, j);
        }
        // Notify only when playing and no player is active yet, so repeated play broadcasts don't
        // notify again.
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
