package com.belravel.nba.mobile.uber;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The ride share map: the venue's pick-up and drop-off locations, the Locations of the link's path feed. A location
 * the user picks is shown by UberLocationDetailActivity. No map renderer is here: the locations show as a plain list
 * (title and description) in place of the map.
 */
public class UberMapActivity extends ListLoadingActivity<UberMapActivity.Location> {

    private ArrayList<Location> locations = new ArrayList<>();

    @Override
    protected String getLoadingUrl() {
        return BaseConfig.getBaseUrl(getOverrideLeagueString()) + path;
    }

    @Override
    protected void loadWithNode(Node node) {
        locations = new ArrayList<>();
        for (Node location : node.getChildrenWithName("Location")) locations.add(new Location(location));
    }

    @Override
    protected void populate() {
        listAdapter.setItems(locations);
    }

    @Override
    protected ArrayListAdapter<Location> getAdapter() {
        return new ArrayListAdapter<Location>(this) {
            @Override
            protected View getView(View convertView, Location item, int position) {
                View row = convertView != null ? convertView : inflate.inflate(android.R.layout.simple_list_item_2, list, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.title);
                ((TextView) row.findViewById(android.R.id.text2)).setText(item.locationDescription);
                return row;
            }
        };
    }

    /** The picked location opens in the detail screen, departing from it when the user is in the venue. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UberLocationDetailActivity.location = listAdapter.itemAtIndex(position);
        startActivity(new Intent(this, UberLocationDetailActivity.class)
                .putExtra(UberLocationDetailActivity.EXTRA_INSIDE_RADIUS, GeoFencedVenueActivity.userIsInVenue()));
    }

    /**
     * A pick-up or drop-off point of the ride share feed, with the services that serve it:
     * {@code <Location><Title/><Description/><VenueName/><ImageUrl/><Latitude/><Longitude/><DropOffOnly/><PickUpOnly/>
     * <Service><Type>uber|lyft</Type><LogoUrl/><ClientId/></Service>..</Location>}.
     */
    public static class Location {

        /** A ride share service: its type, logo and the app's client id with it. */
        public static class Service {
            public String type;
            public String logoURL;
            public String clientID;

            public Service(Node node) {
                type = node.getTextForChild("Type");
                logoURL = node.getTextForChild("LogoUrl");
                clientID = node.getTextForChild("ClientId");
            }
        }

        public String title;
        public String locationDescription;
        public String venueName;
        public String imageUrl;
        public String latitude;
        public String longitude;
        public boolean dropOffOnly;
        public boolean pickUpOnly;
        public ArrayList<Service> services = new ArrayList<>();

        public Location(Node node) {
            title = node.getTextForChild("Title");
            locationDescription = node.getTextForChild("Description");
            venueName = node.getTextForChild("VenueName");
            imageUrl = node.getTextForChild("ImageUrl");
            latitude = node.getTextForChild("Latitude");
            longitude = node.getTextForChild("Longitude");
            dropOffOnly = node.getBooleanChildWithName("DropOffOnly");
            pickUpOnly = node.getBooleanChildWithName("PickUpOnly");
            for (Node service : node.getChildrenWithName("Service"))
                services.add(new Service(service));
        }
    }
}
