/*
 * Defines the fixed name strings that native code and the web page exchange, plus three integer
 * status values. The first groups are field keys for titles, role, payment, account-binding and
 * device data. The block after LOGIN names the actions a page can ask native code to run. The last
 * group holds more device-info keys. The class has no methods or state, so any change here is a
 * change to the wire names both sides must agree on.
 */
package com.lorneren.h5.jsbridge;

public class H5Bridge {

    /**
     * The KEY_ prefix is used only by these six; the names further down carry no prefix.
     */
    public static final String KEY_TITLE = "Title";
    public static final String KEY_TEXT = "Text";
    public static final String KEY_DESCRIPTION = "Description";
    public static final String KEY_URL = "Url";
    public static final String KEY_TOKEN = "Token";
    public static final String KEY_LANGUAGE = "Language";

    /**
     * Role and payment keys: role, bill, currency and product fields, plus a few general ones such
     * as type, timestamp and tag.
     */
    public static final String ROLE_ID = "RoleId";
    public static final String ROLE_NAME = "RoleName";
    public static final String BILL = "Bill";
    public static final String CUSTOM_INFO = "CustomInfo";
    public static final String CURRENCY = "Currency";
    public static final String PRODUCT_ID = "ProductId";
    /**
     * The value is all lower case, unlike the capitalised keys around it, so the exact spelling
     * must be kept when matching.
     */
    public static final String STATUS = "status";
    public static final String TYPE = "Type";
    public static final String EXTEND = "Extend";
    public static final String TIMESTAMP = "Timestamp";
    public static final String AGE = "Age";
    /**
     * Holds the same string as FIRST_OPEN_ACTION below, so "FirstOpen" can serve as both a data
     * key and an action name.
     */
    public static final String FIRST_OPEN = "FirstOpen";
    public static final String TAG = "Tag";

    public static final String SHARE_URL = "ShareUrl";
    public static final String PRODUCT_ID_LIST = "ProductIdList";
    public static final String COUNTRY = "Country";
    public static final String PLATFORM = "Platform";
    public static final String DEVICE_ID = "DeviceId";
    public static final String MAC_ADDRESS = "MacAddress";
    public static final String RESOLUTION = "Resolution";
    public static final String SIGN = "Sign";
    public static final String APP_VERSION_NAME = "AppVersionName";
    public static final String APP_VERSION_CODE = "AppVersionCode";
    public static final String USERNAME = "Username";
    public static final String SERVER_ID = "ServerId";
    public static final String SERVER_NAME = "ServerName";
    public static final String LOCAL_PRICE = "LocalPrice";
    public static final String LOCAL_CURRENCY = "LocalCurrency";
    /**
     * The value mirrors the Web2AND method that JS2AndroidClient exposes.
     */
    public static final String AND_TO_WEB = "AND2Web";
    /**
     * The same text as SuperH5SDK.JAVASCRIPT_INTERFACE; the two must stay equal if either changes.
     */
    public static final String H5_SDK_LISTENER = "H5SdkListener";
    /**
     * Lower case like STATUS, so it differs from the capitalised keys.
     */
    public static final String MSG = "msg";
    public static final String OPEN_OFFICIAL = "OpenOfficial";
    public static final String TRANSLATE = "Translate";
    public static final String GET_COUNTRY_CODE = "GetCountryCode";
    public static final String PLAY_AD_VIDEO = "PlayAdVideo";
    public static final String OPEN_ID = "OpenId";
    public static final String AREA_ID = "AreaId";
    /**
     * The Bound* keys each carry a different platform name; note that BOUND_LINE's value spells
     * LINE in capitals.
     */
    public static final String BOUND_GOOGLE = "BoundGoogle";
    public static final String BOUND_FACEBOOK = "BoundFacebook";
    public static final String BOUND_TWITTER = "BoundTwitter";
    public static final String BOUND_LINE = "BoundLINE";
    public static final String BOUND_NAVER = "BoundNaver";
    public static final String BOUND_APPLE = "BoundApple";
    public static final String BOUND_ONE_STORE = "BoundOneStore";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String DISPLAY_PRICE = "DisplayPrice";
    public static final String PRICE_AMOUNT_MICROS = "PriceAmountMicros";
    public static final String PRODUCT_NUM = "ProductNum";
    public static final String MARK = "Mark";
    public static final String DATATYPE = "Datatype";
    public static final String ROLE_LEVEL = "RoleLevel";
    public static final String VIP_LEVEL = "VipLevel";
    public static final String PROPERTIES = "Properties";
    public static final String COMBAT_VALUE = "CombatValue";
    public static final String GAME_VERSION = "GameVersion";
    public static final String DELAY = "Delay";
    public static final String DEVICE_MODEL = "DeviceModel";

    /**
     * These are plain ints, not strings, and only these three values are declared.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;


    /**
     * Javascript 调用Native Action
     */
    public static final String LOGIN = "Login";
    /**
     * Action names start at LOGIN; the comment above LOGIN covers this whole block.
     */
    public static final String PAY = "Pay";
    /**
     * The value "SaveUGameData" does not match the constant name, so anything matching on the text
     * must use the value.
     */
    public static final String SAVE_GAME_DATA = "SaveUGameData";
    public static final String HAS_SWITCH_ACCOUNT = "HasSwitchAccount";
    public static final String SHOW_UC_ICON = "ShowUcIcon";
    public static final String SWITCH_ACCOUNT = "SwitchAccount";
    public static final String SWITCH_ACCOUNT_SUCCESS = "SwitchAccountSuccess";
    public static final String ENTER_USER_CENTER = "EnterUserCenter";
    public static final String EXIT = "Exit";
    public static final String GET_TP_UID = "GetTpUid";
    public static final String TOAST = "Toast";
    public static final String GET_SYS_INFO = "GetSysInfo";
    public static final String GET_LOCATION = "GetLocation";
    public static final String SHARE = "Share";
    public static final String BACK_PRESS = "BackPress";
    public static final String SHOW_EXIT_DIALOG = "ShowExitDialog";
    public static final String CHANGE_LANGUAGE = "ChangeLanguage";
    public static final String GET_CUSTOM_SERVICE = "GetCustomService";
    public static final String QUERY_PRODUCT_LIST = "QueryProductList";
    public static final String GOTO_REVIEW = "GotoReview";
    public static final String OPEN_COMMUNITY = "OpenCommunity";
    /**
     * Same text as the FIRST_OPEN key above, so a lookup on the string cannot tell the two apart.
     */
    public static final String FIRST_OPEN_ACTION = "FirstOpen";
    /**
     * "BindTwitter" is a different string from BOUND_TWITTER's "BoundTwitter"; one is an action
     * and the other a key.
     */
    public static final String BIND_TWITTER = "BindTwitter";

    /**
     * Device-info and translation keys, declared after the action block.
     */
    public static final String NETWORK_TYPE = "NetworkType";
    public static final String OS_VERSION_NAME = "OSVersionName";
    public static final String OS_VERSION_CODE = "OSVersionCode";
    public static final String AD_ID = "AdId";
    public static final String LONGITUDE = "Longitude";
    public static final String LATITUDE = "Latitude";
    public static final String IMG_URL = "ImgUrl";
    public static final String LANGUAGE_TYPE = "LanguageType";
    public static final String TO_LANGUAGE = "ToLanguage";
}
