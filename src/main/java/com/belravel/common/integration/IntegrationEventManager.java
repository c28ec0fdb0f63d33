package com.belravel.common.integration;

/**
 * Where the app reports its events (push tags registered or removed, sign-ins, message-center
 * launches) to the integrations that listen for them. Each event is a type string and its data; no
 * integration of this app listens.
 */
public class IntegrationEventManager {

    public static void performActionEvent(String type, Object data) {
    }
}
