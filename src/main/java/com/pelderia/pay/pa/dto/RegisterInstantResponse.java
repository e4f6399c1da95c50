/*
 * Receives the outcome of an instant registration: a success flag, an error message, user info and
 * a reward. The boolean getter is named isIs_success after the is_success field, and is_success
 * stays false until it is set.
 */
package com.pelderia.pay.pa.dto;

/**
 * 即时注册返回
 */
public class RegisterInstantResponse {
    private boolean is_success;
    private String error_msg;
    private UserInfo user_info;
    private Reward reward;

    public String getError_msg() {
        return error_msg;
    }

    public Reward getReward() {
        return reward;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
