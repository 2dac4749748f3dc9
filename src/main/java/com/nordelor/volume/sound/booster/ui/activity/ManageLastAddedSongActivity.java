/*
 * Supplies the song-management screen with the recently added songs from LastAddedLoader. The
 * screen reads no launch arguments.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;

import com.LastAddedLoader;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;

import java.util.List;

/**
 * Manage last added songs activity.
 */
public class ManageLastAddedSongActivity extends BaseManageSongActivity {
    /**
     * Left empty because the song list here depends only on the context, not on intent extras or
     * saved state.
     */
    @Override
    public final void readArguments(Bundle savedInstanceState) {

    }

    @Override
    public final List<Song> loadSongs() {
        return LastAddedLoader.load(this);
    }
}
