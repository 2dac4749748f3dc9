package com;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;

import java.util.List;
import java.util.Random;

/**
 * One audio file of the media store. Songs are equal when their ids are equal, so a copy made from
 * the session's metadata matches the library's song.
 */
public class Song {

    public static final Song EMPTY = new Song("", "", "", "", "", "", "", 0L);

    public String id;
    public String title;
    public String artist;
    public String album;
    public String albumId;
    public String artistId;
    public String path;
    public long duration;

    public Song() {
    }

    public Song(String id, String title, String artist, String album, String albumId, String artistId,
                String path, long duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.artistId = artistId;
        this.path = path;
        this.duration = duration;
    }

    /** The song that the music service describes in this metadata (see MusicService.toMetadata). */
    public static Song fromMetadata(MediaMetadataCompat metadata) {
        return new Song(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                metadata.getString(KEY_ALBUM_ID),
                metadata.getString(KEY_ARTIST_ID),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI),
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
    }

    public static final String KEY_ALBUM_ID = "com.Song.ALBUM_ID";
    public static final String KEY_ARTIST_ID = "com.Song.ARTIST_ID";

    public MediaMetadataCompat toMetadata() {
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putString(KEY_ALBUM_ID, albumId)
                .putString(KEY_ARTIST_ID, artistId)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, path)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .build();
    }

    /** The media store row of this song. */
    public Uri getUri() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
    }

    /**
     * Makes the songs the queue and plays it: from the first song, or from a random one in shuffle
     * mode.
     */
    public static void playAll(BasePlayerActivity activity, List<Song> songs) {
        if (songs.isEmpty()) {
            return;
        }
        Song first = PlayQueue.getPlayMode() == PlayQueue.MODE_SHUFFLE
                ? songs.get(new Random().nextInt(songs.size())) : songs.get(0);
        QueueRepository.setQueue(songs, first);
        activity.playQueue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Song && id.equals(((Song) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }
}
