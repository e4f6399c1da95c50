/*
 * Keeps one process-wide instance that stores the current authentication flags, location and
 * welfare data, so other code can read and replace them. The authentication flags are created with
 * defaults on first read, while location and welfare stay null until set.
 */
package com.pelderia.pay.pa.authentication;

import com.pelderia.pay.pa.bean.WelfareInfo;
import com.pelderia.pay.pa.dto.LocationInfo;

public class AuthenticationManager {
    private static AuthenticationManager manager;
    AuthenticationInfo authenticationInfo;
    LocationInfo locationInfo;
    WelfareInfo welfareInfo;

    private AuthenticationManager(){}


    public static AuthenticationManager getInstance(){
        if(manager==null){
            manager = new AuthenticationManager();
        }
        return manager;
    }

    /**
     * Creates the flags lazily on the first call, so callers never get null here. Passing null to
     * setAuthenticationInfo makes the next call rebuild the defaults, with position left false.
     */
    public AuthenticationInfo getAuthenticationInfo() {
        if(authenticationInfo==null){
            authenticationInfo =new AuthenticationInfo();
            authenticationInfo.setLogin_certification(false);
            authenticationInfo.setClose(false);
        }
        return authenticationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public WelfareInfo getWelfareInfo() {
        return welfareInfo;
    }

    public void setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setWelfareInfo(WelfareInfo welfareInfo) {
        this.welfareInfo = welfareInfo;
    }
}
