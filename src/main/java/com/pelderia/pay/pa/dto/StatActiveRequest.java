/*
 * Holds one set of report fields as a mutable bean: references and channel, device and network
 * details, player profile and game progress, and four free-form tags, each read and written
 * through a plain getter and setter pair. No method validates, converts or copies anything, so
 * whatever a caller sets is what a later reader gets back. Accessor names keep the fields'
 * underscores, so bean property names derived from the getters match the field names, mixing
 * snake_case such as main_ref with camelCase such as sdkInt and androidId.
 */
package com.pelderia.pay.pa.dto;

public class StatActiveRequest
{

    /**
     * String fields start as null, so an unset value reads back as null rather than as an empty
     * string.
     */
    private String main_ref;
    private String sub_ref;
    private String entrance;
    private String channel;
    /**
     * Unlike most fields this is an int, so it starts at 0 and an unset value cannot be told apart
     * from an explicit 0.
     */
    private int ad_id;
    private String game_id;
    private String logtype;
    private String model;
    private String mfr;
    private String os;
    private String sdkversion;
    private String sdkInt;
    private String appv;
    private String res;//resolution分辨率
    private String androidId;
    /**
     * Phone, did and the identifiers further down are kept verbatim as plain strings; nothing here
     * masks, trims or checks their format.
     */
    private String phone;
    private String did;
    /**
     * The four tag fields have no fixed meaning in this class; each is stored and returned
     * unchanged.
     */
    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private String imei;
    private String carrier;//网络商
    private String nettype;//网络类型 WIFI or 4G？
    private String iuid;
    private String ouid;
    /**
     * Birthday is a String, not a date type, so no parsing or format check takes place when it is
     * set.
     */
    private String birthday;
    private String gender;
    private String email;
    /**
     * game_time and is_test are ints that default to 0; is_test accepts any int, not only 0 and 1,
     * since its setter does no range check.
     */
    private int game_time;
    private int is_test;
    /**
     * Level, experience and the two currency balances below are held as text, so any ordering or
     * arithmetic on them needs parsing by the caller, and a non-numeric value is stored without
     * complaint.
     */
    private String game_level;
    private String vip_level;
    private String game_exp;
    private String zone;
    private String pay_currency_surplus;
    private String free_currency_surplus;
    private String ad_position;
    private String oaid;
    /**
     * event_type and ip are set only by the caller; this class never fills them itself, so they
     * stay null until a setter runs.
     */
    private String event_type;
    private String ip;

    public String getMain_ref() {
        return main_ref;
    }

    public void setMain_ref(String main_ref) {
        this.main_ref = main_ref;
    }

    public String getSub_ref() {
        return sub_ref;
    }

    public void setSub_ref(String sub_ref) {
        this.sub_ref = sub_ref;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMfr() {
        return mfr;
    }

    public void setMfr(String mfr) {
        this.mfr = mfr;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public String getSdkInt() {
        return sdkInt;
    }

    public void setSdkInt(String sdkInt) {
        this.sdkInt = sdkInt;
    }

    public String getAppv() {
        return appv;
    }

    public void setAppv(String appv) {
        this.appv = appv;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getNettype() {
        return nettype;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public String getIuid() {
        return iuid;
    }

    public void setIuid(String iuid) {
        this.iuid = iuid;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGame_time() {
        return game_time;
    }

    public void setGame_time(int game_time) {
        this.game_time = game_time;
    }

    /**
     * Returns the raw int; a caller treating it as a flag must decide for itself how values other
     * than 0 and 1 are read.
     */
    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public String getGame_level() {
        return game_level;
    }

    public void setGame_level(String game_level) {
        this.game_level = game_level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getGame_exp() {
        return game_exp;
    }

    public void setGame_exp(String game_exp) {
        this.game_exp = game_exp;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getPay_currency_surplus() {
        return pay_currency_surplus;
    }

    public void setPay_currency_surplus(String pay_currency_surplus) {
        this.pay_currency_surplus = pay_currency_surplus;
    }

    public String getFree_currency_surplus() {
        return free_currency_surplus;
    }

    public void setFree_currency_surplus(String free_currency_surplus) {
        this.free_currency_surplus = free_currency_surplus;
    }

    public String getAd_position() {
        return ad_position;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Like every setter here, this overwrites the previous value outright, including with null,
     * and nothing is synchronized, so a shared instance needs outside coordination.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }
}
