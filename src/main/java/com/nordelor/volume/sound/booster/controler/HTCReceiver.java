package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

/**
 * Music source for package com.htc.music.
 */
public class HTCReceiver extends MusicSource {
    public HTCReceiver() {
        super("com.htc.music", "HTC Player");
    }

    @Override
    public final PlaybackState parseState(String str, Bundle bundle) {
        // A missing "isplaying" key counts as stopped.
        boolean z = bundle.getBoolean("isplaying", false);
        String string = bundle.getString("artist");
        String string2 = bundle.getString("track");
        long j = bundle.getLong("albumId");
        // The previous track is kept when neither artist nor track is present. A missing album id
        // reads as 0.
        if (string != null || string2 != null) {
            trackInfo = new TrackInfo(string2, string, j);
        }
        // While playing, the manager is notified once for each non-null active player, after
        // beginUpdate.
        if (z) {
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
