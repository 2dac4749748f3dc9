package com;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;

/**
 * The old booster screen's sampler (ui.MainActivity.updateVisualizer reads its fields): the output
 * mix's waveform through android.media.audiofx.Visualizer (fxVisualizer, 8-bit unsigned samples,
 * sampleFormat 0), or, where that can't be had (usesRecorder), the microphone through AudioRecord.
 * Each capture waits for the rest of a 35 ms period, so a sampling loop paces itself. Needs RECORD_AUDIO.
 */
public class AudioVisualizer {
    private static final long PERIOD_MS = 35;

    public Visualizer fxVisualizer;
    public boolean usesRecorder;
    public int sampleFormat;
    public final int size;
    public byte[] waveform;
    public int[] data;
    public int[] recordData;
    public long lastSoundTime;
    private AudioRecord audioRecord;
    private long lastCapture;

    public AudioVisualizer(Activity activity, int size) {
        this.size = size;
        data = new int[size];
        recordData = new int[size];
        try {
            fxVisualizer = new Visualizer(0);
            fxVisualizer.setEnabled(false);
            waveform = new byte[Math.max(fxVisualizer.getCaptureSize(), size)];
        } catch (RuntimeException e) {
            usesRecorder = true;
            fxVisualizer = null;
            waveform = new byte[size];
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), size * 2);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.startRecording();
            }
        }
    }

    /** Fills waveform with the mix's latest samples; silence (128) when none can be read. */
    public void captureWaveform() {
        pace();
        Visualizer visualizer = fxVisualizer;
        try {
            if (visualizer != null && visualizer.getWaveForm(waveform) == Visualizer.SUCCESS) {
                return;
            }
        } catch (IllegalStateException ignored) {
            // released by the screen between two captures
        }
        java.util.Arrays.fill(waveform, (byte) 128);
    }

    /** Reads samples.length microphone samples: 0 when read, 1 when nothing could be read. */
    public int readSamples(short[] samples) {
        pace();
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                && audioRecord.read(samples, 0, samples.length) > 0) {
            return 0;
        }
        return 1;
    }

    private void pace() {
        long wait = lastCapture + PERIOD_MS - SystemClock.uptimeMillis();
        if (lastCapture != 0 && wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException ignored) {
            }
        }
        lastCapture = SystemClock.uptimeMillis();
    }
}
