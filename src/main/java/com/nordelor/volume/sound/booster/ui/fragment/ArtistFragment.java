package com.nordelor.volume.sound.booster.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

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
import com.kw;
import com.kz;

import java.util.List;

/**
 * Artist list tab. It loads through ArtistLoader under id 3 and reloads when song files are
 * deleted.
 */
public class ArtistFragment extends MediaFragment implements kw.a {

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
        // The adapter exists only after k(), so earlier callbacks are skipped.
        if (metadata != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && adapter != null) {
            adapter.setPlaying(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    @Override
    public void a(kz loader, Object data) {
        adapter.setNewData((List) data);
    }

    @Override
    public kz<List<Artist>> g_() {
        return new ArtistLoader(l());
    }

    @Override
    public void k(Bundle savedInstanceState) {
        super.k(savedInstanceState);
        mRvArtist.setLayoutManager(new LinearLayoutManager());
        adapter = new RecyclerArtistAdapter();
        adapter.bindToRecyclerView(mRvArtist);

        int verticalSpacing = DisplayUtils.dpToPx(l(), 12);
        int bottomSpacing = DisplayUtils.dpToPx(l(), 1);
        // Span count 1 with zero side spacing matches the single-column LinearLayoutManager. Rows
        // are 12dp apart, with 1dp at the bottom.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(1, 0, verticalSpacing, 0, bottomSpacing);
        mRvArtist.a(decoration);
        // Ignores which songs were deleted and reloads all artists.
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, this::reloadData);
        // Id 3 must match the one used in reloadData.
        kw.a(this).a(3, this);
    }

    private void reloadData(List songList) {
        kw.a(this).b(3, this);
    }

    /**
     * Static nested, so it keeps no reference to the fragment.
     */
    static final class ArtistLoader extends ContentLoader {

        public ArtistLoader(Context context) {
            super(context);
        }

        @Override
        public Object d() {
            return ArtistRepository.getAllArtists(h);
        }
    }
}
