// Stand-in for the RxPermissions library: headless fragment that receives the permission answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {
    static final int REQUEST_CODE = 42;

    private final Map<String, ReplaySubject<Permission>> subjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    ReplaySubject<Permission> subjectFor(String permission) {
        return subjects.get(permission);
    }

    void putSubject(String permission, ReplaySubject<Permission> subject) {
        subjects.put(permission, subject);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        if (permissions.length == 0) {
            // The request was interrupted: every pending permission counts as denied.
            for (Map.Entry<String, ReplaySubject<Permission>> e : new HashMap<>(subjects).entrySet()) {
                subjects.remove(e.getKey());
                e.getValue().onNext(new Permission(e.getKey(), false, shouldShowRequestPermissionRationale(e.getKey())));
                e.getValue().onComplete();
            }
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no pending subject is skipped and the rest are still answered,
            // while the library's fragment logs an error and answers none after it.
            ReplaySubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) continue;
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && shouldShowRequestPermissionRationale(permissions[i]);
            subject.onNext(new Permission(permissions[i], granted, rationale));
            subject.onComplete();
        }
    }
}
