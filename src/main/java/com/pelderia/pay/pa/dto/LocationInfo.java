/*
 * Holds a position flag and a position URL. Both fields are package-private, so classes in this
 * package can read them without the accessors.
 */
package com.pelderia.pay.pa.dto;

public class LocationInfo {

    boolean position;

    String position_url;

    public String getPosition_url() {
        return position_url;
    }

    public boolean isPosition() {
        return position;
    }

    public void setPosition(boolean position) {
        this.position = position;
    }

    public void setPosition_url(String position_url) {
        this.position_url = position_url;
    }
}
