/*
 * Gathers the SDK's fixed values into static nested classes: version, external storage paths,
 * network limits and charset, the channel class name, preference keys, feature-flag keys, and
 * small int codes for orientation, language, toggles, options and modes. Nothing here holds state,
 * and other classes read the constants directly, as DataManager does with StorageKeys. The storage
 * paths are computed once, when StoragePaths is first initialized.
 */
package com.lorneren.core;

import android.os.Environment;

public class AppConstants {
	public static final class VersionInfo {
		/**
		 * Nothing ties versionCode to versionName, so a release must change both.
		 */
		public static final int versionCode = 253;
		public static final String versionName = "2.5.3";
	}
	public static final class StoragePaths {
		/**
		 * On shared external storage, written with the storage permission: if that is /sdcard, this
		 * is /sdcard/supersdk/ and downloadDir is /sdcard/supersdk/download/. Both end in a slash so
		 * file names append directly.
		 */
		public static final String dataDir = Environment.getExternalStorageDirectory()
				.getPath() + "/supersdk/";

		public static final String downloadDir = dataDir + "download/";
	}

	public static final class NetworkConfig {
		public static final int retryLimit = 2;
		public static final int maxThreads = 4;
		public static final int maxLogCount = 100;
		/**
		 * BaseParser passes its own "utf-8" literal to URLDecoder rather than this constant, so
		 * changing the charset here does not change that decoding.
		 */
		public static final String charset = "utf-8";

		/**
		 * Split only for line length; it concatenates to com.lorneren.channel.Channel.
		 */
		public static final String channelClassName = "com.lorneren.channel" +
				".Channel";
	}

	public static final class StorageKeys {
		public static final String LANGUAGE = "language";
		/**
		 * DataManager stores the serialized GlobalData under CORE_DATA_KEY, and clearStorage sets
		 * both CORE_DATA_KEY and EXTRA_KEY to empty strings.
		 */
		public static final String CORE_DATA_KEY = "core_data";
		public static final String EXTRA_KEY = "extra";

		public static final String ACTIVATION_KEY = "activation";
		public static final String NOTICE_INIT_COUNT_KEY = "notice_init_count";
		public static final String FIRST_OPEN_KEY = "FirstOpen";
		public static final String REQUESTED_PERMISSIONS_KEY =
				"RequestedPermissions";
		public static final String AD_ID_KEY = "AdId";
		public static final String MAIN_ACTIVITY_NAME_KEY = "MainActivityName";
	}

	public static final class FeatureKeys {
		/**
		 * These constants only fix the spelling of each key string, so changing a value changes
		 * which entry gets looked up.
		 */
		public static final String SCREEN_ORIENTATION_KEY = "SUPER_SCREEN_ORIENTATION";
		public static final String SHOW_SDK_LOADING_KEY = "SHOW_SDK_LOADING";
		public static final String SHOW_INIT_FAIL_DIALOG_KEY = "SHOW_INIT_FAIL_DIALOG";
		public static final String SHOW_LOGIN_FAIL_DIALOG_KEY = "SHOW_LOGIN_FAIL_DIALOG";
		public static final String SHOW_RETRY_LOGIN_DIALOG_KEY = "SHOW_RETRY_LOGIN_DIALOG";
		public static final String SHOW_PAY_TIPS_DIALOG_KEY = "SHOW_PAY_TIPS_DIALOG";
		public static final String SHOW_SDK_PAY_LOADING_KEY = "SHOW_SDK_PAY_LOADING";
		public static final String ENABLE_LOCATION_PERMISSION_KEY = "ENABLE_LOCATION_PERMISSION";
		public static final String EW_URL_AREA_ID_KEY = "EW_URL_AREA_ID";
		public static final String EW_ORDER_PAY_TYPE_KEY = "EW_ORDER_PAY_TYPE";
		public static final String EW_USE_OAID_KEY = "EW_USE_OAID";
		public static final String EW_ENABLE_SIGN_CHECK_KEY = "EW_ENABLE_SIGN_CHECK";
		public static final String EW_ENABLE_WEB_VIEW_DEBUG_KEY = "EW_ENABLE_WEB_VIEW_DEBUG";
		public static final String EW_ENABLE_PRE_CZ_CALLBACK_KEY = "EW_ENABLE_PRE_CZ_CALLBACK";
	}

	public static final class Orientation {
		/**
		 * Both codes are nonzero, so a GlobalData.screenOrientation still at its default 0 matches
		 * neither.
		 */
		public static final int LANDSCAPE = 1;
		public static final int PORTRAIT = 2;
	}

	public static final class Language {
		public static final int LANGUAGE_DEFAULT = 0;
		public static final int ENGLISH = 1;
		public static final int TRADITIONAL_CHINESE = 2;
	}

	public static final class Toggle {
		public static final int OFF = 0;
		public static final int ON = 1;
	}

	public static final class Option {
		public static final int NONE = 0;
		public static final int OPTION_ONE = 1;
		public static final int OPTION_TWO = 2;
	}

	public static final class Mode {
		public static final int MODE_A = 0;
		public static final int MODE_B = 1;
	}

	public static final class InitState {
		public static final String INIT_SUCCESS_KEY = "SUPER_IS_INIT_SUCCESS";
	}
}
