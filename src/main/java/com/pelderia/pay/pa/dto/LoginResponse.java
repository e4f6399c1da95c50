/*
 * Holds a login reply made of an error message and an error code, a success flag, a UserInfo and a
 * game permission list. toString prints all five.
 */
package com.pelderia.pay.pa.dto;

import java.util.List;

public class LoginResponse {
    private String error_msg;
    private boolean is_success;
    private UserInfo user_info;
    /**
     * This is a raw List, so its element type is unchecked and readers must cast each element to
     * the type they expect.
     */
    private List game_list_permission;
    /**
     * error_code is text, so comparisons against a code must use equals rather than ==.
     */
    private String error_code;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List getGame_list_permission() {
        return game_list_permission;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setGame_list_permission(List game_list_permission) {
        this.game_list_permission = game_list_permission;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "error_msg='" + error_msg + '\'' +
                ", is_success=" + is_success +
                ", user_info=" + user_info +
                ", game_list_permission=" + game_list_permission +
                ", error_code='" + error_code + '\'' +
                '}';
    }
}
