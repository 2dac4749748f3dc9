/*
 * Builds a titleless, transparent-background dialog from the warning layout and binds its views.
 * Unlike PermissionDialog it inflates and binds in the constructor, so its fields can be used
 * before show. Touches outside do not cancel it, and it handles no clicks itself;
 * DismissOnClickListener can pair a dismiss with another listener.
 */
package com.nordelor.volume.sound.booster.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordelor.volume.sound.booster.R;

public class WarningDialog extends Dialog {
    private MainActivity activity;

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    @BindView(R.id.rl_ok)
    RelativeLayout mRlOk;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private Context context;

    public WarningDialog(Context context) {
        super(context, 0);
        // The cast requires a MainActivity context; any other Context throws ClassCastException.
        this.activity = (MainActivity) context;
        this.context = context;
        // Window features must be requested before content is set, which is why this precedes
        // setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning, null);
        getWindow().setContentView(inflate);
        ButterKnife.bind(this, inflate);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void show() {
        super.show();
    }
}
