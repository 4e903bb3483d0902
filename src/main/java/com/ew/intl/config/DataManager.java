/*
 * Process-wide singleton that keeps one GlobalData object, holding init data and user data, in
 * memory. It persists that object through CacheManager under CacheKey.CORE_DATA. The first access
 * loads it from the cache, or creates an empty GlobalData when nothing is stored. saveData writes
 * the current object back, and clearData blanks the stored entries and drops the in-memory copy so
 * the next access loads again. init calls clearData, so each init starts from empty stored core
 * data and order.
 */
package com.ew.intl.config;

import android.content.Context;

import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.AppConstants.CacheKey;
import com.ew.intl.util.CacheManager;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;

public class DataManager {
    private static final String TAG = LogUtil.makeLogTag("DataManager");

    private static DataManager instance;

    private GlobalData globalData;

    /**
     * Zero-length array used only as a monitor, separate from the instance lock. checkCache,
     * saveData and clearData take it so that loading, saving and clearing globalData do not
     * interleave.
     */
    private static final byte[] LOCK = new byte[0];

    private DataManager() {
    }

    /**
     * Double-checked creation inside the class lock, so concurrent first calls produce one
     * instance.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        clearData(context);
    }

    public synchronized GlobalData getGlobalData(Context context) {
        return getCachedGlobalData(context);
    }

    public synchronized InitData getInitData(Context context) {
        return getCachedGlobalData(context).getInitData();
    }

    public synchronized UserData getUserData(Context context) {
        return getCachedGlobalData(context).getUserData();
    }

    public synchronized void clearUserData(Context context) {
        // The user is removed from memory and the change is written to the cache straight away.
        getCachedGlobalData(context).setUserData((UserData) null);
        saveData(context);
    }

    /**
     * True only when user data exists, userId is non-zero and sessionId is non-empty. A user with
     * id 5 but an empty sessionId counts as logged out.
     */
    public boolean isLoggedIn(Context context) {
        UserData userData = getUserData(context);
        return userData != null
                && userData.getUserId() != 0
                && !StringUtil.isEmpty(userData.getSessionId());
    }

    private GlobalData getCachedGlobalData(Context context) {
        checkCache(context);
        return globalData;
    }

    /**
     * Public and not synchronized on the instance. The second null check inside LOCK stops two
     * threads from both loading, and the restore warning is logged even when another thread
     * finished loading first.
     */
    public void checkCache(Context context) {
        if (globalData == null) {
            synchronized (LOCK) {
                LogUtil.w(TAG, "checkCache restore");
                if (globalData == null) {
                    globalData = (GlobalData) CacheManager.getInstance(context).getObject(CacheKey.CORE_DATA);
                    if (globalData == null) {
                        LogUtil.w(TAG, "checkCache no data");
                        // With nothing stored, an empty GlobalData is used, so the getters never
                        // get a null GlobalData back.
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    public synchronized void saveData(Context context) {
        synchronized (LOCK) {
            CacheManager.getInstance(context).put(CacheKey.CORE_DATA, globalData);
        }
    }

    /**
     * The stored entries are overwritten with empty strings rather than removed. Setting
     * globalData to null forces the next getter to reload through checkCache.
     */
    public synchronized void clearData(Context context) {
        LogUtil.d(TAG, "clear() called");
        synchronized (LOCK) {
            CacheManager.getInstance(context).putString(CacheKey.CORE_DATA, "");
            CacheManager.getInstance(context).putString(CacheKey.ORDER, "");
            globalData = null;
        }
    }
}
