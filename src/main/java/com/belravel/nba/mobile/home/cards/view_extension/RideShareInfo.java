package com.belravel.nba.mobile.home.cards.view_extension;

import com.belravel.common.android.xml.Node;

/**
 * The ride share part of an Uber card view: where the ride goes and the product asked for.
 */
public class RideShareInfo {

    public String productId;
    public String dropoffLatitude;
    public String dropoffLongitude;
    public String dropoffNickname;

    public RideShareInfo(Node viewNode) {
        Node info = viewNode.getChildWithName("RideShare");
        productId = info.getTextForChild("ProductID");
        dropoffLatitude = info.getTextForChild("DropoffLatitude");
        dropoffLongitude = info.getTextForChild("DropoffLongitude");
        dropoffNickname = info.getTextForChild("DropoffNickname");
    }
}
