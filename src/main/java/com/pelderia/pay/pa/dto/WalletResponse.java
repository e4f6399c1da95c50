/*
 * Holds the wallet and payment setup data: a switch value for each pay channel, H5 pay URLs, copy
 * text, the wallet balance, coupons, a pay rule and an ad. It only stores these values, and
 * nothing in it reads the switches or URLs or picks a channel. Defaults differ between fields, so
 * the value an unset field reads depends on which field it is.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.pa.bean.PayRuleInfo;

import java.util.List;

public class WalletResponse {
    /**
     * 微信H5支付开关
     */
    private int wechatPayTypeNew = 0;
    // 支付宝H5支付开关
    private int aliPayTypeNew = 0;
    /**
     * 微信支付开关
     */
    private int wechatPayType = 0;
    // 支付宝支付开关
    private int aliPayType = 0;

    /**
     * The union and JD switches default to 1, while the four WeChat and Alipay switches above
     * default to 0. An instance in which none of them was set therefore reads 1 for these two and
     * 0 for the other four.
     */
    private int unionPayType = 1;//银联h5开关
    private int jdPayType = 1;//京东H5支付开关
    // 支付宝H5支付
    private String alipayH5URL = "";
    // 微信H5支付
    private String weixinpayH5URL="";
    // 京东H5支付
    private String jdpayH5URL="";

    /**
     * The URL and text fields start as "", so their getters return "" rather than null until a
     * setter changes them; a setter given null does store null.
     */
    private String unionPayH5URL = "";

    private String papaPayCopywriting = "";

    private String playBeforePayH5URL = "";

    /**
     * Defaults to false when never set.
     */
    private boolean support_coupon_wallet = false;

    /**
     * wallet, coupons, pay_rule and ad have no defaults and stay null until set, so callers must
     * check them before use.
     */
    private WalletData wallet;

    /**
     * The list is stored and returned as it was given, with no copy, so changes to it are seen by
     * every holder of this response.
     */
    private List<CouponsData> coupons;

    private PayRuleInfo pay_rule;

    private AdInfo ad;

    public AdInfo getAd(){
        return ad;
    }

    public int getAliPayType(){
        return aliPayType;
    }

    public int getAliPayTypeNew(){
        return aliPayTypeNew;
    }

    public String getAlipayH5URL(){
        return alipayH5URL;
    }


    public List<CouponsData> getCoupons(){
        return coupons;
    }

    public int getJdPayType(){
        return jdPayType;
    }

    public String getJdpayH5URL(){
        return jdpayH5URL;
    }

    public String getPapaPayCopywriting(){
        return papaPayCopywriting;
    }

    public PayRuleInfo getPay_rule(){
        return pay_rule;
    }

    public String getPlayBeforePayH5URL(){
        return playBeforePayH5URL;
    }

    public String getUnionPayH5URL(){
        return unionPayH5URL;
    }

    public int getUnionPayType(){
        return unionPayType;
    }

    public WalletData getWallet(){
        return wallet;
    }

    public int getWechatPayType(){
        return wechatPayType;
    }

    public int getWechatPayTypeNew(){
        return wechatPayTypeNew;
    }

    public String getWeixinpayH5URL(){
        return weixinpayH5URL;
    }

    public boolean isSupport_coupon_wallet(){
        return support_coupon_wallet;
    }

    public void setAd(AdInfo ad){
        this.ad = ad;
    }

    public void setAliPayType(int aliPayType){
        this.aliPayType = aliPayType;
    }

    public void setAliPayTypeNew(int aliPayTypeNew){
        this.aliPayTypeNew = aliPayTypeNew;
    }

    public void setAlipayH5URL(String alipayH5URL){
        this.alipayH5URL = alipayH5URL;
    }

    public void setCoupons(List<CouponsData> coupons){
        this.coupons = coupons;
    }

    public void setJdPayType(int jdPayType){
        this.jdPayType = jdPayType;
    }

    public void setJdpayH5URL(String jdpayH5URL){
        this.jdpayH5URL = jdpayH5URL;
    }

    public void setPapaPayCopywriting(String papaPayCopywriting){
        this.papaPayCopywriting = papaPayCopywriting;
    }

    public void setPay_rule(PayRuleInfo pay_rule){
        this.pay_rule = pay_rule;
    }

    public void setPlayBeforePayH5URL(String playBeforePayH5URL){
        this.playBeforePayH5URL = playBeforePayH5URL;
    }

    public void setSupport_coupon_wallet(boolean support_coupon_wallet){
        this.support_coupon_wallet = support_coupon_wallet;
    }

    public void setUnionPayH5URL(String unionPayH5URL){
        this.unionPayH5URL = unionPayH5URL;
    }

    public void setUnionPayType(int unionPayType){
        this.unionPayType = unionPayType;
    }

    public void setWallet(WalletData wallet){
        this.wallet = wallet;
    }

    public void setWechatPayType(int wechatPayType){
        this.wechatPayType = wechatPayType;
    }

    public void setWechatPayTypeNew(int wechatPayTypeNew){
        this.wechatPayTypeNew = wechatPayTypeNew;
    }

    public void setWeixinpayH5URL(String weixinpayH5URL){
        this.weixinpayH5URL = weixinpayH5URL;
    }
}
