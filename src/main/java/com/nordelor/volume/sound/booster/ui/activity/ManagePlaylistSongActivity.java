/*
 * Lists the songs of one playlist for bulk management, keyed by a playlist id taken from the
 * launching intent or from saved state. readArguments resolves the id and loads the playlist, and
 * loadSongs and initViews then read it, so readArguments has to run before them. A toggle event on
 * the event bus for this same playlist reloads it and refreshes the adapter.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class ManagePlaylistSongActivity extends BaseManageSongActivity {

    private String playlistId;

    private Playlist playlist;

    @Override
    public final void readArguments(Bundle savedInstance) {
        // Saved state takes priority over the intent, so a recreated activity keeps the id it
        // wrote in onSaveInstanceState.
        playlistId = savedInstance == null
                ? getIntent().getStringExtra("KEY_PLAYLIST_ID")
                : savedInstance.getString("KEY_PLAYLIST_ID");
        // A missing id is normalised to an empty string, so saving and repository lookups never
        // receive null.
        if (TextUtils.isEmpty(playlistId)) {
            playlistId = "";
        }
        loadPlaylist();
    }


    @Override
    public final List<Song> loadSongs() {
        return playlist.songs;
    }

    @Override
    public final void initViews() {
        super.initViews();
        adapter.setPlaylist(playlist);
    }

    @Override
    public final void initEvents() {
        super.initEvents();
        LiveEventBus
                .get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, this::onSongsToggled);
    }

    private void onSongsToggled(Pair pair) {
        // Events for another playlist, or events that arrive before the adapter exists, are
        // ignored; the match uses Playlist.equals against the pair's first element.
        if (adapter == null || !playlist.equals(pair.first)) {
            return;
        }
        loadPlaylist();
        adapter.setNewData(playlist.songs);
        adapter.setPlaylist(playlist);
    }

    private void loadPlaylist() {
        playlist = PlaylistRepository.getPlaylist(this, playlistId);
        // Falling back to Playlist.EMPTY keeps playlist non-null, so loadSongs and onSongsToggled
        // can read its songs without checks.
        if (playlist == null) {
            playlist = Playlist.EMPTY;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_PLAYLIST_ID", playlistId);
    }
}
