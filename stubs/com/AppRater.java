// Stand-in for the app's store-rating prompt (an outside app-store rating library): it never prompts.
package com;

import android.app.Activity;

public final class AppRater {
    public static void show(Activity activity) {
    }
}
