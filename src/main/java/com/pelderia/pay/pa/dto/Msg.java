package com.pelderia.pay.pa.dto;

import java.io.Serializable;

/**
 * The login reply's message part: the unread count (decimal text, "0" when none) and the message
 * to show, if any.
 */
public class Msg implements Serializable {
    private String unread_count;
    private Message message;

    public String getUnread_count() {
        return unread_count;
    }

    public Message getMessage() {
        return message;
    }
}
