/*
 * Modal warning dialog with a title-less, transparent window holding the dialog_warning layout.
 * Callers configure it with chainable setters: setContent sets the message from a string resource,
 * applyWidth sizes the window relative to screen width, and setOkListener makes the OK area
 * dismiss and then run the given listener. Touches outside do not close it.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;

public class WarningDialog extends Dialog {

    private Context context;

    private MainActivity mainActivity;

    @BindView(R.id.tv_title)
    TextView      mTvTitle;
    @BindView(R.id.tv_content)
    TextView      mTvContent;
    @BindView(R.id.rl_ok)
    RelativeLayout mRlOk;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    public WarningDialog(Context context) {
        super(context, 0);
        // The context must be a MainActivity; otherwise this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
        this.context = context;
        // requestFeature has to come before setContentView below, since the window rejects feature
        // requests once content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning, null);
        getWindow().setContentView(view);
        ButterKnife.bind(this,view);
        // Only outside touches are blocked; the back key still cancels the dialog.
        setCanceledOnTouchOutside(false);


    }

    /**
     * contentRes is a string resource id, not literal text.
     */
    public final WarningDialog setContent(int contentRes) {
        mTvContent.setText(contentRes);
        return this;
    }

    public final WarningDialog applyWidth(Context context) {

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is 311/360 of the screen width, e.g. a 1080 px screen gives 1080 * 311 / 360 = 933
        // px; the height is left unchanged.
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 311.0F / 360.0F);
        getWindow().setAttributes(attributes);
        return this;
    }

    public final WarningDialog setOkListener(final View.OnClickListener listener) {
        mRlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closes first, then runs the listener, which must be non-null or this click
                // throws NullPointerException.
                dismiss();
                listener.onClick(view);
            }
        });
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void show() {
        super.show();
    }
}
