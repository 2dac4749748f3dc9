/*
 * Asks the user to allow audio recording so the visualizer can start. The constructor prepares a
 * titleless window with a transparent background. onCreate inflates and binds the layout and gives
 * the allow image a pressed look. onViewClicked handles the close and allow images, while Back and
 * close report to PermissionDialogHelper.onDialogFinished. Allow either finds the permission
 * already granted or starts a request whose result reaches the activity's callback. show records
 * in preferences that the dialog has appeared.
 */
package com.nordelor.volume.sound.booster.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.PermissionDialogHelper;
import io.reactivex.Observable;
import com.PermissionRequester;
import com.PrefsHelper;
import com.nordelor.volume.sound.booster.R;

public class PermissionDialog extends Dialog {
    @BindView(R.id.iv_allow)
    ImageView mIvAllow;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Set by casting the constructor's Context, so the dialog must be created with a MainActivity;
     * any other Context throws ClassCastException.
     */
    private MainActivity activity;

    public PermissionDialog(Context context) {
        super(context, 0);
        this.activity = (MainActivity) context;
        // Window features must be requested before any content is set. The transparent background
        // lets the layout's own edges show.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Back counts as finishing the dialog. The helper is told first, and then the default handling
     * cancels the dialog.
     */
    @Override
    public void onBackPressed() {
        PermissionDialogHelper.onDialogFinished(this.activity);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated without a parent and set as the window's content. Binding
        // follows, so the annotated fields are non-null only after this point.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null);
        getWindow().setContentView(inflate);
        ButterKnife.bind(this, inflate);
        // Touches outside do not close the dialog. Only close, allow or Back end it.
        setCanceledOnTouchOutside(false);
        // Allow button switches to its pressed image while touched
        Context context = getContext();
        StateListDrawable allowDrawable = new StateListDrawable();
        Drawable normalDrawable = context.getResources().getDrawable(R.drawable.ic_permit_allow_n);
        Drawable pressedDrawable = context.getResources().getDrawable(R.drawable.ic_permit_allow_p);
        // StateListDrawable uses the first entry whose states match, so the pressed-and-enabled
        // entry must come before the empty set. The empty set matches every state: a pressed,
        // enabled image shows pressedDrawable, and any other state falls through to
        // normalDrawable.
        allowDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        allowDrawable.addState(new int[0], normalDrawable);
        this.mIvAllow.setImageDrawable(allowDrawable);
    }

    /**
     * The annotation lists no ids; the actual wiring to iv_close and iv_allow lives in the binding
     * class. Any other id returns with no action.
     */
    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.iv_allow) {
            if (id != R.id.iv_close) {
                return;
            }
            // Close hides the dialog and then reports the flow as finished to the helper.
            dismiss();
            PermissionDialogHelper.onDialogFinished(this.activity);
            return;
        }
        MainActivity mainActivity = this.activity;
        MainActivity.PermissionCallback callback = new MainActivity.PermissionCallback() {
            @Override
            public final void onAllowed() {
                PermissionDialog.this.activity.startVisualizer();
            }

            @Override
            public final void onDenied() {
                PermissionDialogHelper.onDialogFinished(PermissionDialog.this.activity);
            }
        };
        // If the permission is already held, no request is made and the callbacks are invoked
        // directly.
        if (mainActivity.permissionHelper.isGranted(Manifest.permission.RECORD_AUDIO)) {
            callback.onAllowed();
            callback.onDenied();
        } else {
            // Request the permission and hand the result to the activity's consumer
            PermissionRequester permissionHelper = mainActivity.permissionHelper;
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            // The request starts from a single emitted trigger. Its result goes to the activity's
            // result consumer (PermissionResultHandler) together with the callback.
            Observable.just(PermissionRequester.TRIGGER)
                    .compose(new PermissionRequester.RequestTransformer(permissionHelper, permissions))
                    .subscribe(new PermissionResultHandler(mainActivity, callback, Manifest.permission.RECORD_AUDIO));
        }
        // Allow dismisses in both branches right after starting, so the dialog does not stay open
        // while a request is pending.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show and sets to false the first-start flag that SplashActivity sets to
        // true on each start.
        PrefsHelper.setBoolean(getContext(), "is_first_start_app", false);
    }
}
