/*
 * Plain holder for the image resource values returned by the icon request: brand half-length
 * images, a brand slogan image, several floating button variants and a login background. All nine
 * values are Strings that are set only through setters and returned unchanged by the getters, with
 * no default, so any value that was never filled reads as null.
 */
package com.pelderia.pay.pa.dto;

/**
 * @description: 图像资源返回参数类
 */
public class ResourceIconResponse {
    /** 品牌半身像左 */
    private String left_half_logo;

    /** 品牌半身像右 */
    private String right_half_logo;

    /** 品牌语 */
    private String brand_logo;

    /** 浮标全身像 半透明(无红点) */
    private String translucent_full_logo;

    /** 浮标全身像 半透明(有红点) */
    private String red_dot_full_logo;

    /** 浮标文字版本 不透明的 */
    private String text_logo;

    /** 浮标全身像 全透明 */
    private String full_logo;

    /** 登录背景图片 */
    private String login_logo;

    /** 品牌半身像右带品牌语 */
    private String right_brand_logo;


    public String getBrand_logo() {
        return brand_logo;
    }

    public String getFull_logo() {
        return full_logo;
    }

    public String getLeft_half_logo() {
        return left_half_logo;
    }

    public String getLogin_logo() {
        return login_logo;
    }

    /**
     * The red-dot and translucent full images are separate fields, and choosing between them by
     * red dot state is left to callers.
     */
    public String getRed_dot_full_logo() {
        return red_dot_full_logo;
    }

    /**
     * right_brand_logo is a value separate from right_half_logo and brand_logo, and none of them
     * is derived from the others here.
     */
    public String getRight_brand_logo() {
        return right_brand_logo;
    }

    public String getRight_half_logo() {
        return right_half_logo;
    }

    public String getText_logo() {
        return text_logo;
    }

    public String getTranslucent_full_logo() {
        return translucent_full_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public void setFull_logo(String full_logo) {
        this.full_logo = full_logo;
    }

    public void setLeft_half_logo(String left_half_logo) {
        this.left_half_logo = left_half_logo;
    }

    public void setLogin_logo(String login_logo) {
        this.login_logo = login_logo;
    }

    public void setRed_dot_full_logo(String red_dot_full_logo) {
        this.red_dot_full_logo = red_dot_full_logo;
    }

    public void setRight_brand_logo(String right_brand_logo) {
        this.right_brand_logo = right_brand_logo;
    }

    public void setRight_half_logo(String right_half_logo) {
        this.right_half_logo = right_half_logo;
    }

    /**
     * text_logo is independent of the image fields, so setting it changes nothing else.
     */
    public void setText_logo(String text_logo) {
        this.text_logo = text_logo;
    }

    public void setTranslucent_full_logo(String translucent_full_logo) {
        this.translucent_full_logo = translucent_full_logo;
    }
}
