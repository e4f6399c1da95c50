/*
 * Holds the result of a verification-code call: a success flag, an error code and message, and the
 * user's data as a UserInfo.
 */
package com.pelderia.pay.pa.dto;

/**
 * @ClassName: VerifyCodeResponse
 * @Description: 验证码响应参数
 */
public class VerifyCodeResponse {


    private String error_code;

    private String error_msg;
    private UserInfo user_info;
    /**
     * Defaults to false when never set. Its getter is named isIs_success because the field name
     * already begins with "is_".
     */
    private boolean is_success;

    public String getError_code(){
        return error_code;
    }

    public String getError_msg(){
        return error_msg;
    }

    public UserInfo getUser_info(){
        return user_info;
    }

    public boolean isIs_success(){
        return is_success;
    }

    public void setError_code(String error_code){
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg){
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success){
        this.is_success = is_success;
    }

    public void setUser_info(UserInfo user_info){
        this.user_info = user_info;
    }
}
