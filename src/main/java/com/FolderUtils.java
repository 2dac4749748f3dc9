package com;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the songs of the media store for the folder screens.
 */
public class FolderUtils {

    /** Paths of the media store's songs, read at the first count after {@link #clearCache}. */
    private static List<String> songPaths;

    /**
     * How many songs lie in dir or in its sub-folders. The folder picker calls this at every bind,
     * so it counts from a list of paths read once per visit of the scanner.
     */
    public static int countSongs(Context context, File dir) {
        if (songPaths == null) {
            songPaths = new ArrayList<>();
            for (Song song : querySongs(context)) {
                songPaths.add(song.path);
            }
        }
        String prefix = dir.getPath() + File.separator;
        int count = 0;
        for (String path : songPaths) {
            if (path.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    public static void clearCache() {
        songPaths = null;
    }

    /** Every song of the media store whose file is still on the storage, by title. */
    public static List<Song> querySongs(Context context) {
        List<Song> songs = new ArrayList<>();
        for (Song song : NormalSongsLoader.query(context, null, null, MediaStore.Audio.Media.TITLE)) {
            if (song.path != null && new File(song.path).exists()) {
                songs.add(song);
            }
        }
        return songs;
    }
}
