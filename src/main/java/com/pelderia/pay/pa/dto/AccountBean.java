/*
 * Account data model. AccountUtil turns it into JSON with JsonMapper, encrypts it with AESUtils,
 * and stores it both in preferences and in a file under external storage. Fields are plain values
 * filled through setters, and userInfo nests a UserInfo object. Several String fields start as
 * empty strings rather than null, so their getters return "" on a fresh bean.
 */
package com.pelderia.pay.pa.dto;

import java.io.Serializable;

/**
 * 用户信息数据类
 */
public class AccountBean implements Serializable {
    /**
     * When nothing is stored yet, AccountUtil.isAccountChanged treats a bean with uid 0 the same
     * as no account at all.
     */
    private int uid;
    private String account = "";
    private int papaMoney;
    private int account_type;
    private String userName;
    private long registerTime;
    private String mobile;
    private String avatarSrc = "";
    private int gender;
    /**
     * token starts as "" but can become null. setAccountToSdcard sets it to null on the copy it
     * writes, and toString then prints null instead of "***".
     */
    private String token = "";
    private boolean status;
    private String exp  = "";
    private int level;
    private String surplusExp;
    /**
     * pass reaches the card file only when PALoginActivity.isTourist accepts the bean. Otherwise
     * AccountUtil sets it to null on the copy it writes.
     */
    private String pass;
    private boolean fromPhone = false;
    private String phoneCode = "";
    private String rule;
    private String gameName;
    private UserInfo userInfo;


    public String getAccount() {
        return account;
    }

    public int getAccount_type() {
        return account_type;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public String getExp() {
        return exp;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPapaMoney() {
        return papaMoney;
    }

    public String getPass() {
        return pass;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getRule() {
        return rule;
    }

    public String getSurplusExp() {
        return surplusExp;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFromPhone() {
        return fromPhone;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setFromPhone(boolean fromPhone) {
        this.fromPhone = fromPhone;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPapaMoney(int papaMoney) {
        this.papaMoney = papaMoney;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSurplusExp(String surplusExp) {
        this.surplusExp = surplusExp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints only some of the fields. The token appears as "***" when non-null and as null when
     * null. pass, mobile, phoneCode, userName, rule, gameName, account_type and userInfo are left
     * out entirely.
     */
    @Override
    public String toString() {
        return "AccountBean{" +
                "uid=" + uid +
                ", account='" + account + '\'' +
                ", papaMoney=" + papaMoney +
                ", registerTime=" + registerTime +
                ", avatarSrc='" + avatarSrc + '\'' +
                ", gender=" + gender +
                ", token='" + (token == null ? null : "***") + '\'' +
                ", status=" + status +
                ", exp=" + exp +
                ", level=" + level +
                ", surplusExp=" + surplusExp +
                '}';
    }
}
