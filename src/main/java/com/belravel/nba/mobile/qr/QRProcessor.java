package com.belravel.nba.mobile.qr;

import android.content.Intent;

/** Turns a scanned QR code into the screen to open; its listener hears the result. */
public class QRProcessor {

    /** Told the intent a code leads to, or why it could not be processed (callbacks may come off the UI thread). */
    public interface QRProcessorListner {
        void onError(Exception e);

        void onIntentReceived(Intent intent);
    }
}
