package com;

import android.view.MotionEvent;
import android.view.View;

/** Dims a view while it is pressed; the touch goes on to the view. */
public class TouchFeedbackListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
