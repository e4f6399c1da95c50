/*
 * Groups three plain data classes used by the OemData responses: one entry in an item list
 * (OemOemBean), one game's summary (OemGameBean) and the full detail of one item (OemDetailBean).
 * Several fields are reached through two accessor names that read and write the same field, so a
 * change through either name shows through the other. Counts, times and amounts are all held as
 * strings and are not parsed here.
 */
package com.pelderia.pay.pa.dto;

public class OemBean {
    //蘑菇数据实体类==========================================================
    public static class OemOemBean {
        private String cdk_code;
        private String cdk_id;
        /**
         * expire and receive are plain booleans and are false in a new instance.
         */
        private boolean expire;
        private String land_page_url;
        private String oem_end_time;
        private String oem_icon;
        private String oem_id;
        private String oem_name;
        private String oem_title;
        private String oem_type;
        private boolean receive;
        /**
         * surplus_count is a string, so callers that compare or add counts must parse it; a null
         * or non-numeric value is not caught here.
         */
        private String surplus_count;

        public String getCdk_code() {
            return this.cdk_code;
        }

        public String getCdk_id() {
            return this.cdk_id;
        }

        public String getLand_page_url() {
            return this.land_page_url;
        }

        /**
         * getOemId and getOem_id both return oem_id, and setOemId and setOem_id both write it, so
         * either spelling works.
         */
        public String getOemId() {
            return this.oem_id;
        }

        public String getOem_end_time() {
            return this.oem_end_time;
        }

        public String getOem_icon() {
            return this.oem_icon;
        }

        public String getOem_id() {
            return this.oem_id;
        }

        public String getOem_name() {
            return this.oem_name;
        }

        public String getOem_title() {
            return this.oem_title;
        }

        public String getOem_type() {
            return this.oem_type;
        }

        /**
         * getSurplus_amount is a second name for surplus_count and returns the same value as
         * getSurplus_count.
         */
        public String getSurplus_amount() {
            return this.surplus_count;
        }

        public String getSurplus_count() {
            return this.surplus_count;
        }

        public boolean isExpire() {
            return this.expire;
        }

        public boolean isReceive() {
            return this.receive;
        }

        public void setCdk_code(String cdk_code) {
            this.cdk_code = cdk_code;
        }

        public void setCdk_id(String cdk_id) {
            this.cdk_id = cdk_id;
        }

        public void setExpire(boolean expire) {
            this.expire = expire;
        }

        public void setLand_page_url(String land_page_url) {
            this.land_page_url = land_page_url;
        }

        public void setOemId(String oem_id) {
            this.oem_id = oem_id;
        }

        public void setOem_end_time(String oem_end_time) {
            this.oem_end_time = oem_end_time;
        }

        public void setOem_icon(String oem_icon) {
            this.oem_icon = oem_icon;
        }

        public void setOem_id(String oem_id) {
            this.oem_id = oem_id;
        }

        public void setOem_name(String oem_name) {
            this.oem_name = oem_name;
        }

        public void setOem_title(String oem_title) {
            this.oem_title = oem_title;
        }

        public void setOem_type(String oem_type) {
            this.oem_type = oem_type;
        }

        public void setReceive(boolean receive) {
            this.receive = receive;
        }

        /**
         * setSurplus_amount also writes surplus_count, so setting "5" through one setter and then
         * "3" through the other leaves "3" for both getters.
         */
        public void setSurplus_amount(String surplus_count) {
            this.surplus_count = surplus_count;
        }

        public void setSurplus_count(String surplus_count) {
            this.surplus_count = surplus_count;
        }
    }

    //蘑菇数据实体类==========================================================
    public static class OemGameBean {
        /**
         * All three counts are strings, so "0" and an absent value (null) are different states.
         */
        private String game_icon;
        private String game_name;
        /**
         * my_gift_count is exposed as getMyGiftCount/setMyGiftCount: a mapper that works from
         * fields sees my_gift_count, and one that works from accessors sees MyGiftCount.
         */
        private String my_gift_count;
        private String new_add_oem_count;
        private String oem_count;

        public String getGame_icon() {
            return this.game_icon;
        }

        public String getGame_name() {
            return this.game_name;
        }

        public String getMyGiftCount() {
            return this.my_gift_count;
        }

        public String getNew_add_oem_count() {
            return this.new_add_oem_count;
        }

        public String getOem_count() {
            return this.oem_count;
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setMyGiftCount(String my_gift_count) {
            this.my_gift_count = my_gift_count;
        }

        public void setNew_add_oem_count(String new_add_oem_count) {
            this.new_add_oem_count = new_add_oem_count;
        }

        public void setOem_count(String oem_count) {
            this.oem_count = oem_count;
        }
    }

    //蘑菇数据实体类==========================================================
    public static class OemDetailBean {
        /**
         * Shares most fields with a list entry but has no cdk_id, expire or land_page_url, and
         * adds my_gift_count, oem_content, oem_use_method, papa_money_num and url.
         */
        private String cdk_code;
        private String my_gift_count;
        private String oem_content;
        private String oem_end_time;
        private String oem_icon;
        private String oem_id;
        private String oem_name;
        private String oem_title;
        private String oem_type;
        private String oem_use_method;
        /**
         * papa_money_num is a string like the other amounts and must be parsed before any
         * arithmetic.
         */
        private String papa_money_num;
        private boolean receive;
        private String surplus_count;
        private String url;

        public String getCdk_code() {
            return this.cdk_code;
        }

        /**
         * getId and setId read and write oem_id; this class has no getOem_id, so code moving from
         * a list entry to a detail must switch accessor names.
         */
        public String getId() {
            return this.oem_id;
        }

        /**
         * getMy_oem and setMy_oem are backed by my_gift_count, the same field name that
         * OemGameBean exposes as getMyGiftCount.
         */
        public String getMy_oem() {
            return this.my_gift_count;
        }

        public String getOem_content() {
            return this.oem_content;
        }

        public String getOem_end_time() {
            return this.oem_end_time;
        }

        public String getOem_icon() {
            return this.oem_icon;
        }

        public String getOem_name() {
            return this.oem_name;
        }

        public String getOem_title() {
            return this.oem_title;
        }

        public String getOem_type() {
            return this.oem_type;
        }

        public String getOem_use_method() {
            return this.oem_use_method;
        }

        public String getPapa_money_num() {
            return this.papa_money_num;
        }

        /**
         * The surplus accessor here is getSurplusCount, not getSurplus_count as on the list entry,
         * though the field name is the same.
         */
        public String getSurplusCount() {
            return this.surplus_count;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isReceive() {
            return this.receive;
        }

        public void setCdk_code(String cdk_code) {
            this.cdk_code = cdk_code;
        }

        public void setId(String oem_id) {
            this.oem_id = oem_id;
        }

        public void setMy_oem(String my_gift_count) {
            this.my_gift_count = my_gift_count;
        }

        public void setOem_content(String oem_content) {
            this.oem_content = oem_content;
        }

        public void setOem_end_time(String oem_end_time) {
            this.oem_end_time = oem_end_time;
        }

        public void setOem_icon(String oem_icon) {
            this.oem_icon = oem_icon;
        }

        public void setOem_name(String oem_name) {
            this.oem_name = oem_name;
        }

        public void setOem_title(String oem_title) {
            this.oem_title = oem_title;
        }

        public void setOem_type(String oem_type) {
            this.oem_type = oem_type;
        }

        public void setOem_use_method(String oem_use_method) {
            this.oem_use_method = oem_use_method;
        }

        public void setPapa_money_num(String papa_money_num) {
            this.papa_money_num = papa_money_num;
        }

        public void setReceive(boolean receive) {
            this.receive = receive;
        }

        public void setSurplusCount(String surplus_count) {
            this.surplus_count = surplus_count;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
