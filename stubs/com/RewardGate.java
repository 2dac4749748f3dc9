// Stand-in for the app's rewarded-ad unlock gate (an ad service): no reward ad can be watched, so nothing
// is ever unlocked and the gate reports "denied" at once; the caller's own denied path runs.
package com;

import android.app.Activity;
import android.content.Context;

public final class RewardGate {
    public static boolean isUnlocked(Context context) {
        return false;
    }

    public static void showGate(Activity activity, String hexColor, Callback callback) {
        callback.onDenied();
    }

    public interface Callback {
        void onAllowed();

        void onDenied();
    }
}
