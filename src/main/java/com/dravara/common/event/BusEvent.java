package com.dravara.common.event;

import android.os.Bundle;

/**
 * The EventBus event of the app: a type code and an optional Bundle of data.
 * Type 2 is a network change (keys "netIsConnected", "netType").
 */
public class BusEvent {

    private final int eventType;
    private final Bundle data;

    public BusEvent(int eventType) {
        this(eventType, null);
    }

    public BusEvent(int eventType, Bundle data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public Bundle getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BusEvent{eventType=" + eventType + ", data=" + data + '}';
    }
}
