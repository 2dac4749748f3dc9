/*
 * Lets the user choose a playlist, or create one, to receive songs passed in by id. start packs
 * the ids into the intent, and onCreate turns them into Song objects. If none load, the screen
 * closes at once; otherwise it lists the stored playlists under a create-playlist header row.
 * Tapping a row, or finishing the create dialog, leads to addSongsToPlaylist, which saves, posts
 * the TOGGLE_SONGS_IN_PLAYLIST event, shows a toast and closes the screen.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.NormalSongsLoader;
import com.PlaylistRepository;
import com.ThemeHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerAddToPlaylistAdapter;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity;
import com.nordelor.volume.sound.booster.ui.dialog.UpdatePlaylistDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.Playlist;
import com.Song;

import java.util.ArrayList;
import java.util.List;

public class AddToPlaylistActivity extends BaseMiniPlayerActivity {

    private static final String KEY_SONG_IDS = "KEY_SONG_IDS";

    @BindView(R.id.tv_create_playlist)
    TextView mTvCreatePlaylist;

    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;

    private RecyclerAddToPlaylistAdapter playlistAdapter;

    private List<Song> selectedSongs = new ArrayList<>();
    private ArrayList<String> selectedSongIds;

    public static void start(Context context, List<String> songIds) {
        Intent intent = new Intent(context, AddToPlaylistActivity.class);
        // Copied into an ArrayList, the type the intent extra requires, whatever List the caller
        // passes.
        intent.putStringArrayListExtra(KEY_SONG_IDS, new ArrayList<>(songIds));
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyStatusBar(this);
        ButterKnife.bind(this);

        // A fresh launch reads the ids from the intent; a recreated activity reads the copy saved
        // in onSaveInstanceState.
        selectedSongIds = savedInstanceState == null ? getIntent().getStringArrayListExtra(KEY_SONG_IDS)
                : savedInstanceState.getStringArrayList(KEY_SONG_IDS);
        if (selectedSongIds != null) {
            for (String id : selectedSongIds) {
                if (!TextUtils.isEmpty(id)) {
                    Song song = NormalSongsLoader.loadSong(this, id);
                    // Empty ids and ids that load as Song.EMPTY are skipped, so selectedSongs
                    // holds only songs that were found.
                    if (!Song.EMPTY.equals(song)) {
                        selectedSongs.add(song);
                    }
                }
            }
        }
        // With no songs to add, the screen closes before the playlist list or its adapter is
        // built.
        if (selectedSongs.isEmpty()) {
            finish();
            return;
        }
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(this));
        playlistAdapter = new RecyclerAddToPlaylistAdapter(PlaylistRepository.getPlaylists(this));
        playlistAdapter.bindToRecyclerView(mRvPlaylist);
        ((ViewGroup) mTvCreatePlaylist.getParent()).removeView(mTvCreatePlaylist);
        playlistAdapter.addHeaderView(mTvCreatePlaylist);
        playlistAdapter.setOnItemClickListener(this::onPlaylistItemClick);
    }

    private void onPlaylistItemClick(BaseQuickAdapter adapter, View view, int position) {
        addSongsToPlaylist((Playlist) playlistAdapter.getItem(position), selectedSongs);
    }

    private void onPlaylistCreated(Playlist playlist) {
        // Reloads so the new playlist appears, then adds the songs, which also closes the screen.
        playlistAdapter.setNewData(PlaylistRepository.getPlaylists(this));
        mRvPlaylist.scrollToPosition(0);
        addSongsToPlaylist(playlist, selectedSongs);
    }

    private void addSongsToPlaylist(Playlist playlist, List<Song> songs) {
        if (playlist != null && songs != null) {
            // The playlist is matched by equality in a freshly loaded list, and that list is the
            // one that gets saved.
            List<Playlist> playlists = PlaylistRepository.getPlaylists(this);
            int index = playlists.indexOf(playlist);
            if (index != -1) {
                Playlist pl = playlists.get(index);
                // Remove duplicated songs
                songs.removeAll(pl.songs);
                // For example, playlist [A, B] with songs [B, C]: songs becomes [C] and the
                // playlist becomes [C, A, B]. Because the caller's list is pruned in place, the
                // posted event carries only the newly added songs.
                pl.songs.addAll(0, songs);
                PlaylistRepository.savePlaylists(this, PlaylistRepository.KEY, playlists);
            }
            LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<>(playlist, songs));
        }
        // The toast and finish run on every call, whichever branch above was taken.
        Toast.makeText(this, R.string.toast_add_to_playlist_successfully, Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnClick
    void createPlaylist() {
        UpdatePlaylistDialog.show(this, this::onPlaylistCreated);
    }

    @OnClick
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every close, including the early one in onCreate, so the screen always slides
        // out downward.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_to_playlist;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the ids, not the songs; onCreate reloads the songs from them on recreation.
        outState.putStringArrayList(KEY_SONG_IDS, selectedSongIds);
    }
}
