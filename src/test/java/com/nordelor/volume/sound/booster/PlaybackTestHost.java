package com.nordelor.volume.sound.booster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.media.MediaBrowserServiceCompat;

import com.nordelor.volume.sound.booster.service.MusicService;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The host's part of playback under Robolectric, which has no media session service:
 * - start() gives the shadow MediaPlayer each media store song's duration, creates the music
 *   service and registers its binding, so that MediaBrowserCompat.connect reaches it;
 * - the shadows below (register them with {@code @Config(shadows = {PlaybackTestHost.Session.class,
 *   PlaybackTestHost.Controller.class, PlaybackTestHost.Transport.class})}) do the system's
 *   linking of a session with its controllers in this process: transport controls reach the
 *   session's callback, and its metadata reaches the controllers. Playback state already travels
 *   through the session's own in-process binder.
 */
public final class PlaybackTestHost {

    private static final Map<MediaSession.Token, MediaSession.Callback> callbacks = new HashMap<>();
    private static final Map<MediaSession.Token, MediaMetadata> metadata = new HashMap<>();
    private static final Map<MediaSession.Token, List<Controller>> controllers = new HashMap<>();

    private PlaybackTestHost() {
    }

    /** Gives the shadow MediaPlayer every song of the media store, then creates and registers the service. */
    public static MusicService start() {
        Application app = RuntimeEnvironment.getApplication();
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                addMediaInfo(c.getString(0), (int) c.getLong(1));
            }
        }
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        ComponentName name = new ComponentName(app, MusicService.class);
        Intent intent = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        return service;
    }

    /** ButterKnife ignores clicks until the main looper re-enables them; a looper reset between tests drops that. */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (loaders and players finish on other threads). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A file the player can open, lasting durationMs (at least 1 ms). */
    public static void addMediaInfo(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo(Math.max(durationMs, 1), 0));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession real;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            callbacks.put(real.getSessionToken(), callback);
        }

        @Implementation
        protected void setMetadata(MediaMetadata md) {
            MediaSession.Token token = real.getSessionToken();
            metadata.put(token, md);
            List<Controller> list = controllers.get(token);
            if (list != null) {
                for (Controller controller : new ArrayList<>(list)) {
                    for (MediaController.Callback callback : new ArrayList<>(controller.getCallbacks())) {
                        post(() -> callback.onMetadataChanged(md));
                    }
                }
            }
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController real;

        @Override
        @Implementation
        protected MediaMetadata getMetadata() {
            return metadata.get(real.getSessionToken());
        }

        @Override
        @Implementation
        protected void registerCallback(MediaController.Callback callback, Handler handler) {
            super.registerCallback(callback, handler);
            controllers.computeIfAbsent(real.getSessionToken(), t -> new ArrayList<>()).add(this);
        }

        @Override
        @Implementation
        protected void unregisterCallback(MediaController.Callback callback) {
            super.unregisterCallback(callback);
            if (getCallbacks().isEmpty()) {
                controllers.getOrDefault(real.getSessionToken(), new ArrayList<>()).remove(this);
            }
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        @RealObject
        private MediaController.TransportControls real;

        private void send(Consumer<MediaSession.Callback> command) {
            try {
                Field outer = MediaController.TransportControls.class.getDeclaredField("this$0");
                outer.setAccessible(true);
                MediaSession.Callback callback = callbacks.get(((MediaController) outer.get(real)).getSessionToken());
                if (callback != null) {
                    post(() -> command.accept(callback));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected void play() {
            send(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            send(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            send(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void skipToNext() {
            send(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            send(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void seekTo(long pos) {
            send(c -> c.onSeekTo(pos));
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            // As the framework's session does (Message.getData), a null argument arrives as an empty Bundle.
            send(c -> c.onCustomAction(action, args == null ? new Bundle() : args));
        }
    }
}
