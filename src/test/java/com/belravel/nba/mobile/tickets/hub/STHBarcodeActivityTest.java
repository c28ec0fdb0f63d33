/*
 * Drives the season ticket card screen against a mock sign-on server. answer() installs one canned
 * response for the barcode path, start() builds the screen from a deep link whose url parameter
 * points at that server, and waitFor() pumps the main looper until a condition holds. The success
 * test stores an access ticket in shared preferences before the screen starts, so the request the
 * screen sends can be checked for it. The failure test serves a 500 and then checks the dialog's
 * message and that its button closes the screen.
 */
package com.belravel.nba.mobile.tickets.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.belravel.common.android.ui.menu.FeedServerRule;
import com.belravel.nba.mobile.util.urlresolver.Links;
import com.belravel.xfl.league.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

/**
 * The season ticket holder's card: the barcode image at the url the intent names, fetched with the signed-in
 * user's access ticket when it comes from the sign-on server's host; an error dialog that closes the screen
 * when the barcode can't be had.
 */
@RunWith(RobolectricTestRunner.class)
public class STHBarcodeActivityTest {

    @Rule
    public final FeedServerRule feeds = new FeedServerRule();

    /** The sign-on server (signon_server_url, this machine's port 8080) answers the card's path so. */
    private void answer(final MockResponse response) {
        // Each call replaces the dispatcher on the rule's server, so a test calls answer() once,
        // before start(). Any request outside the card's path prefix, such as a mistyped path,
        // gets a 404 rather than the canned response.
        feeds.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/sso/Tickets/Barcode/") ? response : new MockResponse().setResponseCode(404);
            }
        });
    }

    /** Picasso batches its results on a delay of the (simulated) clock: the wait moves the clock on. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The loop runs at most 500 rounds, each a 10 ms real sleep plus 50 ms of looper time.
        // That caps the wait at about 5 seconds of wall clock and 25 seconds of simulated time. On
        // timeout it returns quietly, and the assertions that follow report the failure.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private STHBarcodeActivity start(String path) {
        // Uri.encode keeps the target url's own '?' and '=' inside the url parameter, instead of
        // splitting the deep link's query. setup() takes the screen through create, start and
        // resume before it is returned.
        Intent intent = Links.open("yc://feature/STH_CARD?url=" + Uri.encode("http://127.0.0.1:8080" + path));
        return Robolectric.buildActivity(STHBarcodeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheBarcodeFetchedWithTheAccessTicket() throws Exception {
        // commit() writes synchronously, so the ticket is already stored when the screen starts
        // and sends it in its request header.
        RuntimeEnvironment.getApplication().getSharedPreferences("belravel_account", Context.MODE_PRIVATE)
                .edit().putString("access_ticket", "ticket-7").commit();
        // A real 30 by 10 PNG is encoded with ImageIO so the body decodes as an image. A black
        // image is enough, since only the drawable's presence is checked.
        BufferedImage image = new BufferedImage(30, 10, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        answer(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));

        STHBarcodeActivity activity = start("/sso/Tickets/Barcode/card?season=2026");
        final ImageView barcode = activity.findViewById(R.id.barcode);
        waitFor(() -> barcode.getDrawable() != null && barcode.getVisibility() == View.VISIBLE);

        // The request is read back after the image has shown. Its path still carries the query
        // string as sent, and its header carries the stored ticket value.
        RecordedRequest request = feeds.takeRequest("/sso/Tickets/Barcode/");
        assertEquals("/sso/Tickets/Barcode/card?season=2026", request.getPath());
        assertEquals("ticket-7", request.getHeader("X-BelraVel-Ticket"));
        assertNotNull(barcode.getDrawable());
        assertEquals(View.VISIBLE, barcode.getVisibility());
        // getLatestDialog is null only when the screen showed no dialog during this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedBarcodeShowsAnErrorWhoseOkClosesTheScreen() throws Exception {
        // Nothing is stored in preferences here; the 500 alone drives the failure path.
        answer(new MockResponse().setResponseCode(500));

        STHBarcodeActivity activity = start("/sso/Tickets/Barcode/card");
        // The dialog appears only after the failed response is handled on the main looper, so the
        // wait has to keep pumping it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("There was an issue retrieving your card. Please try again later.",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Idling the main looper after the click lets the positive button's handler run before
        // isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
