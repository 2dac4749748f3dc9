// Stand-in for the cross-promotion library's resource helper: finds a view id by its name in the app's resources.
package com;

import android.content.Context;

public final class ResourceUtils {
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
