/*
 * Reads the id before the base onCreate runs, binds the views with ButterKnife and sets up the
 * song adapter. It then starts loader 6, whose DetailLoader calls the subclass's loadData(id) off
 * the main thread and delivers the result to onLoadFinished. The count label follows the adapter's
 * size, songs deleted elsewhere are dropped through the "DELETE_SONG_FILE" event, and playback
 * changes redraw the rows or animate the playing tag.
 */
package com.nordelor.volume.sound.booster.ui.activity.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ContentLoader;
import com.Song;
import com.ThemeHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerSongAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Detail screen of one album or playlist: a header with cover, titles and song count over the
 * songs, above the mini player. The id comes in "KEY_DATA_ID"; subclasses load the data for it in
 * the background and fill the header in onLoadFinished.
 */
public abstract class BaseDetailActivity extends BaseMiniPlayerActivity implements LoaderManager.LoaderCallbacks<Object> {
    /**
     * Id of the album or playlist shown; it is kept across recreation through onSaveInstanceState.
     */
    protected String detailId;
    protected RecyclerSongAdapter adapter;
    protected ImageView mIvThumb;
    protected ImageView mIvThumbCover;
    protected ImageView mIvThumbBg;
    protected TextView mTvToolbarTitle;
    protected TextView mTvTitle;
    protected TextView mTvSubTitle;
    protected TextView mTvSongCount;
    RecyclerView mRvSong;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_base_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A saved state wins over the intent, so a recreated screen keeps the id it had.
        detailId = savedInstanceState == null ? getIntent().getStringExtra("KEY_DATA_ID")
                : savedInstanceState.getString("KEY_DATA_ID");
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyStatusBar(this);
        // Binds the mini player views too, so BaseMiniPlayerActivity later finds mRvQueue set and
        // skips its own bind.
        ButterKnife.bind(this);
        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
        adapter.bindToRecyclerView(mRvSong);
        adapter.setEmptyView(R.layout.layout_empty_songs, mRvSong);
        // The count label follows the adapter: 12 songs show "(12)".
        adapter.setDataSizeListener((size, isEmpty) -> mTvSongCount.setText(String.format(Locale.US, "(%d)", size)));
        // Observing with this activity as owner ties the subscription to its lifecycle; deleted
        // songs leave the list without a reload.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, songs -> adapter.removeSongs(songs));
        // Subclass observers are registered before the load starts.
        initEvents();
        // On recreation initLoader reuses the running loader rather than calling loadData again.
        LoaderManager.getInstance(this).initLoader(6, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_DATA_ID", detailId);
    }

    /** Subclasses register their own event observers here. */
    public void initEvents() {
    }

    /** Runs on a loader thread. */
    public abstract Object loadData(String id);

    public abstract void multiPick();

    @Override
    public final Loader<Object> onCreateLoader(int id, Bundle args) {
        return new DetailLoader(this, detailId);
    }

    /**
     * Empty by default; subclasses fill the header and the adapter from the loaded object here.
     */
    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (metadata != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && adapter != null) {
            adapter.setAnimatePlayingTag(isPlaying);
        }
    }

    void playAll() {
        // Plays the songs as they now stand in the adapter, after any deletions.
        Song.playAll(this, adapter.getData());
    }

    static final class DetailLoader extends ContentLoader<Object> {
        /**
         * Weak, so a loader that outlives the activity does not hold it; once the activity is gone
         * the load yields null, and onLoadFinished may receive null.
         */
        private final WeakReference<BaseDetailActivity> activityRef;
        private final String id;

        DetailLoader(BaseDetailActivity activity, String id) {
            super(activity);
            activityRef = new WeakReference<>(activity);
            this.id = id;
        }

        @Override
        public Object loadInBackground() {
            BaseDetailActivity activity = activityRef.get();
            return activity == null ? null : activity.loadData(id);
        }
    }
}
