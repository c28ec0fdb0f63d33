/*
 * Reads the network operator code and name from the telephony service into static fields, then
 * sorts the name into one of four carriers or U. Until init runs, the getters return "" and U.
 * Each init call overwrites the name and the carrier, but the MCC and MNC keep their old values
 * when the operator code is 3 characters or shorter. The getters return the stored values and
 * never query the service again.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** The device's wireless carrier, read once from the telephony service by init. */
public class CarrierData {

    public enum WirelessCarrier {
        VZW, ATT, TMO, SPR, U;

        /** The carrier of a code such as "VZW" (any case); U when unknown. */
        public static WirelessCarrier fromString(String code) {
            if (code != null) {
                for (WirelessCarrier carrier : values()) {
                    // The code is trimmed before the case-blind comparison, so " vzw " gives VZW;
                    // a null or unmatched code falls through to U.
                    if (carrier.name().equalsIgnoreCase(code.trim())) return carrier;
                }
            }
            return U;
        }

        public static String fullCarrierName(WirelessCarrier carrier) {
            if (carrier == null) return "Unknown";
            // A null carrier and U both come out as "Unknown".
            switch (carrier) {
                case VZW: return "Verizon Wireless";
                case ATT: return "AT&T";
                case TMO: return "T-Mobile";
                case SPR: return "Sprint";
                default: return "Unknown";
            }
        }
    }

    /**
     * The MCC and MNC stay "" until init sees an operator code longer than 3 characters.
     */
    private static String mcc = "";
    private static String mnc = "";
    private static String carrierName = "";
    private static WirelessCarrier carrier = WirelessCarrier.U;

    public static void init(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        // The code is split after its third character, e.g. "12345" gives mcc "123" and mnc "45".
        if (operator != null && operator.length() > 3) {
            mcc = operator.substring(0, 3);
            mnc = operator.substring(3);
        }
        String name = telephony == null ? null : telephony.getNetworkOperatorName();
        // A missing service or name becomes "", so carrierFromName never lowercases null.
        carrierName = name == null ? "" : name;
        carrier = carrierFromName(carrierName);
    }

    private static WirelessCarrier carrierFromName(String name) {
        // Locale.US keeps the lowercasing independent of the device's language. The checks run in
        // order and the first match wins, so a name containing both "verizon" and "at&t" gives
        // VZW.
        String lower = name.toLowerCase(Locale.US);
        if (lower.contains("verizon")) return WirelessCarrier.VZW;
        if (lower.contains("at&t") || lower.contains("att")) return WirelessCarrier.ATT;
        if (lower.contains("t-mobile")) return WirelessCarrier.TMO;
        if (lower.contains("sprint")) return WirelessCarrier.SPR;
        return WirelessCarrier.U;
    }

    public static WirelessCarrier getCarrier() {
        return carrier;
    }

    public static String getCarrierString() {
        return carrierName;
    }

    public static String getMCC() {
        return mcc;
    }

    public static String getMNC() {
        return mnc;
    }
}
