package com.belravel.nba.mobile.home.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.xfl.league.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The media lists (media screen, filtered media, the up-next list of the video player, the personalised queue): one
 * row per media item, with its picture and title; a tap plays the item.
 */
public class MediaRecyclerViewAdapter extends RecyclerView.Adapter<MediaRecyclerViewAdapter.MediaViewHolder> {

    /** Set from the config: the pictures fill their frame, cropped, instead of fitting in it. */
    public static boolean USE_CROPPED_MEDIA_IMAGES = false;

    private final ArrayList<MediaItem> items = new ArrayList<>();

    /** The rows to show: media items, or media rows (those without an item show nothing). */
    public void setItems(Object[] rows) {
        items.clear();
        for (Object row : rows) {
            if (row instanceof MediaItem) items.add((MediaItem) row);
            else if (row instanceof MediaRow && ((MediaRow) row).item != null) items.add(((MediaRow) row).item);
        }
    }

    public void setItems(List<MediaItem> list) {
        setItems(list.toArray());
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        holder.title.setText(item.title);
        if (item.thumbUrl != null && !item.thumbUrl.isEmpty()) {
            if (USE_CROPPED_MEDIA_IMAGES) Picasso.get().load(item.thumbUrl).fit().centerCrop().into(holder.image);
            else Picasso.get().load(item.thumbUrl).fit().centerInside().into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageBitmap(MediaIconFactory.getGenericBitmap(holder.itemView.getContext(), item.type));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaActivity.playMediaItem(v.getContext(), item, v.getContext().getString(R.string.analytics_res_major_video_vod));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.media_recycler_item_image);
            title = itemView.findViewById(R.id.media_recycler_item_title);
        }
    }
}
