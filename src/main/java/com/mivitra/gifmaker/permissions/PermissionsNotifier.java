package com.mivitra.gifmaker.permissions;

import io.reactivex.Observable;

/**
 * Permissions notifier.
 */
public interface PermissionsNotifier {
    /**
     * Observes permissions state.
     */
    Observable<Boolean> observePermissions();
}
