/*
 * Browses music by folder in two levels on one screen: a folder list and, after a folder is
 * tapped, that folder's songs with a count and a play-all row. The folders come from FolderLoader.
 * If none have been scanned yet, the scanner opens at start; returning from it either reloads the
 * folders or, when still nothing is scanned, closes the screen. Back returns from the song level
 * to the folder level before leaving. Deleted song files and metadata and playback changes keep
 * the open song list current.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FolderLoader;
import com.MusicFolder;
import com.Song;
import com.ThemeHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerFolderAdapter;
import com.nordelor.volume.sound.booster.adapter.RecyclerSongAdapter;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;
import java.util.Locale;

public class LocalFolderActivity extends BaseMiniPlayerActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_folder)
    RecyclerView mRvFolder;

    @BindView(R.id.layout_song)
    ViewGroup mLayoutSong;

    @BindView(R.id.layout_play_all)
    ViewGroup mLayoutPlayAll;

    @BindView(R.id.tv_song_count)
    TextView mTvSongCount;

    @BindView(R.id.rv_song)
    RecyclerView mRvSong;

    private RecyclerFolderAdapter folderAdapter;
    private RecyclerSongAdapter songAdapter;

    /**
     * The folder whose songs are shown; it stays null until a folder is tapped, and while null
     * multiPickSongs does nothing.
     */
    private MusicFolder currentFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyStatusBar(this);
        ButterKnife.bind(this);
        mRvFolder.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new RecyclerFolderAdapter(FolderLoader.load(this));
        folderAdapter.bindToRecyclerView(mRvFolder);
        folderAdapter.setOnItemClickListener(this::onFolderItemClick);

        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
        songAdapter.bindToRecyclerView(mRvSong);
        // Shown in place of the song list when the open folder has no songs.
        songAdapter.setEmptyView(R.layout.layout_empty_songs, mRvSong);
        // The adapter reports its size here, which keeps the count text and play-all row in step
        // with the list.
        songAdapter.setDataSizeListener(this::updateSongCount);

        // Observing with this activity as owner ties the subscription to its lifecycle.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, this::onSongFilesDeleted);

        // Opens the scanner on first use; onActivityResult decides what happens when it returns.
        if (!LocalFolderScannerActivity.hasScannedFolders()) {
            openScanner();
        }
    }

    /**
     * E.g. 7 songs gives "(7)". The play-all row is hidden whenever the adapter reports the list
     * as empty.
     */
    private void updateSongCount(int count, boolean isEmpty) {
        mTvSongCount.setText(String.format(Locale.US, "(%d)", count));
        mLayoutPlayAll.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @OnClick
    void playAllSongs() {
        if (songAdapter != null) {
            // Plays whatever the song list currently holds, which is the last folder opened.
            Song.playAll(this, songAdapter.getData());
        }
    }

    private void onFolderItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicFolder mf = (MusicFolder) folderAdapter.getItem(position);
        if (mf != null) {
            currentFolder = mf;
            mTvTitle.setText(mf.name);
            // Switches to the song level; onBackPressed and a successful scan switch back to the
            // folder list.
            mRvFolder.setVisibility(View.GONE);
            mLayoutSong.setVisibility(View.VISIBLE);
            songAdapter.setNewData(mf.songs);
        }
    }

    /**
     * Deleted files can change or empty folders, so the folder list is reloaded and the songs are
     * also removed from the open song list.
     */
    private void onSongFilesDeleted(List<Song> songs) {
        if (folderAdapter != null) {
            folderAdapter.setNewData(FolderLoader.load(this));
        }
        if (songAdapter != null) {
            songAdapter.removeSongs(songs);
        }
    }

    @OnClick
    void multiPickSongs() {
        if (currentFolder != null) {
            Intent intent = new Intent(this, ManageLocalFolderActivity.class);
            intent.putExtra("KEY_FOLDER_PATH", currentFolder.path);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan returns to the folder level with a fresh folder list; any other result
        // closes the screen if there are still no scanned folders to show.
        if (resultCode == RESULT_OK) {
            mRvFolder.setVisibility(View.VISIBLE);
            mLayoutSong.setVisibility(View.GONE);
            mTvTitle.setText(R.string.folder);
            folderAdapter.setNewData(FolderLoader.load(this));
        } else if (!LocalFolderScannerActivity.hasScannedFolders()) {
            finish();
        }
    }

    @OnClick
    void openScanner() {
        startActivityForResult(new Intent(this, LocalFolderScannerActivity.class), 100);
    }

    @OnClick
    @Override
    public void onBackPressed() {
        // While a folder's songs are open, back returns to the folder list instead of leaving the
        // screen.
        if (mLayoutSong.getVisibility() == View.VISIBLE) {
            mRvFolder.setVisibility(View.VISIBLE);
            mLayoutSong.setVisibility(View.GONE);
            mTvTitle.setText(R.string.folder);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_local_folder;
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (metadata != null && songAdapter != null) {
            // Rebinds every song row so each can redraw for the new metadata.
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && songAdapter != null) {
            // isPlaying is a base-class field, passed through to switch the playing-tag animation.
            songAdapter.setAnimatePlayingTag(isPlaying);
        }
    }
}
