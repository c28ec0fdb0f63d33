package com.belravel.sobek.agent.android;

import java.util.UUID;

/**
 * The tracking agent, made by SobekAgent1Builder. The tracking service it reports to is not part of
 * this project and is not rebuilt (stand-in behaviour): the agent keeps its settings and its install
 * UUID (read through the callbacks, made and stored on first use) and sends nothing.
 */
public class SobekAgent1 {

    final SobekAgent1Builder settings;

    SobekAgent1(SobekAgent1Builder settings) {
        this.settings = settings;
        SobekAgentUserCallbacks cbs = settings.cbs;
        String key = settings.UUID_KEY == null ? "UUID" : settings.UUID_KEY;
        String stored = cbs == null ? null : cbs.loadPersistentData(key);
        if (stored == null || stored.length() == 0) {
            stored = UUID.randomUUID().toString();
            if (cbs != null) {
                cbs.storePersistentData(key, stored);
            }
        }
    }
}
