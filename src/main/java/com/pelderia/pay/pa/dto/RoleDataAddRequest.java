/*
 * Builds a signed parameter map for role data such as role id, name, power, server and district.
 * getArgs takes the device and app identity from PPayCenter and SystemInfoUtils rather than from
 * this object's fields. Only the role values, uid and platform come from the instance.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.SystemInfoUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class RoleDataAddRequest {
    /**
     * These role fields and district have package access and no modifier, so code in the same
     * package can set them without the setters.
     */
    String roleId;
    String roleName;
    String rolePower;
    String server;
    /**
     * Defaults to "android" and is sent as-is unless set otherwise.
     */
    String platform = "android";
    private int uid;
    private String app_key;
    private String ad_id;
    private String device_type;
    private String imei;
    private String mac;
    private String network_type;
    private String version;
    private String sign;
    public String getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    /**
     * app_key, mac, imei and ad_id are read from PPayCenter, and device_type is read from
     * SystemInfoUtils.getMobileMODEL(). The matching fields of this class, along with
     * network_type, version and sign, do not feed the map. Each role value is joined to "", so a
     * role name never set becomes the text "null", and uid 0 becomes "0". The role keys use
     * camelCase (roleName, roleId, rolePower), while the others use underscores. The sign is
     * computed after every other entry is in and then added last.
     */
    public Map<String, String> getArgs() {
        Map<String, String> result = new HashMap<>(0);
        result.put("app_key", PPayCenter.getAppKey());
        result.put("device_type", SystemInfoUtils.getMobileMODEL());
        result.put("mac", PPayCenter.getMac());
        result.put("imei", PPayCenter.getImei());
        result.put("version", RPCClient.VERSION);
        result.put("uid", "" + uid);
        result.put("roleName", "" + roleName);
        result.put("district", "" + district);
        result.put("server", "" + server);
        result.put("roleId", "" + roleId);
        result.put("rolePower",  "" +rolePower);
        result.put("ad_id", PPayCenter.getAdId());
        result.put("platform", "" +platform);
        String sign = MD5Utils.getAccountSign(result);
        result.put("sign", sign);

        return result;
    }

    public String getDevice_type() {
        return device_type;
    }

    /**
     * district is declared here, between the accessors, and is an int, so it is sent as "0" when
     * never set.
     */
    int district;

    public int getDistrict() {
        return district;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getRoleId() {
        return roleId;
    }
    public String getRoleName() {
        return roleName;
    }

    public String getRolePower() {
        return rolePower;
    }

    public String getServer() {
        return server;
    }

    public String getSign() {
        return sign;
    }
    public int getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }
    
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
