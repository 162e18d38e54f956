// Stand-in for the RxPermissions library: asks for runtime permissions through a headless fragment, one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    static final String TAG = "RxPermissionsFragment";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits one Permission per name, in order; names already granted are emitted at once. */
    public Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("requestEach needs at least one permission");
        }
        Observable<Permission> deferred = Observable.defer(() -> request(permissions));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return deferred;
        }
        return deferred.subscribeOn(AndroidSchedulers.mainThread());
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Observable<Permission> request(String[] permissions) {
        List<Observable<Permission>> results = new ArrayList<>(permissions.length);
        List<String> toRequest = new ArrayList<>();
        RxPermissionsFragment fragment = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (fragment == null) fragment = fragment();
            ReplaySubject<Permission> subject = fragment.subjectFor(permission);
            if (subject == null) {
                subject = ReplaySubject.create();
                fragment.putSubject(permission, subject);
                toRequest.add(permission);
            }
            results.add(subject);
        }
        if (!toRequest.isEmpty()) {
            fragment.requestPermissions(toRequest.toArray(new String[0]), RxPermissionsFragment.REQUEST_CODE);
        }
        return Observable.concat(results);
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
