/*
 * Reads every song, newest-added first, and keeps at most the first 50, copied out of the full
 * query result.
 */
package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The songs added last, newest first. */
public class LastAddedLoader {
    static final int MAX_SONGS = 50;

    public static List<Song> load(Context context) {
        List<Song> songs = NormalSongsLoader.query(context, null, null, "date_added DESC");
        return songs.size() > MAX_SONGS ? new ArrayList<>(songs.subList(0, MAX_SONGS)) : songs;
    }
}
