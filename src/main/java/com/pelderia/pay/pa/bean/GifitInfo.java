/*
 * Data bean for a gift: an icon and name for the gift pack, plus a list of items that each hold an
 * image, a name and a sub text. Fields are package-private with plain getters and setters, so the
 * list is returned as stored.
 */
package com.pelderia.pay.pa.bean;

import java.util.List;

public class GifitInfo {
    String icon;
    List<GiftItem> list;
    String name;

    public String getIcon() {
        return icon;
    }

    public List<GiftItem> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setList(List<GiftItem> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class GiftItem {
        String img;
        String name;
        String sub;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSub() {
            return sub;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }
    }
}
