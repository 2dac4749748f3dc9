/*
 * A song list titled with the recently-played string and filled by
 * MostPlayedSongsLoader.getRecentlyPlayedSongs. Its multi-pick button opens
 * ManageRecentlySongActivity so those songs can be selected and acted on.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.MostPlayedSongsLoader;
import com.Song;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseSongListActivity;

import java.util.List;

/** Songs played lately, from the play history. */
public class PlaylistRecentlyPlayedActivity extends BaseSongListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.recently_played);
    }

    @Override
    public final List<Song> getSongs() {
        // Reads the history afresh on each call; nothing is cached here.
        return MostPlayedSongsLoader.getRecentlyPlayedSongs(this);
    }

    @Override
    public void multiPick() {
        startActivity(new Intent(this, ManageRecentlySongActivity.class));
    }
}
