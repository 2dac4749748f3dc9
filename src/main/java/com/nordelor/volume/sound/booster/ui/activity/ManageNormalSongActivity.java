/*
 * Supplies the song-management screen with the song list from NormalSongsLoader. It reads no
 * launch arguments.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;

import com.NormalSongsLoader;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Manage normal songs activity.
 */
public class ManageNormalSongActivity extends BaseManageSongActivity {
    /**
     * Left empty because this screen's song list takes no parameters from the intent or from saved
     * state.
     */
    @Override
    public final void readArguments(Bundle savedInstanceState) {

    }

    @Override
    public final List<Song> loadSongs() {
        return NormalSongsLoader.loadSongs(this);
    }
}
