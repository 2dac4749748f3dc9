/*
 * Shows recently played songs for bulk management; it takes no arguments, so readArguments is
 * empty and loadSongs queries the loader on every call.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;

import com.MostPlayedSongsLoader;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;

import java.util.List;

public class ManageRecentlySongActivity extends BaseManageSongActivity {

    @Override
    public final void readArguments(Bundle savedInstance) {
    }

    @Override
    public final List<Song> loadSongs() {
        return MostPlayedSongsLoader.getRecentlyPlayedSongs(this);
    }
}
