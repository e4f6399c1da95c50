/*
 * Describes one login advertisement: a title, image addresses for the ad, the close button and two
 * orientations, a landing URL, and display limits given as a count and a time in milliseconds. It
 * is Serializable, and every field is a String or an int, so Java serialization can write a whole
 * instance without extra handling.
 */
package com.pelderia.pay.pa.dto;

import java.io.Serializable;

public class LoginAd implements Serializable {
    private String title;//标题
    private String ad_img;//广告图片地址
    private String close_img;//关闭按钮图片地址
    private String img_direction;//广告图片方向
    private String horizontal_img;//横版名称
    private String vertical_img;//竖版名称
    private String jump_url;//落地页url
    private int show_num;//显示多少次
    /**
     * As an int, show_millisecond can hold at most Integer.MAX_VALUE milliseconds, which is about
     * 24.8 days.
     */
    private int show_millisecond;//显示停留多少毫秒
    private int sk_id;



    public String getAd_img() {
        return ad_img;
    }

    public String getClose_img() {
        return close_img;
    }

    public String getHorizontal_img() {
        return horizontal_img;
    }

    public String getImg_direction() {
        return img_direction;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getShow_millisecond() {
        return show_millisecond;
    }

    public int getShow_num() {
        return show_num;
    }

    public int getSk_id() {
        return sk_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVertical_img() {
        return vertical_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public void setClose_img(String close_img) {
        this.close_img = close_img;
    }

    public void setHorizontal_img(String horizontal_img) {
        this.horizontal_img = horizontal_img;
    }

    public void setImg_direction(String img_direction) {
        this.img_direction = img_direction;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setShow_millisecond(int show_millisecond) {
        this.show_millisecond = show_millisecond;
    }

    public void setShow_num(int show_num) {
        this.show_num = show_num;
    }

    public void setSk_id(int sk_id) {
        this.sk_id = sk_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVertical_img(String vertical_img) {
        this.vertical_img = vertical_img;
    }

    /**
     * The text leaves out horizontal_img, vertical_img, show_millisecond and sk_id, so logs show
     * only the fields listed here.
     */
    @Override
    public String toString() {
        return "LoginAd{" +
                "title='" + title + '\'' +
                ", ad_img='" + ad_img + '\'' +
                ", close_img='" + close_img + '\'' +
                ", img_direction='" + img_direction + '\'' +
                ", jump_url='" + jump_url + '\'' +
                ", show_num=" + show_num +
                '}';
    }
}
