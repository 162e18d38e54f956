package com.mivitra.gifmaker.permissions;

/**
 * Permissions presenter contract.
 */
public interface PermissionsPresenterContract {
    /**
     * Requests permissions.
     */
    void askPermissions();
}
