package com.belravel.nba.mobile.accounts.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One page of a personalization: the items the user picks from, the texts of the page, the
 * profile key (in the profile segment) the picked ids are stored under, and the name of the slide
 * that follows (none on the last one).
 * <pre>
 * &lt;Slide Name="teams" Title="Favorites" PageTitle="Pick your team" ContinueTitle="Continue"
 *        SkipTitle="Skip" HideSkip="false" UserProfileKey="favorite_teams" Segment="DEFAULT" NextSlide="players"&gt;
 *   &lt;Item .../&gt;
 * &lt;/Slide&gt;
 * </pre>
 */
public class Slide implements Parcelable {

    private final String name;
    private final String title;
    private final String pageTitle;
    private final String continueTitle;
    private final String skipTitle;
    private final boolean hideSkip;
    private final String userProfileKey;
    private final String segment;
    private final String nextSlide;
    private final ArrayList<Item> items = new ArrayList<>();

    public Slide(Node node) {
        name = node.getAttributeWithName("Name");
        title = node.getAttributeWithName("Title");
        pageTitle = node.getAttributeWithName("PageTitle");
        continueTitle = node.getAttributeWithName("ContinueTitle");
        skipTitle = node.getAttributeWithName("SkipTitle");
        hideSkip = node.getBooleanAttributeWithName("HideSkip");
        userProfileKey = node.getAttributeWithName("UserProfileKey");
        segment = node.getAttributeWithName("Segment");
        String next = node.getAttributeWithName("NextSlide");
        nextSlide = TextUtils.isEmpty(next) ? null : next;
        for (Node item : node.getChildrenWithName("Item")) {
            items.add(new Item(item));
        }
    }

    protected Slide(Parcel in) {
        name = in.readString();
        title = in.readString();
        pageTitle = in.readString();
        continueTitle = in.readString();
        skipTitle = in.readString();
        hideSkip = in.readByte() != 0;
        userProfileKey = in.readString();
        segment = in.readString();
        nextSlide = in.readString();
        in.readTypedList(items, Item.CREATOR);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getContinueTitle() {
        return continueTitle;
    }

    public String getSkipTitle() {
        return skipTitle;
    }

    public boolean isHideSkip() {
        return hideSkip;
    }

    public String getUserProfileKey() {
        return userProfileKey;
    }

    public String getSegment() {
        return segment;
    }

    /** The name of the slide that follows; null on the last one. */
    public String getNextSlide() {
        return nextSlide;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(pageTitle);
        dest.writeString(continueTitle);
        dest.writeString(skipTitle);
        dest.writeByte((byte) (hideSkip ? 1 : 0));
        dest.writeString(userProfileKey);
        dest.writeString(segment);
        dest.writeString(nextSlide);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Slide> CREATOR = new Creator<Slide>() {
        @Override
        public Slide createFromParcel(Parcel in) {
            return new Slide(in);
        }

        @Override
        public Slide[] newArray(int size) {
            return new Slide[size];
        }
    };
}
