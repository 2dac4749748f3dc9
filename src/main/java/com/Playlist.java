package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist of the app's own saved list (PlaylistRepository). Equal by id. The favourite
 * playlist has the fixed id FAVORITE_ID and is always stored first.
 */
public class Playlist {

    public static final String FAVORITE_ID = "favorite";
    public static final Playlist EMPTY = new Playlist("");

    public String id;
    /** Empty while the playlist is new. */
    public String name = "";
    public List<Song> songs = new ArrayList<>();

    public Playlist(String id) {
        this.id = id;
    }

    /** The stored favourite playlist; PlaylistRepository creates it when missing. */
    public static Playlist getFavorite(Context context) {
        return PlaylistRepository.getPlaylist(context, FAVORITE_ID);
    }

    public static boolean isFavorite(Context context, Playlist playlist) {
        return playlist != null && FAVORITE_ID.equals(playlist.id);
    }

    /** Plays all the playlist's songs from the first. */
    public static void play(BasePlayerActivity activity, Playlist playlist) {
        Song.playAll(activity, playlist.songs);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Playlist && id.equals(((Playlist) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
