/*
 * Shows a song list under a native ad header, with a song count label, a sort-order dialog, and
 * play-all and multi-pick actions. onActivityCreated sets up the adapter, requests the ad,
 * subscribes to song deletions and starts loader LOAD_FILE. SongListLoader fetches the songs, and
 * onLoadFinished fills the label and the adapter. Choosing a sort stores the new order with
 * NormalSongsLoader and restarts the same loader, so the new list arrives again through
 * onLoadFinished. Playback callbacks only change how rows are drawn.
 */
package com.nordelor.volume.sound.booster.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.AdUnitIds;
import com.AppDialog;
import com.Analytics;
import com.BasePlayerActivity;
import com.ContentLoader;
import com.DisplayUtils;
import com.GridSpacingItemDecoration;
import com.MediaFragment;
import com.NativeAdCallback;
import com.NativeAdManager;
import com.NormalSongsLoader;
import com.Song;

import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerSongAdapter;
import com.nordelor.volume.sound.booster.ui.activity.ManageNormalSongActivity;
import com.nordelor.volume.sound.booster.view.NativeAdTemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;
import java.util.Locale;

/**
 * Songs tab: a song list with a native ad as its header, a song count label, a sort dialog, and
 * play-all and multi-pick actions. Load results arrive through LoaderManager.LoaderCallbacks.
 */
public class SongFragment extends MediaFragment implements LoaderManager.LoaderCallbacks {
  /**
   * Loader id shared by initLoader and every restartLoader call, so a restart replaces the load
   * for this same list.
   */
  private static final int LOAD_FILE = 2;
  NativeAdTemplateView mNativeAdTemplateView;
  /**
   * Built lazily on the first sort click and kept for later clicks, so the selected rows carry
   * over between openings.
   */
  private Dialog sortDialog;
  TextView mTvSongCount;
  RecyclerView mRvSong;

  private RecyclerSongAdapter adapter;

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_song;
  }

  @Override
  public final void onMetadataChanged(MediaMetadataCompat metadata) {
    super.onMetadataChanged(metadata);
    // Rebinds every row when metadata arrives. Null metadata, or a call before onActivityCreated
    // has created the adapter, is ignored.
    if (metadata != null && adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
    super.onPlaybackStateChanged(playbackState);
    if (playbackState != null && adapter != null) {
      // Only STATE_PLAYING turns the animation on; paused, buffering, stopped and every other
      // state turn it off.
      adapter.setAnimatePlayingTag(playbackState.getState() == PlaybackStateCompat.STATE_PLAYING);
    }
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data) {
    // The unchecked cast holds because onCreateLoader only ever returns a SongListLoader.
    // Locale.US keeps ASCII digits, e.g. "(125)", and an empty list shows "(0)".
    List<Song> list = (List<Song>) data;
    mTvSongCount.setText(String.format(Locale.US, "(%d)", list.size()));
    adapter.setNewData(list);
  }

  @OnClick
  void changeSortOrder() {
    if (sortDialog == null) {
      sortDialog = new AppDialog.Builder(getActivity()).setLayout(R.layout.dialog_song_change_sort_order).build();
      // Clears the dialog window's default background so only the layout's own drawables show.
      sortDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

      // Marks the row that matches the stored order. The three strings must equal the ones passed
      // to setSortOrder in the apply methods, or no row is selected.
      String sortType = NormalSongsLoader.getSortOrder(getActivity());
      final ViewGroup layoutAddedTime = sortDialog.findViewById(R.id.layout_added_time);
      layoutAddedTime.setSelected(TextUtils.equals(sortType, "date_added DESC"));
      final ViewGroup layoutSongName = sortDialog.findViewById(R.id.layout_song_name);
      layoutSongName.setSelected(TextUtils.equals(sortType, "title COLLATE NOCASE ASC"));
      final ViewGroup layoutArtistName = sortDialog.findViewById(R.id.layout_artist_name);
      layoutArtistName.setSelected(TextUtils.equals(sortType, "artist COLLATE NOCASE ASC"));

      // Each handler re-marks all three rows itself, because the states above are set only once,
      // when the dialog is built.
      layoutAddedTime.setOnClickListener(
          view -> applyDateSort(layoutAddedTime, layoutSongName, layoutArtistName, view));
      layoutSongName.setOnClickListener(
          view -> applyTitleSort(layoutAddedTime, layoutSongName, layoutArtistName, view));
      layoutArtistName.setOnClickListener(
          view -> applyArtistSort(layoutAddedTime, layoutSongName, layoutArtistName, view));
    }
    // The isShowing check keeps a repeated click from showing the dialog again and logging the
    // event twice while it is up.
    if (sortDialog != null && !sortDialog.isShowing()) {
      sortDialog.show();
      Analytics.logEvent(getContext(), "songs_tab", "sort");
    }
  }

  @Override
  public final void onDestroy() {
    // Releases the ad view before the fragment goes. The null check covers the case where the view
    // binding has already cleared the field.
    if (mNativeAdTemplateView != null) {
      mNativeAdTemplateView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public final Loader<List<Song>> onCreateLoader(int id, Bundle args) {
    // Ignores id and args: every loader this fragment asks for is a SongListLoader.
    return new SongListLoader(getActivity());
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mRvSong.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new RecyclerSongAdapter(R.layout.recycler_item_song_main);
    adapter.bindToRecyclerView(mRvSong);

    // The ad view is moved from the layout into the list header
    ((ViewGroup) mNativeAdTemplateView.getParent()).removeView(mNativeAdTemplateView);
    // The removal above is required because Android will not add a view that still has a parent.
    adapter.setHeaderView(mNativeAdTemplateView);
    int margin8 = DisplayUtils.dpToPx(getActivity(), 8);
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(1, 0, margin8, 0, 0);
    mRvSong.addItemDecoration(itemDecoration);
    // The ad arrives later through the callback. The field check covers a binding that was cleared
    // in the meantime, and the header is made visible only once an ad is set.
    NativeAdManager.loadNativeAd(AdUnitIds.SONG_LIST_NATIVE, new NativeAdCallback() {
      @Override
      public void onNativeAdLoaded(UnifiedNativeAd ad) {
        super.onNativeAdLoaded(ad);
        if (mNativeAdTemplateView != null) {
          mNativeAdTemplateView.setNativeAd(ad);
          mNativeAdTemplateView.setVisibility(View.VISIBLE);
        }
      }
    });

    // The observation is bound to this fragment's lifecycle. Deletions posted under this key
    // shrink the adapter in place, without a reload.
    LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this,
        this::updateSongList);

    // initLoader reuses an existing loader with this id, such as one kept across a configuration
    // change, and otherwise calls onCreateLoader. Either way, the results come back in
    // onLoadFinished.
    LoaderManager.getInstance(this).initLoader(LOAD_FILE, null, this);
  }

  private void updateSongList(List<Song> deletedSongs) {
    // A delete event that arrives before the adapter exists is dropped.
    if (adapter != null) {
      adapter.removeSongs(deletedSongs);
    }
  }

  @OnClick
  void multiPick() {
    startActivity(new Intent(getActivity(), ManageNormalSongActivity.class));
    Analytics.logEvent(getContext(), "songs_tab", "multi_choose");
  }

  @OnClick
  void playAll() {
    FragmentActivity host = getActivity();
    // Playback starts only when the host is a BasePlayerActivity, but the event is logged either
    // way.
    if (host instanceof BasePlayerActivity) {
      BasePlayerActivity activity = (BasePlayerActivity) host;
      if (adapter != null) {
        // Plays the list as currently shown, including any removals made by delete events.
        Song.playAll(activity, adapter.getData());
      }
    }
    Analytics.logEvent(getContext(), "songs_tab", "play_all");
  }

  /**
   * Marks the added-time row, closes the dialog, stores the newest-first order and reloads.
   * applyTitleSort and applyArtistSort follow the same steps with their own strings. The view
   * argument is the clicked row.
   */
  private void applyDateSort(ViewGroup layoutAddedTime, ViewGroup layoutSongName,
      ViewGroup layoutArtistName, View view) {
    layoutAddedTime.setSelected(true);
    layoutSongName.setSelected(false);
    layoutArtistName.setSelected(false);
    sortDialog.dismiss();
    NormalSongsLoader.setSortOrder(getActivity(), "date_added DESC");
    // restartLoader discards the old load and starts a new one, which lets the stored order take
    // effect; initLoader would just hand back the old result.
    LoaderManager.getInstance(this).restartLoader(LOAD_FILE, null, this);
    Analytics.logEvent(getContext(), "songs_tab", "sort_added_time");
  }

  private void applyTitleSort(ViewGroup layoutAddedTime, ViewGroup layoutSongName,
      ViewGroup layoutArtistName, View view) {
    layoutAddedTime.setSelected(false);
    layoutSongName.setSelected(true);
    layoutArtistName.setSelected(false);
    sortDialog.dismiss();
    NormalSongsLoader.setSortOrder(getActivity(), "title COLLATE NOCASE ASC");
    LoaderManager.getInstance(this).restartLoader(LOAD_FILE, null, this);
    Analytics.logEvent(getContext(), "songs_tab", "sort_song_name");
  }

  private void applyArtistSort(ViewGroup layoutAddedTime, ViewGroup layoutSongName,
      ViewGroup layoutArtistName, View view) {
    layoutAddedTime.setSelected(false);
    layoutSongName.setSelected(false);
    layoutArtistName.setSelected(true);
    sortDialog.dismiss();
    NormalSongsLoader.setSortOrder(getActivity(), "artist COLLATE NOCASE ASC");
    LoaderManager.getInstance(this).restartLoader(LOAD_FILE, null, this);
    Analytics.logEvent(getContext(), "songs_tab", "sort_artist_name");
  }

  /**
   * Static, so the loader holds no reference to the fragment while it loads.
   */
  static final class SongListLoader extends ContentLoader<List<Song>> {
    public SongListLoader(Context context) {
      super(context);
    }

    @Override
    public final List<Song> loadInBackground() {
      // Runs for each start or restart of LOAD_FILE, and the list it returns is passed to
      // onLoadFinished.
      return NormalSongsLoader.loadSongs(getContext());
    }
  }
}
