package com.braralor.permissions;

/**
 * Told by PermissionsManager.requestPermissions(PermissionsListener) whether the manager's
 * permissions are all granted, or which are still missing (the listener asks for them).
 */
public interface PermissionsListener {
    void onPermissionGranted();

    void onPermissionDenied(String... permissions);

    void onPermissionRejected();
}
