package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.TrackInfo;
import com.MusicSource;

/**
 * Music source for package com.android.mediacenter.
 */
public class HuaweiReceiver extends MusicSource {
    public HuaweiReceiver() {
        super("com.android.mediacenter", "Huawei Music Player");
    }

    @Override
    public final PlaybackState parseState(String str, Bundle bundle) {
        boolean z = bundle.getBoolean("isPlaying", false);
        String string = bundle.getString("artist");
        String string2 = bundle.getString("track");
        String string3 = bundle.getString("app");
        long j = bundle.getLong("albumId");
        // The previous track is kept when both artist and track are missing.
        if (string != null || string2 != null) {
            trackInfo = new TrackInfo(string2, string, j);
        }
        // The broadcast's "app" name wins over the display name when present.
        if (string3 == null) {
            string3 = displayName;
        }
        return new PlaybackState(trackInfo, z, string3);
    }
}
