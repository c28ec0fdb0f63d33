/*
 * Sets up a horizontal list inside a view holder and gives it a fresh adapter over a copy of the
 * media items on each bind. The inner adapter inflates one carousel cell per item, sets its title
 * and loads its thumbnail with Picasso. Because bind replaces the adapter, rebinding the holder
 * for another player resets the carousel's content rather than updating it in place.
 */
package com.belravel.nba.mobile.personalization.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourite player's media as a horizontal carousel: each item's thumbnail and title.
 */
public class FavoritePlayerMediaCarouselViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerView carousel;

    public FavoritePlayerMediaCarouselViewHolder(@NonNull View itemView) {
        super(itemView);
        carousel = itemView.findViewById(R.id.media_carousel_recycler_view);
        // The layout manager is set once, since the same RecyclerView is kept across binds while
        // only its adapter changes.
        carousel.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void bind(List<MediaItem> mediaItems) {
        // The list is copied so later changes to the caller's list cannot change the adapter's
        // item count. mediaItems must not be null, since copying a null list throws.
        carousel.setAdapter(new MediaAdapter(new ArrayList<>(mediaItems)));
    }

    private static class MediaAdapter extends RecyclerView.Adapter<MediaItemViewHolder> {
        private final List<MediaItem> items;

        MediaAdapter(List<MediaItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MediaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_player_media_carousel_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position) {
            MediaItem item = items.get(position);
            holder.title.setText(item.title);
            if (!TextUtils.isEmpty(item.thumbUrl)) {
                Picasso.get().load(item.thumbUrl).into(holder.thumbnail);
            } else {
                // With no thumbnail, any pending load for the cell's previous item is cancelled
                // and the old image is cleared. Otherwise a recycled cell could show another
                // item's picture.
                Picasso.get().cancelRequest(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the two child views once, so binds do not search the cell again.
     */
    private static class MediaItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;

        MediaItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_carousel_item_image);
            title = itemView.findViewById(R.id.media_carousel_item_title);
        }
    }
}
