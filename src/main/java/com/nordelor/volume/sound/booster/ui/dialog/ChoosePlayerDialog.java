package com.nordelor.volume.sound.booster.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.Analytics;
import com.BaseDialogFragment;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;
import com.nordelor.volume.sound.booster.ui.activity.MusicActivity;
import com.h;

/**
 * Dialog offering the built-in player or another music app. Both choices end by marking a player
 * as chosen.
 */
public class ChoosePlayerDialog extends BaseDialogFragment {
    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_player, container, false);
        // Kept so that f() can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void d() {
        super.d();
        if (f != null) {
            // Clears the container background so only the inflated layout's background shows.
            View bottomSheet = f.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    public final void showIn(h activity) {
        a(activity.f(), null);
    }

    @OnClick
    void choosePlayer(View view) {
        switch (view.getId()) {
            case R.id.tv_buildin_player:
                startActivity(new Intent(j(), MusicActivity.class));
                Analytics.logEvent(j(), "open_with", "build_in_player");
                break;
            case R.id.tv_other_player:
                // No installed app may handle this intent. The failure is only printed, and the
                // event is still logged.
                try {
                    startActivity(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Analytics.logEvent(j(), "open_with", "other_player");
                break;
        }
        // Runs for either button, including when the other player failed to start.
        MainActivity.markPlayerChosen();
        dismiss();
    }

    @OnClick
    void clickCancel() {
        Analytics.logEvent(j(), "open_with", "cancel");
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public final void f() {
        super.f();
        unbinder.unbind();
    }
}
