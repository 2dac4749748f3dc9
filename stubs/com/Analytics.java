// Stand-in for the app's analytics service (an outside event-logging SDK): events are dropped.
package com;

import android.content.Context;

public final class Analytics {
    public static void logEvent(Context context, String event, String value) {
    }
}
