// Stand-in for LINE SDK LineProfile.
package com.linecorp.linesdk;

/**
 * This stub has no picture URL or status message, unlike LINE's LineProfile.
 */
public class LineProfile {
    private final String userId;
    private final String displayName;

    public LineProfile(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "LineProfile{userId=" + userId + ", displayName=" + displayName + "}";
    }
}
