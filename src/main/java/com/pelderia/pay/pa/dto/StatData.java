/*
 * Carries device and environment values as a mutable bean, with fields declared in alphabetical
 * order and all getters grouped before all setters, each a direct read or assignment. Every field
 * except emu is a String, several of them behind single-letter names; emu is the only boolean.
 */
package com.pelderia.pay.pa.dto;

public class StatData {
    /**
     * String fields default to null and no setter trims, validates or copies, so readers must
     * handle null for anything the caller did not set.
     */
    private String androidId;
    private String b;
    private String brand;
    private String c;
    private String d;
    /**
     * As a primitive boolean it starts as false, so an instance whose setter was never called
     * reports false, the same as an explicit false.
     */
    private boolean emu;    // 是否是模拟器
    private String f;
    private String gameVersion;
    private String i;
    private String imei;
    private String m;
    private String n;
    private String o;

    /**
     * oaid
     */
    private String oaid;
    private String p;
    private String r;
    private String s;
    private String screen;
    /**
     * Stored and returned as text; no integer parsing happens when it is set or read.
     */
    private String sdkInt;
    private String sdkVersion;
    private String t;
    private String u;

    public String getAndroidId() {
        return androidId;
    }

    public String getB() {
        return b;
    }

    public String getBrand() {
        return brand;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getF() {
        return f;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getI() {
        return i;
    }

    public String getImei() {
        return imei;
    }

    public String getM() {
        return m;
    }

    public String getN() {
        return n;
    }

    public String getO() {
        return o;
    }

    public String getOaid() {
        return oaid;
    }

    public String getP() {
        return p;
    }

    public String getR() {
        return r;
    }

    public String getS() {
        return s;
    }

    public String getScreen() {
        return screen;
    }

    public String getSdkInt() {
        return sdkInt;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getT() {
        return t;
    }

    public String getU() {
        return u;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools see the property as emu, matching the
     * field name.
     */
    public boolean isEmu() {
        return emu;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setEmu(boolean emu) {
        this.emu = emu;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setSdkInt(String sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setU(String u) {
        // Like the other setters it replaces the old value outright, and the class has no
        // synchronization, so shared instances need outside locking.
        this.u = u;
    }
}
