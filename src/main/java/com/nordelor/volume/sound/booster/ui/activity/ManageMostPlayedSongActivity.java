/*
 * Supplies the song-management screen with the most-played songs from MostPlayedSongsLoader. It
 * needs no launch arguments or saved state.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;

import com.MostPlayedSongsLoader;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Manage most played songs activity.
 */
public class ManageMostPlayedSongActivity extends BaseManageSongActivity {
    /**
     * Nothing to read: the most-played list depends only on the context passed to the loader.
     */
    @Override
    public final void readArguments(Bundle savedInstanceState) {

    }

    @Override
    public final List<Song> loadSongs() {
        return MostPlayedSongsLoader.getMostPlayedSongs(this);
    }
}
