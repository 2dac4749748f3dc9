/*
 * Shows the user's playlists below a header of fixed entries and keeps the list in step with
 * playlist events. An interstitial ad is placed in front of some navigation. onViewCreated() binds
 * the adapter, moves the header into it, subscribes to bus events and starts loader 1, whose
 * PlaylistLoader feeds PlaylistRepository.getPlaylists() to onLoadFinished(). Single-playlist
 * events patch rows, while bulk and deletion events restart the loader. showInterstitialThen()
 * alternates ads through a static counter, parks the action in nextAction while an ad shows, and
 * onAdClosed() runs it.
 */
package com.nordelor.volume.sound.booster.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AdListener;
import com.AdLoader;
import com.AdUnitIds;
import com.Analytics;
import com.BasePlaylistFragment;
import com.ContentLoader;
import com.PlaylistRepository;
import com.Playlist;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.VBApp;
import com.nordelor.volume.sound.booster.adapter.RecyclerPlaylistAdapter;
import com.nordelor.volume.sound.booster.ui.activity.ManagePlaylistActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistDetailActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistLastAddedActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistMostPlayedActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistRecentlyPlayedActivity;
import com.nordelor.volume.sound.booster.ui.dialog.UpdatePlaylistDialog;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class PlaylistFragment extends BasePlaylistFragment implements LoaderManager.LoaderCallbacks<Object> {

    /**
     * Static, so every PlaylistFragment instance shares one alternation for the life of the
     * process.
     */
    private static int adShowCount = 0;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    private RecyclerPlaylistAdapter adapter;
    /**
     * Set only by onAdLoaded(). While it is null, navigation proceeds without an ad.
     */
    InterstitialAd interstitialAd;
    VBApp.NextAction nextAction;

    @OnClick
    void createPlaylist() {
        // The callback only logs analytics. Rows are inserted by onPlaylistCreated() when a
        // "CREATE_PLAYLIST" event arrives.
        UpdatePlaylistDialog.show(getActivity(), this::trackPlaylistCreated);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
        adapter.setNewData((List) data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return new PlaylistLoader(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerPlaylistAdapter();
        adapter.bindToRecyclerView(mRvPlaylist);
        adapter.setOnItemClickListener(this::onItemClick);
        ((ViewGroup)mLayoutHeader.getParent()).removeView(mLayoutHeader);
        adapter.setHeaderView(mLayoutHeader);

        // Events carrying a Playlist patch or insert single rows. "UPDATE_ALL_PLAYLIST" and song
        // deletions restart loader 1 instead.
        LiveEventBus.get("CREATE_PLAYLIST", Playlist.class).observe(this, this::onPlaylistCreated);
        LiveEventBus.get("RENAME_PLAYLIST", Playlist.class).observe(this, this::onPlaylistRenamed);
        LiveEventBus.get("UPDATE_ALL_PLAYLIST", Void.class).observe(this, this::reloadAllPlaylists);
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class).observe(this, this::refreshPlaylist);
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observe(this, this::onToggleSongsInPlaylist);
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, this::reloadPlaylists);
        LoaderManager.getInstance(this).initLoader(1, null, this);

        // The ad loads in the background. Until onAdLoaded() fires, showInterstitialThen() runs
        // actions directly.
        AdLoader.loadInterstitial(getContext(), AdUnitIds.PLAYLIST_INTERSTITIAL, new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Navigation deferred by showInterstitialThen() runs only after the user dismisses
                // the ad.
                if (nextAction != null) {
                    nextAction.toNextAction();
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The native ad is destroyed and nulled before super.onDestroyView(), so a repeat call does not
        // destroy it twice.
        if (adapter != null && adapter.nativeAd != null) {
            adapter.nativeAd.destroy();
            adapter.nativeAd = null;
        }
        super.onDestroyView();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the field, not the adapter parameter. getItem() returns null for an out-of-range
        // position, and that click is ignored.
        Playlist playlist = this.adapter.getItem(position);
        if (playlist != null) {
            // Only the favourite playlist goes through the interstitial and is logged. Other
            // playlists open the same detail screen directly.
            if (Playlist.isFavorite(getContext(), playlist)) {
                showInterstitialThen(() -> openPlaylistDetail(playlist));
                Analytics.logEvent(getContext(), "playlist_tab", "favourite");
            } else {
                Intent intent = new Intent(getContext(), PlaylistDetailActivity.class);
                intent.putExtra("KEY_DATA_ID", playlist.id);
                startActivity(intent);
            }

        }
    }

    // Offers the interstitial on every other attempt; the action runs after the ad closes or right away
    private void showInterstitialThen(VBApp.NextAction action) {
        // Example from a fresh process: at count 0 with an ad loaded, the ad shows and the count
        // goes to 1. The next call raises it to 2 and navigates at once, and the call after that
        // may show an ad again. If no ad is loaded at count 0, the count stays 0, so the next
        // attempt tries again.
        if (adShowCount % 2 == 0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // Stored before show() so that onAdClosed() finds it when the ad is dismissed.
                nextAction = action;
                interstitialAd.show();
                adShowCount++;
            } else if (action != null) {
                action.toNextAction();
            }
        } else {
            adShowCount++;
            if (action != null) {
                action.toNextAction();
            }
        }
    }

    @OnClick
    void multiPick() {
        Intent intent = new Intent(getActivity(), ManagePlaylistActivity.class);
        startActivity(intent);
        Analytics.logEvent(getContext(), "playlist_tab", "multi_choose");
    }

    @OnClick
    void openLastAdded() {
        showInterstitialThen(this::startLastAddedActivity);
        Analytics.logEvent(getContext(), "playlist_tab", "last_added");
    }

    @OnClick
    void openMostPlayed() {
        showInterstitialThen(this::startMostPlayedActivity);
        Analytics.logEvent(getContext(), "playlist_tab", "most_played");
    }

    @OnClick
    void openRecentlyPlayed() {
        showInterstitialThen(this::startRecentlyPlayedActivity);
        Analytics.logEvent(getContext(), "playlist_tab", "recently_played");
    }

    private void startMostPlayedActivity() {
        Intent intent = new Intent(getActivity(), PlaylistMostPlayedActivity.class);
        startActivity(intent);
    }

    private void startRecentlyPlayedActivity() {
        Intent intent = new Intent(getActivity(), PlaylistRecentlyPlayedActivity.class);
        startActivity(intent);
    }

    /**
     * Only Pair.first is used, and it must be a Playlist or the cast throws.
     */
    private void onToggleSongsInPlaylist(Pair pair) {
        refreshPlaylist((Playlist) pair.first);
    }

    private void refreshPlaylist(Playlist playlist) {
        // Re-reads the playlist by id so the row shows stored state rather than the event's copy.
        // A playlist no longer in storage leaves the list unchanged.
        Playlist stored = PlaylistRepository.getPlaylist(getContext(), playlist.id);
        if (adapter != null && stored != null) {
            adapter.updatePlaylist(stored);
        }
    }

    private void reloadAllPlaylists(Void unused) {
        // Restarting loader 1 re-queries every playlist and replaces the adapter data in
        // onLoadFinished().
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    /**
     * A song-file deletion reloads all playlists the same way an "UPDATE_ALL_PLAYLIST" event does.
     */
    private void reloadPlaylists(List songList) {
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    private void startLastAddedActivity() {
        Intent intent = new Intent(getActivity(), PlaylistLastAddedActivity.class);
        startActivity(intent);
    }

    private void openPlaylistDetail(Playlist playlist) {
        Intent intent = new Intent(getContext(), PlaylistDetailActivity.class);
        intent.putExtra("KEY_DATA_ID", playlist.id);
        startActivity(intent);
    }

    private void trackPlaylistCreated(Playlist playlist) {
        Analytics.logEvent(getContext(), "playlist_tab", "add_done");
    }

    private void onPlaylistRenamed(Playlist playlist) {
        // Unlike refreshPlaylist(), this passes the event's Playlist object to the adapter as is,
        // without re-reading storage.
        if (adapter != null && playlist != null) {
            adapter.updatePlaylist(playlist);
        }
    }

    private void onPlaylistCreated(Playlist playlist) {
        if (adapter != null && playlist != null) {
            List<Playlist> playlists = adapter.getData();
            // contains() relies on Playlist.equals(), so a playlist already in the list is not
            // inserted twice.
            if (!playlists.contains(playlist)) {
                // Inserted at data index 1, so whatever sits first in the data keeps its place.
                adapter.insertPlaylist(1, playlist);
            }
        }
    }

    static final class PlaylistLoader extends ContentLoader<Object> {

        public PlaylistLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadInBackground() {
            // Returned as Object to fit LoaderCallbacks<Object>. onLoadFinished() casts it back to
            // a List.
            return PlaylistRepository.getPlaylists(getContext());
        }
    }
}
