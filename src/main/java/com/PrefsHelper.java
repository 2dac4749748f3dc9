/*
 * Static getters and setters over the app's default SharedPreferences, looked up anew from the
 * given Context on each call; setters write with apply(), so a value reads back at once but
 * reaches disk in the background.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's settings, kept in the default SharedPreferences. Degrees (knob angles, 60..300) default to 60, the knob's zero. */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static float getFloat(Context context, String key) {
        return prefs(context).getFloat(key, 60.0f);
    }

    public static void setFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A flag that was never saved reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
