/*
 * Splits a list of media items into articles and videos, sorts each list, shows up to six of each
 * as cards in two containers, and lets two buttons switch which container is visible. newInstance
 * stores the list in the fragment arguments. onCreate reads the list back and sorts items by type.
 * onCreateView builds the cards and wires the buttons. The context kept between onAttach and
 * onDetach is needed both to build the view and to open an item from a card click.
 */
package com.belravel.nba.mobile.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobileapp.databinding.AflPlayerMediaFragmentBinding;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Collections;

public class AflPlayerMediaFragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads; the two must match or onCreate gets
     * no list.
     */
    private static final String ARG1 = "player media fragment one";

    /**
     * Full list as passed in; it is only read while onCreate splits it by type.
     */
    private ArrayList<MediaItem> data;

    /**
     * Articles actually drawn: a copy of the first six sorted articles, or the sorted articles
     * list itself when there are six or fewer.
     */
    private ArrayList<MediaItem> articlesItems;

    /**
     * Videos actually drawn, capped at six in the same way as the articles.
     */
    private ArrayList<MediaItem> videosItems;

    private ArrayList<MediaItem> articles;

    private ArrayList<MediaItem> videos;

    /**
     * Set in onAttach and cleared in onDetach; onCreateView returns no view while it is null, and
     * the card click handlers pass it to MediaActivity.
     */
    private Context mContext;

    private AflPlayerMediaFragmentBinding mBinding;

    /**
     * The list travels as a Serializable inside the arguments, so the fragment can be re-created
     * from its bundle.
     */
    public static AflPlayerMediaFragment newInstance(ArrayList<MediaItem> data){

        AflPlayerMediaFragment fragment = new AflPlayerMediaFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG1, data);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        data = (ArrayList<MediaItem>) getArguments().getSerializable(ARG1);
        articles=new ArrayList<MediaItem>();
        videos=new ArrayList<MediaItem>();
        // Each item goes into at most one list; for example [NEWS, VIDEO, other] gives one article
        // and one video, and the third item is not shown anywhere.
        for (MediaItem media:data){
            if(media.type== MediaItem.Type.NEWS){
                articles.add(media);
            }
            else if(media.type== MediaItem.Type.VIDEO){
                videos.add(media);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A detached fragment produces no view.
        if (mContext == null) return null;
        mBinding=DataBindingUtil.inflate(inflater,R.layout.afl_player_media_fragment,container,false);

        // Each button marks itself selected, unselects the other, shows its own container and
        // hides the other one, so only one section is visible at a time.
        mBinding.articlesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.articlesButton.setSelected(true);
                mBinding.videoButton.setSelected(false);
                mBinding.playerMediaFragmentArticleItems.setVisibility(View.VISIBLE);
                mBinding.playerMediaFragmentVideoItems.setVisibility(View.GONE);


            }
        });

        mBinding.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.articlesButton.setSelected(false);
                mBinding.videoButton.setSelected(true);
                mBinding.playerMediaFragmentArticleItems.setVisibility(View.GONE);
                mBinding.playerMediaFragmentVideoItems.setVisibility(View.VISIBLE);
            }
        });

        // Starts on the articles tab, which matches the visibility set at the end of this method.
        mBinding.articlesButton.setSelected(true);

        //Sort articles and videos;
        Collections.sort(articles);
        // Both lists are sorted in place by MediaItem's natural ordering, so the first six cards
        // are the first six in that order.
        Collections.sort(videos);

        //If there are more than 6 media items, limit to 6 per section
        if (articles.size()>6){
            // subList is only a view of the sorted list, so it is copied; for example, 9 articles
            // leave the first 6 on screen and the other 3 hidden.
            articlesItems=new ArrayList(articles.subList(0,6));

        }
        else{
            articlesItems=articles;
        }
        if (videos.size()>6){
            videosItems=new ArrayList<>(videos.subList(0,6));
        }
        else{
            videosItems=videos;
        }



        mBinding.playerMediaFragmentArticleItems.removeAllViews();
        // Only the first card in each section shows the card_most_recent_label view; the flag
        // turns false after each card is added.
        boolean first = true;
        for (final MediaItem item : articlesItems) {
            View v = inflater.inflate(R.layout.tablet_player_activity_mobile_media_item, mBinding.playerMediaFragmentArticleItems, false);
            v.findViewById(R.id.card_most_recent_label).setVisibility(first?View.VISIBLE:View.GONE);
            TextView mediaCardTitle = (TextView) v.findViewById(R.id.media_card_title);
            if (mediaCardTitle != null) mediaCardTitle.setText(item.title);
            TextView mediaCardDate = (TextView) v.findViewById(R.id.media_card_date);
            if (mediaCardDate != null) mediaCardDate.setText(item.date_string);
            ImageView media_card_image = (ImageView) v.findViewById(R.id.media_card_image);
            // The image is loaded only when a URL is present; otherwise the view keeps whatever
            // the layout gives it.
            if (media_card_image != null && !TextUtils.isEmpty(item.featureImageUrl)) {
                Picasso.get().load(item.featureImageUrl).into(media_card_image);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "VOD" is passed only for VIDEO items, so NEWS cards open with null.
                    MediaActivity.playMediaItem(mContext, item, ((item.type == MediaItem.Type.VIDEO) ? "VOD" : null));

                }
            });
            mBinding.playerMediaFragmentArticleItems.addView(v);
            first = false;
        }
        //add items to videos section
        mBinding.playerMediaFragmentVideoItems.removeAllViews();
        // Reset so that the first video card also shows the most-recent label.
        first = true;
        for (final MediaItem video : videosItems) {
            View v = inflater.inflate(R.layout.tablet_player_activity_mobile_media_item, mBinding.playerMediaFragmentVideoItems, false);
            v.findViewById(R.id.card_most_recent_label).setVisibility(first?View.VISIBLE:View.GONE);
            TextView mediaCardTitle = (TextView) v.findViewById(R.id.media_card_title);
            if (mediaCardTitle != null) mediaCardTitle.setText(video.title);
            TextView mediaCardDate = (TextView) v.findViewById(R.id.media_card_date);
            if (mediaCardDate != null) mediaCardDate.setText(video.date_string);
            ImageView media_card_image = (ImageView) v.findViewById(R.id.media_card_image);
            if (media_card_image != null && !TextUtils.isEmpty(video.featureImageUrl)) {
                Picasso.get().load(video.featureImageUrl).into(media_card_image);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaActivity.playMediaItem(mContext, video, ((video.type == MediaItem.Type.VIDEO) ? "VOD" : null));

                }
            });
            mBinding.playerMediaFragmentVideoItems.addView(v);
            first = false;
        }

        // Sets the initial section: articles are shown and videos are hidden until the video
        // button is pressed.
        mBinding.playerMediaFragmentArticleItems.setVisibility(View.VISIBLE);
        mBinding.playerMediaFragmentVideoItems.setVisibility(View.GONE);



        return mBinding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a later onCreateView returns null until the fragment is attached again.
        mContext = null;
    }


}
