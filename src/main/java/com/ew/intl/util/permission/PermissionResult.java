/*
 * Immutable pair of a permission name and whether it was granted when PermissionChecker built the
 * result; later changes are not reflected.
 */
package com.ew.intl.util.permission;

/**
 * 单个权限的请求结果.
 */
public class PermissionResult {
    private final String permission;
    private final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }
}
