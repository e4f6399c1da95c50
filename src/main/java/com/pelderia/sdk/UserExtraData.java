/*
 * A plain holder of role data. PeldeRiaPlatform.submitExtraData switches on dataType and reads
 * only roleName, serverName, roleID and roleLevel; only the three constants here are acted on,
 * while other types such as 1 or 5 are just logged.
 */
package com.pelderia.sdk;

/**
 * Role data the game submits. dataType: 1 select server, 2 create role, 3 enter game, 4 level up,
 * 5 exit. Times are in seconds.
 */
public class UserExtraData {
    /**
     * Leads to PPayCenter.createRole with roleName and serverName only.
     */
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    /**
     * Shares the enter-game call, so a level-up sends name, server, id and level again.
     */
    public static final int TYPE_LEVEL_UP = 4;

    private int dataType;
    private int moneyNum;
    private String roleID;
    private String roleName;
    /**
     * Kept as text and passed unchanged to enterGame as the role power.
     */
    private String roleLevel;
    private int serverID;
    private String serverName;
    private String vip;
    private long roleCreateTime;
    private long roleLevelUpTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
