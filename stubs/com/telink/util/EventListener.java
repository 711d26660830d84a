package com.telink.util;

/**
 * Stand-in for the Telink BLE SDK's EventListener: receives the events it was registered for.
 */
public interface EventListener<T> {

    void performed(Event<T> event);
}
