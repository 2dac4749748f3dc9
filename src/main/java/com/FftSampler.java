package com;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;

import java.util.Arrays;

/**
 * Samples the sound that is playing: the output mix through android.media.audiofx.Visualizer, or,
 * where that can't be had, the microphone through AudioRecord. fetchFft gives size levels centred on
 * zero (about -128..127), all zero after two seconds of silence. Needs RECORD_AUDIO.
 */
public class FftSampler {
    public Visualizer audioVisualizer;
    public boolean unavailable;
    private AudioRecord audioRecord;
    private final int size;
    private byte[] waveform;
    private short[] samples;
    private final int[] data;
    private long lastSoundTime;

    public FftSampler(Activity activity, int size) {
        this.size = size;
        this.data = new int[size];
        try {
            audioVisualizer = new Visualizer(0);
            audioVisualizer.setEnabled(false);
            // The waveform buffer must be as long as the capture size (1024 by default on devices).
            waveform = new byte[Math.max(audioVisualizer.getCaptureSize(), size)];
        } catch (RuntimeException e) {
            unavailable = true;
            audioVisualizer = null;
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), size * 2);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            samples = new short[size];
        }
    }

    public void start() {
        if (!unavailable) {
            if (audioVisualizer != null && !audioVisualizer.getEnabled()) {
                audioVisualizer.setEnabled(true);
            }
        } else if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED
                && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.startRecording();
        }
    }

    public int[] fetchFft() {
        if (!unavailable) {
            Visualizer visualizer = audioVisualizer;
            if (visualizer != null && visualizer.getWaveForm(waveform) == Visualizer.SUCCESS) {
                // 8-bit unsigned samples, centred on zero.
                for (int i = 0; i < size; i++) {
                    data[i] = (waveform[i] & 0xFF) - 128;
                }
            } else {
                Arrays.fill(data, 0);
            }
        } else if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                && audioRecord.read(samples, 0, size) > 0) {
            for (int i = 0; i < size; i++) {
                data[i] = samples[i] / 100;
            }
        } else {
            Arrays.fill(data, 0);
        }
        if (data[0] != 0) {
            lastSoundTime = SystemClock.uptimeMillis();
        } else if (SystemClock.uptimeMillis() - lastSoundTime >= 2000) {
            Arrays.fill(data, 0);
        }
        return data;
    }
}
