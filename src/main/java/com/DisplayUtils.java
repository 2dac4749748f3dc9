/*
 * Static helpers that read the current resources' configuration and display metrics: a tablet
 * check, dp and px conversion rounded to the nearest pixel, the screen size in pixels, and showing
 * the soft keyboard for a view.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Screen helpers. The booster screen uses a tablet layout ("_t") and tablet icons ("ict_") on large screens. */
public class DisplayUtils {

    public static boolean isTablet(Activity activity) {
        // Masking keeps only the size bits, so large and extra-large screens both count as
        // tablets.
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.625 gives 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first so the keyboard opens for this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
