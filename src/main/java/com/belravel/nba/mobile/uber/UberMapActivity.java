package com.belravel.nba.mobile.uber;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The ride share map: the venue's pick-up and drop-off locations. A location the user picks is shown by
 * UberLocationDetailActivity.
 */
public class UberMapActivity extends YinzMenuActivity {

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
