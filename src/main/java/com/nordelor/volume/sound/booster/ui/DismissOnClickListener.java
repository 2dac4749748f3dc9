/*
 * Wraps a click listener so each click first dismisses the given WarningDialog and then passes the
 * same view on to the wrapped listener.
 */
package com.nordelor.volume.sound.booster.ui;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
    final WarningDialog dialog;

    final View.OnClickListener listener;

    DismissOnClickListener(WarningDialog dialog, View.OnClickListener listener) {
        super();
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.listener.onClick(view);
    }
}
