package com.nordelor.volume.sound.booster.controler;

import android.os.Bundle;

import com.PlaybackState;
import com.TrackInfo;
import com.MusicSource;

/**
 * Music source for package com.android.music. It also reads a variant broadcast that names its
 * sender package.
 */
public class AndroidMusicReceiver extends MusicSource {
    public AndroidMusicReceiver() {
        super("com.android.music", "Android Music Player");
    }

    @Override
    public final PlaybackState parseState(String str, Bundle bundle) {
        boolean equals;
        boolean z;
        String string = bundle.getString("android.media.extra.PACKAGE_NAME");
        // This sender reports an int "playstate" instead of the boolean "playing"; only 3 counts
        // as playing.
        if (string != null && string.equals("com.meizu.media.music")) {
            if (bundle.getInt("playstate") == 3) {
                equals = true;
            } else {
                z = false;
                equals = z;
            }
        } else {
            z = bundle.getBoolean("playing");
            equals = z;
        }
        String string2 = bundle.getString("artist");
        String string3 = bundle.getString("track");
        String string4 = bundle.getString("app");
        long j = bundle.getLong("albumId");
        // The previous track is kept when neither artist nor track is present.
        if (string2 != null || string3 != null) {
            trackInfo = new TrackInfo(string3, string2, j);
        }
        // Falls back to this source's display name when no app is named.
        if (string4 == null) {
            string4 = displayName;
        }
        return new PlaybackState(trackInfo, equals, string4);
    }
}
