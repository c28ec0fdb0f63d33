/*
 * Displays a barcode image downloaded over HTTP and lets the user drag it around. onCreate stores
 * an optional barcode URL from the launching intent before delegating to super.onCreate.
 * populateViews then uses that URL unchanged, or builds one from the sign-on server URL with app,
 * size and account query parameters. It loads the image through a Picasso instance whose OkHttp
 * client adds the cached access ticket header only for the sign-on server's host. The Picasso
 * instance lives in a field so it can be shut down when it is rebuilt and on destroy.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class STHBarcodeActivity extends YinzMenuActivity implements ImageCache.ImageCacheListener, View.OnTouchListener
{

    /**
     * Intent extra key for a ready-made barcode URL; when present, populateViews requests it as
     * is, with no query parameters added.
     */
    public static final String BARCODE_URL = "barcode url for item";
	private String title;

    /**
     * Stays null unless the intent supplies it; if still null in populateViews, it becomes the
     * sign-on server URL plus the barcode path, before query parameters are appended.
     */
    String barCodeBaseUrl;

    private FrameLayout barcodeContainer;
    private ImageView barcode;
    private Picasso picasso;

    @Override
    public String getAnalyticsMajorString() {
        return "STH_CARD";
    }


    @Override
    protected void populateTitlebar()
    {
        // mTitle is inherited; a null or empty title is replaced by an empty string so the
        // superclass always receives a non-null value.
        if (TextUtils.isEmpty(mTitle)) {
			mTitle = "";
        }
        super.populateTitlebar();
        DLog.v("SET PAGE TITLE: "+"Discount Barcode");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getIntent().hasExtra(BARCODE_URL)) {
            barCodeBaseUrl = getIntent().getStringExtra(BARCODE_URL);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before populateViews has created an
        // instance.
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
        super.onDestroy();
    }

    @Override
    public void onImageRetreived(String bitmapURL, Bitmap theBitmap, Object objTag)
    {

        // Only an ImageView tag receives the bitmap; the spinner is hidden whatever the tag is.
        if (objTag instanceof ImageView) {
            ImageView imageView = (ImageView) objTag;
            imageView.setImageBitmap(theBitmap);
            imageView.setVisibility(View.VISIBLE);
            DLog.v("SSO|Ticketmaster","returned with barcode, setting now");
        }
        hideSpinner();
    }

    @Override
    protected void populateViews() {
        super.populateViews();

        setContentView(com.belravel.xfl.league.R.layout.activity_sthbarcode);

        barcode = (ImageView) findViewById(com.belravel.xfl.league.R.id.barcode);
        barcodeContainer = (FrameLayout) findViewById(com.belravel.xfl.league.R.id.barcode_frame);
        barcodeContainer.setOnTouchListener(this);

        String uri;

        String signonServerUrl = resources.getString(ResourceCache.retrieveStringResourceId(this, "signon_server_url"));
        // The host is taken once and is final so the interceptor can capture it; a URL without a
        // host gives null, and then no request gets the ticket header.
        final String ticketHost = Uri.parse(signonServerUrl).getHost();

        if (barCodeBaseUrl == null) {
            barCodeBaseUrl = signonServerUrl + resources.getString(com.belravel.xfl.league.R.string.LOADING_PATH_BARCODE);
            Uri.Builder uriBuilder = Uri.parse(barCodeBaseUrl)
                    .buildUpon()
                    .appendQueryParameter("application", Config.APP_ID)
                    .appendQueryParameter("height", "300")
                    .appendQueryParameter("width", "300");
            // For example, the result looks like
            // base?application=ID&height=300&width=300&tmacctid=ACCT, and the last parameter is
            // dropped when no account id is known.
            if (!TextUtils.isEmpty(TicketmasterManager.getAccountId())) {
                uriBuilder.appendQueryParameter("tmacctid", TicketmasterManager.getAccountId());
            }
            uri = uriBuilder.build().toString();
        } else {
            uri = barCodeBaseUrl;
        }

        DLog.v("SSO|BARCODE","requesting bar code from: "+uri);

        // Barcode requests to the sign-on server carry the cached access ticket
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // The host match ignores case; requests to any other host, such as a URL passed in
                // the intent, are sent without the ticket.
                if (ticketHost == null || !ticketHost.equalsIgnoreCase(original.url().host())) {
                    return chain.proceed(original);
                }
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("X-BelraVel-Ticket", BelravelAccountManager.getCachedAccessTicket());
                return chain.proceed(requestBuilder.build());
            }
        });
        OkHttpClient client = builder.build();
        // If populateViews runs again, the previous instance is shut down before it is replaced,
        // so it is not left running.
        if (picasso != null) {
            picasso.shutdown();
        }
        picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(client))
                .build();

        picasso.load(uri).into(barcode, new Callback() {
            @Override
            public void onSuccess() {
                barcode.setVisibility(View.VISIBLE);
                hideSpinner();
            }

            @Override
            public void onError(Exception e) {
                AlertDialog.Builder barcodeError = new AlertDialog.Builder(STHBarcodeActivity.this)
                        .setTitle(com.belravel.xfl.league.R.string.error)
                        .setMessage("There was an issue retrieving your card. Please try again later.")
                        .setPositiveButton(com.belravel.nbamoji.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                // Pressing OK dismisses the dialog and finishes the activity, so a
                                // failed load never leaves an empty barcode screen.
                                finish();
                            }
                        });

                barcodeError.create().show();

                hideSpinner();
            }

        });
    }

    /**
     * Offset between the view's position and the finger's raw screen position, captured at
     * touch-down and reused for every move.
     */
    float dX,dY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Example: with the view at x=20 and the finger at raw x=100, dX is -80; moving
                // the finger to 150 places the view at 70, keeping the grab point under the
                // finger.
                dX = v.getX() - event.getRawX();
                dY = v.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                v.animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();
                break;
            case MotionEvent.ACTION_UP:
                // On release, the view slides back to 0,0 over 100 ms.
                v.animate()
                        .x(0)
                        .y(0)
                        .setDuration(100)
                        .start();
                break;
            default:
                break;
        }

        // Returning true consumes every event, which is what keeps MOVE and UP events arriving at
        // this listener after DOWN.
        return true;
    }
}
