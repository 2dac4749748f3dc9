package com.nordelor.volume.sound.booster.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.PrefsHelper;
import com.nordelor.volume.sound.booster.R;
import com.nordelor.volume.sound.booster.ui.activity.MainActivity;

public class SplashActivity extends AppCompatActivity {
    private Context context;

    /**
     * Back is ignored, so the splash ends only through the delayed start below.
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
        // setNavigationBarColor exists from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#181d19"));
        }
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both flags and mask.
        getWindow().setFlags(1024, 1024);
        // Set on every launch. PermissionDialog.show clears it.
        PrefsHelper.putBoolean(this, "is_first_start_app", true);
        // MainActivity opens after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this.context, MainActivity.class));
                // No transition animation. finish keeps the splash off the back stack, so back
                // from MainActivity does not return here.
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
