/*
 * onCreate reads the arguments, then initViews builds the adapter from loadSongs and attaches drag
 * support, then initEvents wires the buttons and the selection listener. That order matters
 * because loadSongs may depend on the arguments and initEvents uses the adapter. Every selection
 * change runs updateActions, which relabels and enables the remove and add buttons and syncs
 * select-all. Removal goes through ConfirmDeleteSongDialog: one form for song files when no
 * playlist is set, another for the playlist otherwise.
 */
package com.nordelor.volume.sound.booster.ui.activity.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.HapticFeedbackConstants;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.PlaylistRepository;
import com.Song;
import com.ThemeHelper;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerManageSongAdapter;
import com.nordelor.volume.sound.booster.ui.activity.AddToPlaylistActivity;
import com.nordelor.volume.sound.booster.ui.dialog.ConfirmDeleteSongDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Multi-select screen over a list of songs: select, select all, delete the files (or remove them
 * from the adapter's playlist), add them to a playlist, and with a playlist set reorder its songs
 * by dragging the sort handle.
 */
public abstract class BaseManageSongActivity extends BaseMiniPlayerActivity {

    /**
     * Holds the songs, the selection and, on a playlist screen, the playlist itself.
     */
    protected RecyclerManageSongAdapter adapter;
    protected RecyclerView mRvSong;
    protected ToggleButton mBtnSelectAll;
    protected TextView mTvRemove;
    protected TextView mTvAddToPlaylist;

    /** Reads the screen's extra; a saved state wins over the intent. */
    public abstract void readArguments(Bundle savedInstanceState);

    /**
     * Called once, from initViews; the adapter keeps the returned list.
     */
    public abstract List<Song> loadSongs();

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_pick_song;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyStatusBar(this);
        ButterKnife.bind(this);
        readArguments(savedInstanceState);
        mRvSong = findViewById(R.id.recycler_view);
        mBtnSelectAll = findViewById(R.id.btn_select_all);
        mTvRemove = findViewById(R.id.tv_remove);
        mTvAddToPlaylist = findViewById(R.id.tv_add_to_playlist);
        initViews();
        initEvents();
    }

    public void initViews() {
        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerManageSongAdapter(loadSongs());
        adapter.bindToRecyclerView(mRvSong);
        ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(adapter));
        dragHelper.attachToRecyclerView(mRvSong);
        // The handle is shown only while a playlist is set, so only a playlist's songs are dragged.
        adapter.enableDragItem(dragHelper, R.id.iv_sort_order, false);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Fires for each row the dragged item passes, ignoring the system haptic setting.
                source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // On drop, the playlist takes a copy of the new row order, is saved, and is posted
                // on "UPDATE_PLAYLIST_SONG_ORDER" so observers can follow the new order.
                if (adapter.playlist != null) {
                    adapter.playlist.songs = new ArrayList<Song>(adapter.getData());
                    PlaylistRepository.save(BaseManageSongActivity.this, adapter.playlist);
                    LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER").post(adapter.playlist);
                }
            }
        });
    }

    public void initEvents() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // A ToggleButton flips its checked state before the click listener runs.
        mBtnSelectAll.setOnClickListener(v -> {
            if (mBtnSelectAll.isChecked()) {
                adapter.selectAll();
            } else {
                adapter.clearSelection();
            }
        });
        mTvRemove.setOnClickListener(v -> removeSelected());
        mTvAddToPlaylist.setOnClickListener(v -> addSelectedToPlaylist());
        // The listener receives the selected count and whether every row is selected.
        adapter.setOnSelectChangedListener(this::updateActions);
    }

    private void updateActions(int count, boolean all) {
        // Delete when the songs are files, remove when they belong to a playlist; with three
        // selected, the label is that string plus "  (3)".
        String text = getString(adapter.playlist == null ? R.string.delete : R.string.remove);
        if (count > 0) {
            text += String.format(Locale.US, "  (%d)", count);
        }
        mTvRemove.setText(text);
        // Both actions need at least one song selected.
        mTvRemove.setEnabled(count > 0);
        mTvAddToPlaylist.setEnabled(count > 0);
        // setChecked does not fire the click listener, so syncing the toggle here cannot select or
        // clear anything.
        mBtnSelectAll.setChecked(all);
    }

    @SuppressWarnings("unchecked")
    private void removeSelected() {
        // A copy fixes the songs chosen at tap time, so later selection changes don't alter what
        // the dialog acts on.
        List<Song> songs = new ArrayList<Song>(adapter.selected);
        if (adapter.playlist == null) {
            // Rows are removed only through the dialog's callback, not here.
            ConfirmDeleteSongDialog.showForSongs(this, songs, () -> adapter.removeItems(songs));
        } else {
            ConfirmDeleteSongDialog.showForPlaylist(this, adapter.playlist, songs, () -> adapter.removeItems(songs));
        }
    }

    private void addSelectedToPlaylist() {
        List<String> ids = new ArrayList<>();
        for (Object song : adapter.selected) {
            // Only the ids are passed to the playlist picker.
            ids.add(((Song) song).id);
        }
        AddToPlaylistActivity.start(this, ids);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (adapter != null) {
            // Any metadata change, null included, refreshes the playing marker.
            adapter.refreshPlayingState();
        }
    }
}
