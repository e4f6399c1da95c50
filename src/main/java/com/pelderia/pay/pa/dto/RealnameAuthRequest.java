/*
 * Extends SdkBaseRequest with a real name and an ID card number, which are added to the inherited
 * request arguments.
 */
package com.pelderia.pay.pa.dto;

import java.util.Map;

/**
 * 实名认证参数
 */
public class RealnameAuthRequest extends SdkBaseRequest{

    String id_card;
    String real_name;
    @Override
    public Map<String, String> getArgs() {
        // Starts from the parent's argument map, so every base parameter is kept and only these
        // two keys are added on top through addPropter.
        Map<String, String> map = super.getArgs();
        addPropter(map, "real_name", real_name);
        addPropter(map, "id_card", id_card);
        return map;
    }

    public String getId_card() {
        return id_card;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
