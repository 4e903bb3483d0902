// Stand-in for Facebook Audience Network AdSettings (debug settings; no effect).
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    public static void turnOnSDKDebugger(Context context) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
