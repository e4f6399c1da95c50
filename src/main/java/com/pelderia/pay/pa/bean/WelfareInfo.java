/*
 * Data bean for a welfare reward: display copy for an icon tag and a pop window, a plan and a type
 * string, and a login coupon and a gift, each possibly null. PrefectGuide holds one to change its
 * dialog's button behaviour, and LoginWelfareInfo holds one for real-name authentication.
 */
package com.pelderia.pay.pa.bean;

public class WelfareInfo {
    String icon_tag_copy;
    String popo_window_copy;
    String plan;
    String type;
    LoginCoupon coupon;
    GifitInfo gift;

    public LoginCoupon getCoupon() {
        return coupon;
    }

    public GifitInfo getGift() {
        return gift;
    }

    public String getIcon_tag_copy() {
        return icon_tag_copy;
    }

    public String getPlan() {
        return plan;
    }

    public String getPopo_window_copy() {
        return popo_window_copy;
    }

    public String getType() {
        return type;
    }

    public void setCoupon(LoginCoupon coupon) {
        this.coupon = coupon;
    }

    public void setGift(GifitInfo gift) {
        this.gift = gift;
    }

    public void setIcon_tag_copy(String icon_tag_copy) {
        this.icon_tag_copy = icon_tag_copy;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setPopo_window_copy(String popo_window_copy) {
        this.popo_window_copy = popo_window_copy;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Coupon details with the game name, icon, amount and text; the amount is kept as a string,
     * with no numeric parsing in this class.
     */
    public static class LoginCoupon {
        String game_name;
        String icon;
        String money;
        String text;

        public String getGame_name() {
            return game_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getMoney() {
            return money;
        }

        public String getText() {
            return text;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
