package com;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may write system settings on API 18-22, where WRITE_SETTINGS is granted at install. */
public class WriteSettingsChecker {

    public static boolean canWrite(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_SETTINGS)
                == PackageManager.PERMISSION_GRANTED;
    }
}
