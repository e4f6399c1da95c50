package com.pelderia.pay.pa.Utile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.dto.AlipayH5Order;

import java.util.HashMap;
import java.util.Map;

/**
 * Signed order texts for the H5 pay page.
 */
public class SignUtils {

    private SignUtils() {
    }

    /**
     * The order's fields as a JSON object plus "sign", the request sign (MD5Utils.getAccountSign)
     * over every field's text value. Example:
     * {"app_key":"k",...,"openuid":12,...,"sign":"<md5>"}.
     */
    public static String signAlipayH5Order(AlipayH5Order order) {
        JsonObject json = JsonParser.parseString(JsonMapper.nonDefaultMapper().toJson(order)).getAsJsonObject();
        json.remove("sign");
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getValue() != null && e.getValue().isJsonPrimitive()) {
                form.put(e.getKey(), e.getValue().getAsString());
            }
        }
        json.addProperty("sign", MD5Utils.getAccountSign(form));
        return json.toString();
    }
}
