/*
 * Holds the configuration returned to the SDK as a group of nested objects plus a user agreement
 * string, each with a plain getter and setter. No field has a default, so any part the response
 * leaves out reads as null. Callers should check each nested object before use.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.pa.authentication.AuthenticationInfo;
import com.pelderia.pay.pa.bean.WelfareInfo;

public class SdkConfigResponce {

    /**
     * These fields have package access. A setter stores the given object by reference, so changes
     * made to that object later are seen through the getter.
     */
    JverificationLoginStatusInfo flash_login;
    LocationInfo position_data;
    ResourceUrlResponse resource_url;
    ResourceIconResponse icon;
    EvnBean env;
    /**
     * user_agreement is the only plain String here. All other fields hold nested objects.
     */
    String user_agreement;
    ChuangLanShanYanBean shanyan;

    WelfareInfo login_welfare;
    AuthenticationInfo realname_authentication;

    public EvnBean getEnv() {
        return env;
    }

    public JverificationLoginStatusInfo getFlash_login() {
        return flash_login;
    }

    public ResourceIconResponse getIcon() {
        return icon;
    }

    public WelfareInfo getLogin_welfare() {
        return login_welfare;
    }

    public LocationInfo getPosition_data() {
        return position_data;
    }

    public AuthenticationInfo getRealname_authentication() {
        return realname_authentication;
    }
    public ResourceUrlResponse getResource_url() {
        return resource_url;
    }

    public ChuangLanShanYanBean getShanyan() {
        return shanyan;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    public void setEnv(EvnBean env) {
        this.env = env;
    }

    public void setFlash_login(JverificationLoginStatusInfo flash_login) {
        this.flash_login = flash_login;
    }

    public void setIcon(ResourceIconResponse icon) {
        this.icon = icon;
    }

    public void setLogin_welfare(WelfareInfo login_welfare) {
        this.login_welfare = login_welfare;
    }

    public void setPosition_data(LocationInfo position_data) {
        this.position_data = position_data;
    }

    public void setRealname_authentication(AuthenticationInfo realname_authentication) {
        this.realname_authentication = realname_authentication;
    }

    public void setResource_url(ResourceUrlResponse resource_url) {
        this.resource_url = resource_url;
    }

    public void setShanyan(ChuangLanShanYanBean shanyan) {
        this.shanyan = shanyan;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }
}
