package com;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.nordelor.volume.sound.booster.ui.dialog.PermissionDialog;

/** Hosts the microphone permission dialog; its activity is the booster screen. */
public class PermissionDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (requireActivity() instanceof com.nordelor.volume.sound.booster.ui.MainActivity) {
            // the other version of the screen (package ui) has its own dialog
            return new com.nordelor.volume.sound.booster.ui.PermissionDialog(requireActivity());
        }
        return new PermissionDialog(requireActivity());
    }
}
