package com.belravel.sobek.agent.android;

import android.content.Context;

/**
 * What the tracking agent asks of the app: its context, identity and version, where to keep files,
 * and a store for the agent's small persistent values (such as its install UUID).
 */
public interface SobekAgentUserCallbacks {
    Context getApplicationContext();

    String loadPersistentData(String keyName);

    void storePersistentData(String keyName, String data);

    String getApplicationIdentifier();

    String getApplicationVersion();

    String getStorageDirectoryPath();
}
