/*
 * Plain holder for red envelope display data: title text, icon, jump link, withdrawable and
 * envelope amounts, plus a separate title and link for tourist users. All seven values are
 * Strings, the amounts included, so any number formatting or parsing is left to the code that
 * fills or reads them.
 */
package com.pelderia.pay.pa.dto;

public class RebateInfo {

    /** 标题文案 */
    private String copywriting;

    /** 红包icon */
    private String icon;

    /** 跳转链接 */
    private String jump_url;

    /** 可提现金额 */
    private String rebate_money;

    /** 红包金额 */
    private String red_envelope;

    /** 游客 标题文案 */
    private String tourist_copywriting;

    /** 游客 跳转链接 */
    private String tourist_jump_url;

    public String getCopywriting() {
        return copywriting;
    }

    public String getIcon() {
        return icon;
    }

    public String getJump_url() {
        return jump_url;
    }

    /**
     * Returned exactly as set; the amount is text and is not checked as a number here.
     */
    public String getRebate_money() {
        return rebate_money;
    }

    public String getRed_envelope() {
        return red_envelope;
    }

    public String getTourist_copywriting() {
        return tourist_copywriting;
    }

    /**
     * The tourist title and link are kept apart from copywriting and jump_url, and nothing here
     * chooses between the two sets.
     */
    public String getTourist_jump_url() {
        return tourist_jump_url;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setRebate_money(String rebate_money) {
        this.rebate_money = rebate_money;
    }

    public void setRed_envelope(String red_envelope) {
        this.red_envelope = red_envelope;
    }

    public void setTourist_copywriting(String tourist_copywriting) {
        this.tourist_copywriting = tourist_copywriting;
    }

    public void setTourist_jump_url(String tourist_jump_url) {
        this.tourist_jump_url = tourist_jump_url;
    }
}
