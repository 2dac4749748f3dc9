/*
 * Shows a full-screen splash layout and records a first-start flag in preferences. After a
 * three-second delay it opens the main screen and finishes itself. Back presses are swallowed in
 * the meantime, so the delayed task is the only way off this screen.
 */
package com.nordelor.volume.sound.booster.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.PrefsHelper;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds this activity so the delayed Runnable has a Context for its Intent. It is assigned in
     * onCreate before the Runnable is posted, so it is never null when the Runnable runs.
     */
    private Context context;

    /**
     * Left empty on purpose: Back does nothing, so the user cannot leave before the delayed
     * launch.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        this.context = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#181d19"));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set to true on every splash start. PermissionDialog.show sets the same key back to
        // false.
        PrefsHelper.setBoolean(this, "is_first_start_app", true);
        // The no-argument Handler uses the looper of the thread that creates it, here the main
        // thread, so the launch runs on the UI thread 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this.context, MainActivity.class));
                // Passing 0, 0 turns off the switch animation. finish then removes the splash from
                // the back stack, so Back from the main screen does not return here.
                SplashActivity.this.overridePendingTransition(0, 0);
                SplashActivity.this.finish();
            }
        }, 3000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
