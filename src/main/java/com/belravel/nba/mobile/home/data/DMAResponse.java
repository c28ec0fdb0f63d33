package com.belravel.nba.mobile.home.data;

/**
 * One game of the DMA service's JSON answer (read with Gson): the game and the broadcast
 * authorizations that hold for it.
 */
public class DMAResponse {

    private String currentGameId;
    private DMAAuthorization[] authorizations;

    public String getCurrentGameId() {
        return currentGameId;
    }

    public DMAAuthorization[] getAuthorizations() {
        return authorizations == null ? new DMAAuthorization[0] : authorizations;
    }
}
