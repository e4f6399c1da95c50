/*
 * Holds the outcome of a login attempt as a code and message, plus the account's open uid,
 * real-name status, birthday and token, all filled through setters. The LOGIN_CODE constants are
 * the values code takes for an unknown app id, success, failure and cancel, and NOT_INIT lies
 * outside that 1000 range. Being Serializable, an instance can be passed as a Serializable extra.
 */
package com.pelderia.pay.pa.business;

import java.io.Serializable;

public class LoginResult implements Serializable{
	/**
	 * The login codes run from 1000 to 1003. A new instance keeps code 0 until setCode runs, and 0
	 * matches none of these codes.
	 */
	public static final int LOGIN_CODE_APPID_NOT_FOUND = 1000;
	public static final int LOGIN_CODE_SUCCESS = 1001;
	public static final int LOGIN_CODE_FAILED = 1002;
	public static final int LOGIN_CODE_CANCEL = 1003;

	public static final int NOT_INIT = 8888;

	private int code;
	private String message;
	private int openUid;
	private int realNameStatus;
	private String birthday;
	private String token;

	public String getBirthday() {
		return birthday;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public int getOpenUid() {
		return openUid;
	}


	public int getRealNameStatus() {
		return realNameStatus;
	}

	public String getToken() {
		return token;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOpenUid(int openUid) {
		this.openUid = openUid;
	}

	public void setRealNameStatus(int realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "LoginResult{" +
				"code=" + code +
				", message='" + message + '\'' +
				", openUid=" + openUid +
				", realNameStatus=" + realNameStatus +
				", birthday='" + birthday + '\'' +
				", token='" + token + '\'' +
				'}';
	}
}
