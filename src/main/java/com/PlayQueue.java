package com;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The order the music service plays in (QueueRepository keeps the order the user sees; in shuffle
 * mode this one is shuffled), the current song and the play mode.
 */
public class PlayQueue {

    public static final int MODE_LOOP_ALL = 0;
    public static final int MODE_SHUFFLE = 1;
    public static final int MODE_LOOP_SINGLE = 2;

    private static final List<Song> queue = new ArrayList<>();
    private static int currentIndex;
    private static int playMode = MODE_LOOP_ALL;

    public static synchronized int getPlayMode() {
        return playMode;
    }

    static synchronized void setPlayMode(int mode) {
        playMode = mode;
    }

    /** Loop all → shuffle → loop single → loop all; the play order is rebuilt for the new mode. */
    public static void togglePlayMode() {
        synchronized (PlayQueue.class) {
            playMode = (playMode + 1) % 3;
        }
        QueueRepository.setQueue(QueueRepository.getQueue(), getCurrentSong());
        QueueRepository.savePlayMode();
        LiveEventBus.get("CHANGE_PLAY_MODE").post(null);
    }

    /** The song now playing, or null when the queue is empty. */
    public static synchronized Song getCurrentSong() {
        return queue.isEmpty() ? null : queue.get(currentIndex);
    }

    public static synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    /** A copy of the play order. */
    public static synchronized List<Song> getQueue() {
        return new ArrayList<>(queue);
    }

    public static synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public static synchronized void setQueue(List<Song> songs, int index) {
        queue.clear();
        queue.addAll(songs);
        currentIndex = queue.isEmpty() ? 0 : Math.max(0, Math.min(index, queue.size() - 1));
    }

    /**
     * Removes the songs. When the current song goes, the song that followed it becomes current
     * (the first one when it was the last).
     */
    public static synchronized void removeSongs(List<Song> songs) {
        Song current = getCurrentSong();
        int before = 0;
        for (int i = 0; i < currentIndex; i++) {
            if (songs.contains(queue.get(i))) before++;
        }
        queue.removeAll(songs);
        int index = queue.indexOf(current);
        if (index < 0) {
            index = currentIndex - before;
            if (index >= queue.size()) index = 0;
        }
        currentIndex = queue.isEmpty() ? 0 : index;
    }

    /**
     * Moves to the song after the current one and returns it (null when empty). On completion
     * (byUser false) loop-single mode stays on the same song.
     */
    public static synchronized Song moveToNext(boolean byUser) {
        if (queue.isEmpty()) return null;
        if (byUser || playMode != MODE_LOOP_SINGLE) {
            currentIndex = (currentIndex + 1) % queue.size();
        }
        return queue.get(currentIndex);
    }

    public static synchronized Song moveToPrevious() {
        if (queue.isEmpty()) return null;
        currentIndex = (currentIndex - 1 + queue.size()) % queue.size();
        return queue.get(currentIndex);
    }
}
