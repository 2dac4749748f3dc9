package com;

import com.nordelor.volume.sound.booster.ui.activity.MainActivity;

/** The end of the first-start permission flow: the rating prompt that the skipped dialog would have given way to. */
public class PermissionDialogHelper {
    public static void onDialogFinished(MainActivity activity) {
        AppRater.show(activity);
    }

    /** The same end for the other version of the screen (package ui), whose skipped start-up work is StartupHelper's. */
    public static void onDialogFinished(com.nordelor.volume.sound.booster.ui.MainActivity activity) {
        StartupHelper.run(activity);
    }
}
