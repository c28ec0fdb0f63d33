package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.xml.Node;

/**
 * The signed-in user's profile (or one segment of it) as the sign-on server sends it:
 * {@code <Profile UserName="..." FullName="..." Email="..." Dob="1990-04-01T00:00:00Z"
 * FacebookAgeRangeMin="21" SthPlanName="..." SthPlanNameLong="..."><Account Type="FACEBOOK"/></Profile>}.
 */
public class ProfileData {

    private final String name;
    private final String dob;
    private final int facebookAgeRangeMin;
    private final String sthPlanName;
    private final String sthPlanNameLong;

    public ProfileData(Node node) {
        name = node.getAttributeWithName("FullName");
        dob = node.getAttributeWithName("Dob");
        facebookAgeRangeMin = node.getIntAttributeWithName("FacebookAgeRangeMin", 0);
        sthPlanName = node.getAttributeWithName("SthPlanName");
        sthPlanNameLong = node.getAttributeWithName("SthPlanNameLong");
    }

    /** The profile segment the server keeps an account's data under. */
    public static String getSegmentFromAuthType(AuthenticationType type) {
        return type.name();
    }

    public String getName() {
        return name;
    }

    /** The date of birth (ISO 8601), or "" when the profile has none. */
    public String getDob() {
        return dob;
    }

    /** The lower end of the Facebook age range; 0 when Facebook gave none. */
    public int getFacebookAgeRangeMin() {
        return facebookAgeRangeMin;
    }

    public String getSthPlanName() {
        return sthPlanName;
    }

    public String getSthPlanNameLong() {
        return sthPlanNameLong;
    }
}
