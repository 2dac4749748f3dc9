/*
 * Full-screen dialog over MainActivity asking for the microphone permission, after which
 * MainActivity starts its visualizer. Closing, pressing back or a denied request all report to
 * PermissionDialogHelper.onDialogFinished. The allow button uses a pressed and normal image pair,
 * and showing the dialog clears the first-start preference.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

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

import com.PermissionRequester;
import io.reactivex.Observable;
import com.PermissionDialogHelper;
import com.PrefsHelper;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;
import com.nordelor.volume.sound.booster.ui.activity.PermissionResultHandler;

public class PermissionDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.iv_allow)
    ImageView mIvAllow;

    private MainActivity mainActivity;

    public PermissionDialog(Context context) {
        super(context, 0);
        // The context must be a MainActivity; any other context fails here with a cast error.
        mainActivity = (MainActivity) context;
        // Window features must be requested before content is set, so this runs in the
        // constructor, ahead of onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed() {
        // Back reports the dialog finished before the default handling cancels it.
        PermissionDialogHelper.onDialogFinished(mainActivity);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null);
        getWindow().setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Taps outside are ignored, so only close, back or allow end the dialog.
        setCanceledOnTouchOutside(false);
        Context context = getContext();
        StateListDrawable allowDrawable = new StateListDrawable();
        Drawable normalDrawable = context.getResources().getDrawable(R.drawable.ic_permit_allow_n);
        Drawable pressedDrawable = context.getResources().getDrawable(R.drawable.ic_permit_allow_p);
        // The first matching state wins, so pressed-and-enabled is added before the empty state
        // set, which matches every other state.
        allowDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        allowDrawable.addState(new int[0], normalDrawable);
        mIvAllow.setImageDrawable(allowDrawable);
    }

    @OnClick({R.id.iv_close, R.id.iv_allow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                PermissionDialogHelper.onDialogFinished(mainActivity);
                break;
            case R.id.iv_allow:
                MainActivity activity = this.mainActivity;
                MainActivity.PermissionCallback callback = new MainActivity.PermissionCallback() {
                    @Override
                    public final void onGranted() {
                        mainActivity.startVisualizer();
                    }

                    @Override
                    public final void onDenied() {
                        PermissionDialogHelper.onDialogFinished(mainActivity);
                    }
                };
                // When the permission is already held, no request is made and the callback is
                // invoked directly.
                if (activity.permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    callback.onGranted();
                    callback.onDenied();
                } else {
                    // Request the microphone permission and pass the result to the callback
                    PermissionRequester requester = activity.permissionChecker;
                    // One trigger item starts the request. Its result goes to PermissionResultHandler
                    // together with the callback and the permission name.
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    Observable.just(PermissionRequester.TRIGGER)
                            .compose(new PermissionRequester.RequestTransformer(requester, permissions))
                            .subscribe(new PermissionResultHandler(activity, callback, Manifest.permission.RECORD_AUDIO));
                }
                // Dismissed right away on both paths; the request result arrives later through the
                // callback.
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        // Written on every show, so the first-start flag stays false once the dialog has appeared.
        PrefsHelper.setBoolean(getContext(), "is_first_start_app", false);
    }
}
