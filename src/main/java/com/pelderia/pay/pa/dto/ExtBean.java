package com.pelderia.pay.pa.dto;

/**
 * Where the activity board was opened from: the container (from) and the position in it; both
 * are sent with the board request as containers_id and position_id.
 */
public class ExtBean {
    private String from;
    private String position;

    public String getFrom() {
        return from;
    }

    public String getPosition() {
        return position;
    }
}
