/*
 * Shows a cheerleader roster as thumbnails with names, one item for each entry in a
 * CheerleaderRosterData, and opens a photo slideshow when an item is tapped. The adapter binds
 * each position's photo through Picasso. The inner view holder shares the adapter's context and
 * roster, and builds the slideshow intent from the whole roster with the tapped position as the
 * start index.
 */
package com.belravel.nba.mobile.cheerleaders;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.xfl.league.R;

public class CheerleaderRecyclerViewAdapter extends RecyclerView.Adapter<CheerleaderRecyclerViewAdapter.CheerleaderRecyclerViewHolder> {

    /**
     * Used by the holders to start the slideshow activity, so it must be able to start activities.
     */
    private Context context;
    private CheerleaderRosterData rosterData;

    public CheerleaderRecyclerViewAdapter(Context context, CheerleaderRosterData rosterData) {
        this.context = context;
        this.rosterData = rosterData;
    }

    @Override
    public CheerleaderRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView supplies no layout params at this
        // point.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cheerleader_roster_thumb_view, null);
        CheerleaderRecyclerViewHolder holder = new CheerleaderRecyclerViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(CheerleaderRecyclerViewHolder holder, int position) {
        // The position indexes rosterData directly, so it is only valid below getItemCount.
        CheerleaderRosterPhoto photo = rosterData.get(position);
        // Picasso fetches the thumbnail asynchronously and sets it on photoView when it arrives.
        Picasso.get().load(photo.thumbUrl).into(holder.photoView);
        holder.label.setText(photo.name);
    }

    @Override
    public int getItemCount() {
        // A null roster gives zero items, so onBindViewHolder is never reached and never
        // dereferences a null rosterData.
        int size = 0;
        if(rosterData != null)
        {
            size = rosterData.size();
        }
        return size;
    }



    /**
     * Inner rather than static, so onClick can read the adapter's context and rosterData.
     */
    class CheerleaderRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView photoView;
        TextView label;

        public CheerleaderRecyclerViewHolder(View itemView) {
            super(itemView);
            // The whole item view is clickable, with the holder as its listener.
            itemView.setOnClickListener(this);
            photoView = itemView.findViewById(R.id.cheerleader_roster_thumb_view_thumb);
            label = itemView.findViewById(R.id.cheerleader_roster_thumb_view_label);

        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PhotoSlideshowActivity.class);
            // The full roster is passed rather than one photo, so the slideshow can page through
            // every entry while getAdapterPosition picks where it starts.
            intent.putExtra("Photo slideshow activity extra photos", rosterData);
            intent.putExtra("YinzMenuActivity title param", "CHEERLEADERS");
            intent.putExtra("phto slidehow activity extra start index", getAdapterPosition());
            intent.putExtra("photo slideshow activity extra slideshow type", PhotoThumbsActivity.GalleryType.CHEER_ROSTER.toString());

            context.startActivity(intent);
        }
    }
}
