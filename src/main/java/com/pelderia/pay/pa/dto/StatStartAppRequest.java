/*
 * Groups identifiers for a game, app key, user, ad and event with a nested StatData object, all
 * set and read through plain accessors.
 */
package com.pelderia.pay.pa.dto;

public class StatStartAppRequest {

    /**
     * gameId
     */
    private int gameId;

    /**
     * appKey
     */
    private String appKey;

    /**
     * uuid
     */
    private String uuid;

    /**
     * uid
     */
    private int uid;

    /**
     * ad
     */
    private int ad;

    /**
     * oaid
     */
    private String oaid;

    /**
     * ip
     */
    private String ip;

    /**
     * event
     */
    private String event;

    /**
     * clientDateTime
     */
    private String clientDateTime;

    /**
     * Holds the reference passed to setData, not a copy, so later changes to that StatData show
     * through here; it is null until set.
     */
    private StatData data;

    /**
     * Each new instance starts at 3 rather than 0, so callers get this value without setting it;
     * setNewVersion replaces it.
     */
    private int newVersion = 3;

    /**
     * The int fields gameId, uid and ad default to 0, and this getter returns that 0 when ad was
     * never set.
     */
    public int getAd() {
        return ad;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getClientDateTime() {
        return clientDateTime;
    }

    public StatData getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public int getGameId() {
        return gameId;
    }

    public String getIp() {
        return ip;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public String getOaid() {
        return oaid;
    }

    public int getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setClientDateTime(String clientDateTime) {
        this.clientDateTime = clientDateTime;
    }

    public void setData(StatData data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
