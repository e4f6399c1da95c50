package com.pelderia.pay.core;

import java.io.Serializable;

/**
 * What a web screen opens, passed as the intent extra "key_intentdate".
 *
 * link_type: the kind of link (3 = H5 pay page, 4 = video); link_type_val: the URL (or JSON) to
 * open; crc_link_type_val: the signed order JSON posted to an H5 pay page; object: an extra value,
 * e.g. the title bar text (a String).
 */
public class IntentDateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int link_type;
    private String link_type_val;
    private String crc_link_type_val;
    private Object object;

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLink_type_val() {
        return link_type_val;
    }

    public void setLink_type_val(String link_type_val) {
        this.link_type_val = link_type_val;
    }

    public String getCrc_link_type_val() {
        return crc_link_type_val;
    }

    public void setCrc_link_type_val(String crc_link_type_val) {
        this.crc_link_type_val = crc_link_type_val;
    }

    /**
     * Must be Serializable (or null) for the intent extra; callers use a String.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
