/*
 * Checks the library's non-visual rules against a MediaStoreProvider that setUp fills with three
 * songs: the song loader's sort order and how it is kept, empty results for ids that match
 * nothing, grouping into albums and artists, search matching, cover decoding through the image
 * loader, and the storage-permission path through app settings. Every test reads the same three
 * rows, and their mixed-case titles and artists are what make the case-insensitive orders visible.
 */
package com.nordelor.volume.sound.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.Settings;

import com.Album;
import com.AlbumLoader;
import com.AlbumRepository;
import com.Artist;
import com.ArtistLoader;
import com.ArtistRepository;
import com.ImageLoaderFactory;
import com.NormalSongsLoader;
import com.PermissionHelper;
import com.Song;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.nordelor.volume.sound.booster.stub.MediaStoreProvider;
import com.nordelor.volume.sound.booster.ui.activity.MusicActivity;
import com.nordelor.volume.sound.booster.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the music library: loaders' orders and groups, search matching, cover loading, permission. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The provider is registered under "media", the authority MediaStore content URIs use, so
        // the loaders' queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // A plain binary sort would give Alpha, Gamma, beta and put Zed before amy, so only a
        // NOCASE order yields the lists expected below. Zed has songs on both albums, One and Two.
        MediaStoreProvider.addSong(app, "/sdcard/Music/b.mp3", "beta", "Zed", "Two", 1000);
        MediaStoreProvider.addSong(app, "/sdcard/Music/a.mp3", "Alpha", "amy", "One", 1000);
        MediaStoreProvider.addSong(app, "/sdcard/Music/c.mp3", "Gamma", "Zed", "One", 1000);
        PlaybackTestHost.start();
        PlaybackTestHost.enableClicks();
    }

    @After
    public void tearDown() {
        PlaybackTestHost.enableClicks();
    }

    /**
     * Keeps the songs' order, so the assertions check ordering as well as membership.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }

    @Test
    public void songSortOrdersIgnoreCaseAndAreKept() {
        // The sort order is a SQL ORDER BY clause; loading after setting it shows the loader
        // applies it, and getSortOrder shows the last value set is kept.
        NormalSongsLoader.setSortOrder(app, "title COLLATE NOCASE ASC");
        assertEquals(Arrays.asList("Alpha", "beta", "Gamma"), titles(NormalSongsLoader.loadSongs(app)));
        NormalSongsLoader.setSortOrder(app, "artist COLLATE NOCASE ASC");
        assertEquals("amy", NormalSongsLoader.loadSongs(app).get(0).artist);
        assertEquals("artist COLLATE NOCASE ASC", NormalSongsLoader.getSortOrder(app));
    }

    @Test
    public void unknownIdsGiveEmptyResults() {
        // assertSame checks identity: an unknown id yields the shared Song.EMPTY instance, not a
        // new empty song or null.
        assertSame(Song.EMPTY, NormalSongsLoader.loadSong(app, "999"));
        // Ids with no rows give an album and an artist whose song lists are empty rather than
        // null.
        assertTrue(AlbumLoader.load(app, "-1").songs.isEmpty());
        assertTrue(ArtistLoader.load(app, "-1").getSongs().isEmpty());
    }

    @Test
    public void albumsAndArtistsGroupTheirSongs() {
        List<Album> albums = AlbumRepository.getAllAlbums(app);
        assertEquals(2, albums.size());
        assertEquals(Arrays.asList("Alpha", "Gamma"), titles(albums.get(0).songs));
        List<Artist> artists = ArtistRepository.getAllArtists(app);
        // amy sorts ahead of Zed only when case is ignored.
        assertEquals(Arrays.asList("amy", "Zed"), Arrays.asList(artists.get(0).getName(), artists.get(1).getName()));
        // An artist spanning two albums keeps both, album by album.
        assertEquals(Arrays.asList("Gamma", "beta"), titles(artists.get(1).getSongs()));
        // Loading Zed again by the artist id on one of his songs gives the same album-by-album
        // order as the repository.
        assertEquals(Arrays.asList("Gamma", "beta"),
                titles(ArtistLoader.load(app, artists.get(1).firstAlbum().firstSong().artistId).getSongs()));
    }

    @Test
    public void searchMatchesTitleOrArtistIgnoringCase() {
        // Fixes the input order to Alpha, beta, Gamma; the expected results keep that order, so
        // search filters without sorting again.
        NormalSongsLoader.setSortOrder(app, "title COLLATE NOCASE ASC");
        List<Song> songs = NormalSongsLoader.loadSongs(app);
        // The query is trimmed and compared ignoring case, so " zE " matches the artist Zed on
        // beta and Gamma; "MM" matches only the title Gamma, and a blank query matches nothing
        // rather than everything.
        assertEquals(Arrays.asList("beta", "Gamma"), titles(SearchActivity.search(songs, " zE ")));
        assertEquals(Arrays.asList("Gamma"), titles(SearchActivity.search(songs, "MM")));
        assertTrue(SearchActivity.search(songs, "  ").isEmpty());
    }

    /** A song file whose embedded picture is {@link #picture}. */
    @Implements(MediaMetadataRetriever.class)
    public static class ArtRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static so the test can set it before a fetch without a handle on the retriever the
         * loader creates; null means a file with no embedded picture.
         */
        static byte[] picture;

        @Implementation
        protected byte[] getEmbeddedPicture() {
            return picture;
        }
    }

    /**
     * Builds the image loader's fetcher for the first song at 100 by 100 and records whatever its
     * callback delivers: a decoded Bitmap or the failure's Exception.
     */
    private Object fetchCover() {
        Song song = NormalSongsLoader.loadSongs(app).get(0);
        DataFetcher<Bitmap> fetcher = new ImageLoaderFactory().build(null)
                .buildLoadData(song, 100, 100, new Options()).fetcher;
        List<Object> outcome = new ArrayList<>();
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Bitmap>() {
            @Override
            public void onDataReady(Bitmap data) {
                outcome.add(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                outcome.add(e);
            }
        });
        // Exactly one entry right after loadData returns means the fetcher called back once, on
        // this thread, before returning.
        assertEquals(1, outcome.size());
        return outcome.get(0);
    }

    @Test
    @Config(shadows = ArtRetriever.class)
    public void coverIsTheEmbeddedPictureAndFailsWithoutOne() {
        ArtRetriever.picture = null;
        assertTrue(fetchCover() instanceof Exception);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap encoded as PNG gives real image bytes for the cover loader to decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ArtRetriever.picture = png.toByteArray();
        assertTrue(fetchCover() instanceof Bitmap);
    }

    @Test
    public void refusedForGoodOpensSettingsAndTheirResultDecides() {
        // With both storage permissions denied, setting up MusicActivity shows the permission
        // dialog whose allow button is tapped next.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class).setup();
        MusicActivity activity = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        PermissionHelper.RequestFragment fragment = (PermissionHelper.RequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PermissionHelper");
        // Delivers the system's answer directly: request code 1, with -1 being
        // PackageManager.PERMISSION_DENIED.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{-1});
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(!activity.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Result code 0 is RESULT_CANCELED, so what makes the pager build its four pages is the
        // permissions granted just before, not the code returned from settings.
        shadowOf(activity).receiveResult(settings, 0, null);
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_music)).getAdapter().getCount());
        assertTrue(!activity.isFinishing());
    }
}
