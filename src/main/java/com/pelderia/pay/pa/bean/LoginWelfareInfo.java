/*
 * Data bean grouping what a login result carries for this flow: a plan string, a warm-reminder pop
 * window, the real-name authentication flags, the welfare tied to real-name authentication, and
 * the session token and uid. Getters return fields as stored, so any nested object is null until
 * set. plan is held as a string here, while PayRuleInfo stores its plan as an int.
 */
package com.pelderia.pay.pa.bean;

import com.pelderia.pay.pa.authentication.AuthenticationInfo;

public class LoginWelfareInfo {
    String plan;
    PerfectWarmInfo pop_window;
    AuthenticationInfo realname_authentication;
    WelfareInfo realname_authentication_welfare;//实名认证福利Bean
    String token;
    String uid;

    public String getPlan() {
        return plan;
    }

    public PerfectWarmInfo getPop_window() {
        return pop_window;
    }

    public AuthenticationInfo getRealname_authentication() {
        return realname_authentication;
    }

    public WelfareInfo getRealname_authentication_welfare() {
        return realname_authentication_welfare;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setPop_window(PerfectWarmInfo pop_window) {
        this.pop_window = pop_window;
    }

    public void setRealname_authentication(AuthenticationInfo realname_authentication) {
        this.realname_authentication = realname_authentication;
    }

    public void setRealname_authentication_welfare(WelfareInfo realname_authentication_welfare) {
        this.realname_authentication_welfare = realname_authentication_welfare;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
