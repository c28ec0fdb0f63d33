/*
 * Drives the locator's web map. initMap loads the venue's page, and the setters turn levels,
 * amenity pins and the seat into JavaScript object literals sent through callMap. setAmenities
 * also keeps the amenities so that a pin's location id reported by the page can be matched back.
 * The load callback reads parentActivity only when the page finishes, so the activity must be set
 * by then to hear of the load.
 */
package com.belravel.nba.mobile.locator.map;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.nba.mobile.locator.WebLocatorActivity;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Location;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nba.mobile.locator.data.Venue;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The venue locator's map: the page at locator_map_url plus the venue id, showing the venue's
 * levels, the pins of the amenities listed, the user's seat, and the pin the menu asks for.
 */
public class LocatorMapWebView extends MapWebView {

    /**
     * Null until setParentActivity is called; while it is null, finished loads are not reported.
     */
    private Activity parentActivity;

    public LocatorMapWebView(Context context) {
        super(context);
    }

    public LocatorMapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initMap(String venueId) {
        // Replaces any earlier client on each initMap. The activity is notified only if it
        // implements MapWebViewLoadedListener.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (parentActivity instanceof WebLocatorActivity.MapWebViewLoadedListener)
                    ((WebLocatorActivity.MapWebViewLoadedListener) parentActivity).onMapWebViewLoaded();
            }
        });
        // The venue id is appended unescaped to the locator_map_url string.
        loadUrl(getContext().getString(R.string.locator_map_url) + venueId);
    }

    /** The activity that hears of loads and of pins tapped (when it listens for them). */
    public void setParentActivity(Activity activity) {
        parentActivity = activity;
        // An activity that is not a listener clears any earlier listener, so
        // amenityDetailRequested then ignores taps.
        amenityDetailRequestListener = activity instanceof AmenityDetailRequestListener ? (AmenityDetailRequestListener) activity : null;
    }

    public void setLevelData(ArrayList<Venue.Level> levels) {
        StringBuilder json = new StringBuilder("[");
        for (Venue.Level level : levels) {
            // Adds a comma only when something already follows the opening bracket. Two levels
            // give [{id:'a',name:'A'},{id:'b',name:'B'}], and an empty list gives [].
            if (json.length() > 1) json.append(',');
            // Keys are left unquoted, so this is a JavaScript literal rather than strict JSON; the
            // values go through quote for escaping.
            json.append("{id:").append(quote(level.id)).append(",name:").append(quote(level.name)).append('}');
        }
        callMap("setLevels", json.append(']').toString());
    }

    public void setAmenities(ArrayList<Amenity> amenities) {
        // The list is stored before the script is built, so taps can be matched against exactly
        // the pins sent.
        this.amenities = amenities;
        StringBuilder json = new StringBuilder("[");
        for (Amenity amenity : amenities)
            for (Location location : amenity) {
                if (json.length() > 1) json.append(',');
                json.append(pin(amenity, location));
            }
        callMap("setPins", json.append(']').toString());
    }

    public void setSeatingLocation(SeatingLocation location) {
        // x and y go in as bare numbers; name and level are quoted, and a null becomes JavaScript
        // null.
        callMap("setSeat", "{name:" + quote(location.name) + ",level:" + quote(location.level)
                + ",x:" + location.x + ",y:" + location.y + "}");
    }

    public void snapTo(Amenity amenity, Location location) {
        // Sends the same literal that setPins uses for that location, so the page gets a matching
        // id.
        callMap("snapTo", pin(amenity, location));
    }

    private static String pin(Amenity amenity, Location location) {
        return "{id:" + quote(location.id) + ",name:" + quote(amenity.name) + ",level:" + quote(location.level)
                + ",x:" + location.x + ",y:" + location.y + "}";
    }
}
