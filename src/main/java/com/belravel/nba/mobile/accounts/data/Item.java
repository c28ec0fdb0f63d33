package com.belravel.nba.mobile.accounts.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

/**
 * One choice on a personalization slide (a team, a player...):
 * {@code <Item Id="PIT" Title="Pittsburgh" Image="..." SelectedImage="..." Action="yc://..."/>}.
 * The selected image is laid over the icon while the item is chosen; the action is resolved when
 * the choice is saved.
 */
public class Item implements Parcelable {

    private final String id;
    private final String title;
    private final String image;
    private final String selectedImage;
    private final String action;

    public Item(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getAttributeWithName("Title");
        image = node.getAttributeWithName("Image");
        selectedImage = node.getAttributeWithName("SelectedImage");
        action = node.getAttributeWithName("Action");
    }

    protected Item(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        selectedImage = in.readString();
        action = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSelectedImage() {
        return selectedImage;
    }

    public YCUrl getAction() {
        return new YCUrl(action);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(selectedImage);
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
