/*
 * Bottom sheet asking whether to open music in the app's built-in player or in another music app.
 * Each choice starts the matching activity, logs an "open_with" analytics event, records the
 * choice through MainActivity.markPlayerChosen() and closes the sheet. Cancel logs and closes
 * without recording anything. Views are bound in onCreateView and released in onDestroyView.
 */
package com.nordelor.volume.sound.booster.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.Analytics;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;
import com.nordelor.volume.sound.booster.ui.activity.MusicActivity;

public class ChoosePlayerDialog extends BottomSheetDialogFragment {
    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_player, container, false);
        // Kept so that onDestroyView() can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog() can be null when the fragment is not shown as a dialog, so it is checked
        // before use.
        if (getDialog() != null) {
            // design_bottom_sheet is the Material library's sheet container; clearing its
            // background lets the layout's own shape show.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    /**
     * No tag is given, so the fragment is added to the manager without one.
     */
    public final void showIn(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), null);
    }

    @OnClick({R.id.tv_buildin_player, R.id.tv_other_player})
    void choosePlayer(View view) {
        switch (view.getId()) {
            case R.id.tv_buildin_player:
                startActivity(new Intent(getContext(), MusicActivity.class));
                Analytics.logEvent(getContext(), "open_with", "build_in_player");
                break;
            case R.id.tv_other_player:
                // No installed app may handle the generic music player action. The exception is
                // caught so that the choice is still logged and recorded.
                try {
                    startActivity(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Analytics.logEvent(getContext(), "open_with", "other_player");
                break;
        }
        // Runs for both choices, even when launching the other player failed.
        MainActivity.markPlayerChosen();
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        Analytics.logEvent(getContext(), "open_with", "cancel");
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set unbinder; unbind throws if called a second time.
        unbinder.unbind();
    }
}
