/*
 * Data bean for the warm-reminder dialog that GameProcessManager.showWarmInfo displays: message
 * texts, a main button with its event, a close button with its event, a flash_back flag and a
 * nested certification guide.
 */
package com.pelderia.pay.pa.bean;

public class PerfectWarmInfo {
    String button_text;
    String button_event;//crash -关闭     certification-前往实名  perfect-前往完善
    boolean close_btn;
    String close_btn_event;
    /**
     * When true, showWarmInfo exits the game instead of showing the dialog.
     */
    boolean flash_back;
    String red_msg;
    boolean isComit;

    /**
     * Opened by showWarmInfo when the main button's event is certification or perfect.
     */
    PrefectGuide certification_config;
    int pop_window_time;
    String msg;

    public String getButton_event() {
        return button_event;
    }

    public String getButton_text() {
        return button_text;
    }

    public PrefectGuide getCertification_config() {
        return certification_config;
    }

    public String getClose_btn_event() {
        return close_btn_event;
    }

    /**
     * Turns each literal backslash-n pair into a real newline, e.g. the four characters a,
     * backslash, n, b become a, a line break and b. msg must be non-null before this is called.
     */
    public String getMsg() {
        return msg.replace("\\n","\n");
    }

    public int getPop_window_time() {
        return pop_window_time;
    }

    public String getRed_msg() {
        return red_msg;
    }

    public boolean isClose_btn() {
        return close_btn;
    }

    public boolean isComit() {
        return isComit;
    }

    public boolean isFlash_back() {
        return flash_back;
    }

    public void setButton_event(String button_event) {
        this.button_event = button_event;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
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

    public void setComit(boolean comit) {
        isComit = comit;
    }

    public void setFlash_back(boolean flash_back) {
        this.flash_back = flash_back;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPop_window_time(int pop_window_time) {
        this.pop_window_time = pop_window_time;
    }

    public void setRed_msg(String red_msg) {
        this.red_msg = red_msg;
    }
}
