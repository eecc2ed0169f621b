/*
 * Holds one event's type, which is fixed at construction, plus three optional text fields and a
 * timestamp that callers fill in through setters after creating the message.
 */
package com.media.music.event;

public class EventMessage {

    private final EventType type;
    /**
     * All three text fields start as null, and their getters return them unchanged until a setter
     * is called.
     */
    private String firstText;
    private String secondText;
    private String thirdText;
    /**
     * Stays 0 until setTimestamp is called, because the constructor does not set it.
     */
    private long timestamp;

    public EventMessage(EventType type) {
        this.type = type;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public EventType getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getThirdText() {
        return thirdText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
