/*
 * Carries the outcome of checking payment arguments as a numeric code and a message.
 * CHECK_RESULT_OK (0) means the check passed, codes from 1000 upward name the field or condition
 * that failed, and NOT_INIT lies outside that range. A new instance holds code 0 and a null
 * message until its setters run, so an unset result compares equal to CHECK_RESULT_OK.
 */
package com.pelderia.pay.pa.business;

public class PayArgsCheckResult {
	public static final int CHECK_RESULT_OK = 0;
	public static final int CHECK_RESULT_NULL = 1000;
	public static final int CHECK_RESULT_PAY_CALLBACK_NULL = 1001;
	public static final int CHECK_RESULT_PAY_INVALID_AMOUNT = 1002;
	public static final int CHECK_RESULT_PAY_INVALID_APP_ID = 1003;
	public static final int CHECK_RESULT_PAY_INVALID_APP_NAME = 1004;
	public static final int CHECK_RESULT_PAY_INVALID_ORDER_ID = 1005;
	public static final int CHECK_RESULT_PAY_INVALID_APP_USER_ID = 1006;
	public static final int CHECK_RESULT_PAY_INVALID_APP_USER_NAME = 1007;
	public static final int CHECK_RESULT_PAY_INVALID_NOTIFY_URI = 1008;
	public static final int CHECK_RESULT_PAY_INVALID_OPEN_UID = 1009;
	public static final int CHECK_RESULT_PAY_INVALID_PRODUCT_ID = 1010;
	public static final int CHECK_RESULT_PAY_INVALID_PRODUCT_NAME = 1011;
	public static final int CHECK_RESULT_PAY_INVALID_APP_KEY = 1012;
	public static final int CHECK_RESULT_PAY_INVALID_APP_PRIVATE_KEY = 1013;
	public static final int CHECK_RESULT_PAY_ERROR = 1014;
	public static final int CHECK_ERROR_NO_REAL = 1015;
	public static final int NOT_INIT = 8888;
	public static final int CHECK_NOT_REALNAME = 1013;

	/**
	 * setCode accepts any int, and nothing here ties code to the constants above.
	 */
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
