package com.nordelor.volume.sound.booster.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.PermissionDialogHelper;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource;
import io.reactivex.internal.functions.ObjectHelper;
import com.PermissionRequester;
import com.PermissionRequester$1;
import io.reactivex.plugins.RxJavaPlugins;
import com.PrefsHelper;
import com.nordelor.volume.sound.booster.R;

/**
 * Asks for RECORD_AUDIO and starts the activity's visualizer once it is granted. The context must
 * be a MainActivity, because the constructor casts it.
 */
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
    private MainActivity activity;

    public PermissionDialog(Context context) {
        super(context, 0);
        this.activity = (MainActivity) context;
        // Window features must be requested before any content is set. 1 is
        // Window.FEATURE_NO_TITLE. The transparent background lets the layout's own edges show.
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onBackPressed() {
        // The activity is refreshed before the default back handling closes the dialog.
        PermissionDialogHelper.onDialogFinished(this.activity);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        // ButterKnife.bind must come after this so mIvAllow exists below.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null);
        getWindow().setContentView(inflate);
        ButterKnife.bind(this, inflate);
        // Touches outside the dialog do not close it. Only close, allow or back do.
        setCanceledOnTouchOutside(false);
        // Allow button switches to its pressed image while touched
        Context context = getContext();
        StateListDrawable allowDrawable = new StateListDrawable();
        Drawable normalDrawable = context.getResources().getDrawable(R.drawable.ic_permit_allow_n);
        Drawable pressedDrawable = context.getResources().getDrawable(R.drawable.ic_permit_allow_p);
        allowDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        // The empty state set matches every state, so it must stay after the pressed entry, or the
        // pressed image is never chosen.
        allowDrawable.addState(new int[0], normalDrawable);
        this.mIvAllow.setImageDrawable(allowDrawable);
    }

    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clicks from any other view are ignored.
        if (id != R.id.iv_allow) {
            if (id != R.id.iv_close) {
                return;
            }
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
        // When the permission is already held, no request is made.
        if (mainActivity.permissionHelper.isGranted("android.permission.RECORD_AUDIO")) {
            callback.onAllowed();
            callback.onDenied();
        } else {
            // Request the permission and hand the result to the activity's consumer
            PermissionRequester permissionHelper = mainActivity.permissionHelper;
            String[] permissions = {"android.permission.RECORD_AUDIO"};
            // The request starts from a single emitted trigger. Its result goes to the activity's
            // result consumer (MainActivity$3) together with the callback.
            Observable trigger = Observable.just(PermissionRequester.TRIGGER);
            ObservableSource source = ((ObservableTransformer) ObjectHelper.requireNonNull(new PermissionRequester$1(permissionHelper, permissions), "composer is null")).apply(trigger);
            ObjectHelper.requireNonNull(source, "source is null");
            Observable observable = source instanceof Observable ? RxJavaPlugins.onAssembly((Observable) source) : RxJavaPlugins.onAssembly(new ObservableFromUnsafeSource(source));
            MainActivity$3 onNext = new MainActivity$3(mainActivity, callback, "android.permission.RECORD_AUDIO");
            Consumer onError = Functions.ON_ERROR_MISSING;
            Action onComplete = Functions.EMPTY_ACTION;
            Consumer onSubscribe = Functions.emptyConsumer();
            ObjectHelper.requireNonNull(onNext, "onNext is null");
            ObjectHelper.requireNonNull(onError, "onError is null");
            ObjectHelper.requireNonNull(onComplete, "onComplete is null");
            ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
            observable.subscribe(new LambdaObserver(onNext, onError, onComplete, onSubscribe));
        }
        // Both branches dismiss right away. The outcome is handled by the callback, not here.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Every show clears the first-start flag that SplashActivity sets to true on each launch.
        PrefsHelper.setBoolean(getContext(), "is_first_start_app", false);
    }
}
