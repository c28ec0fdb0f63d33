/*
 * Builds a player's identity and biography from a PlayerCard XML node. Each string field takes the
 * text of one named child, and the ShootsOrCatches child is read as a NamedValueStat. The fields
 * are only strings and a Serializable stat, so a whole card can travel in a Bundle.
 */
package com.belravel.nba.mobile.statistics.player.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.team.NamedValueStat;

import java.io.Serializable;

/**
 * Who the player is and his bio, from the texts of the &lt;PlayerCard&gt; node's children (Name,
 * Number, Position, Height, ...). ShootsOrCatches is a stat node (Name, Value) of its own.
 */
public class PlayerCard implements Serializable {

    public String name;
    public String number;
    public String position;
    public String height;
    public String weight;
    public String college;
    public String hometown;
    public String draft;
    public String birth;
    public String birthDate;
    public String age;
    public String exp;
    public String bio;
    public String long_bio;
    public String htmlBio;
    public String htmlBaseUrl;
    public String image_url;
    public String hires_img_url;
    public String fullFeatureImageUrl;
    public String deepLinkUrl;
    public NamedValueStat shootsOrCatches;

    public PlayerCard(Node n) {
        name = n.getTextForChild("Name");
        number = n.getTextForChild("Number");
        position = n.getTextForChild("Position");
        height = n.getTextForChild("Height");
        weight = n.getTextForChild("Weight");
        college = n.getTextForChild("College");
        hometown = n.getTextForChild("Hometown");
        draft = n.getTextForChild("Draft");
        birth = n.getTextForChild("Birth");
        birthDate = n.getTextForChild("BirthDate");
        age = n.getTextForChild("Age");
        // Read from the Experience child.
        exp = n.getTextForChild("Experience");
        bio = n.getTextForChild("Bio");
        long_bio = n.getTextForChild("LongBio");
        htmlBio = n.getTextForChild("HtmlBio");
        htmlBaseUrl = n.getTextForChild("HtmlBaseUrl");
        image_url = n.getTextForChild("ImageUrl");
        hires_img_url = n.getTextForChild("HiResImageUrl");
        fullFeatureImageUrl = n.getTextForChild("FullFeatureImageUrl");
        // Read from the YCUrl child, not from a child named after the field.
        deepLinkUrl = n.getTextForChild("YCUrl");
        // Unlike the fields above, this one takes attributes of the ShootsOrCatches child (Name,
        // Value, ShortName, Detail, NameSingular, NamePlural), not its text.
        shootsOrCatches = new NamedValueStat(n.getChildWithName("ShootsOrCatches"));
    }

    /**
     * True only when the HiResImageUrl text is neither null nor empty.
     */
    public boolean hasHiResImgUrl() {
        return !TextUtils.isEmpty(hires_img_url);
    }
}
