/*
 * Supplies the song-management screen with the songs of one local folder. The folder path comes
 * from the intent or from saved state. The path is looked up among all folders that FolderLoader
 * returns, and the list is empty when no folder matches.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.FolderLoader;
import com.MusicFolder;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage local folder songs activity.
 */
public class ManageLocalFolderActivity extends BaseManageSongActivity {
    private String folderPath;

    @Override
    public final void readArguments(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, because `onSaveInstanceState` always writes
        // this key.
        folderPath = savedInstanceState == null ? getIntent().getStringExtra(
                "KEY_FOLDER_PATH") : savedInstanceState.getString("KEY_FOLDER_PATH");
        if (TextUtils.isEmpty(folderPath)) {
            // A missing path becomes an empty string rather than a placeholder id, so the lookup
            // in `loadSongs` receives a non-null path.
            folderPath = "";
        }
    }

    @Override
    public final List<Song> loadSongs() {
        // A probe built from the path alone, used only to find the loaded folder that `indexOf`
        // treats as equal to it through MusicFolder's `equals`.
        MusicFolder folder = new MusicFolder(folderPath, folderPath);
        List<MusicFolder> folders = FolderLoader.load(this);
        int i = folders.indexOf(folder);
        // When no loaded folder matches the probe, `folder` becomes null and the method returns
        // the freshly created empty list instead of songs.
        if (i != -1) {
            folder = folders.get(i);
        } else {
            folder = null;
        }
        List<Song> songs = new ArrayList<>();
        if (folder != null) {
            songs = folder.songs;
        }
        return songs;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the resolved path so that a recreated activity looks up the same folder.
        outState.putString("KEY_FOLDER_PATH", folderPath);
    }
}
