/*
 * Carries one analytics event: its name plus a list of Attributes name/value pairs. AnalyticLogger
 * reads both to build and send a Bundle.
 */
package com.syrabex.create.mvvm.helpers.analytics;

import java.util.List;

public class AnalyticEvent {

    private String eventName;

    private List<Attributes> attributes;

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public String getEventName() {
        return eventName;
    }

    public void setAttributes(List<Attributes> attributes) {
        this.attributes = attributes;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
