package com.pelderia.pay.pa.dto;

/**
 * One pay coupon of the wallet reply: its id and its value in cents.
 */
public class CouponsData {
    private String id;
    private int money;

    public String getId() {
        return id;
    }

    /**
     * Value in cents: 500 is 5 yuan.
     */
    public int getMoney() {
        return money;
    }
}
