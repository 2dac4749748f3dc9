package com;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The queue in the order the user sees and edits it, kept in preferences once the music service
 * has called init. setQueue also rebuilds PlayQueue's play order; it never starts playback.
 */
public class QueueRepository {

    private static final List<Song> songs = new ArrayList<>();
    private static SharedPreferences prefs;

    /** Loads the saved queue, current song and play mode into this class and PlayQueue. */
    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("play_queue", Context.MODE_PRIVATE);
        List<Song> saved = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("queue", "[]"));
            for (int i = 0; i < array.length(); i++) {
                saved.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            saved.clear();
        }
        PlayQueue.setPlayMode(prefs.getInt("play_mode", PlayQueue.MODE_LOOP_ALL));
        String currentId = prefs.getString("current", "");
        Song current = null;
        for (Song song : saved) {
            if (song.id.equals(currentId)) current = song;
        }
        setQueue(saved, current);
    }

    public static synchronized List<Song> getQueue() {
        return new ArrayList<>(songs);
    }

    /** Stores a new order of the user's queue; the play order is left as it is. */
    public static synchronized void saveQueue(List<Song> queue) {
        songs.clear();
        songs.addAll(queue);
        save();
    }

    public static synchronized void removeSongs(List<Song> remove) {
        songs.removeAll(remove);
        save();
    }

    /**
     * Makes a copy of the songs the queue, with current as the current song (the first one when
     * it is null or not in the list). In shuffle mode the play order is shuffled with current first.
     */
    public static synchronized void setQueue(List<Song> queue, Song current) {
        songs.clear();
        songs.addAll(queue);
        List<Song> order = new ArrayList<>(songs);
        int index = Math.max(order.indexOf(current), 0);
        if (PlayQueue.getPlayMode() == PlayQueue.MODE_SHUFFLE && !order.isEmpty()) {
            Song first = order.remove(index);
            Collections.shuffle(order);
            order.add(0, first);
            index = 0;
        }
        PlayQueue.setQueue(order, index);
        save();
    }

    static synchronized void savePlayMode() {
        if (prefs != null) prefs.edit().putInt("play_mode", PlayQueue.getPlayMode()).apply();
    }

    /** Saves the queue and its current song; the player calls it when the current song changes. */
    public static synchronized void save() {
        if (prefs == null) return;
        JSONArray array = new JSONArray();
        try {
            for (Song song : songs) {
                array.put(new JSONObject().put("id", song.id).put("title", song.title)
                        .put("artist", song.artist).put("album", song.album)
                        .put("albumId", song.albumId).put("artistId", song.artistId)
                        .put("path", song.path).put("duration", song.duration));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Song current = PlayQueue.getCurrentSong();
        prefs.edit().putString("queue", array.toString())
                .putString("current", current == null ? "" : current.id).apply();
    }

    private static Song fromJson(JSONObject o) throws JSONException {
        return new Song(o.getString("id"), o.optString("title"), o.optString("artist"), o.optString("album"),
                o.optString("albumId"), o.optString("artistId"), o.optString("path"), o.optLong("duration"));
    }
}
