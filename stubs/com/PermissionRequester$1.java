// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, JitPack only), part of it: the transformer
// that turns each trigger item into the permission requests.
package com;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Part of the RxPermissions stand-in (see PermissionRequester): turns each trigger item into the
 * request of the given permissions, with one PermissionResult per permission.
 */
public class PermissionRequester$1 implements ObservableTransformer<Object, PermissionResult> {
    private final PermissionRequester requester;
    private final String[] permissions;

    public PermissionRequester$1(PermissionRequester requester, String[] permissions) {
        this.requester = requester;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource<PermissionResult> apply(Observable<Object> upstream) {
        return upstream.flatMap(trigger -> requester.request(permissions));
    }
}
