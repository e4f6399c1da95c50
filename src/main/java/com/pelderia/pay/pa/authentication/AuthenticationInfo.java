/*
 * Holds three flags for real-name authentication state: a closed state, whether the user has
 * completed real-name certification, and whether location is enabled. Each flag stays false until
 * it is set.
 */
package com.pelderia.pay.pa.authentication;

/**
 * 实名认证
 */
public class AuthenticationInfo {
    public boolean isClose() {
        return close;
    }

    public boolean isLogin_certification() {
        return login_certification;
    }

    public boolean isPosition() {
        return position;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setLogin_certification(boolean login_certification) {
        this.login_certification = login_certification;
    }

    public void setPosition(boolean position) {
        this.position = position;
    }

    boolean close ;//关闭状态
    boolean login_certification;//是否已实名认证
    boolean position;//是否开启动位置
}
