/*
 * Holds the parameters for registering with a phone number and a verification code, and builds the
 * signed request map from them. getArgs puts the fields under snake_case keys, adds the client
 * version and then the sign from MD5Utils.getAccountSign, so the fields must be set before it is
 * called. Unlike MobileLoginRequest, it sends no oaid, emulator flag or Android id.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class MobileRegisterRequest {

  private String ad_id;
  private String app_key;
  private String code;
  private String device_type;
  private String imei;
  private String mac;
  private String mobile;
  private String network_type;
  private String password;
  private String reg_type;

  public String getAd_id() {
    return this.ad_id;
  }

  public String getApp_key() {
    return this.app_key;
  }

  /**
   * Each call builds a fresh map, and fields never set go in as null values.
   */
  public Map<String, String> getArgs() {
    Map<String, String> args = new HashMap<>(0);
    args.put("app_key", app_key);
    args.put("ad_id", ad_id);
    args.put("device_type", device_type);//设备类型
    args.put("network_type", network_type);//网络类型
    args.put("password", password);
    args.put("mobile", mobile);
    args.put("imei", imei);
    args.put("mac", mac);
    args.put("reg_type", reg_type);
    // code is put before the sign is made, so it is part of the map passed to getAccountSign.
    args.put("code", code);
    args.put("version", RPCClient.VERSION);
    // The sign is put last, so an entry added after it would not be in the map getAccountSign
    // received.
    args.put("sign", MD5Utils.getAccountSign(args));
    return args;
  }

  public String getCode() {
    return this.code;
  }

  public String getDevice_type() {
    return this.device_type;
  }

  public String getImei() {
    return this.imei;
  }

  public String getMac() {
    return this.mac;
  }

  public String getMobile() {
    return this.mobile;
  }

  public String getNetwork_type() {
    return this.network_type;
  }

  public String getPassword() {
    return this.password;
  }

  public String getReg_type() {
    return this.reg_type;
  }

  public void setAd_id(String ad_id) {
    this.ad_id = ad_id;
  }

  public void setApp_key(String app_key) {
    this.app_key = app_key;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setDevice_type(String device_type) {
    this.device_type = device_type;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setNetwork_type(String network_type) {
    this.network_type = network_type;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setReg_type(String reg_type) {
    this.reg_type = reg_type;
  }
}
