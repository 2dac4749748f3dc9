package com.nordelor.volume.sound.booster.ui.dialog;

import android.content.Context;

import com.PermissionListener;
import com.nordelor.volume.sound.booster.R;

/** Asks for storage access before the music library opens (see PermissionHelper). */
public class StoragePermissionDialog extends MusicPermissionDialog {

    public StoragePermissionDialog(Context context, PermissionListener listener) {
        super(createBuilder(context, listener), R.drawable.ic_permission_storage,
                R.string.music_permission_storage_msg, listener);
    }
}
