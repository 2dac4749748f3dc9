/*
 * Prepares the Robolectric playlist tests by filling a test media-store provider with three songs,
 * loading them back through the song loader, granting storage permissions and clearing the play
 * queue before every test. Subclasses then drive screens with the helpers here. start builds and
 * resumes an activity, and click and idle drain the main looper so posted work has run before
 * assertions. row forces a RecyclerView layout to reach a view holder, and savePlaylist seeds the
 * repository directly.
 */
package com.nordelor.volume.sound.booster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.NormalSongsLoader;
import com.Playlist;
import com.PlaylistRepository;
import com.QueueRepository;
import com.Song;
import com.nordelor.volume.sound.booster.stub.MediaStoreProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shared set-up of the playlist tests: three songs in the media store, storage granted, an empty queue. */
public abstract class PlaylistTestBase {

    protected Application app;
    protected List<Song> songs;

    @Before
    public void setUpStore() {
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before any loader or screen runs, so code that checks
        // them finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under the "media" authority, the one media-store content URIs
        // use, so queries from the loader reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.addSong(app, "/sdcard/Music/a.mp3", "Alpha", "Ann", "First", 1000L);
        MediaStoreProvider.addSong(app, "/sdcard/Music/b.mp3", "Bravo", "Bob", "Second", 2000L);
        MediaStoreProvider.addSong(app, "/sdcard/Music/c.mp3", "Charlie", "Cid", "Second", 3000L);
        songs = new ArrayList<>();
        // Loads ids 1 to 3 in that order; songs keeps whatever the loader returns for each id.
        for (String id : new String[]{"1", "2", "3"}) {
            songs.add(NormalSongsLoader.loadSong(app, id));
        }
        // Empties the shared queue so a queue set by an earlier test does not carry over.
        QueueRepository.setQueue(Collections.emptyList(), null);
        PlaybackTestHost.start();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the name into the open playlist-name dialog and taps Done. */
    protected static void enterName(String name) {
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        click(dialog.findViewById(R.id.tv_done));
    }

    protected Playlist savePlaylist(String id, String name, Song... content) {
        Playlist playlist = new Playlist(id);
        playlist.name = name;
        Collections.addAll(playlist.songs, content);
        // Reads the stored list, appends, and writes it back under "playlist"; an existing id is
        // not replaced, so two calls with one id store two entries.
        List<Playlist> all = PlaylistRepository.getPlaylists(app);
        all.add(playlist);
        PlaylistRepository.savePlaylists(app, "playlist", all);
        return playlist;
    }

    protected static List<String> names(List<Playlist> playlists) {
        List<String> names = new ArrayList<>();
        for (Playlist playlist : playlists) {
            // A null playlist maps to a null name, keeping positions aligned with the input.
            names.add(playlist == null ? null : playlist.name);
        }
        return names;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Forces an exact 1080 by 4000 measure and layout so rows exist without a window; a
        // position outside the laid-out rows gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    protected static Intent nextStarted(FragmentActivity activity) {
        // Pops the next started intent off the shadow's queue, so each call returns a later one,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
