// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, JitPack only), part of it: the answer for
// one permission.
package com;

/**
 * Part of the RxPermissions stand-in (see PermissionRequester): the answer for one permission.
 * shouldShowRequestPermissionRationale means refused with a rationale to show; neither that nor
 * granted means "never ask again".
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
