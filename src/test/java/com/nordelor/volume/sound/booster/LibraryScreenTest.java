/*
 * Drives the library screens under Robolectric against a MediaStoreProvider of four songs,
 * checking what each screen lists, in what order, and where its taps lead. setUp inserts the songs
 * with distinct date-added values and empties the play queue. Helpers then find fragments by type,
 * lay out RecyclerViews so their rows exist, and read titles either from the rows or from
 * PlayQueue. Screens that start others are checked through the intent Robolectric records, and
 * detail screens are then built from that same intent, so the extras go from list to detail to
 * manage screen as the app passes them.
 */
package com.nordelor.volume.sound.booster;

import static com.nordelor.volume.sound.booster.PlaybackTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.MostPlayedSongsLoader;
import com.NormalSongsLoader;
import com.PlayQueue;
import com.QueueRepository;
import com.Song;
import com.nordelor.volume.sound.booster.stub.MediaStoreProvider;
import com.nordelor.volume.sound.booster.tablayout.TabSegment;
import com.nordelor.volume.sound.booster.ui.activity.AlbumDetailActivity;
import com.nordelor.volume.sound.booster.ui.activity.ArtistDetailActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageAlbumSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageArtistSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageLastAddedSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageMostPlayedSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageNormalSongActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageRecentlySongActivity;
import com.nordelor.volume.sound.booster.ui.activity.MusicActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistLastAddedActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistMostPlayedActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlaylistRecentlyPlayedActivity;
import com.nordelor.volume.sound.booster.ui.activity.SearchActivity;
import com.nordelor.volume.sound.booster.ui.dialog.OptionsSongDialog;
import com.nordelor.volume.sound.booster.ui.fragment.AlbumFragment;
import com.nordelor.volume.sound.booster.ui.fragment.ArtistFragment;
import com.nordelor.volume.sound.booster.ui.fragment.SongFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The music library screens on a media store of four songs: two albums, two artists. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Date-added values 100, 300, 200, 400 make the newest-first order Dusk, apple Tree,
        // Cloud, Blue Sky, which differs from both insertion order and title order. Alice has two
        // songs on Morning and Bob two on Evening.
        song("Blue Sky", "Alice", "Morning", 100);
        song("apple Tree", "Bob", "Evening", 300);
        song("Cloud", "Alice", "Morning", 200);
        song("Dusk", "Bob", "Evening", 400);
        // Starts each test from an empty queue with no current song, so the queue and playing-tag
        // assertions only see what the test itself sets.
        QueueRepository.setQueue(new ArrayList<>(), null);
        PlaybackTestHost.start();
        PlaybackTestHost.enableClicks();
    }

    @After
    public void tearDown() {
        PlaybackTestHost.enableClicks();
    }

    /**
     * The file path is built from the title, so each distinct title also gives a distinct DATA
     * value; every song lasts 600000 ms, ten minutes.
     */
    private void song(String title, String artist, String album, long added) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, 600000L);
        values.put(MediaStore.Audio.Media.DATE_ADDED, added);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Granting storage before setup lets MusicActivity build its pages at once instead of showing
     * the permission dialog.
     */
    private MusicActivity openLibrary() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MusicActivity.class).setup().get();
    }

    /**
     * Returns the first fragment of the given type among the activity's own fragment manager's
     * fragments; a missing one fails the test with an AssertionError, so a bare call works as an
     * assertion.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The song rows of a list (not its header), once it has some. */
    private static List<View> rows(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null && list.findViewById(R.id.tv_song_name) != null);
        // A RecyclerView only creates children for the area it is laid out in; 480 by 4000 pixels
        // is tall enough for every row of these short lists, so the children read below are all
        // the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header views have no song-name field and are skipped.
            if (list.getChildAt(i).findViewById(R.id.tv_song_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(R.id.tv_song_name)).getText().toString());
        }
        return titles;
    }

    /**
     * Each call takes the next recorded start off Robolectric's queue, so reading it twice gives
     * two different starts.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        for (Song song : PlayQueue.getQueue()) {
            titles.add(song.title);
        }
        return titles;
    }

    @Test
    public void libraryAsksForStorageAndClosesWhenRefused() {
        // With storage denied the library opens on its permission dialog; its close button
        // finishes the activity.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void libraryShowsFourTabsThatFollowTapAndSwipe() {
        MusicActivity activity = openLibrary();
        TabSegment tabs = activity.findViewById(R.id.tab_segment);
        ViewPager pager = activity.findViewById(R.id.vp_music);
        List<String> names = new ArrayList<>();
        for (TabSegment.TabView tab : tabs.getAdapter().tabViews) {
            names.add(tab.getText().toString());
        }
        assertEquals(Arrays.asList("Playlist", "Songs", "Artists", "Albums"), names);
        // Tapping tab 2 moves the pager, and moving the pager to page 3 selects tab 3, so the two
        // stay in step either way.
        tabs.getAdapter().tabViews.get(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getSelectedIndex());
    }

    @Test
    public void songsTabCountsSortsPlaysAndPicks() {
        MusicActivity activity = openLibrary();
        SongFragment songs = page(activity, SongFragment.class);
        View root = songs.getView();
        RecyclerView list = root.findViewById(R.id.rv_song);
        // The default order is newest added first; the header count shows all four songs.
        assertEquals(Arrays.asList("Dusk", "apple Tree", "Cloud", "Blue Sky"), titles(list));
        assertEquals("(4)", ((TextView) root.findViewById(R.id.tv_song_count)).getText().toString());

        root.findViewById(R.id.iv_sort_order).performClick();
        // Picking song name in the sort dialog reloads by title ignoring case, so "apple Tree"
        // comes first despite its lowercase initial.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_song_name).performClick();
        waitFor(() -> "apple Tree".equals(titles(list).get(0)));
        assertEquals(Arrays.asList("apple Tree", "Blue Sky", "Cloud", "Dusk"), titles(list));
        // The order is kept for the next time the library opens.
        assertEquals("title COLLATE NOCASE ASC", NormalSongsLoader.getSortOrder(app));

        // Runs work posted on the main looper by the previous step before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        // Play all queues the list in its on-screen order.
        root.findViewById(R.id.tv_play_all).performClick();
        assertEquals(Arrays.asList("apple Tree", "Blue Sky", "Cloud", "Dusk"), queueTitles());

        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.iv_multi_pick).performClick();
        assertEquals(ManageNormalSongActivity.class.getName(), next(activity).getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        // The more button on the first row shows OptionsSongDialog; page throws when no such
        // fragment was added, which is the check here.
        rows(list).get(0).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page(activity, OptionsSongDialog.class);
    }

    @Test
    public void albumsTabOpensAlbumDetail() {
        MusicActivity activity = openLibrary();
        RecyclerView grid = page(activity, AlbumFragment.class).getView().findViewById(R.id.rv_album);
        // Waits until both album cells exist; Evening is expected in the first one.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("Evening", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_album)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent intent = next(activity);
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());

        // Building the detail from the captured intent gives it the same extras the grid sent.
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("apple Tree", "Dusk"), titles(detail.findViewById(R.id.rv_song)));
        assertEquals("Evening", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The subtitle is the album's artist, and the count in parentheses is its number of songs.
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals("(2)", ((TextView) detail.findViewById(R.id.tv_song_count)).getText().toString());
        // Play all on the detail queues only the album's two songs.
        detail.findViewById(R.id.tv_play_all).performClick();
        assertEquals(Arrays.asList("apple Tree", "Dusk"), queueTitles());
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.iv_multi_pick).performClick();
        Intent pick = next(detail);
        assertEquals(ManageAlbumSongActivity.class.getName(), pick.getComponent().getClassName());
        // The album id travels under KEY_DATA_ID into the detail and under KEY_ALBUM_ID into the
        // manage screen; both must carry the same value.
        assertEquals(intent.getStringExtra("KEY_DATA_ID"), pick.getStringExtra("KEY_ALBUM_ID"));
    }

    @Test
    public void artistsTabOpensArtistDetail() {
        MusicActivity activity = openLibrary();
        RecyclerView list = page(activity, ArtistFragment.class).getView().findViewById(R.id.rv_artist);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Alice", ((TextView) list.getChildAt(0).findViewById(R.id.tv_artist)).getText().toString());
        list.getChildAt(0).performClick();
        Intent intent = next(activity);
        assertEquals(ArtistDetailActivity.class.getName(), intent.getComponent().getClassName());

        ArtistDetailActivity detail = Robolectric.buildActivity(ArtistDetailActivity.class, intent).setup().get();
        // Alice's detail lists only her own songs.
        assertEquals(Arrays.asList("Blue Sky", "Cloud"), titles(detail.findViewById(R.id.rv_song)));
        assertEquals("Alice", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.tv_play_all).performClick();
        assertEquals(Arrays.asList("Blue Sky", "Cloud"), queueTitles());
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.iv_multi_pick).performClick();
        Intent pick = next(detail);
        assertEquals(ManageArtistSongActivity.class.getName(), pick.getComponent().getClassName());
        // Unlike albums, the artist id keeps the same key, KEY_ARTIST_ID, from detail to manage
        // screen.
        assertEquals(intent.getStringExtra("KEY_ARTIST_ID"), pick.getStringExtra("KEY_ARTIST_ID"));
    }

    /**
     * Each history screen is built with no intent, so what it shows comes only from the play
     * history and the media store; the helper checks its title, its list, that play all queues
     * that list in the same order, and which manage screen multi-pick opens.
     */
    private void checkHistoryList(Class<? extends Activity> screen, String title, List<String> songs,
                                  Class<?> manage) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(songs, titles(activity.findViewById(R.id.rv_song)));
        activity.findViewById(R.id.tv_play_all).performClick();
        assertEquals(songs, queueTitles());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_multi_pick).performClick();
        assertEquals(manage.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void historyListsShowTheirSongs() {
        // In the default newest-first order, index 0 is Dusk and index 2 is Cloud.
        List<Song> all = NormalSongsLoader.loadSongs(app);
        Song dusk = all.get(0);
        Song cloud = all.get(2);
        // Dusk is played twice and Cloud once, so most played ranks Dusk before Cloud.
        MostPlayedSongsLoader.recordPlay(app, dusk);
        MostPlayedSongsLoader.recordPlay(app, dusk);
        // The pause puts Cloud's play after Dusk's, so recently played lists Cloud first.
        SystemClock.sleep(5);
        MostPlayedSongsLoader.recordPlay(app, cloud);
        // Last added follows the date-added values 400, 300, 200, 100; songs never played stay out
        // of the other two lists.
        checkHistoryList(PlaylistLastAddedActivity.class, "Last added",
                Arrays.asList("Dusk", "apple Tree", "Cloud", "Blue Sky"), ManageLastAddedSongActivity.class);
        checkHistoryList(PlaylistMostPlayedActivity.class, "Most played",
                Arrays.asList("Dusk", "Cloud"), ManageMostPlayedSongActivity.class);
        checkHistoryList(PlaylistRecentlyPlayedActivity.class, "Recently played",
                Arrays.asList("Cloud", "Dusk"), ManageRecentlySongActivity.class);
    }

    /**
     * Tapping a result starts playback, which needs the playback shadows from PlaybackTestHost.
     */
    @Test
    @Config(shadows = {PlaybackTestHost.Session.class, PlaybackTestHost.Controller.class, PlaybackTestHost.Transport.class})
    public void searchFindsByTitleOrArtistAndPlaysAResult() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = activity.findViewById(R.id.et_search);
        RecyclerView results = activity.findViewById(R.id.rv_song);
        // Each setText filters the results; "tree" matches the title apple Tree ignoring case.
        box.setText("tree");
        assertEquals(Arrays.asList("apple Tree"), titles(results));
        // "ALI" matches the artist Alice, so both her songs come back, Cloud before Blue Sky as in
        // the newest-first songs list.
        box.setText("ALI");
        assertEquals(Arrays.asList("Cloud", "Blue Sky"), titles(results));
        // the tapped result plays and its row, then the next tapped one's, shows the playing tag
        for (int tapped = 0; tapped < 2; tapped++) {
            // Rows are fetched again after each tap because the adapter rebinds them to move the
            // tag; after the second tap only row 1 shows it.
            rows(results).get(tapped).performClick();
            assertEquals(tapped == 0 ? "Cloud" : "Blue Sky", PlayQueue.getCurrentSong().title);
            List<View> rows = rows(results);
            for (int i = 0; i < 2; i++) {
                assertEquals(i == tapped ? View.VISIBLE : View.GONE, rows.get(i).findViewById(R.id.iv_tag_playing).getVisibility());
            }
        }
    }

    @Test
    public void rowsShowPlaceholderCoverAndMarkTheSongPlaying() {
        List<Song> all = NormalSongsLoader.loadSongs(app);
        // Index 1 of the newest-first list is apple Tree, so only the second row should carry the
        // playing tag.
        QueueRepository.setQueue(all, all.get(1));
        MusicActivity activity = openLibrary();
        RecyclerView list = page(activity, SongFragment.class).getView().findViewById(R.id.rv_song);
        List<View> rows = rows(list);
        // All four rows must be laid out for the per-row checks below to cover every song.
        assertEquals(4, rows.size());
        for (int i = 0; i < 4; i++) {
            View row = rows.get(i);
            // No song file has embedded art, so each cover is the placeholder.
            assertNotNull(((android.widget.ImageView) row.findViewById(R.id.iv_thumb)).getDrawable());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_tag_playing).getVisibility());
        }
    }
}
