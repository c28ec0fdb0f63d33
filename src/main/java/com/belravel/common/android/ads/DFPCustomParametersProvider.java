package com.belravel.common.android.ads;

import java.util.Map;

/**
 * Implemented by a screen that adds its own targeting to the ad manager (DFP) requests of the
 * inline ads shown inside it.
 */
public interface DFPCustomParametersProvider {
    Map<String, String> getDfpOverrideParameters();
}
