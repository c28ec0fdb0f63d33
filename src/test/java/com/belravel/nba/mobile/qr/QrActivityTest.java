/*
 * Drives the QR screen through its link and checks the scan round trip. On setup the screen starts
 * a scan for result in QR mode. A successful result is opened as a browsable view intent for the
 * scanned text, and a cancelled one starts nothing further. The shadow activity records started
 * intents, and each check takes them off in launch order.
 */
package com.belravel.nba.mobile.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belravel.nba.mobile.util.urlresolver.Links;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** The QR screen hands scanning to the scanner app and opens what the code holds. */
@RunWith(RobolectricTestRunner.class)
public class QrActivityTest {

    @Test
    public void aScannedCodeIsOpenedAsABrowsableLink() {
        QrActivity activity = Robolectric.buildActivity(QrActivity.class, Links.open("yc://feature/QR")).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        // The action and the SCAN_MODE extra are what the scan intent must carry for the external
        // scanner, and the intent must be started for result.
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals("QR_CODE_MODE", scan.intent.getStringExtra("SCAN_MODE"));

        // Delivers the result as if the scanner had returned it, with the scanned text under
        // SCAN_RESULT.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "yc://feature/TICKETS"));
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("yc://feature/TICKETS", opened.getDataString());
        // The browsable category limits the view intent to handlers that accept links opened from
        // a browser.
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void aCancelledScanOpensNothing() {
        QrActivity activity = Robolectric.buildActivity(QrActivity.class, Links.open("yc://feature/QR")).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        // Drains every intent started so far. Any intent left must be the scan itself, which
        // proves no view intent was launched after the cancel.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; )
            assertEquals("com.google.zxing.client.android.SCAN", started.getAction());
    }
}
