/*
 * Screen-side contract for a permissions flow: three display callbacks for rationale, denial and
 * grant, on top of LifecycleNotifier.
 */
package com.mivitra.gifmaker.permissions;

import com.mivitra.gifmaker.base.LifecycleNotifier;

/**
 * Permissions screen contract.
 */
public interface PermissionsViewContract extends LifecycleNotifier {

    void showPermissionRationale();

    void showPermissionDenied();

    void showPermissionGranted();

}
