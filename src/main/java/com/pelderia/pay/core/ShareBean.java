package com.pelderia.pay.core;

/**
 * Content of a share (post, page): title, text, image and one link per target. Also the Gson
 * target of the web pages' share requests, so the field names are the JSON keys.
 */
public class ShareBean {

    /** Image used when the shared content has none ("" = share without image). */
    public static String imageUrl = "";

    private int from;
    private String title;
    private String text;
    private String image_url;
    private String qqUrl;
    private String qZoneShareUrl;
    private String wechatFriendUrl;
    private String wechatShareUrl;
    private String weiboShareUrl;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.image_url = imageUrl;
    }

    public void setQqUrl(String qqUrl) {
        this.qqUrl = qqUrl;
    }

    public void setqZoneShareUrl(String qZoneShareUrl) {
        this.qZoneShareUrl = qZoneShareUrl;
    }

    public void setWechatFriendUrl(String wechatFriendUrl) {
        this.wechatFriendUrl = wechatFriendUrl;
    }

    public void setWechatShareUrl(String wechatShareUrl) {
        this.wechatShareUrl = wechatShareUrl;
    }

    public void setWeiboShareUrl(String weiboShareUrl) {
        this.weiboShareUrl = weiboShareUrl;
    }
}
