/*
 * Every read parses the whole stored JSON array. Every change follows the same pattern: read the
 * whole list, edit it in memory, then write it all back through savePlaylists. Playlists are
 * matched by id through Playlist.equals, and songs by Song's own equals.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nordelor.volume.sound.booster.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own saved list of playlists, kept as JSON in the default SharedPreferences under the
 * key "playlist", so it lasts across restarts. The favourite playlist is always first; it is made
 * when the stored list lacks it. Each read returns fresh, mutable objects.
 */
public class PlaylistRepository {

    public static final String KEY = "playlist";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static List<Playlist> getPlaylists(Context context) {
        List<Playlist> playlists = new ArrayList<>();
        try {
            // A missing key reads as an empty array, which leaves just the favourite.
            JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                playlists.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Playlist favorite = new Playlist(Playlist.FAVORITE_ID);
        // indexOf uses Playlist.equals, which compares ids only, so this empty placeholder finds a
        // stored favourite.
        int index = playlists.indexOf(favorite);
        if (index != -1) {
            favorite = playlists.remove(index);
        } else {
            // A new favourite gets its name from the string resource and has no songs. It is only
            // returned here, not saved.
            favorite.name = context.getString(R.string.favorite_playlist);
        }
        // For example, a stored [A, favorite, B] reads back as [favorite, A, B].
        playlists.add(0, favorite);
        return playlists;
    }

    /** The stored playlist with this id, or null. */
    public static Playlist getPlaylist(Context context, String id) {
        // Parses the stored list again on every call. The favourite id always finds an entry,
        // because getPlaylists always adds one.
        for (Playlist playlist : getPlaylists(context)) {
            if (playlist.id.equals(id)) {
                return playlist;
            }
        }
        return null;
    }

    /**
     * Writes under whatever key it is given; every caller shown passes KEY.
     */
    public static void savePlaylists(Context context, String key, List<Playlist> playlists) {
        JSONArray array = new JSONArray();
        try {
            for (Playlist playlist : playlists) {
                array.put(toJson(playlist));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getPlaylists that follows sees the new list.
        prefs(context).edit().putString(key, array.toString()).apply();
    }

    /** Replaces the stored playlist that has the same id. */
    public static void save(Context context, Playlist playlist) {
        List<Playlist> playlists = getPlaylists(context);
        // Only replaces and never adds: a playlist whose id is not stored is not written. The
        // favourite is always in the list, so saving it stores it even when it was only the
        // generated placeholder.
        int index = playlists.indexOf(playlist);
        if (index != -1) {
            playlists.set(index, playlist);
            savePlaylists(context, KEY, playlists);
        }
    }

    /** Removes the song from every playlist. */
    public static void removeSong(Context context, Song song) {
        List<Playlist> playlists = getPlaylists(context);
        for (Playlist playlist : playlists) {
            // List.remove drops only the first equal entry in each playlist.
            playlist.songs.remove(song);
        }
        savePlaylists(context, KEY, playlists);
    }

    /** Whether the song is in the favourite playlist; false for null. */
    public static boolean isFavorite(Context context, Song song) {
        // Goes through getFavorite, which parses the whole stored list again on each call.
        return song != null && Playlist.getFavorite(context).songs.contains(song);
    }

    private static JSONObject toJson(Playlist playlist) throws JSONException {
        JSONArray songs = new JSONArray();
        for (Song song : playlist.songs) {
            songs.put(new JSONObject()
                    .put("id", song.id)
                    .put("title", song.title)
                    .put("artist", song.artist)
                    .put("album", song.album)
                    .put("albumId", song.albumId)
                    .put("artistId", song.artistId)
                    .put("path", song.path)
                    .put("duration", song.duration));
        }
        return new JSONObject().put("id", playlist.id).put("name", playlist.name).put("songs", songs);
    }

    private static Playlist fromJson(JSONObject object) throws JSONException {
        Playlist playlist = new Playlist(object.getString("id"));
        // id, name and songs are required, and getString or getJSONArray throws without them. Song
        // fields other than id are optional and default to "" and a duration of 0.
        playlist.name = object.getString("name");
        JSONArray songs = object.getJSONArray("songs");
        for (int i = 0; i < songs.length(); i++) {
            JSONObject o = songs.getJSONObject(i);
            Song song = new Song();
            song.id = o.getString("id");
            song.title = o.optString("title");
            song.artist = o.optString("artist");
            song.album = o.optString("album");
            song.albumId = o.optString("albumId");
            song.artistId = o.optString("artistId");
            song.path = o.optString("path");
            song.duration = o.optLong("duration");
            playlist.songs.add(song);
        }
        return playlist;
    }
}
