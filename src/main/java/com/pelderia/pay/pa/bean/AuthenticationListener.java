/*
 * Callback contract for a real-name authentication request: onResult receives one of the three
 * result codes together with the ID number and name, while onFail and onCancel report failure and
 * cancellation.
 */
package com.pelderia.pay.pa.bean;

public interface AuthenticationListener {
    /**
     * 实名认证回调结果码：成功
     */
    static final int RESULT_CODE_SUCCESS = 1;
    /**
     * 实名认证回调结果码：认证中或者审核中
     */
    static final int RESULT_CODE_REVIEWING = 2;
    /**
     * 实名认证回调结果码：未开始认证
     */
    static final int RESULT_CODE_NOT_YET = 3;
    /**
     * 实名认证接口失败
     */
    void onFail();
    /**
     * 实名认证接口成功
     */
    void onResult(int code,String idCard,String name);
    /**
     * 实名认证接口被取消
     */
    void onCancel();
}
