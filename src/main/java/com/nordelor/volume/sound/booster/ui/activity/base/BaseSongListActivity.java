/*
 * Base screen that lists songs in a RecyclerView under a mini player; subclasses supply the title,
 * the songs and the multi-pick action. onCreate binds the views, wires the adapter and starts
 * loader 5, whose SongListLoader calls the subclass's getSongs() off the main thread.
 * onLoadFinished hands the result to the adapter. Songs posted on the "DELETE_SONG_FILE" event are
 * removed from the adapter, and media session callbacks refresh the rows. The song-count label and
 * the Play All row follow the adapter's size through updateSongCount.
 */
package com.nordelor.volume.sound.booster.ui.activity.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ContentLoader;
import com.Song;
import com.ThemeHelper;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerSongAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseSongListActivity extends BaseMiniPlayerActivity implements LoaderManager.LoaderCallbacks<List<Song>> {
    private RecyclerSongAdapter adapter;
    protected TextView mTvTitle;
    ViewGroup mLayoutPlayAll;
    TextView mTvSongCount;
    RecyclerView mRvSong;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_base_song_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the window itself transparent, so the layout's own background is what shows.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyStatusBar(this);
        // Must run before mRvSong is used on the next line, since binding fills the view fields.
        ButterKnife.bind(this);
        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
        adapter.bindToRecyclerView(mRvSong);
        adapter.setEmptyView(R.layout.layout_empty_songs, mRvSong);
        // The adapter reports size changes here. When the list is empty the Play All row is hidden.
        adapter.setDataSizeListener(this::updateSongCount);
        // Observing with this activity as owner ties the subscription to its lifecycle. The posted
        // list holds only the songs whose files were actually removed.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, this::setSongs);

        // Id 5 identifies this loader. initLoader reuses an existing loader with that id across
        // configuration changes and calls onCreateLoader only when none exists.
        LoaderManager.getInstance(this).initLoader(5, null, this);
    }

    private void updateSongCount(int size, boolean isEmpty) {
        // Formats the size as, e.g., "(12)". Locale.US keeps ASCII digits whatever the device
        // locale.
        mTvSongCount.setText(String.format(Locale.US, "(%d)", size));
        mLayoutPlayAll.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Receives the deleted songs and removes them from the adapter; the adapter's size listener
     * then updates the count and the Play All row.
     */
    private void setSongs(List<Song> songs) {
        if (adapter != null) {
            adapter.removeSongs(songs);
        }
    }

    protected final void setTitleRes(int res) {
        mTvTitle.setText(res);
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (metadata != null && adapter != null) {
            // Redraws every row so that the list can reflect the new current track.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && adapter != null) {
            // isPlaying is an inherited field, read only after the superclass call above has
            // handled the new state.
            adapter.setAnimatePlayingTag(isPlaying);
        }
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        // Assumes data is non-null, since size() is called on it before the adapter sees it.
        mTvSongCount.setText(String.format(Locale.US, "(%d)", data.size()));
        adapter.setNewData(data);
    }

    @Override
    public final Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new SongListLoader(this);
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
    }

    @Override
    @OnClick
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick
    protected void playAll() {
        if (adapter != null) {
            Song.playAll(this, adapter.getData());
        }
    }

    @OnClick
    protected abstract void multiPick();

    /**
     * Called from SongListLoader on a background thread, so implementations must not touch views.
     */
    protected abstract List<Song> getSongs();

    static final class SongListLoader extends ContentLoader<List<Song>> {
        /**
         * The loader can outlive the activity; the weak reference lets a finished activity be
         * collected.
         */
        private final WeakReference<BaseSongListActivity> activityRef;

        public SongListLoader(BaseSongListActivity activity) {
            super(activity);
            this.activityRef = new WeakReference<>(activity);
        }

        // falls back to an empty list once the activity is gone
        @Override
        public final List<Song> loadInBackground() {
            BaseSongListActivity activity = activityRef.get();
            if (activity != null) {
                return activity.getSongs();
            }
            return new ArrayList<>();
        }
    }
}
