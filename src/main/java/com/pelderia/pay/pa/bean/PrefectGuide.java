/*
 * Data bean for the account-completion guide that GameProcessManager.showPopuDialog displays:
 * texts, an image, button labels and events, optional welfare, and a nested certification guide of
 * the same type. The nesting lets one dialog chain to another through certification_config. uid,
 * token and show_type travel with the guide.
 */
package com.pelderia.pay.pa.bean;

public class PrefectGuide {
    String img;
    String text;
    String sub_text;

    String btn_text;
    String close_btn_event;
    String btn_event;
    boolean close_btn;
    /**
     * Whether this is set changes showPopuDialog's right-button handling: with welfare, a close
     * event only dismisses, and other events chain to certification_config after dismissing.
     */
    WelfareInfo welfare;
    int pop_window_time;

    /**
     * Same type as the enclosing guide, so a guide can point to the next dialog in a chain.
     */
    PrefectGuide certification_config;
    /**
     * Filled by GameProcessManager from PPayCenter's current user before the guide is shown.
     */
    String uid;
    String show_type;
    String token;

    public String getBtn_event() {
        return btn_event;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public PrefectGuide getCertification_config() {
        return certification_config;
    }

    public String getClose_btn_event() {
        return close_btn_event;
    }

    public String getImg() {
        return img;
    }

    public int getPop_window_time() {
        return pop_window_time;
    }

    public String getShow_type() {
        return show_type;
    }

    /**
     * Converts literal backslash-n pairs into newlines, as PerfectWarmInfo.getMsg does; sub_text
     * must be non-null before this is called.
     */
    public String getSub_text() {
        return sub_text.replace("\\n","\n");
    }

    public String getText() {
        return text;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public WelfareInfo getWelfare() {
        return welfare;
    }

    public boolean isClose_btn() {
        return close_btn;
    }

    public void setBtn_event(String btn_event) {
        this.btn_event = btn_event;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setCertification_config(PrefectGuide certification_config) {
        this.certification_config = certification_config;
    }

    public void setClose_btn(boolean close_btn) {
        this.close_btn = close_btn;
    }

    public void setClose_btn_event(String close_btn_event) {
        this.close_btn_event = close_btn_event;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPop_window_time(int pop_window_time) {
        this.pop_window_time = pop_window_time;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setSub_text(String sub_text) {
        this.sub_text = sub_text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWelfare(WelfareInfo welfare) {
        this.welfare = welfare;
    }
}
