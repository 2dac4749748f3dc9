/*
 * Wraps an AudioManager to read the music stream's maximum and current volume and to set it, in
 * whole volume steps.
 */
package com;

import android.media.AudioManager;

/** The music stream's volume, in the system's steps (0..max). */
public class VolumeController {
    private final AudioManager audioManager;

    public VolumeController(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        // Flags 0: the change shows no volume panel and plays no sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
