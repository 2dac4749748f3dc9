/*
 * Paints a TextView's glyphs with a vertical two-colour gradient when enabled. setGradientEnabled
 * stores the flag and redraws, and onDraw sets or clears the paint's shader just before the normal
 * text drawing.
 */
package com.nordelor.volume.sound.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text can be painted with a top-to-bottom gradient (the rows of the song now
 * playing use it).
 */
public class VerticalGradientTextView extends AppCompatTextView {
    private static final int TOP_COLOR = 0xFFFF5E9F;
    private static final int BOTTOM_COLOR = 0xFF8E5CFF;
    private boolean gradientEnabled;

    public VerticalGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is rebuilt on each draw so it spans the current height. Null clears any
        // shader an earlier draw left on the persistent TextPaint.
        getPaint().setShader(gradientEnabled
                ? new LinearGradient(0, 0, 0, getHeight(), TOP_COLOR, BOTTOM_COLOR, Shader.TileMode.CLAMP)
                : null);
        super.onDraw(canvas);
    }
}
