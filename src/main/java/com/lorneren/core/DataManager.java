/*
 * Owns one process-wide GlobalData, which it loads lazily from PreferenceStore under core_data.
 * Every getter goes through checkCache, so the first call either restores the stored object or
 * starts an empty one. Changes made through the returned objects are stored only when saveCache
 * runs. clearStorage blanks the stored entries and drops the cached object, so the next access
 * starts over through checkCache.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.UserData;
import com.lorneren.core.AppConstants.StorageKeys;
import com.lorneren.util.Logger;
import com.lorneren.util.PreferenceStore;
import com.lorneren.util.StringUtils;

public class DataManager {
    private static final String TAG = Logger.makeLogTag("DataManager");

    private static DataManager instance = null;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                // The second check, made inside the class lock, keeps two racing threads from each
                // creating an instance.
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    private GlobalData globalData;

    /**
     * A zero-length array used only as the monitor for loading, saving and clearing globalData.
     */
    private final static byte[] lock = new byte[0];

    public void clear(Context ctx) {
        clearStorage(ctx);
    }

    public synchronized GlobalData getGlobalData(Context ctx) {
        return getCache(ctx);
    }

    public synchronized InitData getInitData(Context ctx) {
        return getCache(ctx).getInitData();
    }

    public synchronized UserData getUserData(Context ctx) {
        return getCache(ctx).getUserData();
    }

    /**
     * Sets userData to null and stores the change, so isLoggedIn returns false until new user data
     * is set.
     */
    public synchronized void clearUserData(Context ctx) {
        getCache(ctx).setUserData(null);
        saveCache(ctx);
    }

    public boolean isLoggedIn(Context ctx) {
        UserData data = getUserData(ctx);
        return data != null && !StringUtils.isEmpty(data.getOpenId());
    }

    public boolean isDebug(Context ctx) {
        GlobalData data = getGlobalData(ctx);
        return data != null && data.isDebug();
    }

    private GlobalData getCache(Context ctx) {
        checkCache(ctx);
        return globalData;
    }

    // Restores the global data from storage, or starts with an empty one
    public void checkCache(Context ctx) {
        // The check outside the lock skips locking once the data is loaded; the repeat check
        // inside keeps a second thread from replacing an object another thread has just restored.
        if(globalData == null) {
            synchronized (lock) {
                Logger.w(TAG, "checkCache restore");
                if(globalData == null) {
                    globalData = (GlobalData) PreferenceStore.getInstance(ctx)
                            .getObject(StorageKeys.CORE_DATA_KEY);
                    if (globalData == null) {
                        Logger.w(TAG, "checkCache no data");
                        globalData = new GlobalData();
                    }
                }
            }
        }
    }

    public synchronized void saveCache(Context ctx) {
        synchronized (lock) {
            PreferenceStore.getInstance(ctx).putObject(StorageKeys.CORE_DATA_KEY,
                    globalData);
        }
    }

    public synchronized void clearStorage(Context ctx) {
        Logger.d(TAG, "clear() called");
        synchronized (lock) {
            // Empty strings replace the stored values; with globalData set to null, the next
            // getter reloads through checkCache.
            PreferenceStore.getInstance(ctx).put(StorageKeys.CORE_DATA_KEY, "");
            PreferenceStore.getInstance(ctx).put(StorageKeys.EXTRA_KEY, "");
            globalData = null;
        }
    }
}
