/*
 * Runs one storage permission request from a FragmentActivity. On Allow, a fragment with no view
 * is added and asks the system, so the answer arrives in that fragment rather than in the
 * activity. The fragment removes itself and then reports through the callback it was handed.
 */
package com;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nordelor.volume.sound.booster.ui.dialog.StoragePermissionDialog;

/**
 * Storage permission flow of the music screens: granted already → granted at once; otherwise a
 * dialog explains it, Allow asks the system, Close denies. A request refused for good opens the
 * app's settings with request code 1000, whose result the activity checks itself.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE_SETTINGS = 1000;
    /**
     * Tag of the fragment that has no view.
     */
    private static final String TAG = "PermissionHelper";

    public static void request(FragmentActivity activity, PermissionCallback callback) {
        if (PermissionUtils.hasPermission(activity, Permissions.PermissionNames.STORAGE)) {
            // Answers at once, with no dialog, when the whole group is already granted.
            callback.onPermissionGranted();
            return;
        }
        new StoragePermissionDialog(activity, new PermissionListener() {
            @Override
            public void allow() {
                RequestFragment fragment = new RequestFragment();
                fragment.callback = callback;
                // commitNow attaches the fragment immediately; Fragment.requestPermissions needs
                // an attached fragment and would throw on one that is only scheduled by commit.
                activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
                // Request code 1 is not checked when the answer comes back.
                fragment.requestPermissions(Permissions.PermissionNames.STORAGE, 1);
            }

            @Override
            public void cancel() {
                // Close counts as denied without asking the system.
                callback.onPermissionDenied();
            }
        }).show();
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /** Receives the system's answer for the activity. */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            FragmentActivity activity = requireActivity();
            // Allows state loss because the answer can arrive after the activity has saved its
            // state.
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty result, as from an interrupted request, counts as not granted.
            boolean granted = grantResults.length > 0;
            boolean askAgain = false;
            for (int i = 0; i < grantResults.length; i++) {
                granted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // The rationale check is true for a permission refused without "don't ask again";
                // one such permission is enough to treat the refusal as a plain denial.
                askAgain |= shouldShowRequestPermissionRationale(permissions[i]);
            }
            // A fragment the system rebuilds has no callback, since the field is set only by
            // request, so its answer is dropped.
            if (callback == null) {
                return;
            }
            if (granted) {
                callback.onPermissionGranted();
            } else if (askAgain) {
                callback.onPermissionDenied();
            } else {
                // Reached when something was refused and no permission may be asked again. For
                // example, both refused with rationale false for both opens the app's settings
                // page.
                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)), REQUEST_CODE_SETTINGS);
            }
        }
    }
}
