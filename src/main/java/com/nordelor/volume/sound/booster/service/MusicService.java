/*
 * Runs playback as a media browser service: onCreate restores the saved queue through
 * QueueRepository, then the session callback turns play, pause, skip, seek and stop into calls on
 * one MediaPlayer. prepare loads PlayQueue's current song, publishes its metadata and saves the
 * queue, and play starts it once it is loaded; completion and skips move PlayQueue and then play
 * again. loadedSong ties the player to a song and is null whenever nothing is prepared, which
 * play, isPlaying, setState and onSeekTo all check.
 */
package com.nordelor.volume.sound.booster.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import com.MostPlayedSongsLoader;
import com.PlayQueue;
import com.QueueRepository;
import com.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The built-in player: a media session over a MediaPlayer that plays PlayQueue's current song and
 * moves through the queue by its play mode. Screens reach it through PlaybackController. Each song
 * that starts is written to the play history.
 */
public class MusicService extends MediaBrowserServiceCompat {

    /**
     * Custom session action that makes the service reload or stop after the queue's current song
     * may have changed.
     */
    public static final String ACTION_REPREPARE_MEDIA = "ACTION_REPREPARE_MEDIA";

    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_STOP;

    private MediaSessionCompat session;
    private MediaPlayer player;
    /** The song the player holds, or null. */
    private Song loadedSong;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: it fills PlayQueue, which the current-song lookup below reads.
        QueueRepository.init(this);
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> onCompletion());
        // Republishes the state once a seek lands, so clients get the new position.
        player.setOnSeekCompleteListener(mp -> setState(isPlaying()
                ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED));
        session = new MediaSessionCompat(this, "MusicService");
        session.setCallback(new SessionCallback());
        setSessionToken(session.getSessionToken());
        session.setActive(true);
        Song current = PlayQueue.getCurrentSong();
        session.setMetadata(current == null ? null : current.toMetadata());
        // A restored song is shown paused but not prepared; loadedSong stays null, so the first
        // play loads it.
        setState(current == null ? PlaybackStateCompat.STATE_NONE : PlaybackStateCompat.STATE_PAUSED);
    }

    @Override
    public void onDestroy() {
        player.release();
        session.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot("queue", null);
    }

    /** The root's children are the queue's songs. */
    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        // Items follow PlayQueue's play order, which in shuffle mode differs from
        // QueueRepository's user order.
        for (Song song : PlayQueue.getQueue()) {
            items.add(new MediaBrowserCompat.MediaItem(song.toMetadata().getDescription(),
                    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(items);
    }

    private boolean isPlaying() {
        return loadedSong != null && player.isPlaying();
    }

    /** Loads the song into the player and publishes it; false when its file can't be played. */
    private boolean prepare(Song song) {
        // Clearing loadedSong before loading means a failure leaves no song marked as loaded, and
        // setState then reports position 0 instead of asking the reset player.
        player.reset();
        loadedSong = null;
        try {
            player.setDataSource(song.path);
            player.prepare();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // The failed song's metadata is still published so clients can show which song hit the
            // error.
            session.setMetadata(song.toMetadata());
            setState(PlaybackStateCompat.STATE_ERROR);
            return false;
        }
        loadedSong = song;
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder(song.toMetadata())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration())
                .build();
        session.setMetadata(metadata);
        // Persists the queue together with this song as its current one.
        QueueRepository.save();
        return true;
    }

    /** Plays the queue's current song, loading it first when it isn't the one the player holds. */
    private void play() {
        Song current = PlayQueue.getCurrentSong();
        if (current == null) {
            return;
        }
        // Songs compare by id, so a paused song resumes where it stopped, while a different
        // current song is loaded from the start.
        boolean isNew = !current.equals(loadedSong);
        if (isNew && !prepare(current)) {
            return;
        }
        startService(new Intent(this, MusicService.class));
        player.start();
        if (isNew) {
            // Only a fresh load counts as a play; resuming after a pause records nothing.
            MostPlayedSongsLoader.recordPlay(this, current);
        }
        setState(PlaybackStateCompat.STATE_PLAYING);
    }

    private void pause() {
        if (isPlaying()) {
            player.pause();
        }
        setState(PlaybackStateCompat.STATE_PAUSED);
    }

    /** Play mode decides what follows: loop all and shuffle go on (round), loop single repeats. */
    private void onCompletion() {
        // Cleared so play() reloads even when loop single keeps the same song current, restarting
        // it from 0.
        loadedSong = null;
        PlayQueue.moveToNext(false);
        play();
    }

    private void skip(Song song) {
        // A null move result changes nothing; otherwise the new current song is loaded and played,
        // even if playback was paused.
        if (song != null) {
            loadedSong = null;
            play();
        }
    }

    /** After songs left the queue: a removed current song gives way to the new one; none stops. */
    private void reprepare() {
        Song current = PlayQueue.getCurrentSong();
        if (current == null) {
            player.reset();
            loadedSong = null;
            session.setMetadata(null);
            setState(PlaybackStateCompat.STATE_STOPPED);
            stopSelf();
        } else if (!current.equals(loadedSong)) {
            // Read before prepare resets the player, so playback stays playing or paused as it
            // was.
            boolean wasPlaying = isPlaying();
            if (prepare(current)) {
                if (wasPlaying) {
                    play();
                } else {
                    setState(PlaybackStateCompat.STATE_PAUSED);
                }
            }
        } else {
            // The current song is still loaded: the session's own metadata is published again
            // unchanged.
            session.setMetadata(session.getController().getMetadata());
        }
    }

    private void setState(int state) {
        // With nothing loaded the position is 0 and the player is not queried.
        long position = loadedSong == null ? 0 : player.getCurrentPosition();
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f)
                .build());
    }

    private class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            play();
        }

        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onSkipToNext() {
            skip(PlayQueue.moveToNext(true));
        }

        @Override
        public void onSkipToPrevious() {
            skip(PlayQueue.moveToPrevious());
        }

        @Override
        public void onSeekTo(long pos) {
            if (loadedSong != null) {
                // The new state is published by the seek-complete listener set in onCreate.
                player.seekTo((int) pos);
            }
        }

        @Override
        public void onStop() {
            pause();
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            if (ACTION_REPREPARE_MEDIA.equals(action)) {
                reprepare();
            }
        }
    }
}
