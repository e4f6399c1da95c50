/*
 * Data bean for the top prompt banner: its text, an icon button with its text and event, an
 * auto-close time, a show delay, and the guide to open from the icon.
 */
package com.pelderia.pay.pa.bean;

public class PrefectTopBannerGuide {
    /**
     * Opened when the icon's event is perfect or certification; other events leave the banner as
     * it is.
     */
    PrefectGuide perfect_guide;
    /**
     * Used by GameProcessManager as the banner's show delay, in milliseconds after the poll reply.
     */
    int pop_window_time;

    String top_prompt_banner_text;
    String top_prompt_banner_icon_text;
    String top_prompt_banner_icon_text_event;
    /**
     * Given in seconds; GameProcessManager multiplies it by 1000 before passing it on, so 3
     * becomes 3000 ms.
     */
    int auto_close_seconds;

    public int getAuto_close_seconds() {
        return auto_close_seconds;
    }

    public PrefectGuide getPerfect_guide() {
        return perfect_guide;
    }

    public int getPop_window_time() {
        return pop_window_time;
    }

    public String getTop_prompt_banner_icon_text() {
        return top_prompt_banner_icon_text;
    }

    public String getTop_prompt_banner_icon_text_event() {
        return top_prompt_banner_icon_text_event;
    }

    public String getTop_prompt_banner_text() {
        return top_prompt_banner_text;
    }

    public void setAuto_close_seconds(int auto_close_seconds) {
        this.auto_close_seconds = auto_close_seconds;
    }

    public void setPerfect_guide(PrefectGuide perfect_guide) {
        this.perfect_guide = perfect_guide;
    }

    public void setPop_window_time(int pop_window_time) {
        this.pop_window_time = pop_window_time;
    }

    public void setTop_prompt_banner_icon_text(String top_prompt_banner_icon_text) {
        this.top_prompt_banner_icon_text = top_prompt_banner_icon_text;
    }

    public void setTop_prompt_banner_icon_text_event(String top_prompt_banner_icon_text_event) {
        this.top_prompt_banner_icon_text_event = top_prompt_banner_icon_text_event;
    }

    public void setTop_prompt_banner_text(String top_prompt_banner_text) {
        this.top_prompt_banner_text = top_prompt_banner_text;
    }
}
