/*
 * Shows one ride-share location, read from the static location field, and adds a button per
 * available service that opens the matching app through a deep link. The EXTRA_INSIDE_RADIUS
 * intent extra decides the direction. Inside the radius the location is the pickup point and the
 * text reads "Departing from"; outside it is the destination and the text reads "Arriving at". A
 * drop-off-only location inside the radius, or a pick-up-only location outside it, hides the
 * buttons and shows a notice instead. When the Lyft or Uber app is not installed, the button opens
 * a web page in its place.
 */
package com.belravel.nba.mobile.uber;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * A screen to show location details and a button to request a ride
 */
public class UberLocationDetailActivity extends YinzMenuActivity {
    /**
     * Intent extra key read in onCreate; a missing extra counts as outside the radius.
     */
    public final static String EXTRA_INSIDE_RADIUS = "Uber Location Detail Activity Extra Inside Radius";
    /**
     * The location to show, set before this screen is started
     */
   public static UberMapActivity.Location location;
   /**
    * Set once in onCreate and read later by the click handlers to choose pickup or destination
    * parameters.
    */
   private boolean insideRadius;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the uber string when no title has been set.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getResources().getString(R.string.uber);
        }
        insideRadius = getIntent().getBooleanExtra(EXTRA_INSIDE_RADIUS, false);
        setContentView(R.layout.uber_location_detail_activity);
        ViewGroup buttonContainer = (ViewGroup) findViewById(R.id.ride_there_button_container);
        // With no location set, the layout keeps its default content and no buttons are added.
        if (location != null) {
            format.formatTextView((TextView) findViewById(R.id.location_detail_name), location.title);
            format.formatTextView((TextView) findViewById(R.id.location_detail_location), location.locationDescription);
            format.formatTextView((TextView) findViewById(R.id.location_detail_arriving_departing),
                    (insideRadius ? "Departing from " : "Arriving at ") + location.venueName);
            Picasso.get().load(location.imageUrl).into((ImageView) findViewById(R.id.location_detail_image));
            // Inside the radius the rider departs from here, so a drop-off-only spot cannot serve
            // as a pickup. Outside, a pick-up-only spot cannot serve as a destination. Either case
            // hides the buttons and overwrites the arriving/departing text.
            if (location.dropOffOnly && insideRadius) {
                findViewById(R.id.ride_there_button_container).setVisibility(View.GONE);
                format.formatTextView((TextView) findViewById(R.id.location_detail_arriving_departing), "Drop-off only");
            } else if (location.pickUpOnly && !insideRadius) {
                findViewById(R.id.ride_there_button_container).setVisibility(View.GONE);
                format.formatTextView((TextView) findViewById(R.id.location_detail_arriving_departing), "Pick-up only");
            } else {
                setUpRideServicesButton(buttonContainer, location.services);
            }
        }
    }

    /**
     * Inflates a ride share service button and sets a deep link onClickListener
     * @param container - ViewGroup you want the button to be added to.
     * @param services  - list of ride share services that are available
     */
    private void setUpRideServicesButton(ViewGroup container, ArrayList<UberMapActivity.Location.Service> services) {

        // One button per service in list order; an empty list adds none.
        for (final UberMapActivity.Location.Service service : services) {
            // Inflated with attachToRoot false so the container's layout params apply, while the
            // view itself is added at the end of the loop.
            LinearLayout rideServiceButton = (LinearLayout) inflate.inflate(R.layout.ride_share_button, container, false);
            Picasso.get().load(service.logoURL).into((ImageView) rideServiceButton.findViewById(R.id.ride_share_image));
            rideServiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is lowercased, so "Lyft" or "LYFT" also match the cases below.
                    switch (service.type.toLowerCase()) { // lower just in case weird capitalization
                        case "lyft": {
                            // Inside the radius the location is the Lyft pickup; outside it is the
                            // destination. Both links carry the service clientID as the partner.
                            String lyftDeepLink = insideRadius ?
                                    "lyft://ridetype?id=lyft&pickup[latitude]=" + location.latitude + "&pickup[longitude]=" + location.longitude + "&partner=" + service.clientID :
                                    "lyft://ridetype?id=lyft&destination[latitude]=" + location.latitude + "&destination[longitude]=" + location.longitude + "&partner=" + service.clientID;

                            Intent deepLinkIntent;
                            try {
                                // Serves only as an installed-app check. NameNotFoundException
                                // means the Lyft package is absent, and the catch opens the web
                                // URL instead.
                                getPackageManager().getPackageInfo("me.lyft.android", PackageManager.GET_ACTIVITIES);
                                deepLinkIntent = new Intent(Intent.ACTION_VIEW);
                                deepLinkIntent.setData(Uri.parse(lyftDeepLink));
                            } catch (PackageManager.NameNotFoundException e) {

                                String url = "https://lyft.com/ride?id=lyft&partner=" + service.clientID;
                                deepLinkIntent = new Intent(Intent.ACTION_VIEW);
                                deepLinkIntent.setData(Uri.parse(url));
                            }
                            startActivity(deepLinkIntent);
                            break;
                        }
                        // Uber is also the default branch, so any unrecognised service type opens
                        // an Uber link.
                        case "uber":
                        default: {
                            // Inside the radius the location is the pickup, with its title as the
                            // nickname. Outside, the pickup is my_location and the location
                            // becomes the dropoff.
                            String uberDeepLink = insideRadius ?
                                    "uber://?action=setPickup&pickup[latitude]=" + location.latitude + "&pickup[longitude]=" + location.longitude + "&pickup[nickname]=" + location.title + "&client_id=" + service.clientID :
                                    "uber://?action=setPickup&pickup=my_location&dropoff[latitude]=" + location.latitude + "&dropoff[longitude]=" + location.longitude + "&dropoff[nickname]=" + location.title + "&client_id=" + service.clientID;
                            Intent uberDeeplink;
                            try {
                                // Same installed-app check for the Uber package; when it is
                                // absent, a sign-up page with the client ID opens instead.
                                getPackageManager().getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
                                uberDeeplink = new Intent(Intent.ACTION_VIEW);
                                uberDeeplink.setData(Uri.parse(uberDeepLink));
                            } catch (PackageManager.NameNotFoundException e) {
                                String url = "https://m.uber.com/sign-up?client_id=" + service.clientID;
                                uberDeeplink = new Intent(Intent.ACTION_VIEW);
                                uberDeeplink.setData(Uri.parse(url));
                            }
                            startActivity(uberDeeplink);
                            break;
                        }
                    }
                }
            });

            container.addView(rideServiceButton);
        }
    }
}
