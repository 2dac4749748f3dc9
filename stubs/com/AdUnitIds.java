// Stand-in for the app's ad unit ids (an ad service's configuration): names only, nothing is requested.
package com;

public final class AdUnitIds {
    public static final String NATIVE = "native";
    public static final String PLAYLIST_NATIVE = "playlist_native";
    public static final String SONG_LIST_NATIVE = "song_list_native";
    public static final String PLAYLIST_INTERSTITIAL = "playlist_interstitial";
}
