/*
 * Holds an ad tied to a payment error: an image, a jump link, a title and an int pay_interface,
 * all set through setters and read through matching getters.
 */
package com.pelderia.pay.pa.dto;

public class AdverPayErrorInfo {
    private String img;
    private String jump_url;
    private String title;
    private int pay_interface;

    public String getImg() {
        return img;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getPay_interface() {
        return pay_interface;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setPay_interface(int pay_interface) {
        this.pay_interface = pay_interface;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
