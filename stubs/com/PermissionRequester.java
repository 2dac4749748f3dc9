// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, JitPack only): asks the system for the
// permissions for real and emits one result per permission.
package com;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, served only from JitPack): asks for
 * runtime permissions through a headless fragment and gives one PermissionResult per permission
 * as an RxJava 2 stream. Start a request by composing a trigger item with a RequestTransformer.
 */
public class PermissionRequester {
    public static final Object TRIGGER = new Object();
    private static final String TAG = "PermissionRequester";
    private static final int REQUEST_CODE = 42;

    final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One result per permission: at once for granted ones, after the system's answer for the rest. */
    Observable<PermissionResult> request(final String[] permissions) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        final RequestFragment requestFragment = fragment;
        return Observable.fromArray(permissions).concatMap(permission -> isGranted(permission)
                ? Observable.just(new PermissionResult(permission, true, false))
                : requestFragment.ask(permission));
    }

    /**
     * Turns each trigger item into the request of the given permissions, with one PermissionResult
     * per permission.
     */
    public static class RequestTransformer implements ObservableTransformer<Object, PermissionResult> {
        private final PermissionRequester requester;
        private final String[] permissions;

        public RequestTransformer(PermissionRequester requester, String[] permissions) {
            this.requester = requester;
            this.permissions = permissions;
        }

        @Override
        public ObservableSource<PermissionResult> apply(Observable<Object> upstream) {
            return upstream.flatMap(trigger -> requester.request(permissions));
        }
    }

    /** Receives the system's answers. */
    public static class RequestFragment extends Fragment {
        private final java.util.Map<String, PublishSubject<PermissionResult>> pending = new java.util.HashMap<>();

        Observable<PermissionResult> ask(String permission) {
            PublishSubject<PermissionResult> subject = PublishSubject.create();
            pending.put(permission, subject);
            requestPermissions(new String[]{permission}, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<PermissionResult> subject = pending.remove(permissions[i]);
                if (subject != null) {
                    subject.onNext(new PermissionResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onComplete();
                }
            }
        }
    }
}
