package com.nordelor.volume.sound.booster.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A progress bar that moves on by itself while a song plays: startProgress moves it linearly from
 * one position to another over the time left, a step every TICK_MS. A touch stops it, so a drag
 * is not undone.
 */
public class MediaSeekBar extends AppCompatSeekBar {

    private static final int TICK_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private int from;
    private int to;
    private long startTime;
    private long duration;

    public MediaSeekBar(Context context) {
        super(context);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startProgress(int from, int to, int durationMs) {
        stopProgress();
        this.from = from;
        this.to = to;
        duration = durationMs;
        startTime = SystemClock.uptimeMillis();
        tick();
    }

    private void tick() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (elapsed >= duration) {
            setProgress(to);
            return;
        }
        setProgress(from + (int) ((to - from) * elapsed / duration));
        handler.postDelayed(tick, TICK_MS);
    }

    public void stopProgress() {
        handler.removeCallbacks(tick);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
            stopProgress();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopProgress();
        super.onDetachedFromWindow();
    }
}
