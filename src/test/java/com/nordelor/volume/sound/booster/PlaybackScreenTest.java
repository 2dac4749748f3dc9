/*
 * Runs playback end to end under Robolectric: the MusicService from PlaybackTestHost.start,
 * shadowed media session classes, and a MediaStoreProvider of three one-minute songs. Each test
 * drives the player through a screen (song rows, mini player, now-playing card, queue dialog,
 * booster screen) or through MediaControllerCompat transport controls. It then reads the published
 * playback state, PlayQueue's current song and the text on screen. Results are awaited with
 * waitFor or by idling the main looper, and moving the looper clock past a song's 60 s is how a
 * song is made to end. QueueRepository keeps the queue in its given order while PlayQueue keeps
 * the order being played.
 */
package com.nordelor.volume.sound.booster;

import static com.nordelor.volume.sound.booster.PlaybackTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.MostPlayedSongsLoader;
import com.NormalSongsLoader;
import com.PlayQueue;
import com.Playlist;
import com.QueueRepository;
import com.Song;
import com.nordelor.volume.sound.booster.service.MusicService;
import com.nordelor.volume.sound.booster.stub.MediaStoreProvider;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;
import com.nordelor.volume.sound.booster.ui.activity.MusicActivity;
import com.nordelor.volume.sound.booster.ui.activity.PlayingCardActivity;
import com.nordelor.volume.sound.booster.ui.dialog.ShowingQueueDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Playback: song rows, mini player, now-playing card, queue dialog, the service's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlaybackTestHost.Session.class, PlaybackTestHost.Controller.class, PlaybackTestHost.Transport.class})
public class PlaybackScreenTest {
    private Application app;
    // The running service; its session token binds every controller made below.
    private MusicService service;
    private List<Song> songs;

    @Before
    public void setUp() throws Exception {
        PlaybackTestHost.enableClicks();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Date-added values 3, 2, 1 make the newest-first load order Alpha, Beta, Gamma, so
        // songs.get(0), get(1) and get(2) are those three.
        song("Alpha", 3);
        song("Beta", 2);
        song("Gamma", 1);
        service = PlaybackTestHost.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        songs = NormalSongsLoader.loadSongs(app);
    }

    private void song(String title, long added) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, "Artist " + title);
        values.put(MediaStore.Audio.Media.ALBUM, "Album");
        // 60000 ms makes each song one minute: the card shows 01:00, the mini seek bar's max is
        // 60000, and idling 61 s ends a song.
        values.put(MediaStore.Audio.Media.DURATION, 60000L);
        values.put(MediaStore.Audio.Media.DATE_ADDED, added);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    // A RecyclerView binds children only for the area it is laid out in; 480 by 800 fits the three
    // rows.
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    // A new controller per call, bound to the service's session; the checked RemoteException
    // becomes an AssertionError so lambdas can call it.
    private MediaControllerCompat controller() {
        try {
            return new MediaControllerCompat(app, service.getSessionToken());
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    // -1 stands for no state published yet and equals no PlaybackStateCompat state, so waits on
    // STATE_PLAYING keep polling.
    private int state() {
        PlaybackStateCompat state = controller().getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    // Assumes a state has been published, so it is only called once playback has started.
    private long position() {
        return controller().getPlaybackState().getPosition();
    }

    private static String current() {
        Song song = PlayQueue.getCurrentSong();
        return song == null ? null : song.title;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list whose text view `id` reads `title`. */
    private static View row(RecyclerView list, int id, String title) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            // A prefix match, so queue rows whose text begins with the title also match; the first
            // match wins, so the titles used must not be prefixes of one another.
            if (name != null && name.getText().toString().startsWith(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    // null when no queue dialog fragment is attached, which lets waits poll for it to appear or go
    // away.
    private static ShowingQueueDialog queueDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShowingQueueDialog) return (ShowingQueueDialog) fragment;
        }
        return null;
    }

    /** The queue of the three songs, playing from `first`. */
    private void playQueue(int first) {
        // QueueRepository takes the list and its current song; play must then reach STATE_PLAYING
        // before the test goes on.
        QueueRepository.setQueue(songs, songs.get(first));
        controller().getTransportControls().play();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    }

    private PlayingCardActivity openCard() {
        PlayingCardActivity card = Robolectric.buildActivity(PlayingCardActivity.class).setup().get();
        // The card fills in the song name only after it has the current song, so an empty name
        // means it is not ready yet.
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.tv_song_name).length() > 0);
        return card;
    }

    @Test
    public void tappingASongRowPlaysTheListAndTheMiniPlayerShowsIt() {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        View miniPlayer = activity.findViewById(R.id.layout_mini_player);
        // The queue is empty, so the mini player starts hidden.
        assertEquals(View.GONE, miniPlayer.getVisibility());
        RecyclerView list = activity.findViewById(R.id.vp_music).findViewById(R.id.rv_song);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // Tapping Beta queues the whole list in its shown order with Beta current.
        row(list, R.id.tv_song_name, "Beta").performClick();

        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Beta", current());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), titles(PlayQueue.getQueue()));
        assertEquals(View.VISIBLE, miniPlayer.getVisibility());
        RecyclerView covers = activity.findViewById(R.id.rv_queue);
        waitFor(() -> covers.getAdapter().getItemCount() == 3);
        assertNotNull(row(covers, R.id.tv_song_name, "Beta"));
        SeekBar progress = activity.findViewById(R.id.sb_mini_progress);
        // The mini progress bar's max is the song's duration in milliseconds.
        assertEquals(60000, progress.getMax());
        // The history has the song.
        assertEquals("Beta", MostPlayedSongsLoader.getRecentlyPlayedSongs(app).get(0).title);
    }

    @Test
    public void miniPlayerPlaysPausesAndOpensTheCardAndTheQueue() {
        // Setting the queue before the activity opens gives the mini player a song, Alpha, without
        // playing it; its play button then toggles between play and pause.
        QueueRepository.setQueue(songs, songs.get(0));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View play = activity.findViewById(R.id.iv_mini_play);
        play.performClick();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Alpha", current());
        play.performClick();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);

        activity.findViewById(R.id.layout_mini_player).performClick();
        assertEquals(PlayingCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Runs work posted by the tap that started the card before the queue button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_mini_queue).performClick();
        waitFor(() -> queueDialog(activity) != null);
    }

    @Test
    public void playingCardShowsTheSongAndDrivesThePlayer() {
        playQueue(0);
        PlayingCardActivity card = openCard();
        View root = card.getWindow().getDecorView();
        assertEquals("Alpha", text(root, R.id.tv_song_name));
        assertEquals("Artist Alpha", text(root, R.id.tv_artist));
        // 60000 ms is shown as minutes and seconds, 01:00.
        assertEquals("01:00", text(root, R.id.tv_total_duration));

        // Seek by dragging: the player goes there when the finger lifts.
        SeekBar bar = card.findViewById(R.id.sb_progress);
        // setProgress alone does not seek; the seek happens in onStopTrackingTouch, which the test
        // calls as a lifted finger would.
        bar.setProgress(30000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Playback goes on after the seek, so any position within the first second after 30000 ms
        // is accepted.
        waitFor(() -> position() >= 30000 && position() < 31000);
        assertEquals("00:30", text(root, R.id.tv_current_pos));

        root.findViewById(R.id.iv_next).performClick();
        waitFor(() -> "Beta".equals(text(root, R.id.tv_song_name)));
        root.findViewById(R.id.iv_previous).performClick();
        waitFor(() -> "Alpha".equals(text(root, R.id.tv_song_name)));
        // Previous on the first song goes round to the last, Alpha to Gamma.
        root.findViewById(R.id.iv_previous).performClick();
        waitFor(() -> "Gamma".equals(text(root, R.id.tv_song_name)));
        // While playing, the play button pauses.
        root.findViewById(R.id.iv_play).performClick();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);

        // From the default loop-all mode one tap gives shuffle, and the button's image switches to
        // the shuffle selector.
        root.findViewById(R.id.iv_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayQueue.MODE_SHUFFLE, PlayQueue.getPlayMode());
        assertEquals(R.drawable.seletor_playing_card_shuffle,
                shadowOf(((android.widget.ImageView) root.findViewById(R.id.iv_mode)).getDrawable()).getCreatedFromResId());

        View favorite = root.findViewById(R.id.iv_favorite);
        assertFalse(favorite.isSelected());
        favorite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(favorite.isSelected());
        // Favoriting adds the current song, Gamma (songs.get(2)), to the favorite playlist.
        assertTrue(Playlist.getFavorite(card).songs.contains(songs.get(2)));

        root.findViewById(R.id.iv_add_to_playlist).performClick();
        // Add to playlist starts a screen carrying only the current song's id.
        assertEquals(Arrays.asList(songs.get(2).id),
                shadowOf(card).getNextStartedActivity().getStringArrayListExtra("KEY_SONG_IDS"));

        // Emptying the queue closes the card.
        QueueRepository.removeSongs(songs);
        PlayQueue.removeSongs(songs);
        // With both queues emptied, this custom action has the service prepare again with nothing
        // to play; the card then finishes and the state is STATE_STOPPED.
        controller().getTransportControls().sendCustomAction(MusicService.ACTION_REPREPARE_MEDIA, null);
        waitFor(card::isFinishing);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state());
    }

    @Test
    public void queueDialogMarksPlaysRemovesAndManages() {
        playQueue(1);
        PlayingCardActivity card = openCard();
        card.findViewById(R.id.iv_queue).performClick();
        waitFor(() -> queueDialog(card) != null && queueDialog(card).getView() != null);
        View sheet = queueDialog(card).getView();
        RecyclerView list = sheet.findViewById(R.id.rv_queue);
        // The mode line reads the mode name, two spaces, then the queue size in parentheses.
        assertEquals("Loop all  (3)", text(sheet, R.id.tv_mode));
        assertEquals(View.VISIBLE, row(list, R.id.tv_content, "Beta").findViewById(R.id.iv_tag_playing).getVisibility());
        // Rows that are not current use INVISIBLE for the tag here, where song lists use GONE.
        assertEquals(View.INVISIBLE, row(list, R.id.tv_content, "Alpha").findViewById(R.id.iv_tag_playing).getVisibility());

        // Tapping a queue row plays it; the wait checks both PlayQueue and the card so that both
        // have caught up.
        row(list, R.id.tv_content, "Gamma").performClick();
        waitFor(() -> "Gamma".equals(current()) && "Gamma".equals(text(card.getWindow().getDecorView(), R.id.tv_song_name)));

        // Removing the playing song plays the one after it (round to the first).
        row(list, R.id.tv_content, "Gamma").findViewById(R.id.iv_remove).performClick();
        // Gamma was last, so the song after it is the first one, Alpha.
        waitFor(() -> "Alpha".equals(current()) && "Alpha".equals(text(card.getWindow().getDecorView(), R.id.tv_song_name)));
        assertEquals(Arrays.asList("Alpha", "Beta"), titles(QueueRepository.getQueue()));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());

        // The dialog's mode button steps through the same modes as the card; its label now counts
        // the two songs left.
        sheet.findViewById(R.id.iv_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shuffle  (2)", text(sheet, R.id.tv_mode));

        // Manage mode: select all, remove; the empty queue closes the dialog and the player stops.
        sheet.findViewById(R.id.iv_multi_pick).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_manage).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.btn_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Select all marks both remaining songs, and the remove button shows that count.
        assertEquals("Remove (2)", text(sheet, R.id.tv_remove));
        sheet.findViewById(R.id.tv_remove).performClick();
        waitFor(() -> queueDialog(card) == null && state() == PlaybackStateCompat.STATE_STOPPED);
        assertTrue(PlayQueue.isEmpty());
    }

    @Test
    public void boosterScreenShowsTheBuiltInPlayersSong() throws Exception {
        // The booster screen opens with audio recording granted, while the queue plays Beta, the
        // song it should show.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        playQueue(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        // Polls up to 40 times, sleeping 50 ms of real time and moving the looper 600 ms each
        // round, about 2 s real and 24 s of looper time in all, so the text may arrive from
        // another thread or from delayed work.
        for (int i = 0; i < 40 && !"Beta".equals(text(root, R.id.tv_song_name)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertEquals("Beta", text(root, R.id.tv_song_name));
        assertEquals("Artist Beta", text(root, R.id.tv_artist));
        // Runs the activity's pause, stop and destroy callbacks before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void completionFollowsThePlayModeAndCountsPlays() {
        playQueue(0);
        // Loop all: Alpha ends, Beta plays; Gamma ends, Alpha again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> "Beta".equals(current()) && state() == PlaybackStateCompat.STATE_PLAYING);
        controller().getTransportControls().skipToNext();
        // Skip takes Beta to Gamma; 61 s later Gamma ends and loop all goes round to Alpha.
        waitFor(() -> "Gamma".equals(current()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> "Alpha".equals(current()));

        // Loop single: the song repeats when it ends, but "next" still moves on.
        PlayQueue.togglePlayMode();
        PlayQueue.togglePlayMode();
        // Modes step loop all, shuffle, loop single, so two toggles from the default reach loop
        // single.
        assertEquals(PlayQueue.MODE_LOOP_SINGLE, PlayQueue.getPlayMode());
        // The second idle runs work posted by the completion, after which Alpha is playing again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", current());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        // Even in loop single, skipToNext leaves the current song.
        controller().getTransportControls().skipToNext();
        waitFor(() -> "Beta".equals(current()));

        // Alpha played three times, Beta twice, Gamma once; Beta is the latest.
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), titles(MostPlayedSongsLoader.getMostPlayedSongs(app)));
        assertEquals("Beta", MostPlayedSongsLoader.getRecentlyPlayedSongs(app).get(0).title);
        // The queue and its current song outlive the service.
        service.onDestroy();
        // The in-memory PlayQueue is cleared after the service is destroyed, so Beta and loop
        // single can only come back through what QueueRepository.init reads.
        PlayQueue.setQueue(new ArrayList<>(), 0);
        QueueRepository.init(app);
        assertEquals("Beta", current());
        assertEquals(PlayQueue.MODE_LOOP_SINGLE, PlayQueue.getPlayMode());
    }

    @Test
    public void shuffleKeepsTheCurrentSongAndRemovalMovesOn() {
        // Shuffle is turned on, one step from the default loop all, before the queue is set.
        PlayQueue.togglePlayMode();
        shadowOf(Looper.getMainLooper()).idle();
        QueueRepository.setQueue(songs, songs.get(2));
        assertEquals("Gamma", current());
        // In shuffle the current song moves to index 0 of the play order, while QueueRepository
        // keeps the given order Alpha, Beta, Gamma.
        assertEquals(0, PlayQueue.getCurrentIndex());
        assertEquals(3, PlayQueue.getQueue().size());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), titles(QueueRepository.getQueue()));

        // Removing songs before the current one keeps it; removing the last current goes round.
        PlayQueue.setQueue(songs, 2);
        // PlayQueue.setQueue with index 2 makes Gamma current; removing Alpha, which comes before
        // it, shifts the indices but keeps Gamma.
        PlayQueue.removeSongs(Arrays.asList(songs.get(0)));
        assertEquals("Gamma", current());
        // Gamma is now last, so removing it goes round to the first remaining song, Beta.
        PlayQueue.removeSongs(Arrays.asList(songs.get(2)));
        assertEquals("Beta", current());
        // Removing the only song leaves no current song.
        PlayQueue.removeSongs(Arrays.asList(songs.get(1)));
        assertNull(PlayQueue.getCurrentSong());
    }

    // Keeps the list's order so the assertions compare order too.
    private static List<String> titles(List<Song> list) {
        List<String> titles = new ArrayList<>();
        for (Song song : list) titles.add(song.title);
        return titles;
    }
}
