package com.nordelor.volume.sound.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lit outer scale of a knob: an arc drawn clockwise from 60 degrees up to the knob's degree, in the
 * same angles as InnnerCircleBar (0 = straight down, clamped 60..300).
 */
public class OutterCircleBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float degree = 60;

    public OutterCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#1FA5FC"));
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = Math.max(60, Math.min(300, degree));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) * 0.06f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Canvas angles start at 3 o'clock; the knob's 0 is 6 o'clock, 90 canvas degrees further.
        canvas.drawArc(bounds, 90 + 60, degree - 60, false, paint);
    }
}
