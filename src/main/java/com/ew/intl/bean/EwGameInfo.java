/*
 * Carries a game role's server, role, level, VIP level, properties, combat value and game version,
 * all as strings, so the data can pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the nine strings in one fixed order, and CREATOR connects the
 * constructor to the framework. Values that look numeric, such as levels, stay strings, so no
 * parsing or range checking happens here.
 */
package com.ew.intl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 游戏信息
 */
public class EwGameInfo implements Parcelable {

    /**
     * 服ID
     */
    private String serverId;
    /**
     * 服名称
     */
    private String serverName;
    /**
     * 角色ID
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色等级
     */
    private String roleLevel;
    /**
     * vip等级
     */
    private String vipLevel;
    /**
     * Free-form string with no format enforced by this class. It travels through the Parcel like
     * every other field.
     */
    private String properties;
    /**
     * 战力
     */
    private String combatValue;
    /**
     * 游戏版本
     */
    private String gameVersion;


    /**
     * Leaves every field null, so callers fill in only what they have. Parcel writes a null string
     * and reads it back as null.
     */
    public EwGameInfo() {
    }

    /**
     * Reads the nine strings in the exact order writeToParcel writes them. A mismatch would
     * silently shift values, for example putting serverName into roleId.
     */
    protected EwGameInfo(Parcel in) {
        serverId = in.readString();
        serverName = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        roleLevel = in.readString();
        vipLevel = in.readString();
        properties = in.readString();
        combatValue = in.readString();
        gameVersion = in.readString();
    }

    /**
     * Used by the framework to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<EwGameInfo> CREATOR = new Creator<EwGameInfo>() {
        @Override
        public EwGameInfo createFromParcel(Parcel in) {
            return new EwGameInfo(in);
        }

        @Override
        public EwGameInfo[] newArray(int size) {
            return new EwGameInfo[size];
        }
    };

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    @Override
    public String toString() {
        return "EwGameInfo{" +
                "serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", properties='" + properties + '\'' +
                ", combatValue='" + combatValue + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout, so any field added here must be read at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
        dest.writeString(vipLevel);
        dest.writeString(properties);
        dest.writeString(combatValue);
        dest.writeString(gameVersion);
    }
}
