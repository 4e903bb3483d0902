/*
 * Groups the fixed values of the code into nested static classes. These cover the SDK version,
 * retry and size limits and encoding, numeric codes for modes, third-party types, languages, login
 * types, toggles and ad types, and currency strings. They also hold the names used to look up
 * configuration entries and cache entries, and the helpers that build storage paths. Only
 * StoragePath holds logic, deriving directory strings from a Context. The rest are compile-time
 * constants, which Java inlines into the classes that use them, so changing a value means
 * recompiling those classes too.
 */
package com.ew.intl.config;

import android.content.Context;
import android.os.Environment;

import com.ew.intl.util.PermissionUtils;

import java.io.File;

public class AppConstants {

    /**
     * The two values are separate literals and must be kept in step by hand: 331 is "3.3.1" with
     * the dots removed.
     */
    public static final class SdkVersion {
        public static final int VERSION_CODE = 331;
        public static final String VERSION_NAME = "3.3.1";
    }

    public static final class SdkConfig {
        public static final int DEFAULT_RETRY = 2;
        public static final int MAX_RETRY_COUNT = 4;

        public static final String ENCODING = "utf-8";

        public static final int MAX_ITEMS = 100;

        /**
         * Class and method names are held as strings rather than class references, so nothing here
         * links against those classes at compile time. WP_FACTORY_CLASS is fully qualified, while
         * MOPUB_MANAGER_CLASS is a simple name.
         */
        public static final String MOPUB_MANAGER_CLASS = "MoPubManager";
        public static final String MOPUB_GET_INSTANCE_METHOD = "getInstance";
        public static final String WP_FACTORY_CLASS = "com.ew.intl.open.WPFactory";
    }

    public static final class Mode {
        public static final int DEFAULT = 0;
        public static final int ALTERNATIVE = 1;
    }

    /**
     * The values 1 and 2 are distinct single bits, so both can be held in one int.
     */
    public static final class ThirdPartyType {
        public static final int FACEBOOK = 0X01;
        public static final int TWITTER = 0X02;
    }

    /**
     * Codes run from 1 to 5, and 0 is not assigned to any language.
     */
    public static final class Language {
        public static final int ENGLISH = 1;
        public static final int SIMPLIFIED_CHINESE = 2;
        public static final int TRADITIONAL_CHINESE = 3;
        public static final int JAPANESE = 4;
        public static final int KOREAN = 5;
    }

    public static final class CurrencyCode {
        public static final String CURRENCY_USD = "USD";
        public static final String CURRENCY_CNY = "CNY";
        public static final String CURRENCY_NTD = "NTD";
        public static final String CURRENCY_HKD = "HKD";
        public static final String CURRENCY_JPY = "JPY";
        public static final String CURRENCY_KPW = "KPW";
    }

    public static final class InitStatus {
        public static final String INIT_SUCCESS = "CW_IS_INIT_SUCCESS";
    }

    /**
     * Negative values mark outcomes that are not providers: -1 for unknown and -2 for cancelled.
     * Providers use 1 through 8, and 0 is not assigned.
     */
    public static final class LoginType {
        public static final int UNKNOWN = -1;
        public static final int CANCELLED = -2;

        public static final int GOOGLE = 1;
        public static final int EMAIL = 2;
        public static final int FACEBOOK = 3;
        public static final int TWITTER = 4;
        public static final int GUEST = 5;
        public static final int APPLE = 6;
        public static final int LINE = 7;
        public static final int NAVER = 8;
    }

    /**
     * Maps on to 1 and off to 0, so a value can be tested against ON directly.
     */
    public static final class Toggle {
        public static final int ON = 1;
        public static final int OFF = 0;
    }

    public static final class AdType {
        public static final int REWARDED = 1;
        public static final int BANNER = 2;
        public static final int INTERSTITIAL = 3;
    }

    /**
     * Names of configuration entries. Each value matches its constant name except
     * ENABLE_WEB_VIEW_DEBUG, whose value is "EW_ENABLE_WEB_VIEW_DEBUG". A lookup must therefore
     * use the value, not the constant's name.
     */
    public static final class ConfigKey {

        public static final String EW_URL_AREA_ID = "EW_URL_AREA_ID";

        public static final String GOOGLE_ADMOB_ID = "GOOGLE_ADMOB_ID";
        public static final String GOOGLE_PAY_KEY = "GOOGLE_PAY_KEY";
        public static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY";
        public static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET";

        public static final String EW_ADJUST_KEY = "EW_ADJUST_KEY";
        public static final String EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS = "EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS";

        public static final String EW_CHANNEL_ID = "EW_CHANNEL_ID";

        public static final String GOOGLE_CLIENT_ID = "GOOGLE_CLIENT_ID";
        public static final String MOPUB_AD_UNIT_ID= "MOPUB_AD_UNIT_ID";
        public static final String MOPUB_BANNER_AD_UNIT_ID= "MOPUB_BANNER_AD_UNIT_ID";
        public static final String MOPUB_INTERSTITIAL_AD_UNIT_ID= "MOPUB_INTERSTITIAL_AD_UNIT_ID";

        public static final String SHOW_SDK_INIT_LOADING = "SHOW_SDK_INIT_LOADING";
        public static final String SHOW_SDK_LOGIN_LOADING = "SHOW_SDK_LOGIN_LOADING";
        public static final String SHOW_INIT_FAIL_DIALOG = "SHOW_INIT_FAIL_DIALOG";
        public static final String SHOW_SDK_PAY_LOADING = "SHOW_SDK_PAY_LOADING";
        public static final String SHOW_PAY_TIPS_DIALOG = "SHOW_PAY_TIPS_DIALOG";
        public static final String SHOW_VALIDATE_LOADING = "SHOW_VALIDATE_LOADING";
        public static final String SHOW_AD_VIDEO_TIPS_DIALOG = "SHOW_AD_VIDEO_TIPS_DIALOG";
        public static final String SHOW_AD_LOADING = "SHOW_AD_LOADING";
        public static final String SHOW_AD_GDPR_DIALOG = "SHOW_AD_GDPR_DIALOG";
        public static final String AD_LOADING_CANCELABLE = "AD_LOADING_CANCELABLE";

        public static final String ENABLE_WEB_CUSTOM_SERVICE = "ENABLE_WEB_CUSTOM_SERVICE";

        /**
         * Keys from here down toggle features or carry per-service ids and secrets; the code here
         * only names them.
         */
        public static final String SHOW_INIT_PERMISSION_BEFORE_DIALOG = "SHOW_INIT_PERMISSION_BEFORE_DIALOG";

        // page language setting
        public static final String CHANGE_LANGUAGE_ON_APP_CREATE = "CHANGE_LANGUAGE_ON_APP_CREATE";
        public static final String SUPPORT_MULTI_LANGUAGE = "SUPPORT_MULTI_LANGUAGE";
        public static final String EW_DEFAULT_LANGUAGE = "EW_DEFAULT_LANGUAGE";

        // switch account feature
        public static final String ENABLE_SWITCH_ACCOUNT = "ENABLE_SWITCH_ACCOUNT";
        public static final String ENABLE_PAY_BACK_PRESS = "ENABLE_PAY_BACK_PRESS";

        // inheritance feature
        public static final String ENABLE_INHERITANCE_CODE = "ENABLE_INHERITANCE_CODE";

        public static final String ENABLE_USER_AGREEMENT = "ENABLE_USER_AGREEMENT";

        public static final String ENABLE_TWITTER_LOGIN = "ENABLE_TWITTER_LOGIN";
        public static final String ENABLE_LINE_LOGIN = "ENABLE_LINE_LOGIN";
        public static final String ENABLE_NAVER_LOGIN = "ENABLE_NAVER_LOGIN";
        public static final String ENABLE_APPLE_LOGIN = "ENABLE_APPLE_LOGIN";
        public static final String ENABLE_ONE_STORE = "ENABLE_ONE_STORE";

        public static final String LINE_CHANNEL_ID = "LINE_CHANNEL_ID";
        public static final String LINE_CHANNEL_SECRET = "LINE_CHANNEL_SECRET";

        public static final String NAVER_CLIENT_ID = "NAVER_CLIENT_ID";
        public static final String NAVER_CLIENT_SECRET = "NAVER_CLIENT_SECRET";

        public static final String ENABLE_AD_FUN = "ENABLE_AD_FUN";

        public static final String ENABLE_WEB_VIEW_DEBUG = "EW_ENABLE_WEB_VIEW_DEBUG";
    }

    /**
     * Each method returns a path string ending in "/". Nothing here creates the directories, so
     * callers must create them before writing files.
     */
    public static final class StoragePath {

        /**
         * Example: if getFilesDir is "/x/files", the result is "/x/files/IyaGame/".
         */
        public static String getBaseDir(Context context) {
            return context.getFilesDir().getAbsolutePath() + "/IyaGame/";
        }

        /**
         * With storage permission this uses the app's external Downloads directory. It falls back
         * to the internal files directory when that is null, which happens when external storage
         * is unavailable. Without permission it uses the internal files directory, which needs
         * none. "/IyaGame/" is appended in every case.
         */
        public static String getDownloadDir(Context context) {
            String downloadDir;
            if (PermissionUtils.hasStoragePermission(context)) {
                File downloadDirFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (downloadDirFile == null) {
                    downloadDirFile = context.getFilesDir();
                }

                downloadDir = downloadDirFile.getAbsolutePath();
            } else {
                downloadDir = context.getFilesDir().getAbsolutePath();
            }
            // The result equals getBaseDir in every case except when the external Downloads
            // directory is available and permission is held.
            return downloadDir + "/IyaGame/";
        }

        /**
         * Builds on getBaseDir, so this path is always internal, for example
         * "/x/files/IyaGame/GooglePay/", whatever the storage permission.
         */
        public static String getGooglePayDir(Context context) {
            return getBaseDir(context) + "GooglePay/";
        }

    }

    /**
     * Literal keys under which values are stored, mixing CamelCase and snake_case as they stand.
     * Changing a value loses access to anything already stored under the old key. DataManager uses
     * CORE_DATA and ORDER.
     */
    public static final class CacheKey {
        public static final String GUEST = "Guest";
        public static final String ACCOUNT_INFO = "AccountInfo";
        public static final String ADID = "ADID";
        public static final String LIMIT_AD_TRACKING = "LimitAdTracking";
        public static final String UNIQUE_ID = "UniqueId";
        public static final String FIRST_OPEN = "FirstOpen";
        public static final String REQUESTED_PERMISSIONS = "RequestedPermissions";
        public static final String DEFAULT_LOCAL = "DefaultLocal";
        public static final String AGREEMENT = "Agreement";
        public static final String NOTICE_INIT_COUNT = "notice_init_count";
        public static final String REVIEW_TIMES = "review_times";
        public static final String MAIN_ACTIVITY_NAME = "MainActivityName";

        public static final String LAST_LOGIN_USER = "last_login_user";
        public static final String LAST_LOGIN_USER_DEBUG = "last_login_user_debug";

        public static final String CORE_DATA = "core_data";
        public static final String ORDER = "order";
        public static final String ACTIVATION = "activation";
        public static final String LANGUAGE = "Language";
    }
}
