// Stand-in for the cross-promotion library's loader (a promotion service): no promoted apps are ever
// served, so the old booster screen's recommended-app banner stays hidden.
package com;

import android.content.Context;

import java.util.ArrayList;

public final class RecommendAppLoader {
    public static ArrayList<RecommendApp> loadApps(Context context) {
        return new ArrayList<>();
    }
}
