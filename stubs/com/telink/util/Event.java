package com.telink.util;

/**
 * Stand-in for the Telink BLE SDK's Event (the SDK is not served by any registry): an event with
 * its type and the object that raised it.
 */
public class Event<T> {

    protected final Object sender;
    protected final T type;

    public Event(Object sender, T type) {
        this.sender = sender;
        this.type = type;
    }

    public T getType() {
        return type;
    }
}
