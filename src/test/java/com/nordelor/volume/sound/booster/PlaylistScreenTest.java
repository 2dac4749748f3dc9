/*
 * Robolectric tests that drive the playlist screens end to end: they start activities, click
 * views, fill name dialogs and follow the intents each screen starts. Afterwards they check both
 * the stored state in PlaylistRepository or QueueRepository and what each list's adapter holds.
 * The playlist tab is found among MusicActivity's fragments and awaited with waitFor, since its
 * rows are not there as soon as the activity starts. Other screens are awaited by item count in
 * the same way. A screen started by a click is opened by passing the captured intent to start, so
 * each hop in a flow is explicit.
 */
package com.nordelor.volume.sound.booster;

import static com.nordelor.volume.sound.booster.PlaybackTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.PlayQueue;
import com.Playlist;
import com.PlaylistRepository;
import com.QueueRepository;
import com.Song;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordelor.volume.sound.booster.stub.MediaStoreProvider;
import com.nordelor.volume.sound.booster.ui.activity.AddToPlaylistActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageAlbumSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageArtistSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageLastAddedSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageMostPlayedSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageNormalSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManagePlaylistActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManagePlaylistSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageRecentlySongActivity;
import com.nordelor.volume.sound.booster.ui.activity.MusicActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlayingCardActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistDetailActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistLastAddedActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistMostPlayedActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistRecentlyPlayedActivity;
import com.nordelor.volume.sound.booster.ui.activity.base.BaseManageSongActivity;
import com.nordelor.volume.sound.booster.ui.fragment.PlaylistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The playlist and song management tasks, each driven through the screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreenTest extends PlaylistTestBase {

    /**
     * Kept so the tests can take the intents this activity starts after its tab has been used.
     */
    private MusicActivity music;

    /**
     * Looks the tab up by type rather than by index. It returns only once the tab's adapter holds
     * at least one item, and fails with an AssertionError when no PlaylistFragment exists.
     */
    private PlaylistFragment playlistTab() {
        music = start(MusicActivity.class, new Intent(app, MusicActivity.class));
        for (Fragment fragment : music.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaylistFragment) {
                PlaylistFragment tab = (PlaylistFragment) fragment;
                waitFor(() -> adapter(tab).getData().size() > 0);
                return tab;
            }
        }
        throw new AssertionError("no playlist tab");
    }

    /**
     * The cast gives access to getData, the adapter's model list, whose indices the tests compare
     * against instead of RecyclerView rows.
     */
    private static BaseQuickAdapter adapter(PlaylistFragment tab) {
        return (BaseQuickAdapter) ((RecyclerView) tab.getView().findViewById(R.id.rv_playlist)).getAdapter();
    }

    private static BaseQuickAdapter adapter(android.app.Activity activity, int rvId) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(rvId)).getAdapter();
    }

    /** Opens the "more" popup of the playlist row at this data position and returns its content. */
    private View morePopup(PlaylistFragment tab, int position) {
        RecyclerView rv = tab.getView().findViewById(R.id.rv_playlist);
        // The adapter row is one past the data position, since one row sits ahead of the data;
        // data position 0, the favourite, is row 1.
        click(row(rv, position + 1).itemView.findViewById(R.id.iv_more));
        // Robolectric records the last shown PopupWindow on the application shadow, which here is
        // the popup that the click just opened.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup.getContentView();
    }

    /**
     * Sets the write-settings app op for this app's uid; the ringtone option below behaves
     * differently under the errored and allowed modes.
     */
    private void writeSettings(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void createPlaylistFromTheTab() {
        PlaylistFragment tab = playlistTab();
        click(tab.getView().findViewById(R.id.iv_create_playlist));
        enterName("Road");
        assertEquals(app.getString(R.string.toast_create_playlist_successfully), ShadowToast.getTextOfLatestToast());
        // Stored after the favourite; the tab shows it after the favourite and the ad slot.
        assertEquals(Arrays.asList(app.getString(R.string.favorite_playlist), "Road"),
                names(PlaylistRepository.getPlaylists(app)));
        // Data index 2 is expected because index 0 is the favourite and index 1 the ad slot.
        assertEquals("Road", ((Playlist) adapter(tab).getData().get(2)).name);

        // The header's history entries open their lists.
        int[] entries = {R.id.layout_last_added, R.id.layout_most_played, R.id.layout_recently_played};
        Class<?>[] lists = {PlaylistLastAddedActivity.class, PlaylistMostPlayedActivity.class,
                PlaylistRecentlyPlayedActivity.class};
        // Each history entry is expected to start exactly the activity at the same index in lists.
        for (int i = 0; i < entries.length; i++) {
            click(tab.getView().findViewById(entries[i]));
            assertEquals(lists[i].getName(), nextStarted(music).getComponent().getClassName());
        }
    }

    @Test
    public void renameDeleteAndPlayFromTheRowPopup() {
        // Tab data becomes [favourite, ad slot, Old], so position 2 below is Old.
        savePlaylist("p1", "Old", songs.get(1), songs.get(2));
        PlaylistFragment tab = playlistTab();
        View popup = morePopup(tab, 2);
        // Play all replaces the queue with the playlist's songs in their stored order.
        click(popup.findViewById(R.id.tv_play_all));
        assertEquals(Arrays.asList(songs.get(1), songs.get(2)), QueueRepository.getQueue());

        popup = morePopup(tab, 2);
        click(popup.findViewById(R.id.tv_rename));
        enterName("New");
        assertEquals("New", PlaylistRepository.getPlaylist(app, "p1").name);
        assertEquals("New", ((Playlist) adapter(tab).getData().get(2)).name);

        popup = morePopup(tab, 2);
        click(popup.findViewById(R.id.tv_delete));
        // The first tv_delete is the popup's option; the second is on the confirm dialog and does
        // the deletion.
        click(latestDialog().findViewById(R.id.tv_delete));
        assertEquals(null, PlaylistRepository.getPlaylist(app, "p1"));
        // The row is also gone from the tab; a new Playlist("p1") is expected to match it.
        assertFalse(adapter(tab).getData().contains(new Playlist("p1")));
        // The favourite offers no rename or delete.
        popup = morePopup(tab, 0);
        assertEquals(View.GONE, popup.findViewById(R.id.tv_rename).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void managePlaylistsSelectDeleteAndReorder() {
        savePlaylist("p1", "One");
        savePlaylist("p2", "Two");
        savePlaylist("p3", "Three");
        PlaylistFragment tab = playlistTab();
        click(tab.getView().findViewById(R.id.iv_multi_pick));
        // The multi-pick click only starts an intent; the test launches ManagePlaylistActivity
        // from that intent itself.
        ManagePlaylistActivity manage = start(ManagePlaylistActivity.class, nextStarted(music));
        RecyclerView rv = manage.findViewById(R.id.recycler_view);
        // The manage list holds only the user playlists, in stored order, without the favourite.
        assertEquals(Arrays.asList("One", "Two", "Three"), names(adapter(manage, R.id.recycler_view).getData()));

        // Drag "Three" to the top: the favourite stays first in the stored order.
        BaseItemDraggableAdapter adapter = (BaseItemDraggableAdapter) rv.getAdapter();
        // Simulates dragging row 2 onto row 0 and dropping it, then idles so posted work runs
        // before the store is read. Trace: [One, Two, Three] becomes [Three, One, Two], stored
        // after the favourite.
        adapter.onItemDragMoving(row(rv, 2), row(rv, 0));
        adapter.onItemDragEnd(row(rv, 0));
        idle();
        assertEquals(Arrays.asList(app.getString(R.string.favorite_playlist), "Three", "One", "Two"),
                names(PlaylistRepository.getPlaylists(app)));

        // Row 1 is One after the reorder; clicking it selects it, and the remove label then shows
        // the selection count.
        click(row(rv, 1).itemView);
        TextView remove = manage.findViewById(R.id.tv_remove);
        // Expected label: the delete string, two spaces, then the count in parentheses.
        assertEquals(app.getString(R.string.delete) + "  (1)", remove.getText().toString());
        click(remove);
        click(latestDialog().findViewById(R.id.tv_delete));
        assertEquals(Arrays.asList(app.getString(R.string.favorite_playlist), "Three", "Two"),
                names(PlaylistRepository.getPlaylists(app)));
        // The manage screen's own list drops the deleted playlist too. The wait that follows
        // expects four tab items: the favourite, the ad slot, Three and Two.
        assertEquals(Arrays.asList("Three", "Two"), names(adapter.getData()));
        // The tab reloads on UPDATE_ALL_PLAYLIST.
        waitFor(() -> adapter(tab).getData().size() == 4);
    }

    @Test
    public void playlistDetailRemoveSongAndManageItsSongs() {
        savePlaylist("p1", "Mix", songs.get(0), songs.get(1), songs.get(2));
        // The detail screen is given the playlist id under KEY_DATA_ID, and the wait covers the
        // loading of its three songs.
        PlaylistDetailActivity detail = start(PlaylistDetailActivity.class,
                new Intent(app, PlaylistDetailActivity.class).putExtra("KEY_DATA_ID", "p1"));
        RecyclerView rv = detail.findViewById(R.id.rv_song);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        // Inside a playlist the song's delete option reads Remove; after confirming, the song
        // leaves the playlist and the detail list shrinks to two.
        click(row(rv, 0).itemView.findViewById(R.id.iv_more));
        TextView delete = latestDialog().findViewById(R.id.tv_delete);
        assertEquals(app.getString(R.string.remove), delete.getText().toString());
        click(delete);
        click(latestDialog().findViewById(R.id.tv_delete));
        assertEquals(Arrays.asList(songs.get(1), songs.get(2)), PlaylistRepository.getPlaylist(app, "p1").songs);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        click(detail.findViewById(R.id.iv_multi_pick));
        // The manage screen receives the same id under a different key, KEY_PLAYLIST_ID.
        Intent intent = nextStarted(detail);
        assertEquals("p1", intent.getStringExtra("KEY_PLAYLIST_ID"));
        ManagePlaylistSongActivity manage = start(ManagePlaylistSongActivity.class, intent);
        RecyclerView songRows = manage.findViewById(R.id.recycler_view);
        BaseItemDraggableAdapter adapter = (BaseItemDraggableAdapter) songRows.getAdapter();
        // Trace: after the removal the playlist is [1, 2]; dragging row 1 onto row 0 stores [2,
        // 1]. The detail screen, still open, is awaited until it also shows song 2 first.
        adapter.onItemDragMoving(row(songRows, 1), row(songRows, 0));
        adapter.onItemDragEnd(row(songRows, 0));
        idle();
        assertEquals(Arrays.asList(songs.get(2), songs.get(1)), PlaylistRepository.getPlaylist(app, "p1").songs);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && ((Song) adapter(detail, R.id.rv_song).getData().get(0)).equals(songs.get(2)));

        // Selects row 0, now song 2, and removes the selection, leaving [1] both in the store and
        // in the manage list.
        click(row(songRows, 0).itemView);
        click(manage.findViewById(R.id.tv_remove));
        click(latestDialog().findViewById(R.id.tv_delete));
        assertEquals(Collections.singletonList(songs.get(1)), PlaylistRepository.getPlaylist(app, "p1").songs);
        assertEquals(Collections.singletonList(songs.get(1)), adapter.getData());
    }

    @Test
    public void addToPlaylistFromSongOptionsAndByCreatingOne() {
        savePlaylist("p1", "Mix", songs.get(0));
        ManageNormalSongActivity manage = start(ManageNormalSongActivity.class, new Intent(app, ManageNormalSongActivity.class));
        manage.findViewById(R.id.btn_select_all).performClick();
        idle();
        // Select all has picked every listed song, and the started intent carries their ids, three
        // here, under KEY_SONG_IDS.
        click(manage.findViewById(R.id.tv_add_to_playlist));
        Intent intent = nextStarted(manage);
        assertEquals(3, intent.getStringArrayListExtra("KEY_SONG_IDS").size());
        AddToPlaylistActivity add = start(AddToPlaylistActivity.class, intent);
        RecyclerView rv = add.findViewById(R.id.rv_playlist);
        // Row 2 is expected to be Mix, as the check of Mix's songs below shows; the screen
        // finishes after the add.
        click(row(rv, 2).itemView);
        assertEquals(app.getString(R.string.toast_add_to_playlist_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // New songs go to the front; a song already there is not added twice.
        List<Song> mix = PlaylistRepository.getPlaylist(app, "p1").songs;
        // Trace: Mix held [0]; adding [0, 1, 2] puts the two new songs ahead of it and skips the
        // second copy of 0, giving three songs with song 0 last.
        assertEquals(3, mix.size());
        assertEquals(songs.get(0), mix.get(2));

        add = start(AddToPlaylistActivity.class, intent);
        // Creating a playlist from this screen stores it with every song passed in; it lands at
        // index 1, right after the favourite.
        click(add.findViewById(R.id.tv_create_playlist));
        enterName("Fresh");
        Playlist fresh = PlaylistRepository.getPlaylists(app).get(1);
        assertEquals("Fresh", fresh.name);
        assertEquals(3, fresh.songs.size());
        assertTrue(add.isFinishing());
    }

    @Test
    public void favouriteFromTheNowPlayingCard() {
        // Song 1 is current, so the favourite button acts on song 1.
        QueueRepository.setQueue(songs, songs.get(1));
        PlayingCardActivity card = start(PlayingCardActivity.class, new Intent(app, PlayingCardActivity.class));
        View favorite = card.findViewById(R.id.iv_favorite);
        // Each click toggles: the first adds the current song to the favourite and selects the
        // button, the second removes it and clears the selection.
        click(favorite);
        assertEquals(Collections.singletonList(songs.get(1)), Playlist.getFavorite(app).songs);
        assertTrue(favorite.isSelected());
        click(favorite);
        assertTrue(Playlist.getFavorite(app).songs.isEmpty());
        assertFalse(favorite.isSelected());
    }

    @Test
    public void songOptions() throws Exception {
        // A real temporary file backs a fourth song, so the deletion at the end can be seen to
        // remove the file from disk; the song is loaded back under id "4".
        File file = File.createTempFile("song", ".mp3");
        MediaStoreProvider.addSong(app, file.getAbsolutePath(), "Delta", "Dee", "Third", 500L);
        Song delta = com.NormalSongsLoader.loadSong(app, "4");
        savePlaylist("p1", "Mix", delta, songs.get(0));
        // Queue [0, 1] with song 0 current, so play next puts Delta right after 0.
        QueueRepository.setQueue(Arrays.asList(songs.get(0), songs.get(1)), songs.get(0));
        PlaylistDetailActivity detail = start(PlaylistDetailActivity.class,
                new Intent(app, PlaylistDetailActivity.class).putExtra("KEY_DATA_ID", "p1"));
        RecyclerView rv = detail.findViewById(R.id.rv_song);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Row 0 is Delta, the playlist's first song; the same more button is clicked again for
        // each option below.
        View more = row(rv, 0).itemView.findViewById(R.id.iv_more);

        click(more);
        click(latestDialog().findViewById(R.id.tv_play_next));
        assertEquals(Arrays.asList(songs.get(0), delta, songs.get(1)), QueueRepository.getQueue());
        // Both QueueRepository and PlayQueue are expected to hold the new order.
        assertEquals(Arrays.asList(songs.get(0), delta, songs.get(1)), PlayQueue.getQueue());

        // With the queue reset to [0], add to queue appends Delta at the end.
        QueueRepository.setQueue(Collections.singletonList(songs.get(0)), songs.get(0));
        click(more);
        click(latestDialog().findViewById(R.id.tv_add_to_queue));
        assertEquals(Arrays.asList(songs.get(0), delta), QueueRepository.getQueue());

        click(more);
        click(latestDialog().findViewById(R.id.tv_add_to_playlist));
        // Add to playlist hands over this one song's id only.
        assertEquals(Collections.singletonList("4"), nextStarted(detail).getStringArrayListExtra("KEY_SONG_IDS"));

        // Ringtone: without the write-settings permission the user is sent to grant it.
        writeSettings(AppOpsManager.MODE_ERRORED);
        // With the app op errored, the ringtone option sends the user to the write-settings screen
        // and does not set the ringtone.
        click(more);
        click(latestDialog().findViewById(R.id.tv_ringtone));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted(detail).getAction());
        // Once allowed, the same option makes Delta's uri the default ringtone.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        click(more);
        click(latestDialog().findViewById(R.id.tv_ringtone));
        assertEquals(delta.getUri(), android.media.RingtoneManager.getActualDefaultRingtoneUri(app,
                android.media.RingtoneManager.TYPE_RINGTONE));

        click(more);
        click(latestDialog().findViewById(R.id.tv_share));
        // Share wraps an inner intent in a chooser, and that inner intent carries Delta's uri as
        // its stream extra.
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(delta.getUri(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete the file from a song list without a playlist.
        QueueRepository.setQueue(Arrays.asList(delta, songs.get(0)), songs.get(0));
        // Delta is also in the queue set just above, so its removal from the queue can be checked.
        ManageNormalSongActivity manage = start(ManageNormalSongActivity.class, new Intent(app, ManageNormalSongActivity.class));
        RecyclerView manageRows = manage.findViewById(R.id.recycler_view);
        // Delta's row is found by its index in the adapter's data.
        int position = ((BaseQuickAdapter) manageRows.getAdapter()).getData().indexOf(delta);
        click(row(manageRows, position).itemView);
        click(manage.findViewById(R.id.tv_remove));
        // Confirming removes the file, makes loadSong return Song.EMPTY for id "4", and drops
        // Delta from p1, from the queue and from this list.
        click(latestDialog().findViewById(R.id.tv_delete));
        assertFalse(file.exists());
        assertEquals(com.Song.EMPTY, com.NormalSongsLoader.loadSong(app, "4"));
        assertEquals(Collections.singletonList(songs.get(0)), PlaylistRepository.getPlaylist(app, "p1").songs);
        assertEquals(Collections.singletonList(songs.get(0)), QueueRepository.getQueue());
        assertFalse(((BaseQuickAdapter) manageRows.getAdapter()).getData().contains(delta));
    }

    @Test
    public void everyManageSongScreenListsItsSongsAndActsOnTheSelection() {
        // Mix holds only song 2, so the playlist screen is expected to list one song.
        savePlaylist("p1", "Mix", songs.get(2));
        String albumId = songs.get(1).albumId;
        String artistId = songs.get(0).artistId;
        // One recorded play gives the most-played list at least one song; its size then serves as
        // the expected count for both the most-played and recently-played screens.
        com.MostPlayedSongsLoader.recordPlay(app, songs.get(0));
        int played = com.MostPlayedSongsLoader.getMostPlayedSongs(app).size();
        assertTrue(played > 0);
        // Each row holds the screen class, an optional extra key and value naming what to list,
        // and the expected item count; for example, the album of song 1 is expected to hold two
        // songs.
        Object[][] screens = {
                {ManageNormalSongActivity.class, null, null, 3},
                {ManageLastAddedSongActivity.class, null, null, 3},
                {ManageAlbumSongActivity.class, "KEY_ALBUM_ID", albumId, 2},
                {ManageArtistSongActivity.class, "KEY_ARTIST_ID", artistId, 1},
                {ManagePlaylistSongActivity.class, "KEY_PLAYLIST_ID", "p1", 1},
                {ManageMostPlayedSongActivity.class, null, null, played},
                {ManageRecentlySongActivity.class, null, null, played},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends BaseManageSongActivity> type = (Class<? extends BaseManageSongActivity>) screen[0];
            Intent intent = new Intent(app, type);
            if (screen[1] != null) {
                intent.putExtra((String) screen[1], (String) screen[2]);
            }
            BaseManageSongActivity manage = start(type, intent);
            RecyclerView rv = manage.findViewById(R.id.recycler_view);
            // The simple class name is the assertion message, so a failure names the screen.
            assertEquals(type.getSimpleName(), screen[3], rv.getAdapter().getItemCount());
            // For a non-empty list, selecting the first row and pressing add to playlist must
            // start an intent that carries exactly that one song id.
            if (rv.getAdapter().getItemCount() > 0) {
                click(row(rv, 0).itemView);
                click(manage.findViewById(R.id.tv_add_to_playlist));
                Intent add = nextStarted(manage);
                assertNotNull(type.getSimpleName(), add);
                assertEquals(1, add.getStringArrayListExtra("KEY_SONG_IDS").size());
            }
        }
    }
}
