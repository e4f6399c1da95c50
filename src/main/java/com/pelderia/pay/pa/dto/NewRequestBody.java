/*
 * Builds JSON request bodies for calls that need the app key and, when a user is logged in, the
 * user's token and id. getBaseJson gives the common body, and getRealNameAuthJson adds an args
 * object holding the id-card number and name set on this instance. Both methods read the app key
 * and user from PPayCenter at call time and write platform as the literal "android".
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.pa.business.PPayCenter;

import org.json.JSONObject;

public class NewRequestBody {
    private String appKey;
    private String idCard;
    private String name;
    private String platform;
    private String token;
    private int userId;

    public String getAppKey() {
        return this.appKey;
    }

    public String getBaseJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appKey", PPayCenter.getAppKey());

            jsonObject.put("platform", "android");
            // Token and userId are added only when PPayCenter has user info, so a body built
            // before login holds just appKey and platform.
            if (PPayCenter.getUserInfo() != null) {
                jsonObject.put("token", PPayCenter.getUserInfo().getToken());
                jsonObject.put("userId", PPayCenter.getUserInfo().getUid());
            }

            return jsonObject.toString();
        } catch (Exception ex) {

        }
        // org.json's put declares the checked JSONException, and any exception above yields this
        // empty string instead of a partial body.
        return "";
    }

    public String getIdCard() {
        return this.idCard;
    }

    public String getName() {
        return this.name;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getRealNameAuthJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appKey", PPayCenter.getAppKey());

            jsonObject.put("platform", "android");
            if (PPayCenter.getUserInfo() != null) {
                jsonObject.put("token", PPayCenter.getUserInfo().getToken());
                jsonObject.put("userId", PPayCenter.getUserInfo().getUid());
            }

            // The result looks like
            // {"appKey":…,"platform":"android","args":{"idCard":…,"name":…}}; org.json drops a key
            // whose value is null, so an unset idCard or name is simply absent.
            JSONObject idName = new JSONObject();
            idName.put("idCard", idCard);
            idName.put("name", name);

            jsonObject.put("args", idName);
            return jsonObject.toString();
        } catch (Exception ex) {

        }
        return "";
    }

    public String getToken() {
        return this.token;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
