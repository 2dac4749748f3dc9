// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, JitPack only), part of it: the booster
// screen's name for PermissionRequester.
package com;

import androidx.fragment.app.FragmentActivity;

/** Part of the RxPermissions stand-in: the booster screen's name for PermissionRequester. */
public class PermissionChecker extends PermissionRequester {
    public PermissionChecker(FragmentActivity activity) {
        super(activity);
    }
}
