package com;

import java.util.ArrayList;
import java.util.List;

/** One artist's albums, as the artist loader groups them. */
public class Artist {

    public List<Album> albums = new ArrayList<>();

    public Artist() {
    }

    public Artist(List<Album> albums) {
        this.albums = albums;
    }

    public Album firstAlbum() {
        return albums.isEmpty() ? new Album() : albums.get(0);
    }

    public String getName() {
        return firstAlbum().firstSong().artist;
    }

    /** All songs of all the artist's albums. */
    public List<Song> getSongs() {
        List<Song> songs = new ArrayList<>();
        for (Album album : albums) {
            songs.addAll(album.songs);
        }
        return songs;
    }
}
