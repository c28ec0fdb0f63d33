/*
 * Gathers the tracking agent's settings through chained setters, each of which stores one value
 * and returns the same builder, then hands itself to the agent's constructor in createSobekAgent1.
 * The fields are package-private so that the agent reads them directly. Nothing is validated: an
 * unset string stays null and an unset number stays 0. Setters may be called in any order and
 * repeated, and the last value set is the one kept.
 */
package com.belravel.sobek.agent.android;

/**
 * Collects the tracking agent's settings (from the app's sobek_config) and its callbacks, then
 * makes the agent.
 */
public class SobekAgent1Builder {

    /**
     * When left null, the agent uses the key "UUID" to load and store its install id.
     */
    String UUID_KEY;
    String ENTRY_QUEUE_FILE_NAME;
    String RETRY_QUEUE_FILE_NAME;
    int ENTRIES_PER_SEGMENT;
    long CSAE_CHECK_INTERVAL;
    long REPORT_CHECK_INTERVAL;
    long REPORT_MAX_INTERVAL;
    String SOBEK_BASE_URL;
    String REPORT_ENDPOINT;
    long REPORT_CONNECT_TIMEOUT;
    long REPORT_READ_TIMEOUT;
    long NETWORK_RETRIES;
    long MAX_REPORTS_PER_CYCLE;
    long MAX_ENTRIES_IN_QUEUE;
    String CSAE_SCRIPT_SOURCE_URL;
    String WALLED_GARDEN_URL;
    int WALLED_GARDEN_SOCKET_TIMEOUT_MS;
    /**
     * Optional. Without callbacks the agent can neither load nor store its UUID, so it makes a
     * fresh random one every time it is built.
     */
    SobekAgentUserCallbacks cbs;

    public SobekAgent1Builder setUUID_KEY(String UUID_KEY) {
        this.UUID_KEY = UUID_KEY;
        return this;
    }

    public SobekAgent1Builder setENTRY_QUEUE_FILE_NAME(String ENTRY_QUEUE_FILE_NAME) {
        this.ENTRY_QUEUE_FILE_NAME = ENTRY_QUEUE_FILE_NAME;
        return this;
    }

    public SobekAgent1Builder setRETRY_QUEUE_FILE_NAME(String RETRY_QUEUE_FILE_NAME) {
        this.RETRY_QUEUE_FILE_NAME = RETRY_QUEUE_FILE_NAME;
        return this;
    }

    public SobekAgent1Builder setENTRIES_PER_SEGMENT(int ENTRIES_PER_SEGMENT) {
        this.ENTRIES_PER_SEGMENT = ENTRIES_PER_SEGMENT;
        return this;
    }

    public SobekAgent1Builder setCSAE_CHECK_INTERVAL(long CSAE_CHECK_INTERVAL) {
        this.CSAE_CHECK_INTERVAL = CSAE_CHECK_INTERVAL;
        return this;
    }

    public SobekAgent1Builder setREPORT_CHECK_INTERVAL(long REPORT_CHECK_INTERVAL) {
        this.REPORT_CHECK_INTERVAL = REPORT_CHECK_INTERVAL;
        return this;
    }

    public SobekAgent1Builder setREPORT_MAX_INTERVAL(long REPORT_MAX_INTERVAL) {
        this.REPORT_MAX_INTERVAL = REPORT_MAX_INTERVAL;
        return this;
    }

    public SobekAgent1Builder setSOBEK_BASE_URL(String SOBEK_BASE_URL) {
        this.SOBEK_BASE_URL = SOBEK_BASE_URL;
        return this;
    }

    public SobekAgent1Builder setREPORT_ENDPOINT(String REPORT_ENDPOINT) {
        this.REPORT_ENDPOINT = REPORT_ENDPOINT;
        return this;
    }

    public SobekAgent1Builder setREPORT_CONNECT_TIMEOUT(long REPORT_CONNECT_TIMEOUT) {
        this.REPORT_CONNECT_TIMEOUT = REPORT_CONNECT_TIMEOUT;
        return this;
    }

    public SobekAgent1Builder setREPORT_READ_TIMEOUT(long REPORT_READ_TIMEOUT) {
        this.REPORT_READ_TIMEOUT = REPORT_READ_TIMEOUT;
        return this;
    }

    public SobekAgent1Builder setNETWORK_RETRIES(long NETWORK_RETRIES) {
        this.NETWORK_RETRIES = NETWORK_RETRIES;
        return this;
    }

    public SobekAgent1Builder setMAX_REPORTS_PER_CYCLE(long MAX_REPORTS_PER_CYCLE) {
        this.MAX_REPORTS_PER_CYCLE = MAX_REPORTS_PER_CYCLE;
        return this;
    }

    public SobekAgent1Builder setMAX_ENTRIES_IN_QUEUE(long MAX_ENTRIES_IN_QUEUE) {
        this.MAX_ENTRIES_IN_QUEUE = MAX_ENTRIES_IN_QUEUE;
        return this;
    }

    public SobekAgent1Builder setCSAE_SCRIPT_SOURCE_URL(String CSAE_SCRIPT_SOURCE_URL) {
        this.CSAE_SCRIPT_SOURCE_URL = CSAE_SCRIPT_SOURCE_URL;
        return this;
    }

    public SobekAgent1Builder setWALLED_GARDEN_URL(String WALLED_GARDEN_URL) {
        this.WALLED_GARDEN_URL = WALLED_GARDEN_URL;
        return this;
    }

    public SobekAgent1Builder setWALLED_GARDEN_SOCKET_TIMEOUT_MS(int WALLED_GARDEN_SOCKET_TIMEOUT_MS) {
        this.WALLED_GARDEN_SOCKET_TIMEOUT_MS = WALLED_GARDEN_SOCKET_TIMEOUT_MS;
        return this;
    }

    /**
     * Setting callbacks after createSobekAgent1 has no effect on the UUID, because the agent reads
     * them only in its constructor.
     */
    public SobekAgent1Builder setCbs(SobekAgentUserCallbacks cbs) {
        this.cbs = cbs;
        return this;
    }

    public SobekAgent1 createSobekAgent1() {
        // Passes this builder itself, not a copy, so the agent's settings field sees later setter
        // calls. The UUID key and callbacks, however, are consulted only once, here.
        return new SobekAgent1(this);
    }
}
