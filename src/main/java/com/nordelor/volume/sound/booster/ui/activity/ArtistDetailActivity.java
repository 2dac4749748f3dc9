/*
 * Lists one artist's songs. onCreate settles the artist id, and getSongs loads the artist and
 * returns its songs. onLoadFinished then titles the screen with the artist's name, and multiPick
 * opens a screen for managing the same artist's songs.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.content.Loader;

import com.Artist;
import com.ArtistLoader;
import com.Song;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseSongListActivity;

import java.util.List;

public class ArtistDetailActivity extends BaseSongListActivity {

    private String artistId;
    private Artist artist;

    @Override
    public final void onLoadFinished(Loader<List<Song>> loader, List<Song> songs) {
        super.onLoadFinished(loader, songs);
        // artist is set only by getSongs, so this relies on getSongs having run before the load
        // finishes.
        mTvTitle.setText(artist.getName());
    }

    @Override
    public final List<Song> getSongs() {
        artist = ArtistLoader.load(this, artistId);
        return artist.getSongs();
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManageArtistSongActivity.class);
        intent.putExtra("KEY_ARTIST_ID", artistId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The id is set before super.onCreate, so it is already in place for anything the base
        // class starts there.
        artistId = (bundle == null ? getIntent().getStringExtra("KEY_ARTIST_ID") : bundle.getString("KEY_ARTIST_ID"));
        if (TextUtils.isEmpty(artistId)) {
            // A missing or empty id falls back to "-1" rather than staying null.
            artistId = "-1";
        }
        super.onCreate(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("KEY_ARTIST_ID", artistId);
    }
}
