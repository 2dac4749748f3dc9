// Stand-in for the app's banner ad configuration (an ad service's configuration): a name only.
package com;

public final class AdConfig {
    public static String bannerId = "banner";
}
