/*
 * Extends the base request with login_token, version and token, adding them after the parent's
 * entries in both the parameter map and the JSON body.
 */
package com.pelderia.pay.pa.dto;

import com.google.gson.JsonObject;

import java.util.Map;

public class JverificationLoginRequest extends JverificationRequest {

    private String login_token;
    private String version;
    private String token;

    @Override
    public Map<String, String> getArgs() {
        // Starting from super.getArgs keeps every base key. addPropter skips empty values, and
        // because it uses put, a non-empty version here replaces the version entry the parent
        // already stored.
        Map<String, String> map = super.getArgs();
        addPropter(map,"login_token", login_token);
        addPropter(map,"version", version);
        addPropter(map,"token", token);
        return map;
    }

    public String getLogin_token() {
        return login_token;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public JsonObject toJson() {
        // The JSON form follows the same pattern; addProperty replaces an existing member that has
        // the same name.
        JsonObject jsonObject = super.toJson();
        addPropter(jsonObject,"login_token", login_token);
        addPropter(jsonObject,"version", version);
        addPropter(jsonObject,"token", token);
        return jsonObject;
    }
}
