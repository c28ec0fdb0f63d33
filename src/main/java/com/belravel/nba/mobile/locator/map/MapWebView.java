package com.belravel.nba.mobile.locator.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Location;

import java.util.ArrayList;

/**
 * A venue map drawn by a web page. The page calls {@code YinzLocatorMap.amenityDetailRequested(locationId)}
 * when a pin is tapped, and the listener gets that location of the amenities last set; the app
 * calls the page's functions through {@link #callMap}.
 */
public class MapWebView extends WebView {

    public interface AmenityDetailRequestListener {
        void onAmenityDetailRequested(Location location);
    }

    protected AmenityDetailRequestListener amenityDetailRequestListener;
    protected ArrayList<Amenity> amenities = new ArrayList<>();

    public MapWebView(Context context) {
        super(context);
        init();
    }

    public MapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(this, "YinzLocatorMap");
    }

    @JavascriptInterface
    public void amenityDetailRequested(String locationId) {
        if (amenityDetailRequestListener == null)
            return;
        for (Amenity amenity : amenities)
            for (Location location : amenity)
                if (location.id.equals(locationId)) {
                    amenityDetailRequestListener.onAmenityDetailRequested(location);
                    return;
                }
    }

    /** Calls the page's function with the arguments (JavaScript literals), once the page has it. */
    protected void callMap(String function, String args) {
        final String script = "javascript:if (typeof " + function + " === 'function') " + function + "(" + args + ");";
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(script);
            }
        });
    }

    protected static String quote(String s) {
        return s == null ? "null" : "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
}
