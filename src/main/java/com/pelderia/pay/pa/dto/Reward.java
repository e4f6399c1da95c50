/*
 * Holds a money string, an ext string and an int on_off value, each with a plain getter and
 * setter. on_off starts at 0 until it is set.
 */
package com.pelderia.pay.pa.dto;

public class Reward {
    public String getExt() {
        return ext;
    }

    public String getMoney() {
        return money;
    }

    public int getOn_off() {
        return on_off;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOn_off(int on_off) {
        this.on_off = on_off;
    }

    private String money;
    private String ext;
    private int on_off;
}
