/*
 * Describes the state of a login attempt with a status code, an app key, two existence flags and
 * an error text. The constructor applies setDeft. An object that no setter has touched therefore
 * reads status 2, an empty app key, both flags false and the error "connect error".
 */
package com.pelderia.pay.pa.dto;

public class JverificationLoginStatusInfo {
    private int status;
    private String appkey;
    private boolean tourist_exists;
    private boolean login_token_exists;
    private String login_token_error;

    public JverificationLoginStatusInfo() {
        setDeft();
    }

    public String getAppkey() {
        return appkey;
    }

    public String getLogin_token_error() {
        return login_token_error;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This boolean getter uses get rather than is, unlike isLogin_token_exists.
     */
    public boolean getTourist_exists() {
        return tourist_exists;
    }

    public boolean isLogin_token_exists() {
        return login_token_exists;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /**
     * Can be called again later to reset every field to these same defaults.
     */
    public void setDeft(){
        status = 2;
        appkey = "";
        tourist_exists = false;
        login_token_exists = false;
        login_token_error = "connect error";
    }

    public void setLogin_token_error(String login_token_error) {
        this.login_token_error = login_token_error;
    }

    public void setLogin_token_exists(boolean login_token_exists) {
        this.login_token_exists = login_token_exists;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTourist_exists(boolean tourist_exists) {
        this.tourist_exists = tourist_exists;
    }
}
