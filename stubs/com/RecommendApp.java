// Stand-in for the cross-promotion library's recommended app (a promotion service's data): its icon and name.
package com;

import android.graphics.Bitmap;

public class RecommendApp {
    public Bitmap icon;
    public String name;
}
