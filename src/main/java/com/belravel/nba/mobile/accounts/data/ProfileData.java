package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.xml.Node;

/**
 * The signed-in user's profile (or one segment of it) as the sign-on server sends it:
 * {@code <Profile UserName="..." FullName="..." Email="..." Dob="1990-04-01T00:00:00Z"
 * FacebookAgeRangeMin="21" SthPlanName="..." SthPlanNameLong="..."><Account Type="FACEBOOK"/>
 * <Field Key="favorite_teams" Value="a,b"/></Profile>}: a segment's fields are its stored key/value pairs.
 */
public class ProfileData {

    private final String name;
    private final String dob;
    private final int facebookAgeRangeMin;
    private final String sthPlanName;
    private final String sthPlanNameLong;
    private final java.util.HashMap<String, Field> fields = new java.util.HashMap<>();

    /** One stored value of a profile segment. */
    public static class Field {
        public final String key;
        public final String value;

        Field(Node node) {
            key = node.getAttributeWithName("Key");
            value = node.hasAttributeWithName("Value") ? node.getAttributeWithName("Value") : node.text;
        }
    }

    public ProfileData(Node node) {
        name = node.getAttributeWithName("FullName");
        dob = node.getAttributeWithName("Dob");
        facebookAgeRangeMin = node.getIntAttributeWithName("FacebookAgeRangeMin", 0);
        sthPlanName = node.getAttributeWithName("SthPlanName");
        sthPlanNameLong = node.getAttributeWithName("SthPlanNameLong");
        for (Node field : node.getChildrenWithName("Field")) {
            Field parsed = new Field(field);
            fields.put(parsed.key, parsed);
        }
    }

    /** The segment's field of that key, or null when the profile has none. */
    public Field get(String key) {
        return fields.get(key);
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
