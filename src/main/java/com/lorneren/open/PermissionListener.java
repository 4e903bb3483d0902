package com.lorneren.open;

/**
 * Result of one permission request.
 */
public interface PermissionListener {
    void onFinished(String permission, boolean success);
}
