/*
 * Holds a recharge card's id, password, pay type and an RMB amount string.
 */
package com.pelderia.pay.pa.dto;

/**
 * 充值卡Data
 */
public class RechargeCardData {

    private String card_id;
    private String Card_pass;
    private int pay_type;
    private String moneyRMB;
    public RechargeCardData(){}
    /**
     * Arguments come in the order pay type, card id, card password; moneyRMB is not set here and
     * stays null until setMoneyRMB is called.
     */
    public RechargeCardData(int pay_type, String card_id, String card_pass){
        this.pay_type = pay_type;
        this.card_id = card_id;
        this.Card_pass = card_pass;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCard_pass() {
        return Card_pass;
    }

    public String getMoneyRMB() {
        return moneyRMB;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    /**
     * The field is spelled Card_pass, so this assignment needs no this. prefix, while the getter
     * and setter use the card_pass spelling.
     */
    public void setCard_pass(String card_pass) {
        Card_pass = card_pass;
    }

    public void setMoneyRMB(String moneyRMB) {
        this.moneyRMB = moneyRMB;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
