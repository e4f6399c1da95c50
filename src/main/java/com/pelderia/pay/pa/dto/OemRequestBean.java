/*
 * Groups five request beans, each holding caller credentials (app_key, uid, token, imei) plus
 * call-specific ids, filled through setters. Each bean's getParams copies its fields into a new
 * HashMap under fixed snake_case keys, passes that map to MD5Utils.getAccountSign, and then stores
 * the result under "sign", so the signature covers every other entry but not itself. Setters
 * therefore have to run before getParams, and calling getParams again after a setter yields a map
 * with a freshly computed sign. The beans share no state with each other.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class OemRequestBean {
    /**
     * Paged listing request; unlike the other beans it carries an int ad_id and the paging fields
     * since_id, max_id and count.
     */
    public static class GetOemByGameIdRequestBean {
        //分页的开始坐标
        private String since_id = "";
        /**
         * Left null unless set; getParams still puts the max_id key, with a null value.
         */
        private String max_id;
        //分页数
        private String count;
        private String app_key;
        private String uid;
        private String token;
        /**
         * Primitive int, so an unset value defaults to 0 and reaches the map as "0".
         */
        private int ad_id;
        private String imei;

        /**
         * Held only for its accessors; the sign entry that getParams emits is computed afresh from
         * the other entries.
         */
        private String sign;

        public int getAd_id() {
            return ad_id;
        }

        public String getApp_key() {
            return app_key;
        }

        public String getCount() {
            return count;
        }

        public String getImei() {
            return imei;
        }

        public String getMax_id() {
            return max_id;
        }

        /**
         * Builds eight entries, signs them, then adds sign as the ninth; any field still unset
         * goes in as a null value, which HashMap accepts.
         */
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("since_id", since_id);
            map.put("max_id", max_id);
            map.put("count", count);
            map.put("app_key", app_key);
            map.put("uid", uid);
            map.put("token", token);
            // Concatenation turns the int into text, e.g. ad_id 25 becomes "25".
            map.put("ad_id", ad_id + "");
            map.put("imei", imei);
            // Must run after all puts and before sign is added, or the signature would not match
            // the final parameter set.
            String sign = MD5Utils.getAccountSign(map);
            map.put("sign", sign);
            return map;
        }

        public String getSign() {
            return sign;
        }

        public String getSince_id() {
            return since_id;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setMax_id(String max_id) {
            this.max_id = max_id;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSince_id(String since_id) {
            this.since_id = since_id;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Request carrying a single id alongside the credential fields; getParams signs five entries.
     */
    public static class DelCdkRequestBean {
        /**
         * Sent under key id; no other bean here uses that key.
         */
        private String id;
        private String app_key;
        private String uid;
        private String token;
        private String sign;
        private String imei;

        public String getApp_key() {
            return app_key;
        }

        public String getId() {
            return id;
        }

        public String getImei() {
            return imei;
        }

        /**
         * Same sign-last sequence as the paging bean: five entries, a signature over them, then
         * sign.
         */
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("app_key", app_key);
            map.put("uid", uid);
            map.put("token", token);
            map.put("imei", imei);
            String sign = MD5Utils.getAccountSign(map);
            map.put("sign", sign);
            return map;
        }

        public String getSign() {
            return sign;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Request keyed by oem_id; its fields and getParams keys match the detail request exactly,
     * differing only in type.
     */
    public static class ReceiveCdkRequestBean {
        private String oem_id;
        private String app_key;
        private String uid;
        private String token;
        private String sign;
        private String imei;

        public String getApp_key() {
            return app_key;
        }

        public String getImei() {
            return imei;
        }

        public String getOem_id() {
            return oem_id;
        }

        /**
         * Insertion order does not matter here, since HashMap keeps no order; the key set is what
         * getAccountSign receives.
         */
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("app_key", app_key);
            map.put("oem_id", oem_id);
            map.put("uid", uid);
            map.put("token", token);
            map.put("imei", imei);
            String sign = MD5Utils.getAccountSign(map);
            map.put("sign", sign);
            return map;
        }

        public String getSign() {
            return sign;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setOem_id(String oem_id) {
            this.oem_id = oem_id;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Carries the same oem_id and credential keys as the receive request.
     */
    public static class GetOemDetailRequestBean {
        private String app_key;
        private String uid;
        private String token;
        private String oem_id;
        private String sign;
        private String imei;

        public String getApp_key() {
            return app_key;
        }

        public String getImei() {
            return imei;
        }

        public String getOem_id() {
            return oem_id;
        }

        /**
         * Returns a new map on every call, so callers may modify it without touching the bean.
         */
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("app_key", app_key);
            map.put("oem_id", oem_id);
            map.put("uid", uid);
            map.put("token", token);
            map.put("imei", imei);
            String sign = MD5Utils.getAccountSign(map);
            map.put("sign", sign);
            return map;
        }

        public String getSign() {
            return sign;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setOem_id(String oem_id) {
            this.oem_id = oem_id;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Credentials only, no target id; getParams signs app_key, uid, token and imei.
     */
    public static class MyOemListRequestBean {
        private String app_key;
        private String uid;
        private String token;
        private String sign;
        private String imei;

        public String getApp_key() {
            return app_key;
        }

        public String getImei() {
            return imei;
        }

        /**
         * Four signed entries plus sign; a null imei still occupies its key as a null value.
         */
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("app_key", app_key);
            map.put("uid", uid);
            map.put("token", token);
            map.put("imei", imei);
            String sign = MD5Utils.getAccountSign(map);
            map.put("sign", sign);
            return map;
        }

        public String getSign() {
            return sign;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
