package com;

import android.content.Context;
import android.provider.MediaStore;

/** One album's songs; an unknown id gives an album without songs. */
public class AlbumLoader {

    public static Album load(Context context, String albumId) {
        return new Album(NormalSongsLoader.query(context, MediaStore.Audio.Media.ALBUM_ID + "=?",
                new String[]{albumId}, "track, title COLLATE NOCASE ASC"));
    }
}
