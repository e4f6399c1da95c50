/*
 * Holds ad settings for the payment screen: an id, a pay_html value, a button image, and a
 * top-left scrolling item with a title, jump link, image and visibility flag. All values arrive
 * through setters, and only the visibility flag has a default.
 */
package com.pelderia.pay.pa.dto;

public class AdInfo {
    private int sk_id;
    private String pay_html;
    private String left_button_img;
    private String left_top_title;
    private String left_top_jump_url;
    private String left_top_img;
    /**
     * Starts as true, so the top-left scroller counts as shown unless the data sets the flag to
     * false.
     */
    private boolean left_top_status = true;

    /**
     * 按钮图片地址
     *
     * @return
     */
    public String getLeft_button_img() {
        return left_button_img;
    }

    /**
     * 文字跳转界面
     *
     * @return
     */
    public String getLeft_top_title() {
        return left_top_title;
    }

    /**
     * 图片跳转的界面
     *
     * @return
     */
    public String getLeft_top_jump_url() {
        return left_top_jump_url;
    }

    /**
     * 滚动图片地址
     *
     * @return
     */
    public String getLeft_top_img() {
        return left_top_img;
    }

    /**
     * 是否显示左上角滚动
     *
     * @return
     */
    public boolean isLeft_top_status() {
        return left_top_status;
    }

    public String getPay_html() {
        return pay_html;
    }

    public int getSk_id() {
        return sk_id;
    }

    public void setLeft_button_img(String left_button_img) {
        this.left_button_img = left_button_img;
    }

    public void setLeft_top_img(String left_top_img) {
        this.left_top_img = left_top_img;
    }

    public void setLeft_top_jump_url(String left_top_jump_url) {
        this.left_top_jump_url = left_top_jump_url;
    }

    public void setLeft_top_status(boolean left_top_status) {
        this.left_top_status = left_top_status;
    }

    public void setLeft_top_title(String left_top_title) {
        this.left_top_title = left_top_title;
    }

    public void setPay_html(String pay_html) {
        this.pay_html = pay_html;
    }

    public void setSk_id(int sk_id) {
        this.sk_id = sk_id;
    }
}
