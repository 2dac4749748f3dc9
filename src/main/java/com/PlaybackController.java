/*
 * Binds to the music service through a MediaBrowserCompat. Once connected, it builds a
 * MediaControllerCompat from the session token and forwards its metadata and playback-state
 * changes to every added Callback. Callers add callbacks, call connect and later disconnect;
 * disconnect unregisters the forwarding callback before closing the browser. Right after
 * connecting, the current values are pushed once, so a callback added before connect does not wait
 * for a change.
 */
package com;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.nordelor.volume.sound.booster.service.MusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the music service's media session and hands its metadata and playback state to the
 * callbacks. Each screen or dialog that follows playback makes its own.
 */
public class PlaybackController {

    public interface Callback {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onPlaybackStateChanged(PlaybackStateCompat state);
    }

    private final Context context;
    private final List<Callback> callbacks = new ArrayList<>();
    private final MediaBrowserCompat browser;
    private MediaControllerCompat mediaController;

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Iterating over a copy lets a callback remove itself, or add another, during dispatch
            // without a ConcurrentModificationException.
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onPlaybackStateChanged(state);
            }
        }
    };

    public PlaybackController(Context context) {
        this.context = context;
        browser = new MediaBrowserCompat(context, new ComponentName(context, MusicService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        try {
                            mediaController = new MediaControllerCompat(PlaybackController.this.context,
                                    browser.getSessionToken());
                        } catch (RemoteException e) {
                            // When this fails, mediaController stays null: transport controls
                            // return null and the callbacks hear nothing.
                            return;
                        }
                        mediaController.registerCallback(controllerCallback);
                        // Pushes the session's current values once; either may be null when the
                        // session has not set them, so callbacks must accept null.
                        controllerCallback.onMetadataChanged(mediaController.getMetadata());
                        controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
                    }
                }, null);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void connect() {
        browser.connect();
    }

    public void disconnect() {
        // Null before onConnected, or after a failed connection; then only the browser is
        // disconnected.
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        browser.disconnect();
    }

    /** The session's transport controls; null until the connection is made. */
    public MediaControllerCompat.TransportControls getTransportControls() {
        // Callers must check for null. A tap right after connect(), before onConnected has run,
        // gets null.
        return mediaController == null ? null : mediaController.getTransportControls();
    }
}
