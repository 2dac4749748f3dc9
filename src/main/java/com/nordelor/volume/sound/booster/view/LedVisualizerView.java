/*
 * Draws a vertical meter of nine LED segments, red at the top through orange and yellow to blue at
 * the bottom. Every segment is first drawn dark, and then the lowest ledCount − 1 segments are
 * drawn lit over them. onSizeChanged decodes the nine light and nine dark bitmaps. onDraw scales
 * each one to the segment height and places it on the left edge, or mirrored onto the right edge,
 * depending on the ledAlignLeft attribute. Tablets get a separate drawable set.
 */
package com.nordelor.volume.sound.booster.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.DisplayUtils;
import com.nordelor.volume.sound.booster.R;

public class LedVisualizerView extends View {

    private boolean enabled;
    private int viewWidth;
    private int viewHeight;
    /**
     * Sets how many segments light: segments 1 to ledCount − 1 from the bottom, so 0 or 1 lights
     * none and 10 or more lights all nine. Assigning it does not trigger a redraw by itself.
     */
    public int ledCount;

    /**
     * Index 0 is the top segment and index 8 the bottom one. Both arrays keep this order and a
     * length of 9 to match the bitmap arrays.
     */
    private int[] lightResIds = new int[]{
        R.drawable.ic_red_1_light,
        R.drawable.ic_red_2_light,
        R.drawable.ic_orange_1_light,
        R.drawable.ic_orange_2_light,
        R.drawable.ic_yellow_1_light,
        R.drawable.ic_yellow_2_light,
        R.drawable.ic_blue_1_light,
        R.drawable.ic_blue_2_light,
        R.drawable.ic_blue_3_light
    };

    private int[] darkResIds  = new int[]{
        R.drawable.ic_red_1_dark,
        R.drawable.ic_red_2_dark,
        R.drawable.ic_orange_1_dark,
        R.drawable.ic_orange_2_dark,
        R.drawable.ic_yellow_1_dark,
        R.drawable.ic_yellow_2_dark,
        R.drawable.ic_blue_1_dark,
        R.drawable.ic_blue_2_dark,
        R.drawable.ic_blue_3_dark
    };

    /**
     * Filled in onSizeChanged and cleared on detach. onDraw reads these arrays without decoding,
     * so it depends on a size change having happened first.
     */
    Bitmap[] lightBitmaps = new Bitmap[9];
    Bitmap[] darkBitmaps = new Bitmap[9];
    /**
     * Flipped copies, used only when alignLeft is false and rebuilt on every draw from the
     * unflipped bitmaps.
     */
    Bitmap[] mirroredLightBitmaps = new Bitmap[9];
    Bitmap[] mirroredDarkBitmaps = new Bitmap[9];

    private boolean playing;

    private boolean alignLeft;

    private Context context;

    public LedVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
        this.context = context;
        // Only an Activity context is checked for tablet size; any other context keeps the phone
        // drawables.
        if (context instanceof Activity && DisplayUtils.isTablet((Activity) context)) {
            lightResIds = new int[]{
                R.drawable.ict_red_1_light,
                R.drawable.ict_red_2_light,
                R.drawable.ict_orange_1_light,
                R.drawable.ict_orange_2_light,
                R.drawable.ict_yellow_1_light,
                R.drawable.ict_yellow_2_light,
                R.drawable.ict_blue_1_light,
                R.drawable.ict_blue_2_light,
                R.drawable.ict_blue_3_light
            };
            darkResIds  = new int[]{
                R.drawable.ict_red_1_dark,
                R.drawable.ict_red_2_dark,
                R.drawable.ict_orange_1_dark,
                R.drawable.ict_orange_2_dark,
                R.drawable.ict_yellow_1_dark,
                R.drawable.ict_yellow_2_dark,
                R.drawable.ict_blue_1_dark,
                R.drawable.ict_blue_2_dark,
                R.drawable.ict_blue_3_dark
            };
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LedVisulizerView);
        // Defaults to left alignment when the attribute is absent.
        alignLeft = ta.getBoolean(R.styleable.LedVisulizerView_ledAlignLeft, true);
        ta.recycle();
    }

    /**
     * Scales to the given size, then copies the result through a matrix that is either the
     * identity or a horizontal flip (x scale of -1).
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean flip) {
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth,
          newHeight, true);

      Matrix scale = new Matrix();
      if(flip) {
        scale.setScale(-1, 1);
      }
      return Bitmap.createBitmap(scaledBitmap, 0, 0, newWidth, newHeight,
          scale, true);
    }

    @Override
    protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Drops the references so the bitmaps can be collected. They are decoded again only on the
      // next size change.
      if(darkBitmaps != null) {
        for(int i = 0; i < darkBitmaps.length; i++) {
          lightBitmaps[i] = null;
          darkBitmaps[i] = null;
          mirroredDarkBitmaps[i] = null;
          mirroredLightBitmaps[i] = null;
        }
      }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw dark bitmap
      for(int i = 0; i <= 9; i++) {
        if(i > 0 && i <=9) {
          // When alignLeft is false, segments are flipped and right-aligned. Otherwise they are
          // drawn at x 0.
          if(!alignLeft) {
            // Positions follow a 187-unit-tall design with 19-unit segments and 2-unit gaps,
            // stacked upward from the bottom: segment i starts at 187 − 19i − 2(i − 1). Index 9 −
            // i maps i = 1 to the bottom bitmap (8) and i = 9 to the top one (0). In a 374 px
            // view, segments are 38 px tall, segment 1 starts at y 336 and segment 9 at y 0.
            mirroredDarkBitmaps[9 - i] = scaleBitmap(darkBitmaps[9 - i], darkBitmaps[9 - i].getWidth(), (int) (1f * viewHeight / 187 * 19), true);
            // Right-aligns the mirrored segment using its scaled width.
            int x = viewWidth - mirroredDarkBitmaps[9 - i].getWidth();
            canvas.drawBitmap(mirroredDarkBitmaps[9 - i], x, 1f * viewHeight / 187 * (187 - i * 19 - 2 * (i - 1)), null);
          } else {
            // The scaled result replaces the source entry, so later draws rescale an already
            // scaled bitmap. Its width is kept, so once the height matches, repeated scaling
            // changes nothing.
            darkBitmaps[9 - i] = scaleBitmap(darkBitmaps[9 - i], darkBitmaps[9 - i].getWidth(), (int) (1f * viewHeight / 187 * 19), false);
            canvas.drawBitmap(darkBitmaps[9 - i], 0, 1f * viewHeight / 187 * (187 - i * 19 - 2 * (i - 1)), null);
          }
        }
      }

      // Uses the same placement as the dark pass, drawn on top. Because i starts at 1, ledCount −
      // 1 segments light.
      for(int i = 0; i < ledCount; i++) {
        if(i > 0 && i <=9) {
          if(!alignLeft) {
            mirroredLightBitmaps[9 - i] = scaleBitmap(lightBitmaps[9 - i], lightBitmaps[9 - i].getWidth(), (int) (1f * viewHeight / 187 * 19), true);
            int x = viewWidth - mirroredLightBitmaps[9 - i].getWidth();
            canvas.drawBitmap(mirroredLightBitmaps[9 - i], x, 1f * viewHeight / 187 * (187 - i * 19 - 2 * (i - 1)), null);
          } else {
            lightBitmaps[9 - i] = scaleBitmap(lightBitmaps[9 - i], lightBitmaps[9 - i].getWidth(), (int) (1f * viewHeight / 187 * 19), false);
            canvas.drawBitmap(lightBitmaps[9 - i], 0, 1f * viewHeight / 187 * (187 - i * 19 - 2 * (i - 1)), null);
          }
        }
      }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
      // Decoded fresh on each size change, replacing any earlier bitmaps, including the ones
      // scaled in onDraw.
      for(int i = 0; i < lightResIds.length; i++) {
        lightBitmaps[i] = BitmapFactory.decodeResource(getResources(), lightResIds[i]);
      }

      for(int i = 0; i < darkResIds.length; i++) {
        darkBitmaps[i] = BitmapFactory.decodeResource(getResources(), darkResIds[i]);
      }
    }

    /**
     * @param playing is playing
     * */
    public void setIsPlaying(boolean playing) {
        this.playing = playing;
    }
}
