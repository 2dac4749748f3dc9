package com;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/** Controls the music player that is playing, by media key events. */
public class BoostAnalytics {
    public static final int NEXT = 0;
    public static final int PLAY_PAUSE = 1;
    public static final int PREVIOUS = 2;

    /** command: 0 next, 1 play/pause, 2 previous. */
    public static void sendPlayerControl(Context context, int command) {
        int keyCode = command == NEXT ? KeyEvent.KEYCODE_MEDIA_NEXT
                : command == PLAY_PAUSE ? KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE : KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Playback events of the boost service (0 stop, 1 play, 2 pause); nothing is tracked. */
    public static void track(Context context, int event) {
    }
}
