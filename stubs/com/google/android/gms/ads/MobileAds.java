// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): initialising
// only notes that it was done.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
