/*
 * Keeps one row per song in a local SQLite table, counting its plays and the time of its last one,
 * and reads back at most 100 rows in two orders. recordPlay makes the row if it is missing, then
 * raises its count and stamps the time, both inside one transaction. Each read maps every returned
 * row into a Song. Every call opens and closes its own database helper, so no connection is held
 * between calls.
 */
package com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The play history that the music service writes (one row a song: how often and when it was last
 * played), read back as the most-played and the recently-played lists.
 */
public class MostPlayedSongsLoader {

    /**
     * Row cap for both lists, passed to the query as the SQL LIMIT string "100".
     */
    private static final int LIMIT = 100;

    /** Counts one play of the song, now. */
    public static void recordPlay(Context context, Song song) {
        History history = new History(context);
        SQLiteDatabase db = history.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", song.id);
        values.put("title", song.title);
        values.put("artist", song.artist);
        values.put("album", song.album);
        values.put("album_id", song.albumId);
        values.put("artist_id", song.artistId);
        values.put("path", song.path);
        values.put("duration", song.duration);
        // This one timestamp goes into both the insert and the update, so a new row and an
        // existing row get the same last_played.
        values.put("last_played", System.currentTimeMillis());
        db.beginTransaction();
        try {
            // CONFLICT_IGNORE skips the insert when the id is already stored, so the title, path
            // and other details stay as first recorded. A new row starts at play_count 0 from the
            // column default.
            db.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            // Runs for new and existing rows alike, so a first play ends at play_count 1, and a
            // third play goes from 2 to 3.
            db.execSQL("UPDATE history SET play_count = play_count + 1, last_played = ? WHERE id = ?",
                    new Object[]{values.getAsLong("last_played"), song.id});
            db.setTransactionSuccessful();
        } finally {
            // Commits only when setTransactionSuccessful was reached; an exception in either step
            // rolls both back.
            db.endTransaction();
            history.close();
        }
    }

    /** The songs played most often, most first. */
    public static List<Song> getMostPlayedSongs(Context context) {
        // Ties in play count go to the song played more recently.
        return query(context, "play_count DESC, last_played DESC");
    }

    /** The songs played last, latest first. */
    public static List<Song> getRecentlyPlayedSongs(Context context) {
        return query(context, "last_played DESC");
    }

    private static List<Song> query(Context context, String order) {
        List<Song> songs = new ArrayList<>();
        // try-with-resources closes the cursor first, then the helper.
        try (History history = new History(context);
             Cursor c = history.getReadableDatabase().query("history", null, null, null, null, null, order,
                     String.valueOf(LIMIT))) {
            // getColumnIndexOrThrow throws when a column is missing, and duration is read as a
            // long.
            while (c.moveToNext()) {
                songs.add(new Song(c.getString(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("title")),
                        c.getString(c.getColumnIndexOrThrow("artist")),
                        c.getString(c.getColumnIndexOrThrow("album")),
                        c.getString(c.getColumnIndexOrThrow("album_id")),
                        c.getString(c.getColumnIndexOrThrow("artist_id")),
                        c.getString(c.getColumnIndexOrThrow("path")),
                        c.getLong(c.getColumnIndexOrThrow("duration"))));
            }
        }
        return songs;
    }

    private static class History extends SQLiteOpenHelper {
        History(Context context) {
            // Fixed database file at schema version 1; onCreate runs only when the file is first
            // made.
            super(context, "play_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The id primary key is what makes recordPlay's conflict check per song. last_played
            // is NOT NULL, so every insert must supply it.
            db.execSQL("CREATE TABLE history (id TEXT PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                    + " album_id TEXT, artist_id TEXT, path TEXT, duration INTEGER,"
                    + " play_count INTEGER NOT NULL DEFAULT 0, last_played INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
