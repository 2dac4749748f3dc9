/*
 * Shows the device's albums in a grid whose column count follows the screen width. It refreshes
 * rows from media-session callbacks and reloads the albums when a song file is deleted.
 * onActivityCreated() builds the layout manager, adapter and spacing, subscribes to
 * "DELETE_SONG_FILE", then starts loader 4. That loader's AlbumLoader returns
 * AlbumRepository.getAllAlbums() to onLoadFinished(), which replaces the adapter data. A deletion
 * event restarts the same loader, so the full query runs again.
 */
package com.nordelor.volume.sound.booster.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Album;
import com.AlbumRepository;
import com.ContentLoader;
import com.DisplayUtils;
import com.GridSpacingItemDecoration;
import com.MediaFragment;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerAlbumAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class AlbumFragment extends MediaFragment implements LoaderManager.LoaderCallbacks {

    @BindView(R.id.rv_album)
    RecyclerView mRvAlbum;

    private RecyclerAlbumAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // The adapter is only created in onActivityCreated(), so media callbacks that arrive before that are
        // skipped.
        if (metadata != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && adapter != null) {
            // Only STATE_PLAYING passes true. Paused, buffering, stopped and every other state
            // pass false.
            adapter.setPlaying(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Unchecked cast. The data is whatever AlbumLoader.loadInBackground() returned.
        adapter.setNewData((List) data);
    }

    @Override
    public Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        // The LoaderManager calls this when ID 4 has no loader yet, and again on each
        // restartLoader().
        return new AlbumLoader(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // One column per 150dp of screen width, at least two
        int widthDp = DisplayUtils.pxToDp(getContext(), dm.widthPixels);
        // Integer division: a 411dp-wide screen gives 2 columns and 800dp gives 5. A 250dp screen
        // gives 1, which the next line raises to 2.
        int spanCount = widthDp / 150;
        spanCount = Math.max(spanCount, 2);

        mRvAlbum.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        adapter = new RecyclerAlbumAdapter(R.layout.recycler_item_album_main);
        // The adapter is bound before initLoader() below, so onLoadFinished() can rely on it being
        // non-null.
        adapter.bindToRecyclerView(mRvAlbum);

        // The dp values are converted to pixels for the current display. horizontalSpacing is
        // passed twice to the decoration.
        int horizontalSpacing = DisplayUtils.dpToPx(getActivity(), 22);
        int verticalSpacing = DisplayUtils.dpToPx(getActivity(), 27);
        int bottomSpacing = DisplayUtils.dpToPx(getActivity(), 18);
        // Uses the same spanCount as the layout manager, so the two must change together.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount, horizontalSpacing, verticalSpacing, horizontalSpacing, bottomSpacing);
        mRvAlbum.addItemDecoration(decoration);

        // The observer is tied to this fragment's lifecycle. The event name must match the one
        // posted on song deletion.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, this::reloadData);
        // ID 4 must match restartLoader() in reloadData(). initLoader() reuses an existing loader
        // with this ID instead of creating one.
        LoaderManager.getInstance(this).initLoader(4, null, this);
    }

    private void reloadData(List songList) {
        // Restarting discards the current result and reruns AlbumRepository.getAllAlbums(). The
        // new list reaches the adapter through onLoadFinished().
        LoaderManager.getInstance(this).restartLoader(4, null, this);
    }

    static final class AlbumLoader extends ContentLoader<List<Album>> {

        public AlbumLoader(Context context) {
            super(context);
        }

        @Override
        public List<Album> loadInBackground() {
            return AlbumRepository.getAllAlbums(getContext());
        }
    }
}
