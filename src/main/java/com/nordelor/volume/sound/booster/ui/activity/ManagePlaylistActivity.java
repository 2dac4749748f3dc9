/*
 * Lets the user reorder and delete playlists, with the favorite playlist left out of the list.
 * `onCreate` fills the adapter from PlaylistRepository, ties the adapter's selection count to the
 * delete button, and sets up drag-to-reorder from a handle view. When a drag ends, the new order
 * is saved with the favorite put back in front, and UPDATE_ALL_PLAYLIST is posted on the event
 * bus. A TOGGLE_SONGS_IN_PLAYLIST event reloads the list, and deletion goes through a confirmation
 * dialog before the adapter drops the items.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.HapticFeedbackConstants;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Playlist;
import com.PlaylistRepository;
import com.ThemeHelper;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerManagePlaylistAdapter;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity;
import com.nordelor.volume.sound.booster.ui.dialog.ConfirmDeletePlaylistDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity that manages playlists: sorting and deleting.
 */
public class ManagePlaylistActivity extends BaseMiniPlayerActivity {
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.recycler_view)
  RecyclerView mRvPlaylist;
  @BindView(R.id.tv_remove)
  TextView mTvRemove;

  /**
   * Holds the visible playlists and the current selection, and is read by the drag, refresh and
   * delete paths.
   */
  RecyclerManagePlaylistAdapter adapter;

  @Override
  public final int getLayoutId() {
      return R.layout.activity_multi_pick_playlist;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ThemeHelper.applyStatusBar(this);
    // Must run before any bound field is used, because the views below are injected here.
    ButterKnife.bind(this);

    mTvTitle.setText(R.string.manage_playlist);
    mRvPlaylist.setLayoutManager(new LinearLayoutManager(this));
    // The adapter starts with the favorite already removed, so its order covers only the user's
    // other playlists.
    adapter = new RecyclerManagePlaylistAdapter(loadPlaylists());
    adapter.bindToRecyclerView(mRvPlaylist);
    adapter.setOnSelectChangedListener((count, selectedAll) -> {
      updateDeleteButton(count, selectedAll);
    });

    ItemDragAndSwipeCallback dragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
    ItemTouchHelper dragHelper = new ItemTouchHelper(dragAndSwipeCallback);
    dragHelper.attachToRecyclerView(mRvPlaylist);
    // With `false` as the last argument, a drag starts from touching the iv_sort_order handle
    // instead of from a long press on the row.
    adapter.enableDragItem(dragHelper, R.id.iv_sort_order, false);
    adapter.setOnItemDragListener(new OnItemDragListener() {
      @Override
      public final void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
      }

      @Override
      public final void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // Runs on every position swap during a drag, so each step past another row gives one
        // haptic tick even when system haptics are turned off.
        source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
      }

      @Override
      public final void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // A copy, so that adding the favorite for storage does not insert it into the adapter's
        // visible data.
        List<Playlist> reorderedPlaylists = new ArrayList<>(adapter.getData());
        // The favorite playlist is hidden from this list but always stored first
        Playlist favoritePlaylist = PlaylistRepository.getPlaylist(ManagePlaylistActivity.this, Playlist.getFavorite(ManagePlaylistActivity.this).id);
        if (favoritePlaylist != null) {
          // Skipped when the repository no longer holds the favorite, in which case only the
          // visible playlists are saved.
          reorderedPlaylists.add(0, favoritePlaylist);
        }
        PlaylistRepository.savePlaylists(ManagePlaylistActivity.this,
            PlaylistRepository.KEY, reorderedPlaylists);
        // Posted after the save so that listeners reading the repository see the new order.
        LiveEventBus.get("UPDATE_ALL_PLAYLIST").post(null);
      }
    });

    // Bound to this activity's lifecycle, so events stop arriving once it is destroyed.
    LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
        .observe(this, pair -> {
          refreshPlaylists(pair);
        });
  }

  /**
   * Also serves as the click handler for iv_back, so the back arrow behaves like the system back
   * key.
   */
  @OnClick(R.id.iv_back)
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * For example, a count of 3 gives the delete label followed by two spaces and "(3)". A count of
   * 0 shows the bare label and disables the button.
   */
  private void updateDeleteButton(int count, boolean selectedAll) {
    String text = getString(R.string.delete);
    if (count > 0) {
      text += String.format(Locale.US, "  (%d)", count);
    }
    mTvRemove.setText(text);
    mTvRemove.setEnabled(count > 0);
  }

  /**
   * Reloads the whole list from the repository. The guard covers an event that arrives before
   * `onCreate` has created the adapter.
   */
  private void refreshPlaylists(Pair pair) {
    if (adapter != null) {
      adapter.setNewData(loadPlaylists());
    }
  }

  /**
   * Runs only after the dialog has confirmed the deletion, and removes the same items from the
   * adapter so the list matches the repository.
   */
  private void onPlaylistsDeleted(List<Playlist> deletedPlaylists) {
    adapter.removeItems(deletedPlaylists);
    LiveEventBus.get("UPDATE_ALL_PLAYLIST").post(null);
  }

  /**
   * The favorite is removed through the list's `remove`, which matches by `equals`, so it never
   * appears on this screen.
   */
  private List<Playlist> loadPlaylists() {
    List<Playlist> playlists = PlaylistRepository.getPlaylists(this);
    playlists.remove(Playlist.getFavorite(this));
    return playlists;
  }

  @OnClick(R.id.tv_remove)
  void deletePlaylists() {
    // A snapshot taken before the dialog opens, so the playlists removed on confirmation are the
    // ones that were selected when the button was pressed.
    List<Playlist> playlists = new ArrayList<>(adapter.selected);
    ConfirmDeletePlaylistDialog.showConfirm(this, playlists,
        () -> onPlaylistsDeleted(playlists)
    );
  }
}
