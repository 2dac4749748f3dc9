package com;

/** A track as another player's broadcast describes it. */
public class TrackInfo {
    public final String title;
    public final String artist;
    public final long albumId;

    public TrackInfo(String title, String artist, long albumId) {
        this.title = title;
        this.artist = artist;
        this.albumId = albumId;
    }
}
