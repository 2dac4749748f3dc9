package com;

import java.util.ArrayList;
import java.util.List;

/**
 * A scanned folder and the songs found in it. Two folders are equal when their paths are.
 */
public class MusicFolder {
    public final String path;
    public final String name;
    public List<Song> songs = new ArrayList<>();

    public MusicFolder(String path, String name) {
        this.path = path;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MusicFolder && path.equals(((MusicFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
