/*
 * Holds one locally stored account record and converts it between three forms: a JSONObject keyed
 * by the KEY_ constants, a JSON string, and an Android Parcel. fromJsonString parses the text and
 * hands the object to fromJsonObject, which fills a fresh instance through the setters, while
 * toJson builds the JSONObject from the fields. The Parcel constructor has to read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.ew.intl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;

import org.json.JSONObject;

/**
 * Describe: 存储的本地账户信息
 */
public class AccountInfo implements Parcelable {

    /**
     * KEY - openId
     */
    private static final String KEY_OPEN_ID = "OpenId";
    /**
     * KEY - username
     */
    private static final String KEY_USERNAME = "Username";
    /**
     * KEY - password
     */
    private static final String KEY_PASSWORD = "Password";
    /**
     * KEY 继承码
     */
    private static final String KEY_INHERITANCE_CODE = "InheritanceCode";

    /**
     * KEY - 上次登录方式
     */
    private static final String KEY_LAST_LOGIN_METHOD = "LastLoginMethod";

    private static final String TAG = LogUtil.makeLogTag("AccountInfo");

    /**
     * Starts every string as empty and the login method as 0, so the getters return empty strings
     * rather than null until a setter runs.
     */
    public AccountInfo() {
        this.openId = "";
        this.username = "";
        this.password = "";
        this.inheritanceCode = "";
        this.lastLoginMethod = 0;
    }

    /**
     * Reads four strings and then one int, in the same order writeToParcel writes them. Reordering
     * either side would shift every value into the wrong field.
     */
    protected AccountInfo(Parcel in) {
        openId = in.readString();
        username = in.readString();
        password = in.readString();
        inheritanceCode = in.readString();
        lastLoginMethod = in.readInt();
    }

    /**
     * Lets Android rebuild an instance from a Parcel, for example when the record is passed inside
     * an Intent or Bundle.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    private String openId;
    private String username;
    private String password;
    private String inheritanceCode;

    /**
     * 最后一次登录的方式。
     */
    private int lastLoginMethod;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    public int getLastLoginMethod() {
        return lastLoginMethod;
    }

    public void setLastLoginMethod(int lastLoginMethod) {
        this.lastLoginMethod = lastLoginMethod;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", inheritanceCode='" + inheritanceCode + '\'' +
                ", lastLoginMethod=" + lastLoginMethod +
                '}';
    }

    /**
     * Each string field passes through StringUtil.nullToEmpty before it is written under its KEY_
     * name. If put throws, the exception is logged as a warning and null is returned, so callers
     * must check for null.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_OPEN_ID, StringUtil.nullToEmpty(openId));
            jsonObject.put(KEY_USERNAME, StringUtil.nullToEmpty(username));
            jsonObject.put(KEY_PASSWORD, StringUtil.nullToEmpty(password));
            jsonObject.put(KEY_INHERITANCE_CODE, StringUtil.nullToEmpty(inheritanceCode));
            jsonObject.put(KEY_LAST_LOGIN_METHOD, lastLoginMethod);
            return jsonObject;
        } catch (Exception e) {
            LogUtil.w(TAG, "toJson: error: ", e);
        }
        return null;
    }

    /**
     * Returns null for a null input. Otherwise each field is read by its KEY_ name through
     * JsonUtil, with 0 passed as the default for the login method. Any exception is logged, and
     * the whole result becomes null rather than a partly filled record.
     */
    public static AccountInfo fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        try {
            accountInfo.setOpenId(JsonUtil.getString(jsonObject, KEY_OPEN_ID));
            accountInfo.setUsername(JsonUtil.getString(jsonObject, KEY_USERNAME));
            accountInfo.setPassword(JsonUtil.getString(jsonObject, KEY_PASSWORD));
            accountInfo.setInheritanceCode(JsonUtil.getString(jsonObject, KEY_INHERITANCE_CODE));
            accountInfo.setLastLoginMethod(JsonUtil.getInt(jsonObject, KEY_LAST_LOGIN_METHOD, 0));
            return accountInfo;
        } catch (Exception e) {
            LogUtil.w(TAG, "fromJson: error: ", e);
        }
        return null;
    }

    /**
     * Returns null, without logging, for empty text or text that JSONObject cannot parse.
     * Otherwise it defers to fromJsonObject, so fromJsonString(toJson().toString()) rebuilds an
     * equal set of field values.
     */
    public static AccountInfo fromJsonString(String json) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception ignored) {
            return null;
        }
        return fromJsonObject(jsonObject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the Parcel layout the protected constructor expects, so any new field must be
     * added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(inheritanceCode);
        dest.writeInt(lastLoginMethod);
    }
}
