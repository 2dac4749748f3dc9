// Stand-in for the device's media store (Android's MediaProvider, authority "media"), which no JVM host
// has. It serves MediaStore.Audio.Media (content://media/<volume>/audio/media[/id]) out of an in-memory
// SQLite table, so real SQL selection, selectionArgs and sort orders work; insert, update and
// delete change the table and notify observers. The "external" and "internal" volumes share the table.
//
// Under Robolectric (test side):
//   Robolectric.setupContentProvider(MediaStoreProvider.class, "media");   // a fresh, empty store
//   MediaStoreProvider.addSong(context, "/sdcard/Music/a.mp3", "Title", "Artist", "Album", 1000L);
//   MediaStoreProvider.addFolder(context, new File("stubs/sample-music"));  // every audio file in it
// Rows get _id, album_id (per album name) and artist_id (per artist name) as the real store gives them;
// date_added / date_modified are the insert time in seconds. addFolder reads title, artist and album from a
// WAV file's LIST/INFO chunk (INAM, IART, IPRD) and its duration from the header; other files get their
// name as title.
package com.nordelor.volume.sound.booster.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    private static final int MEDIA = 1;
    private static final int MEDIA_ID = 2;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The "*" segment accepts any volume name here, while the real MediaProvider rejects
        // volume names the device does not know.
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", MEDIA);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media/#", MEDIA_ID);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, _size INTEGER, mime_type TEXT, title TEXT, title_key TEXT,"
                + " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, album_artist TEXT,"
                + " composer TEXT, duration INTEGER, track INTEGER, year INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_podcast INTEGER DEFAULT 0, bookmark INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (requireMedia(uri) == MEDIA_ID) {
            selection = whereId(uri, selection);
        }
        Cursor cursor = db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == MEDIA_ID ? "vnd.android.cursor.item/audio" : "vnd.android.cursor.dir/audio";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (requireMedia(uri) != MEDIA) {
            throw new UnsupportedOperationException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        String path = row.getAsString(MediaStore.MediaColumns.DATA);
        File file = path == null ? null : new File(path);
        if (file != null) {
            putIfAbsent(row, MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            putIfAbsent(row, MediaStore.MediaColumns.SIZE, file.length());
        }
        putIfAbsent(row, MediaStore.MediaColumns.TITLE, file == null ? "" : file.getName());
        putIfAbsent(row, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.UNKNOWN_STRING);
        putIfAbsent(row, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.UNKNOWN_STRING);
        // The real MediaStore fills title_key with a collation key (MediaStore.Audio.keyFor), not
        // a lower-cased title, so sorting by title_key can order rows differently here.
        row.put("title_key", row.getAsString(MediaStore.MediaColumns.TITLE).toLowerCase(Locale.ROOT));
        long now = System.currentTimeMillis() / 1000;
        putIfAbsent(row, MediaStore.MediaColumns.DATE_ADDED, now);
        putIfAbsent(row, MediaStore.MediaColumns.DATE_MODIFIED, now);
        putIfAbsent(row, MediaStore.Audio.AudioColumns.ALBUM_ID,
                groupId("album", row.getAsString(MediaStore.Audio.AudioColumns.ALBUM)));
        putIfAbsent(row, MediaStore.Audio.AudioColumns.ARTIST_ID,
                groupId("artist", row.getAsString(MediaStore.Audio.AudioColumns.ARTIST)));
        long id = db.insertOrThrow("audio", null, row);
        // The returned URI always names the external volume, even for an insert through the
        // internal URI, whereas the real provider returns it under the volume that was asked for.
        Uri inserted = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (requireMedia(uri) == MEDIA_ID) {
            selection = whereId(uri, selection);
        }
        // Only the row is removed here; on recent Android versions the real provider also deletes
        // the file at the row's _data path.
        int count = db.delete("audio", selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (requireMedia(uri) == MEDIA_ID) {
            selection = whereId(uri, selection);
        }
        int count = db.update("audio", values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private static int requireMedia(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static String whereId(Uri uri, String selection) {
        String where = "_id=" + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
    }

    /** The id rows with this album (or artist) name already have, else one past the largest. */
    private long groupId(String column, String name) {
        try (Cursor c = db.rawQuery("SELECT " + column + "_id FROM audio WHERE " + column + "=? LIMIT 1",
                new String[]{name})) {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        try (Cursor c = db.rawQuery("SELECT ifnull(max(" + column + "_id), 0) + 1 FROM audio", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private static void putIfAbsent(ContentValues values, String key, Object value) {
        if (!values.containsKey(key) || values.get(key) == null) {
            if (value instanceof Long) {
                values.put(key, (Long) value);
            } else {
                values.put(key, (String) value);
            }
        }
    }

    // ---- for tests and the launcher example ----

    /** Adds one song to the registered store and returns its content URI. */
    public static Uri addSong(Context context, String path, String title, String artist, String album,
                              long durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        values.put(MediaStore.Audio.AudioColumns.ALBUM, album);
        values.put(MediaStore.Audio.AudioColumns.DURATION, durationMs);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType(path));
        return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Adds every audio file directly in dir (sorted by name); returns how many were added. */
    public static int addFolder(Context context, File dir) throws IOException {
        File[] files = dir.listFiles(f -> f.isFile() && mimeType(f.getName()) != null);
        if (files == null) {
            return 0;
        }
        Arrays.sort(files);
        for (File file : files) {
            String[] info = new String[3];
            long duration = file.getName().toLowerCase(Locale.ROOT).endsWith(".wav") ? readWav(file, info) : 0;
            String name = file.getName().replaceFirst("\\.[^.]*$", "");
            addSong(context, file.getAbsolutePath(), info[0] != null ? info[0] : name,
                    info[1] != null ? info[1] : MediaStore.UNKNOWN_STRING,
                    info[2] != null ? info[2] : dir.getName(), duration);
        }
        return files.length;
    }

    private static String mimeType(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".wav")) {
            return "audio/x-wav";
        } else if (lower.endsWith(".ogg")) {
            return "audio/ogg";
        } else if (lower.endsWith(".m4a") || lower.endsWith(".aac")) {
            return "audio/mp4";
        } else if (lower.endsWith(".flac")) {
            return "audio/flac";
        }
        return null;
    }

    /**
     * Reads a RIFF/WAVE file: fills info with the INFO chunk's INAM (title), IART (artist) and IPRD
     * (album) and returns the duration in ms from the fmt byte rate and the data size.
     */
    private static long readWav(File file, String[] info) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(12);
            long byteRate = 0;
            long dataSize = 0;
            while (in.getFilePointer() + 8 <= in.length()) {
                String id = readId(in);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                long next = in.getFilePointer() + size + (size & 1);
                if (id.equals("fmt ")) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                } else if (id.equals("data")) {
                    dataSize = size;
                } else if (id.equals("LIST") && readId(in).equals("INFO")) {
                    while (in.getFilePointer() + 8 <= next) {
                        String key = readId(in);
                        int len = Integer.reverseBytes(in.readInt());
                        byte[] text = new byte[len];
                        in.readFully(text);
                        if ((len & 1) == 1) {
                            in.skipBytes(1);
                        }
                        String value = new String(text, StandardCharsets.UTF_8).replace("\0", "");
                        int index = Arrays.asList("INAM", "IART", "IPRD").indexOf(key);
                        if (index >= 0) {
                            info[index] = value;
                        }
                    }
                }
                in.seek(next);
            }
            return byteRate == 0 ? 0 : dataSize * 1000 / byteRate;
        }
    }

    private static String readId(RandomAccessFile in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        return new String(id, StandardCharsets.US_ASCII);
    }
}
