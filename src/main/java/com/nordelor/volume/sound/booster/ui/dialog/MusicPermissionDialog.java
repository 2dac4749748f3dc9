/*
 * Abstract dialog that asks the user to grant a music-related permission; the subclass chooses the
 * logo and message. Subclasses build it from createBuilder, which makes it cancelable and reports
 * a cancel to the listener. The close button also reports cancel and the allow button reports
 * allow; both then dismiss the dialog.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppDialog;
import com.PermissionListener;
import com.TouchFeedbackListener;
import com.nordelor.volume.sound.booster.R;

public abstract class MusicPermissionDialog extends AppDialog {
    ImageView mIvLogo;
    TextView mTvMsg;
    ImageButton mBtnAllow;

    private PermissionListener listener;

    protected MusicPermissionDialog(Builder builder,
                                    int logo,
                                    int message,
                                    PermissionListener listener) {
        super(builder);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        this.listener = listener;
        // logo and message are resource ids supplied by the subclass.
        mIvLogo.setImageResource(logo);
        mTvMsg.setText(message);
        mBtnAllow.setOnTouchListener(new TouchFeedbackListener());
    }

    /**
     * The cancel callback captures the listener passed here, not the one given to the constructor.
     */
    public static Builder createBuilder(Context context, PermissionListener listener) {
        return new Builder(context)
                .setLayout(R.layout.dialog_music_permission)
                .setCancelable()
                .setOnCancelListener(dialog -> notifyCancel(listener, dialog));
    }

    /**
     * dialog is unused; only the listener's cancel() is called, and only when the listener is
     * non-null.
     */
    private static void notifyCancel(PermissionListener listener, DialogInterface dialog) {
        if (listener != null) {
            listener.cancel();
        }
    }

    @OnClick
    void close() {
        // The listener is told before the dialog closes.
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
    }

    @OnClick
    protected void allowPermission() {
        // allow() runs before dismiss(), so the listener acts while the dialog is still showing.
        if (listener != null) {
            listener.allow();
        }
        dismiss();
    }
}
