/*
 * Supplies the song-management screen with one artist's songs. The artist id comes from the intent
 * on first start or from saved state on recreation. A null or empty id falls back to "-1", and the
 * songs are fetched through ArtistLoader.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ArtistLoader;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Manage artist songs activity.
 */
public class ManageArtistSongActivity extends BaseManageSongActivity {
    private String artistId;

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        // Saved state is checked first, since `onSaveInstanceState` always stores the id under the
        // same key.
        artistId = savedInstanceState == null ? getIntent().getStringExtra(
                "KEY_ARTIST_ID") : savedInstanceState.getString("KEY_ARTIST_ID");
        if (TextUtils.isEmpty(artistId)) {
            // Covers both a missing extra and an empty one, so the loader always gets a non-null
            // id.
            artistId = "-1";
        }
    }

    @Override
    public final List<Song> loadSongs() {
        return ArtistLoader.load(this, artistId).getSongs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the resolved id so recreation skips the intent and shows the same artist.
        outState.putString("KEY_ARTIST_ID", artistId);
    }
}
