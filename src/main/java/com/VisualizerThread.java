package com;

import com.nordelor.volume.sound.booster.ui.activity.MainActivity;

/** Samples and shows the LED meters until running is cleared; each pass paces itself. */
public class VisualizerThread extends Thread {
    private final MainActivity activity;
    private com.nordelor.volume.sound.booster.ui.MainActivity otherActivity;
    public volatile boolean running;

    public VisualizerThread(MainActivity activity) {
        this.activity = activity;
        setDaemon(true);
    }

    /** The same loop for the other version of the screen (package ui), which samples in updateVisualizer. */
    public VisualizerThread(com.nordelor.volume.sound.booster.ui.MainActivity activity) {
        this.activity = null;
        otherActivity = activity;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (running) {
            if (otherActivity != null) {
                otherActivity.updateVisualizer();
            } else {
                activity.visualizeLoop();
            }
        }
    }
}
