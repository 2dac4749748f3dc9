/*
 * Loads every song once through a background loader into allSongs, then filters that copy in
 * memory. Each edit of the search box and each finished load calls showResults, which runs search
 * over allSongs with the box's current text and replaces the adapter's rows. Metadata changes
 * redraw the rows.
 */
package com.nordelor.volume.sound.booster.ui.activity;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ContentLoader;
import com.NormalSongsLoader;
import com.Song;
import com.ThemeHelper;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.adapter.RecyclerSongAdapter;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseMiniPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search box over the device's songs: the songs whose title or artist contain the typed text. A
 * tapped result plays, with the results as the queue.
 */
public class SearchActivity extends BaseMiniPlayerActivity implements LoaderManager.LoaderCallbacks<List<Song>> {
    /**
     * The full song list from the loader; search results are always taken from this copy, never
     * from the adapter.
     */
    private final List<Song> allSongs = new ArrayList<>();
    private RecyclerSongAdapter adapter;
    private EditText mEtSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ThemeHelper.applyStatusBar(this);
        RecyclerView rvSong = findViewById(R.id.rv_song);
        rvSong.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerSongAdapter(R.layout.recycler_item_song_main);
        adapter.bindToRecyclerView(rvSong);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every keystroke; the list is in memory, so nothing is reloaded.
                showResults();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // Id 7 names this screen's loader; on recreation initLoader hands back the existing one
        // instead of loading again.
        LoaderManager.getInstance(this).initLoader(7, null, this);
    }

    private void showResults() {
        // Always replaces the whole list, so the adapter holds only the latest query's matches.
        adapter.setNewData(search(allSongs, mEtSearch.getText().toString()));
    }

    /** The songs whose title or artist contain the query, ignoring case; none for a blank query. */
    public static List<Song> search(List<Song> songs, String query) {
        List<Song> results = new ArrayList<>();
        // Trimming and lower-casing with Locale.ROOT keeps the match independent of the device
        // language: "  ROCK " becomes "rock", which matches a title "Rock Me" or an artist
        // "Bedrock".
        String key = query.trim().toLowerCase(Locale.ROOT);
        // Whitespace-only input counts as blank, so clearing the box empties the results instead
        // of listing every song.
        if (key.isEmpty()) {
            return results;
        }
        for (Song song : songs) {
            if (contains(song.title, key) || contains(song.artist, key)) {
                results.add(song);
            }
        }
        return results;
    }

    private static boolean contains(String text, String key) {
        // A song without a title or an artist simply fails that half of the test.
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // Redraws every row when the metadata is non-null.
        if (metadata != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        return new SongsLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
        // Replaces rather than appends, so a reload leaves no duplicates; the results are then
        // recomputed with any text typed while loading.
        allSongs.clear();
        allSongs.addAll(data);
        showResults();
    }

    @Override
    public void onLoaderReset(Loader<List<Song>> loader) {
    }

    static final class SongsLoader extends ContentLoader<List<Song>> {
        SongsLoader(SearchActivity activity) {
            super(activity);
        }

        @Override
        public List<Song> loadInBackground() {
            return NormalSongsLoader.loadSongs(getContext());
        }
    }
}
