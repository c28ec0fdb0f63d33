package com.belravel.nba.mobile.media.photos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.nba.mobile.media.photos.data.Photo;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The thumbnails of a photo gallery, photos and the ads among them, in a grid (pictures only) or
 * a list (pictures with their captions). A tap goes to the screen's click listener, which finds
 * the entry by the view's position. An inline ad's impression is reported once when it is shown.
 */
public class PhotoGridThumbsAdapter extends RecyclerView.Adapter<PhotoGridThumbsAdapter.ThumbHolder> {

    private final Context context;
    private final View.OnClickListener onClickListener;
    private final String analyticsMajor;
    private final String analyticsMinor;
    private List<Photo> photos = new ArrayList<>();
    private boolean isViewGrid = true;
    private int numAds;
    private final HashSet<Photo> reportedAds = new HashSet<>();

    public PhotoGridThumbsAdapter(Context context, View.OnClickListener onClickListener, String analyticsMajor, String analyticsMinor) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.analyticsMajor = analyticsMajor;
        this.analyticsMinor = analyticsMinor;
    }

    /** The gallery's entries (a PhotoData, or one page of it). */
    public void updateData(List<Photo> data) {
        photos = data != null ? data : new ArrayList<Photo>();
    }

    public void setIsViewGrid(boolean isViewGrid) {
        this.isViewGrid = isViewGrid;
    }

    /** How many inline ads the screen added to the data. */
    public void setNumAds(int numAds) {
        this.numAds = numAds;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.photo_grid_thumb_item, parent, false);
        v.setOnClickListener(onClickListener);
        return new ThumbHolder(v);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        Photo photo = photos.get(position);
        String url = isViewGrid || photo.isAd ? photo.thumbUrl : photo.imageUrl;
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        boolean showCaption = !isViewGrid && !photo.isAd && !TextUtils.isEmpty(photo.caption);
        holder.caption.setText(showCaption ? photo.caption : "");
        holder.caption.setVisibility(showCaption ? View.VISIBLE : View.GONE);

        if (photo.ad != null && numAds > 0 && reportedAds.add(photo)) {
            AnalyticsManager.registerInlineImpressionEvent(analyticsMajor, analyticsMinor, photo.id, null, false);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView caption;

        ThumbHolder(View v) {
            super(v);
            image = v.findViewById(R.id.photo_thumb_image);
            caption = v.findViewById(R.id.photo_thumb_caption);
        }
    }
}
