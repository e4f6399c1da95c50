/*
 * Holds the same three values as Reward, but with on_off kept as a String, so it reads as null
 * rather than 0 until set.
 */
package com.pelderia.pay.pa.dto;

public class RewardBean {
    private String ext;
    private String money;
    private String on_off;

    public String getExt() {
        return ext;
    }

    public String getMoney() {
        return money;
    }

    public String getOn_off() {
        return on_off;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOn_off(String on_off) {
        this.on_off = on_off;
    }
}
