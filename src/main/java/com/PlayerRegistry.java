package com;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The screens that want to hear about other players' playback. */
public class PlayerRegistry {
    private static final PlayerRegistry INSTANCE = new PlayerRegistry();

    public final List<PlayerEntry> entries = new CopyOnWriteArrayList<>();

    public static PlayerRegistry getInstance() {
        return INSTANCE;
    }

    public interface PlayerEntry {
        void onPlaybackChanged(PlaybackState state);
    }
}
