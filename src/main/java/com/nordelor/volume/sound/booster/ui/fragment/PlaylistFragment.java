package com.nordelor.volume.sound.booster.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.kw;
import com.kz;

import java.util.List;

/**
 * Playlist tab. It lists playlists under id 1, keeps them in step with playlist events, and gates
 * some openings behind an interstitial.
 */
public class PlaylistFragment extends BasePlaylistFragment implements kw.a {

    /**
     * Static, so the alternating ad count is shared by every instance and outlives fragment
     * recreation.
     */
    private static int adShowCount = 0;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    private RecyclerPlaylistAdapter adapter;
    /**
     * Stays null until onAdLoaded runs. Until then, showInterstitialThen runs actions right away.
     */
    InterstitialAd interstitialAd;
    /**
     * The action waiting for the interstitial to close. onAdClosed runs it.
     */
    VBApp.NextAction nextAction;

    @OnClick
    void createPlaylist() {
        UpdatePlaylistDialog.show(l(), this::trackPlaylistCreated);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    public void a(kz loader, Object data) {
        adapter.setNewData((List) data);
    }

    @Override
    public kz<List<Playlist>> g_() {
        return new PlaylistLoader(l());
    }

    @Override
    public void k(Bundle savedInstanceState) {
        mRvPlaylist.setLayoutManager(new LinearLayoutManager());
        adapter = new RecyclerPlaylistAdapter();
        adapter.bindToRecyclerView(mRvPlaylist);
        adapter.setOnItemClickListener(this::onItemClick);
        ((ViewGroup)mLayoutHeader.getParent()).removeView(mLayoutHeader);
        adapter.setHeaderView(mLayoutHeader);

        LiveEventBus.get().with("CREATE_PLAYLIST", Playlist.class).observe(this, this::onPlaylistCreated);
        LiveEventBus.get().with("RENAME_PLAYLIST", Playlist.class).observe(this, this::onPlaylistRenamed);
        LiveEventBus.get().with("UPDATE_ALL_PLAYLIST", Void.class).observe(this, this::reloadAllPlaylists);
        LiveEventBus.get().with("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class).observe(this, this::refreshPlaylist);
        LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observe(this, this::onToggleSongsInPlaylist);
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, this::reloadPlaylists);
        // Id 1 must match the one used by reloadAllPlaylists and reloadPlaylists.
        kw.a(this).a(1, this);

        AdLoader.loadInterstitial(j(), AdUnitIds.PLAYLIST_INTERSTITIAL, new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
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
    public void f() {
        // The native ad is destroyed and nulled before super.f(), so a repeat call does not
        // destroy it twice.
        if (adapter != null && adapter.nativeAd != null) {
            adapter.nativeAd.destroy();
            adapter.nativeAd = null;
        }
        super.f();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Playlist playlist = this.adapter.getItem(position);
        if (playlist != null) {
            // Only the favourite playlist goes through the interstitial. Other playlists open
            // directly.
            if (Playlist.isFavorite(j(), playlist)) {
                showInterstitialThen(() -> openPlaylistDetail(playlist));
                Analytics.logEvent(j(), "playlist_tab", "favourite");
            } else {
                Intent intent = new Intent(j(), PlaylistDetailActivity.class);
                intent.putExtra("KEY_DATA_ID", playlist.id);
                a(intent);
            }

        }
    }

    // Offers the interstitial on every other attempt; the action runs after the ad closes or right away
    private void showInterstitialThen(VBApp.NextAction action) {
        // For example, count 0 with a loaded ad shows the ad and moves to 1, and the next call
        // skips the ad and moves to 2. If no ad is loaded at an even count, the count stays even,
        // so the next attempt tries again.
        if (adShowCount % 2 == 0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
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
        Intent intent = new Intent(l(), ManagePlaylistActivity.class);
        a(intent);
        Analytics.logEvent(j(), "playlist_tab", "multi_choose");
    }

    @OnClick
    void openLastAdded() {
        showInterstitialThen(this::startLastAddedActivity);
        Analytics.logEvent(j(), "playlist_tab", "last_added");
    }

    @OnClick
    void openMostPlayed() {
        showInterstitialThen(this::startMostPlayedActivity);
        Analytics.logEvent(j(), "playlist_tab", "most_played");
    }

    @OnClick
    void openRecentlyPlayed() {
        showInterstitialThen(this::startRecentlyPlayedActivity);
        Analytics.logEvent(j(), "playlist_tab", "recently_played");
    }

    private void startMostPlayedActivity() {
        Intent intent = new Intent(l(), PlaylistMostPlayedActivity.class);
        a(intent);
    }

    private void startRecentlyPlayedActivity() {
        Intent intent = new Intent(l(), PlaylistRecentlyPlayedActivity.class);
        a(intent);
    }

    private void onToggleSongsInPlaylist(Pair pair) {
        // Only pair.first is used, cast to Playlist.
        refreshPlaylist((Playlist) pair.first);
    }

    private void refreshPlaylist(Playlist playlist) {
        // Re-reads the playlist by id rather than trusting the event object. A null result leaves
        // the list unchanged.
        Playlist p1 = PlaylistRepository.getPlaylist(j(), playlist.id);
        if (adapter != null && p1 != null) {
            adapter.updatePlaylist(p1);
        }
    }

    private void reloadAllPlaylists(Void c) {
        kw.a(this).b(1, this);
    }

    private void reloadPlaylists(List songList) {
        kw.a(this).b(1, this);
    }

    private void startLastAddedActivity() {
        Intent intent = new Intent(l(), PlaylistLastAddedActivity.class);
        a(intent);
    }

    private void openPlaylistDetail(Playlist playlist) {
        Intent intent = new Intent(j(), PlaylistDetailActivity.class);
        intent.putExtra("KEY_DATA_ID", playlist.id);
        a(intent);
    }

    private void trackPlaylistCreated(Playlist playlist) {
        Analytics.logEvent(j(), "playlist_tab", "add_done");
    }

    private void onPlaylistRenamed(Playlist playlist) {
        if (adapter != null && playlist != null) {
            adapter.updatePlaylist(playlist);
        }
    }

    private void onPlaylistCreated(Playlist playlist) {
        if (adapter != null && playlist != null) {
            List<Playlist> playlists = adapter.getData();
            // Relies on Playlist equality to avoid inserting the same playlist twice.
            if (!playlists.contains(playlist)) {
                // Inserted at index 1, leaving the first entry in place.
                adapter.insertPlaylist(1, playlist);
            }
        }
    }

    /**
     * Static nested, so it keeps no reference to the fragment.
     */
    static final class PlaylistLoader extends ContentLoader {

        public PlaylistLoader(Context context) {
            super(context);
        }

        @Override
        public Object d() {
            return PlaylistRepository.getAllPlaylists(h);
        }
    }
}
