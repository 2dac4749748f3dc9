package com;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/** Pressed feedback: a ripple of the given colour over the view's background. */
public class TintHelper {

    public static void applyTint(View view, ColorStateList tint, Context context, Drawable background) {
        view.setBackground(new RippleDrawable(tint, background, null));
    }
}
