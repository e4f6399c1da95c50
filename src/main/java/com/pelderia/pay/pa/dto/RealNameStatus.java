/*
 * Carries a real-name check status as an int, which is 0 when unset, and a birthday kept as an
 * unparsed String.
 */
package com.pelderia.pay.pa.dto;

/**
 * 开启实名认证后返回实名认证状态
 */
public class RealNameStatus {
    private int realNameStatus;
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }
}
