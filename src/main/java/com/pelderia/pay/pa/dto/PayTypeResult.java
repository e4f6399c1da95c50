/*
 * Holds the result of a pay type lookup: an HTML string, an integer interface code, a PayRuleInfo
 * and an app id for WeChat in-app payment. Values enter only through the setters and leave
 * unchanged through the matching getters, with no checks or conversion in between.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.pa.bean.PayRuleInfo;

/**
 * 支付类型返回结果
 */
public class PayTypeResult {
    private String pay_html;

    /**
     * Primitive int, so it reads 0 until setPay_interface is called, and a caller cannot tell an
     * unset code from one set to 0.
     */
    private int pay_interface;

    private PayRuleInfo pay_rule;

    private String weixin_appid;//微信app支付的appId


    public String getPay_html() {
        return pay_html;
    }

    public int getPay_interface() {
        return pay_interface;
    }

    public PayRuleInfo getPay_rule() {
        return pay_rule;
    }

    public String getWeixin_appid() {
        return weixin_appid;
    }

    public void setPay_html(String pay_html) {
        this.pay_html = pay_html;
    }

    public void setPay_interface(int pay_interface) {
        this.pay_interface = pay_interface;
    }

    public void setPay_rule(PayRuleInfo pay_rule) {
        this.pay_rule = pay_rule;
    }

    public void setWeixin_appid(String weixin_appid) {
        this.weixin_appid = weixin_appid;
    }
}
