package com;

/** What another player reports: its track, whether it plays, and the player's name. */
public class PlaybackState {
    public final TrackInfo track;
    public final boolean playing;
    public final String appName;

    public PlaybackState(TrackInfo track, boolean playing, String appName) {
        this.track = track;
        this.playing = playing;
        this.appName = appName;
    }
}
