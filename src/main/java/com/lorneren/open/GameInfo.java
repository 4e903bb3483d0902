/*
 * Plain holder of a game server and role. Every field is a string set as given, with no parsing or
 * checks, and toString shows them all.
 */
package com.lorneren.open;

/**
 * The game role a call is about: server, role and its standing.
 */
public class GameInfo {

    /**
     * Server id and name are kept apart; nothing checks that they belong together.
     */
    private String serverId;
    private String serverName;
    /**
     * Role id and name are likewise independent values.
     */
    private String roleId;
    private String roleName;
    /**
     * Levels and combat value are strings, so comparing them orders by text: "10" sorts before
     * "9". Parse them before any numeric use.
     */
    private String roleLevel;
    /**
     * VIP level, like the role level, is an unparsed string and may be null when never set.
     */
    private String vipLevel;
    /**
     * Free-form text; this class gives it no structure.
     */
    private String properties;
    private String combatValue;
    private String gameVersion;
    private String gameUnion;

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

    public void setGameUnion(String gameUnion) {
        this.gameUnion = gameUnion;
    }

    @Override
    public String toString() {
        // Prints all ten fields in single quotes; an unset one shows as 'null'.
        return "GameInfo{" +
                "serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", properties='" + properties + '\'' +
                ", combatValue='" + combatValue + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", gameUnion='" + gameUnion + '\'' +
                '}';
    }
}
