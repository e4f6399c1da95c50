/*
 * Pairs an event name with a payload of caller-chosen type E; both stay null until set.
 */
package com.alteria;

public class StatMainBean<E> {
    private E data;
    private String event;

    public E getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(E data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
