// Stand-in for the cross-promotion library's banner click (a promotion service): there is no promoted
// app to open, so a click does nothing.
package com;

import android.app.Activity;
import android.view.View;

public class RecommendBannerClickListener implements View.OnClickListener {
    final Activity activity;
    final RecommendApp app;

    public RecommendBannerClickListener(Activity activity, RecommendApp app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
    }
}
