/*
 * Lists the device's artists in one column and refreshes rows from metadata and playback callbacks
 * once the adapter exists. onActivityCreated() sets up the list and spacing, subscribes to
 * "DELETE_SONG_FILE", then starts loader 3. Its ArtistLoader returns
 * ArtistRepository.getAllArtists() to onLoadFinished(), and a deletion event restarts that loader.
 */
package com.nordelor.volume.sound.booster.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Artist;
import com.ArtistRepository;
import com.ContentLoader;
import com.DisplayUtils;
import com.GridSpacingItemDecoration;
import com.MediaFragment;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerArtistAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class ArtistFragment extends MediaFragment implements LoaderManager.LoaderCallbacks {

    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;

    private RecyclerArtistAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // The adapter exists only after onActivityCreated(), so earlier callbacks are skipped.
        if (metadata != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && adapter != null) {
            // Only STATE_PLAYING counts as playing. Any other state, including paused or
            // buffering, passes false.
            adapter.setPlaying(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Unchecked cast of the ArtistLoader result. setNewData() replaces the whole list rather
        // than merging it.
        adapter.setNewData((List) data);
    }

    @Override
    public Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        return new ArtistLoader(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRvArtist.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerArtistAdapter();
        adapter.bindToRecyclerView(mRvArtist);

        int verticalSpacing = DisplayUtils.dpToPx(getActivity(), 12);
        int bottomSpacing = DisplayUtils.dpToPx(getActivity(), 1);
        // A span count of 1 matches the single-column LinearLayoutManager. Horizontal spacing is
        // zero, with 12dp vertical and 1dp bottom spacing converted to pixels above.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(1, 0, verticalSpacing, 0, bottomSpacing);
        mRvArtist.addItemDecoration(decoration);
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, this::reloadData);
        // ID 3 is shared with restartLoader() in reloadData(). The adapter is already bound here,
        // so onLoadFinished() can use it.
        LoaderManager.getInstance(this).initLoader(3, null, this);
    }

    private void reloadData(List songList) {
        // Reruns the full artist query, and its result replaces the list through onLoadFinished().
        LoaderManager.getInstance(this).restartLoader(3, null, this);
    }

    static final class ArtistLoader extends ContentLoader<List<Artist>> {

        public ArtistLoader(Context context) {
            super(context);
        }

        @Override
        public List<Artist> loadInBackground() {
            return ArtistRepository.getAllArtists(getContext());
        }
    }
}
