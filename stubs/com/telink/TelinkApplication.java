package com.telink;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NotificationParser;
import unnamed.StatusReader;

/**
 * Stand-in for the Telink BLE SDK's TelinkApplication: keeps the event listeners by event type and
 * hands each event to them on the main thread, after the call that raised it.
 */
public class TelinkApplication extends Application {

    private static TelinkApplication instance;

    static {
        NotificationParser.register(StatusReader.create());
    }

    private final Map<String, List<EventListener<String>>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TelinkApplication() {
        instance = this;
    }

    public static TelinkApplication getInstance() {
        return instance;
    }

    public void addEventListener(String type, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Removes the listener from every event type.
     */
    public void removeEventListener(EventListener<String> listener) {
        for (List<EventListener<String>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void dispatchEvent(final Event<String> event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<EventListener<String>> list = listeners.get(event.getType());
                if (list == null) {
                    return;
                }
                for (EventListener<String> listener : new ArrayList<>(list)) {
                    listener.performed(event);
                }
            }
        });
    }
}
