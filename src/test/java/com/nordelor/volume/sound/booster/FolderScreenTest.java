/*
 * Tests the local folder screens against a temporary external storage whose songs exist both as
 * files and as rows in a stub media store registered under the "media" authority. setUp builds
 * that storage fresh for each test and empties the play queue. The tests then open
 * LocalFolderActivity, LocalFolderScannerActivity and ManageLocalFolderActivity, or call
 * FolderLoader and FolderUtils directly. Robolectric does not deliver activity results between
 * screens, so the scanner's result is handed back to the folder screen by hand. The rows helper
 * turns each RecyclerView row into text such as "Music 2 songs" so lists compare as plain strings.
 */
package com.nordelor.volume.sound.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.FolderLoader;
import com.FolderUtils;
import com.MusicFolder;
import com.PlayQueue;
import com.QueueRepository;
import com.Song;
import com.nordelor.volume.sound.booster.stub.MediaStoreProvider;
import com.nordelor.volume.sound.booster.ui.activity.AddToPlaylistActivity;
import com.nordelor.volume.sound.booster.ui.activity.LocalFolderActivity;
import com.nordelor.volume.sound.booster.ui.activity.LocalFolderScannerActivity;
import com.nordelor.volume.sound.booster.ui.activity.ManageLocalFolderActivity;
import com.nordelor.volume.sound.booster.ui.dialog.ConfirmDeleteSongDialog;
import com.nordelor.volume.sound.booster.ui.dialog.OptionsFolderDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local folder screens on a storage of four songs: Music/{Alpha,Beta}, Music/Rock/Gamma,
 * Download/Delta, and the folders Empty and .hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {

    /**
     * Gives each test a new directory, so files created or deleted in one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File root;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        root = tmp.getRoot();
        // Makes the temporary folder the storage root, so the scanner's top level lists Download,
        // Empty and Music.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Sends the app's media store queries to the stub provider that addSong fills.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        addSong("Music/a.mp3", "Alpha");
        addSong("Music/b.mp3", "Beta");
        addSong("Music/Rock/c.mp3", "Gamma");
        addSong("Download/d.mp3", "Delta");
        // Empty has no songs and appears in the scanner with 0 songs; .hidden never appears among
        // the scanner's rows.
        new File(root, "Empty").mkdir();
        new File(root, ".hidden").mkdir();
        // Clears the queue so queue assertions start from nothing.
        QueueRepository.setQueue(Collections.emptyList(), null);
        PlaybackTestHost.start();
    }

    private File addSong(String path, String title) throws IOException {
        File file = new File(root, path);
        // Parent folders must exist before createNewFile, which does not create directories.
        file.getParentFile().mkdirs();
        file.createNewFile();
        MediaStoreProvider.addSong(app, file.getPath(), title, "Artist", "Album", 1000L);
        return file;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView rv = activity.findViewById(listId);
        // Activities built in tests are never laid out, and RecyclerView binds rows only during
        // layout, so without this the view holder lookup returns null. A 1080 x 1920 size is tall
        // enough to bind every row these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's name and song count, e.g. "Music 2 songs"; a path row's arrow shows as " >". */
    private static List<String> rows(Activity activity, int listId) {
        List<String> rows = new ArrayList<>();
        RecyclerView rv = activity.findViewById(listId);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(activity, listId, i);
            String text = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            View count = row.findViewById(R.id.tv_song_count);
            View arrow = row.findViewById(R.id.iv_arrow);
            // A row without a song count is a path crumb; the last crumb hides its arrow, so the
            // path under sdcard/Music reads "sdcard >", "Music".
            rows.add(text + (count != null ? " " + ((TextView) count).getText()
                    : arrow.getVisibility() == View.VISIBLE ? " >" : ""));
        }
        return rows;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Scans Music and Download, as a user would from the storage's root. */
    private void scanMusicAndDownload() {
        // Stores a scan of the two folders without opening the scanner, so LocalFolderActivity
        // does not ask for a first scan.
        FolderLoader.saveScan(app, Arrays.asList(new File(root, "Music"), new File(root, "Download")));
    }

    private LocalFolderActivity openFolders() {
        return Robolectric.buildActivity(LocalFolderActivity.class).setup().get();
    }

    /** Job 1: the scanner opens on a first visit; browsing, selecting and scanning lists the folders. */
    @Test
    public void firstVisitScansTheChosenFolders() {
        LocalFolderActivity folders = openFolders();
        // With no stored scan, opening the folders screen starts the scanner for a result.
        ShadowActivity.IntentForResult request = shadowOf(folders).getNextStartedActivityForResult();
        assertEquals(LocalFolderScannerActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<LocalFolderScannerActivity> controller =
                Robolectric.buildActivity(LocalFolderScannerActivity.class, request.intent).setup();
        LocalFolderScannerActivity scanner = controller.get();
        // Top-level rows are sorted by name, and Music counts 3 because it includes the song in
        // Rock.
        assertEquals(Arrays.asList("Download 1 song", "Empty 0 songs", "Music 3 songs"), rows(scanner, R.id.rv_folder));
        // Scan stays disabled until a folder is selected.
        assertFalse(scanner.findViewById(R.id.tv_scan).isEnabled());
        // Row 2 is Music; tapping the row, not its select box, browses into it.
        click(row(scanner, R.id.rv_folder, 2));
        assertEquals(Arrays.asList("Rock 1 song"), rows(scanner, R.id.rv_folder));
        assertEquals(Arrays.asList("sdcard >", "Music"), rows(scanner, R.id.rv_path));
        // Back inside a subfolder moves up one level instead of closing the scanner.
        scanner.onBackPressed();
        assertFalse(scanner.isFinishing());
        // Back at the top, row 2 is Music again and row 0 is Download; both are selected.
        click(row(scanner, R.id.rv_folder, 2).findViewById(R.id.iv_select));
        click(row(scanner, R.id.rv_folder, 0).findViewById(R.id.iv_select));
        assertTrue(row(scanner, R.id.rv_folder, 0).findViewById(R.id.iv_select).isSelected());
        click(scanner.findViewById(R.id.tv_scan));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // Hands the scanner's result to the folder screen manually, because Robolectric does not
        // deliver it.
        shadowOf(folders).receiveResult(request.intent, Activity.RESULT_OK, null);
        // After the scan, Music shows only its own 2 songs and Rock is listed separately; Empty is
        // absent because it holds no songs.
        assertEquals(Arrays.asList("Download 1 song", "Music 2 songs", "Rock 1 song"), rows(folders, R.id.rv_folder));
        assertTrue(LocalFolderScannerActivity.hasScannedFolders());
    }

    @Test
    public void cancellingTheFirstScanClosesTheScreen() {
        LocalFolderActivity folders = openFolders();
        ShadowActivity.IntentForResult request = shadowOf(folders).getNextStartedActivityForResult();
        LocalFolderScannerActivity scanner =
                Robolectric.buildActivity(LocalFolderScannerActivity.class, request.intent).setup().get();
        click(scanner.findViewById(R.id.iv_back));
        assertTrue(scanner.isFinishing());
        // The scanner closed through its back button, and that result code makes the folder screen
        // finish as well.
        shadowOf(folders).receiveResult(request.intent, shadowOf(scanner).getResultCode(), null);
        assertTrue(folders.isFinishing());
    }

    /** Job 2: a folder opens its songs under its name; play all; back returns to the folders. */
    @Test
    public void folderOpensItsSongsAndPlaysThem() {
        scanMusicAndDownload();
        LocalFolderActivity folders = openFolders();
        // A stored scan exists, so no scanner is started.
        assertEquals(null, shadowOf(folders).getNextStartedActivity());
        // Rows are Download, Music, Rock, so row 1 is Music.
        click(row(folders, R.id.rv_folder, 1));
        assertEquals("Music", title(folders));
        assertEquals(View.VISIBLE, folders.findViewById(R.id.layout_song).getVisibility());
        assertEquals("(2)", ((TextView) folders.findViewById(R.id.layout_song).findViewById(R.id.tv_song_count)).getText().toString());
        click(folders.findViewById(R.id.tv_play_all));
        assertEquals(Arrays.asList("Alpha", "Beta"), titles(QueueRepository.getQueue()));
        assertEquals("Alpha", PlayQueue.getCurrentSong().title);

        // The first back closes the open folder's song list; only the second back finishes the
        // screen.
        folders.onBackPressed();
        assertEquals(app.getString(R.string.folder), title(folders));
        assertEquals(View.VISIBLE, folders.findViewById(R.id.rv_folder).getVisibility());
        assertFalse(folders.isFinishing());
        folders.onBackPressed();
        assertTrue(folders.isFinishing());
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }

    private void folderOption(FragmentActivity activity, int folderRow, int optionId) {
        click(row(activity, R.id.rv_folder, folderRow).findViewById(R.id.iv_more));
        DialogFragment dialog = null;
        // The last OptionsFolderDialog found is used; the test then asserts that choosing an
        // option dismisses it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OptionsFolderDialog) {
                dialog = (DialogFragment) fragment;
            }
        }
        click(dialog.getDialog().findViewById(optionId));
        assertFalse(dialog.isAdded());
    }

    /** Job 3: a folder's options queue its songs next, at the end, or open the playlist picker. */
    @Test
    public void folderOptionsActOnAllItsSongs() {
        scanMusicAndDownload();
        LocalFolderActivity folders = openFolders();
        // Index 1 is Music and index 0 is Download, following the name order of the loaded
        // folders.
        List<Song> music = FolderLoader.load(app).get(1).songs;
        List<Song> download = FolderLoader.load(app).get(0).songs;
        // Starts each check with Delta alone in the queue as the current song.
        QueueRepository.setQueue(download, download.get(0));

        // Add to queue appends Music's songs after Delta; PlayQueue and QueueRepository are both
        // checked so they stay in step.
        folderOption(folders, 1, R.id.tv_add_to_queue);
        assertEquals(Arrays.asList("Delta", "Alpha", "Beta"), titles(PlayQueue.getQueue()));
        assertEquals(Arrays.asList("Delta", "Alpha", "Beta"), titles(QueueRepository.getQueue()));

        // Resets the queue so play-next is not applied on top of the earlier append.
        QueueRepository.setQueue(download, download.get(0));
        folderOption(folders, 1, R.id.tv_play_next);
        // Each song goes right after the current one in turn, so the folder ends up reversed.
        assertEquals(Arrays.asList("Delta", "Beta", "Alpha"), titles(PlayQueue.getQueue()));
        assertEquals(Arrays.asList("Delta", "Beta", "Alpha"), titles(QueueRepository.getQueue()));

        folderOption(folders, 1, R.id.tv_add_to_playlist);
        // The playlist picker is started through the application, so it is read from the
        // application's shadow, not the activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddToPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        // Song ids are passed in folder order, Alpha then Beta.
        assertEquals(Arrays.asList(music.get(0).id, music.get(1).id), intent.getStringArrayListExtra("KEY_SONG_IDS"));
    }

    /** Job 4: multi-pick works only on an open folder, and shows that folder's songs. */
    @Test
    public void multiPickOpensTheOpenFoldersSongs() {
        scanMusicAndDownload();
        LocalFolderActivity folders = openFolders();
        click(folders.findViewById(R.id.iv_multi_pick));
        // With no folder open, multi-pick starts nothing.
        assertEquals(null, shadowOf(folders).getNextStartedActivity());
        // Row 2 opens Rock, whose path is then passed in the intent.
        click(row(folders, R.id.rv_folder, 2));
        click(folders.findViewById(R.id.iv_multi_pick));
        Intent intent = shadowOf(folders).getNextStartedActivity();
        assertEquals(new File(root, "Music/Rock").getPath(), intent.getStringExtra("KEY_FOLDER_PATH"));
        ManageLocalFolderActivity manage = Robolectric.buildActivity(ManageLocalFolderActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("Gamma"), titles(manage.loadSongs()));

        // Reuses the intent with the Empty folder's path, which yields no songs.
        intent.putExtra("KEY_FOLDER_PATH", new File(root, "Empty").getPath());
        assertEquals(0, Robolectric.buildActivity(ManageLocalFolderActivity.class, intent).setup().get().loadSongs().size());
    }

    /** Job 5: the scan button rescans, so a song whose file went away leaves the list. */
    @Test
    public void rescanDropsSongsWhoseFileIsGone() throws IOException {
        scanMusicAndDownload();
        LocalFolderActivity folders = openFolders();
        // Deleting Download's only song after the stored scan and adding Epsilon to Music sets up
        // changes that only a rescan shows.
        assertTrue(new File(root, "Download/d.mp3").delete());
        addSong("Music/e.mp3", "Epsilon");
        // Music is opened first, so the screen must return to the folder list after the rescan.
        click(row(folders, R.id.rv_folder, 1));
        click(folders.findViewById(R.id.iv_scan));
        ShadowActivity.IntentForResult request = shadowOf(folders).getNextStartedActivityForResult();
        LocalFolderScannerActivity scanner =
                Robolectric.buildActivity(LocalFolderScannerActivity.class, request.intent).setup().get();
        // The scanner counts the current files: Download 0, Music 4 (Alpha, Beta, Epsilon, Gamma).
        assertEquals(Arrays.asList("Download 0 songs", "Empty 0 songs", "Music 4 songs"), rows(scanner, R.id.rv_folder));
        click(scanner.findViewById(R.id.tv_scan));
        shadowOf(folders).receiveResult(request.intent, shadowOf(scanner).getResultCode(), null);
        assertEquals(app.getString(R.string.folder), title(folders));
        // Download is gone with no songs left; Music now has Alpha, Beta and Epsilon, and Rock
        // keeps Gamma.
        assertEquals(Arrays.asList("Music 3 songs", "Rock 1 song"), rows(folders, R.id.rv_folder));
    }

    @Test
    public void deletingASongDropsItFromTheOpenFolderAndTheFolders() {
        scanMusicAndDownload();
        LocalFolderActivity folders = openFolders();
        // Opens Download (row 0), whose only song is Delta, so the open list should become empty.
        click(row(folders, R.id.rv_folder, 0));
        Song delta = FolderLoader.load(app).get(0).songs.get(0);
        // Shows the confirm dialog directly, then runs the looper so the dialog fragment is added.
        ConfirmDeleteSongDialog.showForSongs(folders, Collections.singletonList(delta), null);
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertFalse(new File(delta.path).exists());
        assertEquals(0, ((BaseQuickAdapter) ((RecyclerView) folders.findViewById(R.id.rv_song)).getAdapter()).getData().size());
        // Download disappears from the folders once its only song is deleted.
        assertEquals(Arrays.asList("Music 2 songs", "Rock 1 song"), rows(folders, R.id.rv_folder));
    }

    @Test
    public void loaderKeepsOnlyScannedSongsThatStillExist() throws IOException {
        // With no stored scan, the loader returns no folders.
        assertEquals(0, FolderLoader.load(app).size());
        assertFalse(LocalFolderScannerActivity.hasScannedFolders());
        FolderLoader.saveScan(app, Collections.singletonList(new File(root, "Music")));
        // Added after the scan: not listed until the next scan.
        addSong("Music/z.mp3", "Zeta");
        List<MusicFolder> folders = FolderLoader.load(app);
        // Scanning Music yields two folders: Music itself and its subfolder Rock.
        assertEquals(2, folders.size());
        assertEquals(new MusicFolder(new File(root, "Music").getPath(), "Music"), folders.get(0));
        assertEquals(Arrays.asList("Alpha", "Beta"), titles(folders.get(0).songs));
        assertEquals("Rock", folders.get(1).name);

        // A deleted song leaves the stored scan even while its file and row remain.
        FolderLoader.onSongDeleted(app, folders.get(1).songs.get(0));
        assertEquals(1, FolderLoader.load(app).size());
        // The file of a stored song is gone.
        new File(root, "Music/a.mp3").delete();
        // Alpha's file is gone but its media store row is kept, and the loader still drops it.
        assertEquals(Arrays.asList("Beta"), titles(FolderLoader.load(app).get(0).songs));
    }

    @Test
    public void countsSongsBelowAFolderButNotInSiblingsWithALongerName() throws IOException {
        // Music2 shares the prefix "Music", so a plain path-prefix test would wrongly count Phi in
        // Music.
        addSong("Music2/f.mp3", "Phi");
        FolderUtils.clearCache();
        // Expected counts: Music 3 (Alpha, Beta, Gamma), Rock 1 (Gamma), root 5 (all four plus
        // Phi).
        assertEquals(3, FolderUtils.countSongs(app, new File(root, "Music")));
        assertEquals(1, FolderUtils.countSongs(app, new File(root, "Music/Rock")));
        assertEquals(5, FolderUtils.countSongs(app, root));
    }
}
