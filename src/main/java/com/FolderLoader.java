package com;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The songs of the scanned folders, grouped by the folder that holds each file. A scan (see
 * LocalFolderScannerActivity) stores the chosen folders and the paths of the songs found in them;
 * the songs are read from the media store at each load, so a file or row that is gone leaves the
 * lists.
 */
public class FolderLoader {

    private static final String PREFS = "local_folders";
    private static final String KEY_FOLDERS = "scanned_folders";
    private static final String KEY_SONGS = "scanned_songs";

    /** The folders of the last scan as of the last load or scan; null before either. */
    public static Set<String> scannedFolders;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Set<String> getScannedFolders(Context context) {
        scannedFolders = new HashSet<>(prefs(context).getStringSet(KEY_FOLDERS, Collections.<String>emptySet()));
        return scannedFolders;
    }

    /** Stores the folders and the songs now found in them or below them. */
    public static void saveScan(Context context, Collection<File> folders) {
        Set<String> folderPaths = new HashSet<>();
        for (File folder : folders) {
            folderPaths.add(folder.getPath());
        }
        Set<String> songPaths = new HashSet<>();
        for (Song song : FolderUtils.querySongs(context)) {
            for (String folder : folderPaths) {
                if (song.path.startsWith(folder + File.separator)) {
                    songPaths.add(song.path);
                }
            }
        }
        prefs(context).edit().putStringSet(KEY_FOLDERS, folderPaths).putStringSet(KEY_SONGS, songPaths).apply();
        scannedFolders = folderPaths;
    }

    /** The scanned songs, one MusicFolder per directory holding them, folders by name. */
    public static List<MusicFolder> load(Context context) {
        getScannedFolders(context);
        Set<String> scanned = prefs(context).getStringSet(KEY_SONGS, Collections.<String>emptySet());
        Map<String, MusicFolder> folders = new LinkedHashMap<>();
        for (Song song : FolderUtils.querySongs(context)) {
            if (scanned.contains(song.path)) {
                File dir = new File(song.path).getParentFile();
                MusicFolder folder = folders.get(dir.getPath());
                if (folder == null) {
                    folder = new MusicFolder(dir.getPath(), dir.getName());
                    folders.put(folder.path, folder);
                }
                folder.songs.add(song);
            }
        }
        List<MusicFolder> list = new ArrayList<>(folders.values());
        Collections.sort(list, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return list;
    }

    /** Drops a deleted song from the stored scan. */
    public static void onSongDeleted(Context context, Song song) {
        Set<String> songs = new HashSet<>(prefs(context).getStringSet(KEY_SONGS, Collections.<String>emptySet()));
        if (songs.remove(song.path)) {
            prefs(context).edit().putStringSet(KEY_SONGS, songs).apply();
        }
    }
}
