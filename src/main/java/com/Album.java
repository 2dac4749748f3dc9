package com;

import java.util.ArrayList;
import java.util.List;

/** The songs of one album, as the album loader groups them. */
public class Album {

    public List<Song> songs = new ArrayList<>();

    public Album() {
    }

    public Album(List<Song> songs) {
        this.songs = songs;
    }

    public Song firstSong() {
        return songs.isEmpty() ? Song.EMPTY : songs.get(0);
    }

    /**
     * The detail screen's header: the album name over its artist. It is the first song with those
     * texts, so the song cover loader draws its picture.
     */
    public Header getHeader() {
        return new Header(firstSong());
    }

    public static class Header extends Song {
        public String subtitle;

        Header(Song song) {
            super(song.id, song.album, song.artist, song.album, song.albumId, song.artistId, song.path, song.duration);
            subtitle = song.artist;
        }
    }
}
