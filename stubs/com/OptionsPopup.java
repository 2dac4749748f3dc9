// Stand-in for the popup library (EasyPopup, com.zyyoona7.popup, JitPack only): a PopupWindow around a
// content view, placed beside an anchor view. create() gives the builder, build() makes the window.
package com;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class OptionsPopup extends PopupBuilder {

    /** yGravity: the popup's top is at the anchor's top (plus y). */
    public static final int ALIGN_TOP = 3;
    /** yGravity: the popup's bottom is at the anchor's bottom (plus y). */
    public static final int ALIGN_BOTTOM = 4;

    private PopupWindow window;

    public static OptionsPopup create() {
        return new OptionsPopup();
    }

    public OptionsPopup build() {
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAnimationStyle(animationStyle);
        window.setFocusable(outsideTouchable);
        window.setOutsideTouchable(outsideTouchable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /**
     * Shows the popup left of the anchor (its right edge at the anchor's left edge plus x), with its
     * top or bottom lined up with the anchor's by yGravity, plus y.
     */
    public void show(View anchor, int yGravity, int x, int y) {
        if (contentView.getMeasuredWidth() == 0) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int left = location[0] - contentView.getMeasuredWidth() + x;
        int top = yGravity == ALIGN_BOTTOM
                ? location[1] + anchor.getHeight() - contentView.getMeasuredHeight() + y
                : location[1] + y;
        window.showAtLocation(anchor, Gravity.START | Gravity.TOP, left, top);
    }

    public void dismiss() {
        window.dismiss();
    }
}
