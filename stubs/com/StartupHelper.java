// Stand-in for the startup prompt that the old booster screen runs when no permission dialog is due
// (a rating/promotion service, like AppRater): nothing is shown.
package com;

import android.app.Activity;

public final class StartupHelper {
    public static void run(Activity activity) {
    }
}
