package com.sh.data;

/**
 * The logged-in user, handed from the SDK login to the game shell (MainActivity sets it when the
 * login succeeds). The user name is the SDK uid; "" before login.
 */
public class APPData {

    public static final APPData ins = new APPData();

    private String username = "";
    private String token = "";

    /**
     * Keeps the SDK user (uid and token).
     */
    public synchronized void setUser(int uid, String token) {
        this.username = String.valueOf(uid);
        this.token = token == null ? "" : token;
    }

    public synchronized String getUsername() {
        return username;
    }

    public synchronized String getToken() {
        return token;
    }
}
