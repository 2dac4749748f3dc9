/*
 * Robolectric tests that check the playlist store's rules directly through PlaylistRepository and
 * Playlist. Where a screen is needed, dialogs are shown over a PlayingCardActivity host. Each test
 * seeds state with the base class helpers, acts, and reads the stored lists back, comparing
 * playlist names and song lists. The favourite's name comes from a string resource, so comparisons
 * go through favorite() rather than a literal.
 */
package com.nordelor.volume.sound.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.nordelor.volume.sound.booster.adapter.RecyclerPlaylistAdapter;
import com.nordelor.volume.sound.booster.ui.activity.AddToPlaylistActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlayingCardActivity;
import com.nordelor.volume.sound.booster.ui.dialog.ConfirmDeletePlaylistDialog;
import com.nordelor.volume.sound.booster.ui.dialog.UpdatePlaylistDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the playlist screens rest on: names, the favourite's place, storage and removal. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRulesTest extends PlaylistTestBase {

    /**
     * Read from resources on each call, so the expected favourite name is whatever the current
     * resources supply.
     */
    private String favorite() {
        return app.getString(R.string.favorite_playlist);
    }

    /**
     * The queue is set before the start, with the first song current, so the card screen opens
     * with a song; the screen then serves as the host activity for the dialogs opened in these
     * tests.
     */
    private PlayingCardActivity host() {
        com.QueueRepository.setQueue(songs, songs.get(0));
        return start(PlayingCardActivity.class, new Intent(app, PlayingCardActivity.class));
    }

    @Test
    public void namesMustBeNonEmptyAndUnique_newestGoesRightAfterTheFavourite() {
        PlayingCardActivity host = host();
        // A null playlist opens the dialog for creating one. The empty name is refused with a
        // toast, and no new show comes before "Road", so the refused dialog is expected to still
        // take input.
        UpdatePlaylistDialog.show(host, null);
        enterName("");
        assertEquals(app.getString(R.string.toast_cannot_empty_playlist_name), ShadowToast.getTextOfLatestToast());
        enterName("Road");
        UpdatePlaylistDialog.show(host, null);
        enterName("Road");
        assertEquals(app.getString(R.string.toast_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        enterName("Lane");
        // Lane was made after Road yet comes before it. Trace: after Road the list is [favourite,
        // Road]; Lane goes in at index 1, giving [favourite, Lane, Road].
        assertEquals(Arrays.asList(favorite(), "Lane", "Road"), names(PlaylistRepository.getPlaylists(app)));

        // Renaming to another playlist's name is refused; a new name keeps the songs.
        Playlist lane = PlaylistRepository.getPlaylists(app).get(1);
        lane.songs.add(songs.get(2));
        PlaylistRepository.save(app, lane);
        // The three-argument show edits an existing playlist; song 2 was saved into it just above,
        // so the rename can be checked to keep its songs.
        UpdatePlaylistDialog.show(host, lane, null);
        enterName("Road");
        assertEquals(app.getString(R.string.toast_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        enterName("Path");
        assertEquals(Arrays.asList(favorite(), "Path", "Road"), names(PlaylistRepository.getPlaylists(app)));
        // Index 1 is still the renamed playlist, so renaming Lane to Path did not move it behind
        // Road.
        assertEquals(Collections.singletonList(songs.get(2)), PlaylistRepository.getPlaylists(app).get(1).songs);
    }

    @Test
    public void favouriteIsAlwaysFirstEvenWhenTheStoredListLacksIt() {
        Playlist road = new Playlist("r");
        road.name = "Road";
        // Written straight under the "playlist" key with savePlaylists, bypassing the dialogs, so
        // the stored list holds no favourite at all.
        PlaylistRepository.savePlaylists(app, "playlist", Collections.singletonList(road));
        List<Playlist> all = PlaylistRepository.getPlaylists(app);
        assertEquals(Arrays.asList(favorite(), "Road"), names(all));
        // A favourite stored further down comes back first, with its songs.
        all.get(0).songs.add(songs.get(0));
        // The favourite is stored second, after Road, to check that a read puts it back in front
        // instead of keeping the stored order.
        PlaylistRepository.savePlaylists(app, "playlist", Arrays.asList(road, all.get(0)));
        all = PlaylistRepository.getPlaylists(app);
        assertEquals(Arrays.asList(favorite(), "Road"), names(all));
        assertEquals(Collections.singletonList(songs.get(0)), all.get(0).songs);
        assertTrue(Playlist.isFavorite(app, all.get(0)));
        assertFalse(Playlist.isFavorite(app, all.get(1)));
        // Each read is a fresh mutable copy.
        all.clear();
        // Clearing the earlier result leaves the store alone: a new read still returns both
        // playlists.
        assertEquals(2, PlaylistRepository.getPlaylists(app).size());
    }

    @Test
    public void playlistsAreKeptUnderThePlaylistKeyAndReadBackWhole() {
        savePlaylist("p1", "Mix", songs.get(1), songs.get(0));
        // Reads the raw default preferences to confirm the key; the stored text only has to
        // contain the name, not follow any particular format.
        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("playlist", "");
        assertTrue(stored.contains("Mix"));
        // A read after a restart rebuilds the songs from the stored text alone.
        Song read = PlaylistRepository.getPlaylist(app, "p1").songs.get(0);
        Song song = songs.get(1);
        assertEquals(Arrays.asList(song.id, song.title, song.artist, song.album, song.albumId, song.artistId, song.path),
                Arrays.asList(read.id, read.title, read.artist, read.album, read.albumId, read.artistId, read.path));
        assertEquals(song.duration, read.duration);
        assertEquals(null, PlaylistRepository.getPlaylist(app, "missing"));
    }

    @Test
    public void removingASongOrPlaylistsTouchesOnlyThem() {
        savePlaylist("p1", "One", songs.get(0), songs.get(1));
        savePlaylist("p2", "Two", songs.get(1), songs.get(2));
        // The favourite also holds song 1, so removeSong can be seen to clear it from the
        // favourite as well as from both ordinary playlists.
        Playlist favorite = Playlist.getFavorite(app);
        favorite.songs.add(songs.get(1));
        PlaylistRepository.save(app, favorite);
        assertTrue(PlaylistRepository.isFavorite(app, songs.get(1)));
        assertFalse(PlaylistRepository.isFavorite(app, null));

        // Trace: p1 [0, 1] becomes [0], p2 [1, 2] becomes [2], and the favourite [1] becomes
        // empty.
        PlaylistRepository.removeSong(app, songs.get(1));
        assertEquals(Collections.singletonList(songs.get(0)), PlaylistRepository.getPlaylist(app, "p1").songs);
        assertEquals(Collections.singletonList(songs.get(2)), PlaylistRepository.getPlaylist(app, "p2").songs);
        assertFalse(PlaylistRepository.isFavorite(app, songs.get(1)));

        List<Playlist> removed = new ArrayList<>();
        // The dialog gets only a Playlist built from the id p1, with no name or songs, yet "One"
        // is the one deleted; the callback adds one entry each time it runs.
        ConfirmDeletePlaylistDialog.showConfirm(host(), Collections.singletonList(new Playlist("p1")),
                () -> removed.add(null));
        click(latestDialog().findViewById(R.id.tv_delete));
        assertEquals(1, removed.size());
        assertEquals(Arrays.asList(favorite(), "Two"), names(PlaylistRepository.getPlaylists(app)));
    }

    @Test
    public void aPlaylistAddedBeforeTheListLoadsIsItsOnlyRow() {
        RecyclerPlaylistAdapter adapter = new RecyclerPlaylistAdapter();
        // Inserting at position 1 into an adapter that has no data yet makes the playlist its
        // single row. A separately built Playlist("p1") is expected to compare equal to it.
        adapter.insertPlaylist(1, new Playlist("p1"));
        assertEquals(Collections.singletonList(new Playlist("p1")), adapter.getData());
    }

    @Test
    public void addToPlaylistWithNoKnownSongClosesAtOnce() {
        // One id is empty and the other has no song behind it; since neither gives a song, the
        // activity is already finishing once it has started.
        Intent intent = new Intent(app, AddToPlaylistActivity.class)
                .putStringArrayListExtra("KEY_SONG_IDS", new ArrayList<>(Arrays.asList("", "99")));
        assertTrue(start(AddToPlaylistActivity.class, intent).isFinishing());
    }
}
