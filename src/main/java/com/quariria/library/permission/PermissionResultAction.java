package com.quariria.library.permission;

import java.util.ArrayList;

/**
 * Receives the outcome of applyPermission; onDenied gets only the permissions that were refused.
 */
public interface PermissionResultAction {
    /**
     * delegated when permission granted
     */
     void onGranted();

    /**
     * delegated when permission denied
     */
     void onDenied(ArrayList<String> deniedPermissions);
}
