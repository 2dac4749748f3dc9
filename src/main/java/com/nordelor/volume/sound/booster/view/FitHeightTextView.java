/*
 * Single-line text view that shrinks its text until one line fits the view's height minus its
 * vertical padding. Each size or text change restarts the fit from the size read at construction,
 * so the text can grow back when the view gets taller.
 */
package com.nordelor.volume.sound.booster.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class FitHeightTextView extends AppCompatTextView {
  private Paint measurePaint;
  private float originalTextSize;
  /**
   * Lower bound in pixels: the search stops here even if the text is still too tall.
   */
  private float minTextSize = 3;

  public FitHeightTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(getGravity() | Gravity.CENTER_VERTICAL);
    setLines(1);

    measurePaint = new TextPaint();
    measurePaint.set(this.getPaint());
    originalTextSize = getTextSize();
  }

  private static float pxToDp(Context context, float pxValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    return pxValue / scale;
  }

  private void fitTextToHeight(int availHeight) {
    // Before layout the height is 0, so text changes made at that point skip the fit.
    if (availHeight <= 0) {
      return;
    }
    int target = availHeight - getPaddingTop() - getPaddingBottom();
    float fitTextSize = originalTextSize;
    while (true) {
      measurePaint.setTextSize(fitTextSize);
      float textHeight = measurePaint.descent() - measurePaint.ascent();
      if (textHeight <= target) {
        break;
      }
      // Steps down 2 px at a time, e.g. 40, 38, 36, until the ascent-to-descent height fits the
      // target.
      fitTextSize -= 2;
      if(fitTextSize <= minTextSize) {
        fitTextSize = minTextSize;
        break;
      }
    }
    // setTextSize(float) takes sp, so the fitted pixel size is divided by density and then reduced
    // by 2 more. With a density of 3 and a fit of 48 px, it sets 14.
    setTextSize(pxToDp(getContext(), fitTextSize) - 2);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (h != oldh) {
      fitTextToHeight(h);
    }
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    fitTextToHeight(getHeight());
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
  }
}
