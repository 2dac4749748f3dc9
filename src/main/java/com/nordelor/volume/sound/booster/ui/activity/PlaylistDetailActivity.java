/*
 * Shows one playlist's details: header artwork, title, song count and the song list, loaded by id
 * through the base detail activity's loader. onLoadFinished fills the header and passes both the
 * songs and the playlist to the adapter. Bus events for toggled songs or a new song order restart
 * the same loader when they concern this playlist. multiPick opens ManagePlaylistSongActivity for
 * the same id.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordelor.volume.sound.booster.glide.GlideApp;
import com.Playlist;
import com.PlaylistRepository;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseDetailActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Locale;

public class PlaylistDetailActivity extends BaseDetailActivity {

    @Override
    public final Object loadData(String playlistId) {
        // Returns null for an unknown id, in which case onLoadFinished stops after the base class
        // has handled the result.
        return PlaylistRepository.getPlaylist(this, playlistId);
    }

    @Override
    public final void onLoadFinished(Loader<Object> loader, Object data) {
        Playlist playlist = (Playlist) data;
        // Base handling runs before the null check, so the base class also receives a null result.
        super.onLoadFinished(loader, playlist);
        if (playlist == null) {
            return;
        }
        // The favorites playlist always uses its fixed large icon and hides the cover layers, and
        // no song art is loaded for it.
        if (Playlist.isFavorite(this, playlist)) {
            mIvThumbBg.setImageResource(R.drawable.ic_large_playlist_favorite);
            mIvThumb.setVisibility(View.INVISIBLE);
            mIvThumbCover.setVisibility(View.INVISIBLE);
        } else {
            mIvThumbBg.setImageResource(R.drawable.ic_large_album_default);
            if (!playlist.songs.isEmpty()) {
                // Cover art comes from the first song. Both listener methods return false, so
                // Glide still handles the result itself while they only show or hide the cover
                // views.
                GlideApp.with(this).load(playlist.songs.get(0)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mIvThumb.setVisibility(View.INVISIBLE);
                        mIvThumbCover.setVisibility(View.INVISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mIvThumb.setVisibility(View.VISIBLE);
                        mIvThumbCover.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                        .into(mIvThumb);
            } else {
                mIvThumb.setVisibility(View.INVISIBLE);
                mIvThumbCover.setVisibility(View.INVISIBLE);
            }
        }
        mTvToolbarTitle.setText(playlist.name);
        mTvTitle.setText(playlist.name);
        mTvSubTitle.setText("");
        // Locale.US keeps the digits Western; for example, 12 songs show as (12).
        mTvSongCount.setText(String.format(Locale.US, "(%d)", playlist.songs.size()));

        adapter.setNewData(playlist.songs);
        // The adapter receives the playlist object as well as its songs.
        adapter.playlist = playlist;
    }

    @Override
    public final void initEvents() {
        super.initEvents();
        LiveEventBus
                .get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, this::onSongsToggled);
        LiveEventBus
                .get("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class)
                .observe(this, this::onPlaylistUpdated);
    }

    private void onSongsToggled(Pair pair) {
        Playlist target = (Playlist) pair.first;
        if (TextUtils.equals(detailId, target.id)) {
            // Restarts the loader under the same id, so a fresh load runs and onLoadFinished
            // refreshes the whole screen.
            LoaderManager.getInstance(this).restartLoader(6, null, this);
        }
    }

    private void onPlaylistUpdated(Playlist playlist) {
        if (TextUtils.equals(detailId, playlist.id)) {
            LoaderManager.getInstance(this).restartLoader(6, null, this);
        }
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManagePlaylistSongActivity.class);
        // The extra key matches the one ManagePlaylistSongActivity reads in readArguments.
        intent.putExtra("KEY_PLAYLIST_ID", detailId);
        startActivity(intent);
    }
}
