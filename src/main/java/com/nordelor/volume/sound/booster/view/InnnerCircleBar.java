/*
 * Draws a needle bitmap rotated about the view's center and lets the user turn it by dragging
 * around that center. ACTION_DOWN records the finger's angle; each ACTION_MOVE adds the change in
 * angle to degree, clamps it to 60–300 and notifies the listener; ACTION_UP reports the release.
 * onSizeChanged and setBmp refresh the cached sizes and the pivot, which onDraw and the touch math
 * share. setDegree sets the same value from code, with the same clamp.
 */
package com.nordelor.volume.sound.booster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordelor.volume.sound.booster.R;

/**
 * Rotary knob that rotates a needle bitmap; the angle is kept between 60 and 300 degrees.
 */
public class InnnerCircleBar extends View {
    private float touchX;
    private float touchY;
    private float centerX;
    private float centerY;
    private Bitmap needleBitmap;
    private Paint paint;
    /**
     * Needle rotation in degrees, clockwise on screen. It is 0 until the first drag or setDegree
     * call, and stays within 60–300 after that.
     */
    private float degree;
    private int bitmapWidth;
    private int bitmapHeight;
    private float viewWidth;
    private float viewHeight;
    /**
     * Finger angle at the previous event, used to turn absolute angles into relative steps.
     */
    private float lastAngle;
    private OnChangeListener changeListener;
    /**
     * When false, onTouchEvent returns false for every event, so the events pass on to other
     * views.
     */
    private  boolean enabled;

    public InnnerCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
        this.needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_inner_circle_bar_needle);
        this.paint = new Paint();
        this.degree = 0;
        updateGeometry();
    }

    /**
     * Angle from the center to the target in degrees, measured clockwise from the positive x axis
     * because screen y grows downward. Off the vertical line it lies in [0, 360): dx=1, dy=1 gives
     * 45; dx=-1, dy=-1 gives 225; dx=1, dy=-1 gives 315. A point straight below gives 90, and one
     * straight above gives -90.
     */
    private static float angleBetween(float centerX, float centerY, float targetX, float targetY) {
        double angle;
        float dx = targetX - centerX, dy = targetY - centerY;

        if (dx != 0) {
            float ratio = Math.abs(dy / dx);

            if (dx > 0) {
                angle = dy >= 0 ? Math.atan(ratio) : 2 * Math.PI - Math.atan(ratio);
            } else {
                angle = dy >= 0 ? Math.PI - Math.atan(ratio) : Math.atan(ratio) + Math.PI;
            }
        } else {
            angle = (dy > 0) ? Math.PI / 2 : -(Math.PI / 2);
        }

        return (float) (angle * 180 / Math.PI);
    }

    /**
     * The touch pivot is the view's center, the point onDraw turns the needle around.
     */
    private void updateGeometry() {
        if (needleBitmap == null) {
            return;
        }
        bitmapWidth = this.needleBitmap.getWidth();
        bitmapHeight = this.needleBitmap.getHeight();
        centerY = viewHeight / 2;
        centerX = viewWidth / 2;
    }

    public float getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();

        RectF src = new RectF(
                0,
                0,
                bitmapWidth,
                bitmapHeight);

        RectF dst = new RectF(
                0,
                0,
                viewWidth,
                viewHeight);

        // CENTER scales the bitmap to fit the view, keeping its aspect ratio, and centers it. The
        // next three steps rotate that result about the view's center.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

        matrix.postTranslate(-viewWidth / 2f, -viewHeight / 2f);

        matrix.postRotate(degree);

        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);

        // Enables anti-aliasing and bitmap filtering so the rotated needle draws smoothly.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(this.needleBitmap, matrix, this.paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square on the smaller side; a side with no limit never is the smaller one.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);
        if (width < height) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The pivot depends on the size, so any touch handled before the first size change uses a
        // center of (0, 0).
        updateGeometry();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();

                float currentAngle = angleBetween(centerX, centerY, touchX,
                        touchY);
                float diff = currentAngle - lastAngle;

                // Crossing the 0/360 seam makes the raw difference jump by about 360, and both
                // branches fold it back into a small step. Going from 350 to 10, the raw -340
                // becomes +20; going from 10 to 350, the raw 340 becomes -20.
                if (diff < -270) {
                    diff = currentAngle - lastAngle + 360;
                } else if (diff > 270) {
                    diff = lastAngle - currentAngle + 360;
                    diff = -diff;
                }

                degree = degree + diff;
                // The clamp is applied after the step is added, so dragging past an end pins the
                // needle there, and turning back moves it right away.
                if(degree > 300) {
                  degree = 300;
                }

                if(degree < 60) {
                    degree = 60;
                }

                if (changeListener != null) {
                    changeListener.onDragged();
                }
                // Stored after use, so the next move is measured from this event.
                lastAngle = currentAngle;
                postInvalidate();

                break;

            case MotionEvent.ACTION_UP:
                if(changeListener != null) {
                    changeListener.onReleased();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                lastAngle = angleBetween(centerX, centerY, touchX, touchY);
                break;
        }
        return true;
    }

    public void setBmp(int needleResId) {
        if (needleBitmap != null && !needleBitmap.isRecycled()) {
            // The old bitmap is recycled first. updateGeometry then reads the new bitmap's size
            // for onDraw's source rectangle.
            needleBitmap.recycle();
        }
        this.needleBitmap = BitmapFactory.decodeResource(getResources(), needleResId);
        updateGeometry();
        postInvalidate();
    }

    /**
     * Uses the same 60–300 clamp as a drag, e.g. 20 becomes 60 and 400 becomes 300. No listener is
     * called.
     */
    public void setDegree(float degree) {
      this.degree = degree;
      if(this.degree > 300) {
        this.degree = 300;
      }

      if(this.degree < 60) {
        this.degree = 60;
      }
      postInvalidate();
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeListener {
        void onDragged();
        void onReleased();
    }
}
