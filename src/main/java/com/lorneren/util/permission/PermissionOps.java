package com.lorneren.util.permission;

/**
 * One runtime permission to request, with the optional texts shown before asking, before asking
 * again after a refusal, and after a final refusal (null or empty: not shown).
 */
public class PermissionOps {

    private final String permission;
    private final String beforeTips;
    private final String rationaleTips;
    private final String missingTips;
    private final boolean initTips;
    private final boolean gdprTips;

    public PermissionOps(String permission, String beforeTips, String rationaleTips, String missingTips,
            boolean initTips, boolean gdprTips) {
        this.permission = permission;
        this.beforeTips = beforeTips;
        this.rationaleTips = rationaleTips;
        this.missingTips = missingTips;
        this.initTips = initTips;
        this.gdprTips = gdprTips;
    }

    public String getPermission() {
        return permission;
    }

    public String getBeforeTips() {
        return beforeTips;
    }

    public String getRationaleTips() {
        return rationaleTips;
    }

    public String getMissingTips() {
        return missingTips;
    }

    @Override
    public String toString() {
        return "PermissionOps{permission='" + permission + "', initTips=" + initTips + ", gdprTips=" + gdprTips + '}';
    }
}
