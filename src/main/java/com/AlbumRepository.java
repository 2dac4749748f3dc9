package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All albums, by album name, each with its songs. */
public class AlbumRepository {

    public static List<Album> getAllAlbums(Context context) {
        return group(NormalSongsLoader.query(context, null, null, "album COLLATE NOCASE ASC, track, title COLLATE NOCASE ASC"));
    }

    /** Groups songs by album id, keeping the songs' order. */
    static List<Album> group(List<Song> songs) {
        Map<String, Album> albums = new LinkedHashMap<>();
        for (Song song : songs) {
            Album album = albums.get(song.albumId);
            if (album == null) {
                album = new Album();
                albums.put(song.albumId, album);
            }
            album.songs.add(song);
        }
        return new ArrayList<>(albums.values());
    }
}
