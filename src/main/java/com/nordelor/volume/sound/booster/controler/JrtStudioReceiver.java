package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.PlayerManager;
import com.TrackInfo;
import com.MusicSource;
import com.PlayerRegistry;

/**
 * Music source for package com.jrtstudio.music.
 */
public class JrtStudioReceiver extends MusicSource {


    public JrtStudioReceiver() {
        super("com.jrtstudio.music", "Player Blue Note");
    }

    @Override
    public final PlaybackState parseState(String str, Bundle bundle) {
        boolean z = bundle.getBoolean("playing");
        String string = bundle.getString("artist");
        String string2 = bundle.getString("track");
        // The key is "albumID" here, not "albumId" as in the other receivers.
        long j = bundle.getLong("albumID");
        // The previous track is kept when neither artist nor track is present.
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
