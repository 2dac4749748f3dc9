package com;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's songs from the media store. The songs tab's sort order (an ORDER BY clause)
 * is kept in the settings.
 */
public class NormalSongsLoader {
    private static final String KEY_SORT_ORDER = "song_sort_order";
    public static final String DEFAULT_SORT_ORDER = "date_added DESC";
    private static final String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};

    public static String getSortOrder(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SORT_ORDER, DEFAULT_SORT_ORDER);
    }

    public static void setSortOrder(Context context, String sortOrder) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_SORT_ORDER, sortOrder).apply();
    }

    /** All songs, in the songs tab's sort order. */
    public static List<Song> loadSongs(Context context) {
        return query(context, null, null, getSortOrder(context));
    }


    /** The song with this media id, or Song.EMPTY. */
    public static Song loadSong(Context context, String id) {
        List<Song> songs = query(context, MediaStore.Audio.Media._ID + "=?", new String[]{id}, null);
        return songs.isEmpty() ? Song.EMPTY : songs.get(0);
    }


    /** The music files (not ringtones or recordings) matching the selection. */
    static List<Song> query(Context context, String selection, String[] args, String sortOrder) {
        String where = MediaStore.Audio.Media.IS_MUSIC + "!=0" + (selection == null ? "" : " AND " + selection);
        List<Song> songs = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, where, args, sortOrder)) {
            while (cursor != null && cursor.moveToNext()) {
                songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getLong(7)));
            }
        }
        return songs;
    }
}
