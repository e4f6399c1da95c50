/*
 * Holds the settings of a login advertisement panel. These are a show type, an award type and
 * scheduling values, plus the icons, images, texts and jump URLs for its title part and its big_
 * images. It is Serializable, and all its fields are primitives or Strings, so default
 * serialization stores it whole. It has no logic: setters store values as given and getters return
 * them.
 */
package com.pelderia.pay.pa.dto;

import java.io.Serializable;

public class LoginAdBean implements Serializable {
    /**
     * Numeric fields read 0 and String fields read null until their setters run. Note that
     * show_type and delayed_close are long while the other numbers are int.
     */
    private long show_type;

    private int award_type;

    private int regularly_show;
    private long delayed_close;
    private String title_icon;
    /**
     * The big_ images come as portrait and landscape variants next to big_close_img; the matching
     * jump URL is stored under bmg_jump_url.
     */
    private String big_portrait_img;
    private String big_landscape_img;
    private String big_close_img;
    private String bmg_jump_url;
    /**
     * title_jump_url, title_copywriting and title_btn_icon form the title group together with
     * title_icon, separate from the big_ image group.
     */
    private String title_jump_url;
    private String title_copywriting;
    private String title_btn_icon;

    public int getAward_type() {
        return award_type;
    }

    public String getBig_close_img() {
        return big_close_img;
    }

    public String getBig_landscape_img() {
        return big_landscape_img;
    }

    public String getBig_portrait_img() {
        return big_portrait_img;
    }

    public String getBmg_jump_url() {
        return bmg_jump_url;
    }

    public long getDelayed_close() {
        return delayed_close;
    }

    public int getRegularly_show() {
        return regularly_show;
    }

    public long getShow_type() {
        return show_type;
    }

    public String getTitle_btn_icon() {
        return title_btn_icon;
    }

    public String getTitle_copywriting() {
        return title_copywriting;
    }

    public String getTitle_icon() {
        return title_icon;
    }

    public String getTitle_jump_url() {
        return title_jump_url;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public void setBig_close_img(String big_close_img) {
        this.big_close_img = big_close_img;
    }

    public void setBig_landscape_img(String big_landscape_img) {
        this.big_landscape_img = big_landscape_img;
    }

    public void setBig_portrait_img(String big_portrait_img) {
        this.big_portrait_img = big_portrait_img;
    }

    public void setBmg_jump_url(String bmg_jump_url) {
        this.bmg_jump_url = bmg_jump_url;
    }

    public void setDelayed_close(long delayed_close) {
        this.delayed_close = delayed_close;
    }

    public void setRegularly_show(int regularly_show) {
        this.regularly_show = regularly_show;
    }

    public void setShow_type(long show_type) {
        this.show_type = show_type;
    }

    public void setTitle_btn_icon(String title_btn_icon) {
        this.title_btn_icon = title_btn_icon;
    }

    public void setTitle_copywriting(String title_copywriting) {
        this.title_copywriting = title_copywriting;
    }

    public void setTitle_icon(String title_icon) {
        this.title_icon = title_icon;
    }

    public void setTitle_jump_url(String title_jump_url) {
        this.title_jump_url = title_jump_url;
    }
}
