/*
 * A process-wide singleton, made lazily under the class lock, that holds the most recent
 * PlaybackState and an active-player count derived from it.
 */
package com;

import android.content.Context;

/** Keeps the last playback state reported by another player. */
public class PlayerManager {
    private static PlayerManager instance;

    private PlaybackState currentState;
    private int activeCount;

    public static synchronized PlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public PlaybackState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(PlaybackState state) {
        currentState = state;
        // The count mirrors only the last state, so it is 1 when that state is playing and 0
        // otherwise. A null state throws here.
        activeCount = state.playing ? 1 : 0;
    }

    public void beginUpdate() {
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void notifyChanged() {
    }
}
