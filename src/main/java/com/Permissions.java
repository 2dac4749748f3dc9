package com;

import android.Manifest;

/** The permission groups the app asks for, by name. */
public class Permissions {

    public static class PermissionNames {
        /** Reading the music library and deleting song files. */
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
