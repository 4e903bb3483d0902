package com.smart.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorneren.util.DeviceInfo;
import com.lorneren.util.NetworkUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device values the game asks for; each answers "" rather than throwing when the system refuses.
 */
public class DeviceUtil
{
    /** The first non-loopback IPv4 address of this device. */
    public static String getHostIP()
    {
        try
        {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                for (InetAddress address : Collections.list(nif.getInetAddresses()))
                {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                    {
                        return address.getHostAddress();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacAddress(Context context)
    {
        return DeviceInfo.getMacAddress(context);
    }

    /** The IMEI, or "" where the permission is missing or the system no longer gives it. */
    public static String getIMEI(Context context)
    {
        try
        {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getPhoneModel()
    {
        return DeviceInfo.getModel();
    }

    public static String getNetworkType(Context context)
    {
        return NetworkUtils.getNetworkType(context);
    }

    public static String getAppVersionName(Context context)
    {
        return DeviceInfo.getAppVersionName(context);
    }
}
