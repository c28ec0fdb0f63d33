package com.belravel.common.integration;

import java.util.ArrayList;

/**
 * Passes app events (push tags registered or removed, sign-ins, message-center launches) to the
 * integrations that listen for them. Each event is a type string and its data.
 */
public class IntegrationEventManager {

    public interface ActionEventListener {
        void onActionEvent(String type, Object data);
    }

    private static final ArrayList<ActionEventListener> listeners = new ArrayList<>();

    public static synchronized void addActionEventListener(ActionEventListener listener) {
        listeners.add(listener);
    }

    public static synchronized void performActionEvent(String type, Object data) {
        for (ActionEventListener listener : new ArrayList<>(listeners)) {
            listener.onActionEvent(type, data);
        }
    }
}
