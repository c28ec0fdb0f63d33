package com.belravel.nba.mobile.home.data;

/**
 * A broadcast authorization of the DMA service's JSON answer (read with Gson): its name (NO_AUTH
 * when no sign-in is needed) and the form factors (phone, tablet...) it holds for.
 */
public class DMAAuthorization {

    private String name;
    private String[] formFactors;

    public String getName() {
        return name;
    }

    public String[] getFormFactors() {
        return formFactors == null ? new String[0] : formFactors;
    }
}
