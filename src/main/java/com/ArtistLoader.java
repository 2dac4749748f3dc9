package com;

import android.content.Context;
import android.provider.MediaStore;

/** One artist's albums and songs; an unknown id gives an artist without songs. */
public class ArtistLoader {

    public static Artist load(Context context, String artistId) {
        return new Artist(AlbumRepository.group(NormalSongsLoader.query(context, MediaStore.Audio.Media.ARTIST_ID + "=?",
                new String[]{artistId}, "album COLLATE NOCASE ASC, track, title COLLATE NOCASE ASC")));
    }
}
