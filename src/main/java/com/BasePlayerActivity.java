/*
 * Connects to the music service through a PlaybackController between onStart and onStop and
 * records each reported playback state. Play, pause, skip and seek calls become the controller's
 * transport controls and do nothing while those are unavailable. toggleFavorite edits the
 * favourite playlist directly, saves it and posts the changed song on LiveEventBus so listeners
 * can refresh.
 */
package com;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Collections;

/**
 * A screen that follows and drives the music service: it connects while started and keeps the
 * last playback state for its subclasses.
 */
public abstract class BasePlayerActivity extends AppCompatActivity implements PlaybackController.Callback {

    protected PlaybackController playbackController;
    protected PlaybackStateCompat playbackState;
    protected boolean isPlaying;
    /** True while the built-in player is playing, so its song goes before other players'. */
    protected boolean mediaSessionActive;

    @Override
    protected void onStart() {
        super.onStart();
        // The controller is created once and reused across start and stop cycles, so the callback
        // is registered only once.
        if (playbackController == null) {
            playbackController = new PlaybackController(this);
            playbackController.addCallback(this);
        }
        playbackController.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The controller is kept after disconnecting, so the next onStart reconnects the same
        // object.
        playbackController.disconnect();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        playbackState = state;
        // A null state, or any state other than playing such as paused or buffering, counts as not
        // playing.
        isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        mediaSessionActive = isPlaying;
    }

    protected MediaControllerCompat.TransportControls transportControls() {
        return playbackController == null ? null : playbackController.getTransportControls();
    }

    /** Plays the queue's current song (see QueueRepository.setQueue). */
    public void playQueue() {
        MediaControllerCompat.TransportControls controls = transportControls();
        if (controls != null) {
            controls.play();
        }
    }

    public void togglePlay() {
        MediaControllerCompat.TransportControls controls = transportControls();
        if (controls == null) return;
        // The choice rests on the last reported state, so before any callback arrives isPlaying is
        // false and the toggle sends play.
        if (isPlaying) {
            controls.pause();
        } else {
            controls.play();
        }
    }

    public void playNext() {
        MediaControllerCompat.TransportControls controls = transportControls();
        if (controls != null) controls.skipToNext();
    }

    public void playPrevious() {
        MediaControllerCompat.TransportControls controls = transportControls();
        if (controls != null) controls.skipToPrevious();
    }

    public void seekTo(int position) {
        MediaControllerCompat.TransportControls controls = transportControls();
        if (controls != null) controls.seekTo(position);
    }

    /** Adds the current song to the favourite playlist, or removes it from there. */
    public void toggleFavorite() {
        Song song = PlayQueue.getCurrentSong();
        if (song == null) return;
        Playlist favorite = Playlist.getFavorite(this);
        // remove returns false when the song is absent, so one call both removes and detects
        // membership; a newly added favourite goes to the front. Matching relies on Song.equals.
        if (!favorite.songs.remove(song)) {
            favorite.songs.add(0, song);
        }
        PlaylistRepository.save(this, favorite);
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<>(favorite, Collections.singletonList(song)));
    }
}
