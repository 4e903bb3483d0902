/*
 * Reads the device's last known position without asking for updates. Of all enabled providers, the
 * fix with the newest timestamp wins, and its coordinates are copied into a small holder whose
 * fields start at zero.
 */
package com.lorneren.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lorneren.util.permission.PermissionHelper;

public class LocationUtils {

    public static class LocationInfo {
        public double longitude;
        public double latitude;

        @Override
        public String toString() {
            return "LocationInfo{longitude=" + longitude + ", latitude=" + latitude + '}';
        }
    }

    /**
     * The newest last-known location of any provider; zeros without permission or fix.
     */
    public static LocationInfo getLocation(Activity activity) {
        LocationInfo info = new LocationInfo();
        // Either fine or coarse permission is enough; with neither, the zero-filled holder is
        // returned without touching the location manager.
        if (!PermissionHelper.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION")
                && !PermissionHelper.isPermissionGranted(activity, "android.permission.ACCESS_COARSE_LOCATION")) {
            return info;
        }
        try {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // getProviders(true) lists only enabled providers, and a provider with no cached fix
            // gives null, which is skipped.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Example: a network fix timed 1000 and a gps fix timed 2000 keep the gps fix.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            if (best != null) {
                info.longitude = best.getLongitude();
                info.latitude = best.getLatitude();
            }
        } catch (SecurityException e) {
            Logger.w(Logger.makeLogTag("LocationUtils"), "getLocation", e);
        }
        return info;
    }
}
