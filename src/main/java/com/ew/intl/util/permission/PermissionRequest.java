/*
 * Holds one permission name with the tips PermissionChecker shows before asking, after an earlier
 * refusal, and when the permission is still refused. Fields are package-private and set once; a
 * null or empty before or rationale tip adds no text to the dialog.
 */
package com.ew.intl.util.permission;

/**
 * 单个权限请求及其提示文案. Empty or null tips are not shown.
 */
public class PermissionRequest {
    // 申请权限
    final String permission;
    // 申请之前的提示
    final String beforeTips;
    // 被拒绝后再次申请之前的提示
    final String rationaleTips;
    // 最终被拒绝时的提示
    final String missingTips;
    final boolean isInitTips;
    final boolean showGDPRTips;

    public PermissionRequest(String permission, String beforeTips, String rationaleTips, String missingTips,
                              boolean isInitTips, boolean showGDPRTips) {
        this.permission = permission;
        this.beforeTips = beforeTips;
        this.rationaleTips = rationaleTips;
        this.missingTips = missingTips;
        this.isInitTips = isInitTips;
        this.showGDPRTips = showGDPRTips;
    }
}
