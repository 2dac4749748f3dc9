/*
 * Song list of the most recently added tracks. onCreate sets the title, getSongs asks
 * LastAddedLoader for the songs, and multiPick opens ManageLastAddedSongActivity for bulk
 * management.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.LastAddedLoader;
import com.Song;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseSongListActivity;

import java.util.List;

public class PlaylistLastAddedActivity extends BaseSongListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.last_added);
    }


    @Override
    public final List<Song> getSongs() {
        return LastAddedLoader.load(this);
    }


    @Override
    public void multiPick() {
        startActivity(new Intent(this, ManageLastAddedSongActivity.class));
    }
}
