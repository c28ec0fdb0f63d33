package com.belravel.common.android.onboarding.modern;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One onboarding page: its kind (pageType: null or "DETAILPAGE", "HTMLPAGE", "EMBEDDED"), text, the
 * page that follows, its buttons and the actions it runs (each a map with an "action" or a "ycUrl").
 */
public class Page implements Parcelable, Serializable {
    public String id;
    public String pageType;
    public String title;
    public String descriptionHtml;
    public String imageUrl;
    public String nextPageId;
    public String styleId;
    public Orientation buttonOrientation;
    public List<Button> buttons;
    public List<HashMap<String, String>> actions;

    /** A page goes into a fragment's arguments whole (its fields as they are). */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return (Page) in.readSerializable();
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static class Button implements Serializable {
        public String id;
        public String text;
        public String targetPageId;
        public String styleId;
        public String unselectedStyleId;
        public List<HashMap<String, String>> actions;
    }
}
