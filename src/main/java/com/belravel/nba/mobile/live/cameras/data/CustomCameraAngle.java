package com.belravel.nba.mobile.live.cameras.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belravel.common.android.xml.Node;

/**
 * A camera as the custom video player switches between them: its id, title and stream URL, read
 * from a {@code <Camera>} node. It travels to the player in the intent's list of cameras.
 */
public class CustomCameraAngle implements Parcelable {

    public String id;
    public String title;
    public String url;

    public CustomCameraAngle(Node node) {
        id = node.getTextForChild("Id");
        title = node.getTextForChild("Title");
        url = node.getTextForChild("URL");
    }

    protected CustomCameraAngle(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomCameraAngle> CREATOR = new Creator<CustomCameraAngle>() {
        @Override
        public CustomCameraAngle createFromParcel(Parcel in) {
            return new CustomCameraAngle(in);
        }

        @Override
        public CustomCameraAngle[] newArray(int size) {
            return new CustomCameraAngle[size];
        }
    };
}
