// Stand-in for MaterialDialogs 0.9.x's MaterialDialog (com.afollestad.materialdialogs, not on Maven
// Central): an untitled Dialog built from a Builder, showing a custom view and/or a message with
// negative and positive text buttons. A button click runs its listener, then dismisses the dialog.
package com;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelor.volume.sound.booster.R;

public class AppDialog extends Dialog {

    private TextView positiveButton;
    private TextView negativeButton;

    protected AppDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        View custom = builder.customView;
        if (custom == null && builder.layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(builder.layoutRes, null, false);
        }
        if (builder.contentRes == 0 && builder.positiveText == 0 && builder.negativeText == 0) {
            setContentView(custom);
        } else {
            // Builds a plain vertical layout with fixed dp paddings and no title, where
            // MaterialDialog inflates its own themed dialog layouts, which can also hold a title
            // and a neutral button.
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (builder.contentRes != 0) {
                TextView message = new TextView(context);
                message.setText(builder.contentRes);
                message.setTextSize(16);
                message.setPadding(pad + pad / 2, pad + pad / 2, pad + pad / 2, pad / 2);
                root.addView(message);
            }
            if (custom != null) {
                root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            negativeButton = addButton(buttons, builder.negativeText, builder.negativeColor, builder.negativeListener);
            positiveButton = addButton(buttons, builder.positiveText, builder.positiveColor, builder.positiveListener);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(root);
        }
        setCancelable(builder.cancelable);
        setOnShowListener(builder.showListener);
        setOnDismissListener(builder.dismissListener);
        setOnCancelListener(builder.cancelListener);
        if (builder.animated) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        if (builder.fullWidth) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView addButton(LinearLayout row, int text, Integer color, ButtonListener listener) {
        if (text == 0) {
            return null;
        }
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setAllCaps(true);
        button.setTextSize(15);
        if (color != null) {
            button.setTextColor(color);
        }
        int pad = Math.round(12 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
            // The dialog always closes after a button click, whatever the listener does.
            // MaterialDialog closes only while the builder's autoDismiss is on, which is its
            // default.
            dismiss();
        });
        row.addView(button);
        return button;
    }

    /** The action button, or null when the dialog has none of that kind. */
    public final TextView getButton(ButtonType which) {
        // Gives null for a button that was given no text. MaterialDialog's getActionButton returns
        // the button view even when that button is hidden.
        return which == ButtonType.POSITIVE ? positiveButton : negativeButton;
    }

    public interface ButtonListener {
        void onClick(AppDialog dialog);
    }

    public static class Builder {
        protected final Context context;
        View customView;
        int layoutRes;
        int contentRes;
        int positiveText;
        int negativeText;
        Integer positiveColor;
        Integer negativeColor;
        ButtonListener positiveListener;
        ButtonListener negativeListener;
        DialogInterface.OnShowListener showListener;
        DialogInterface.OnDismissListener dismissListener;
        DialogInterface.OnCancelListener cancelListener;
        boolean cancelable = true;
        boolean animated;
        boolean fullWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            customView = view;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Same as setLayout. */
        public Builder customView(int layoutRes) {
            return setLayout(layoutRes);
        }

        /** No title; the message asks to allow a denied permission in the app's settings. */
        public Builder setNoTitle() {
            contentRes = R.string.app_dialog_permission_denied_msg;
            return this;
        }

        /** A plain Cancel button on the negative side. */
        public Builder setNoDivider() {
            negativeText = android.R.string.cancel;
            return this;
        }

        /** The negative button leads to the app's settings page. */
        public Builder settingsButton() {
            negativeText = R.string.app_dialog_settings;
            return this;
        }

        public Builder setPositiveText(int text) {
            positiveText = text;
            return this;
        }

        public Builder setPositiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder setNegativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder setPositiveListener(ButtonListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(ButtonListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setCancelable() {
            cancelable = true;
            return this;
        }

        /** The window opens and closes with the platform's dialog animation. */
        public Builder setAnimated() {
            animated = true;
            return this;
        }

        /** The window spans the screen's width. */
        public Builder setFullWidth() {
            fullWidth = true;
            return this;
        }

        public AppDialog build() {
            return new AppDialog(this);
        }
    }
}
