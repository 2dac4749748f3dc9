/*
 * Supplies the song-management screen with the songs of one album. The album id comes from the
 * launching intent on first start, or from saved state on recreation. A null or empty id becomes
 * "-1" before the songs are loaded through AlbumLoader.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.AlbumLoader;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Manage album songs activity.
 */
public class ManageAlbumSongActivity extends BaseManageSongActivity {
    private String albumId;

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        // Saved state wins whenever it exists, because `onSaveInstanceState` below always writes
        // this key.
        albumId = savedInstanceState == null ? getIntent().getStringExtra(
                "KEY_ALBUM_ID") : savedInstanceState.getString("KEY_ALBUM_ID");
        if (TextUtils.isEmpty(albumId)) {
            // Both a null and an empty extra end here, so `loadSongs` never receives a null id.
            albumId = "-1";
        }
    }

    @Override
    public final List<Song> loadSongs() {
        return AlbumLoader.load(this, albumId).songs;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the resolved id, which may be the "-1" fallback, lets a recreated activity
        // reload the same album without the intent.
        outState.putString("KEY_ALBUM_ID", albumId);
    }
}
