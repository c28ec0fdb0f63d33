/*
 * Shows a favorite player's headshot, name, a row of filter pills and a carousel of that player's
 * media, filtered by the selected pills. bind resets the per-bind state, restores the player's
 * cached selection through the helper keyed by player name, rebuilds the pills and renders the
 * filtered media. Every pill click handler works on the shared currentSelectedCategories,
 * allSelected and filterViewList, refilters allMediaItems and writes the selection back to the
 * cache. addSelectAllFilterPill must run before addFilterPills, because the latter reads the
 * allSelected value it sets and its handlers update the select-all pill's views.
 */
package com.belravel.nba.mobile.personalization.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.home.cards.Style;
import com.belravel.nba.mobile.home.recycler.utils.FavoritePlayerMediaFilterHelper;
import com.belravel.nba.mobile.personalization.data.FavoritePlayerMediaFilterData;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritePlayerViewHolder extends RecyclerView.ViewHolder {

    private ImageView playerHeadshot;
    private ImageView playerFavoriteRing;
    private TextView playerName;
    private LinearLayout filtersContainer;
    private LinearLayout mediaContainer;
    ConstraintLayout selectAllFilterItemView;
    TextView selectAllFilterNameView;
    /**
     * Text views of the individual pills in the order they were added, so styleFilterPills can
     * select or clear all of them at once.
     */
    List<TextView> filterViewList;
    /**
     * Each item's key is shown as the pill label and its value is the tag that is matched against
     * a media item's tag list.
     */
    private ArrayList<FavoritePlayerMediaFilterData.FilterItem> filterData;
    List<MediaItem> filteredMediaItems;
    /**
     * Tag values now selected; a media item is shown when its tag list contains any one of them.
     */
    ArrayList<String> currentSelectedCategories;
    List<MediaItem> allMediaItems;
    LayoutInflater inflater;
    private Context context;
    private FavoritePlayerMediaFilterHelper helper;
    /**
     * Player name used as the cache key, or null for a nameless player, in which case no selection
     * is saved.
     */
    private String helperFileName;
    /**
     * Labels and tag values of all filters in filterData order; select-all copies the values list
     * into the selection.
     */
    List<String> allFilterItemNames;
    List<String> allFilterItemFilters;
    /**
     * True while the select-all pill is on; addFilterPills then marks every pill selected and adds
     * its value to the selection.
     */
    boolean allSelected = true;
    private Style style;

    public FavoritePlayerViewHolder(@NonNull View itemView, ArrayList<FavoritePlayerMediaFilterData.FilterItem> filterData, Context context, Style style) {
        super(itemView);

        this.style = style;
        playerHeadshot = itemView.findViewById(R.id.favorite_player_headshot_imageview);
        playerFavoriteRing = itemView.findViewById(R.id.favorite_player_favorite_imageview);
        playerName = itemView.findViewById(R.id.favorite_player_name);
        filtersContainer = itemView.findViewById(R.id.filter_button_container);
        mediaContainer = itemView.findViewById(R.id.media_container);

        this.filterData = filterData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        helper = new FavoritePlayerMediaFilterHelper(context);
    }

    /**
     * Each call fully rebuilds the holder for one player, so a recycled holder shows only the data
     * passed in here.
     */
    public void bind(StatisticsPlayer player, List<MediaItem> mediaItemList){

        // Fresh lists on every bind stop state from the player this holder showed before from
        // leaking into the new one.
        currentSelectedCategories = new ArrayList<>();
        allSelected = true;
        allMediaItems = new ArrayList<>();
        filteredMediaItems = new ArrayList<>();
        filterViewList = new ArrayList<>();
        allFilterItemNames = new ArrayList<>();
        allFilterItemFilters = new ArrayList<>();

        if(!TextUtils.isEmpty(player.imageUrl)){
            Picasso.get().load(player.imageUrl).into(playerHeadshot);
        } else {
            // Cancelling drops any pending load from an earlier bind, so an old headshot cannot
            // land on this recycled view.
            Picasso.get().cancelRequest(playerHeadshot);
            playerHeadshot.setImageDrawable(null);
        }
        playerHeadshot.getBackground().setTint(style.getCardPrimaryTintColor(context));
        playerFavoriteRing.getBackground().setTint(style.getCardSecondaryTintColor(context));

        if(!TextUtils.isEmpty(player.name)){
            playerName.setText(player.name);
            helperFileName = player.name;

            // A non-empty cached list replaces the empty selection. An empty cache leaves it
            // empty, which addSelectAllFilterPill treats as all selected.
            if(helper.getCachedUserSelectedFilters(player.name).size() > 0){
                currentSelectedCategories = helper.getCachedUserSelectedFilters(helperFileName);
            }
        } else {
            playerName.setText("");
            helperFileName = null;
        }

        // Pills are rebuilt only when there is filter data, and the old ones are removed first so
        // repeated binds do not stack them.
        if(filterData != null && filterData.size() > 0){
            filtersContainer.removeAllViews();
            addSelectAllFilterPill();
            addFilterPills();
        }

        // Media is rendered only for a non-empty list; otherwise mediaContainer is left as it is.
        if(mediaItemList != null && mediaItemList.size() > 0){
            allMediaItems = mediaItemList;
            filterMediaItems(currentSelectedCategories, allMediaItems);
        }
    }

    /**
     * The pill starts off only when the restored selection is non-empty and smaller than the
     * filter count (for example 2 of 5). An empty selection, or 5 of 5, starts it on. Its text
     * names the opposite action: the select-none string while on and the select-all string while
     * off.
     */
    private void addSelectAllFilterPill(){
        selectAllFilterItemView = (ConstraintLayout) inflater.inflate(R.layout.favorite_player_filter_pill_item, filtersContainer, false);
        selectAllFilterNameView = selectAllFilterItemView.findViewById(R.id.filter_name);
        if(currentSelectedCategories.size() > 0 && currentSelectedCategories.size() != filterData.size()) {
            allSelected = false;
            selectAllFilterItemView.setSelected(false);
            selectAllFilterNameView.setText( filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_all_filter));
        } else {
            selectAllFilterItemView.setSelected(true);
            selectAllFilterNameView.setText( filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_none_filter));
        }

        // Unlike the other pills, this one stays black on white whatever its selected state.
        selectAllFilterNameView.setTextColor(context.getResources().getColor(R.color.black));
        selectAllFilterNameView.getBackground().setTint(context.getResources().getColor(R.color.white));

        filtersContainer.addView(selectAllFilterItemView);

        // Tapping toggles between every filter selected and none selected, restyles all pills to
        // match, refilters the media and caches the result. With none selected, no media item
        // matches.
        selectAllFilterItemView.setOnClickListener(v -> {
            if(!selectAllFilterItemView.isSelected()){

                allSelected = true;

                selectAllFilterItemView.setSelected(true);
                selectAllFilterNameView.setText( filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_none_filter));

                currentSelectedCategories.clear();
                // allFilterItemFilters is filled by addFilterPills, which bind calls right after
                // this method, so the list is complete by the time a tap arrives.
                currentSelectedCategories.addAll(allFilterItemFilters);
                filterMediaItems(currentSelectedCategories, allMediaItems);

                styleFilterPills(true);

            } else {
                allSelected = false;

                selectAllFilterItemView.setSelected(false);
                selectAllFilterNameView.setText( filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_all_filter));

                currentSelectedCategories.clear();
                filterMediaItems(currentSelectedCategories, allMediaItems);

                styleFilterPills(false);
            }

            if(!TextUtils.isEmpty(helperFileName)){
                helper.cacheUserSelectedCategories(currentSelectedCategories, helperFileName);
            }
        });
    }

    /**
     * Adds one pill per filter item. A pill starts selected when select-all is on or its value is
     * already selected; with select-all on, each value is also added, so an empty restored
     * selection becomes a full one.
     */
    private void addFilterPills(){
        for(FavoritePlayerMediaFilterData.FilterItem item : filterData){
            String filterName = item.getKey();
            allFilterItemNames.add(filterName);
            String filterKey = item.getValue();
            allFilterItemFilters.add(filterKey);

            ConstraintLayout filterView = (ConstraintLayout) inflater.inflate(R.layout.favorite_player_filter_pill_item, filtersContainer, false);
            TextView filterNameView = filterView.findViewById(R.id.filter_name);
            Drawable filterNameBackground = filterNameView.getBackground();

            if(allSelected || currentSelectedCategories.contains(filterKey)){
                filterNameView.setSelected(true);
                filterNameView.setTextColor(context.getResources().getColor(R.color.white));
                filterNameBackground.setTint(context.getResources().getColor(R.color.team_primary));
                if(!currentSelectedCategories.contains(filterKey)){
                    //We reach here if allSelected so lets add this to our FilterItem list
                    currentSelectedCategories.add(filterKey);
                }

            } else {
                filterNameView.setSelected(false);
                filterNameView.setTextColor(context.getResources().getColor(R.color.black));
                filterNameBackground.setTint(context.getResources().getColor(R.color.white));
            }

            filterNameView.setText(filterName);
            filtersContainer.addView(filterView);

            filterViewList.add(filterNameView);

            // Selecting adds the value once and, when the selection size reaches the filter count,
            // switches select-all on. For example, with 3 filters and 2 selected, tapping the
            // third gives 3 == 3. Deselecting removes the value and switches select-all off.
            filterView.setOnClickListener(view -> {
                if(!filterNameView.isSelected()){
                    filterNameView.setSelected(true);
                    filterNameView.setTextColor(context.getResources().getColor(R.color.white));
                    filterNameBackground.setTint(context.getResources().getColor(R.color.team_primary));
                    if(!currentSelectedCategories.contains(filterKey)){
                        currentSelectedCategories.add(filterKey);
                    }
                    // Comparing sizes works because values are only added when absent, so the list
                    // never holds duplicates.
                    if(currentSelectedCategories.size() == filterData.size()){
                        allSelected = true;
                        selectAllFilterItemView.setSelected(true);
                        selectAllFilterNameView.setText( filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_none_filter));
                        filterMediaItems(currentSelectedCategories, allMediaItems);
                    } else {
                        filterMediaItems(currentSelectedCategories, allMediaItems);
                    }
                } else {
                    filterNameView.setSelected(false);
                    filterNameView.setTextColor(context.getResources().getColor(R.color.black));
                    filterNameBackground.setTint(context.getResources().getColor(R.color.white));
                    // Removes the first matching value; if the value is absent, nothing changes.
                    currentSelectedCategories.remove(filterKey);
                    if(allSelected){
                        selectAllFilterItemView.setSelected(false);
                        selectAllFilterNameView.setText( filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_all_filter));
                        allSelected = false;
                    }
                    filterMediaItems(currentSelectedCategories, allMediaItems);
                }

                if(!TextUtils.isEmpty(helperFileName)){
                    helper.cacheUserSelectedCategories(currentSelectedCategories, helperFileName);
                }

            });

        }
    }

    /**
     * Keeps each media item, in its original order, whose tag list contains at least one filter;
     * break stops at the first match, so an item is added only once. For example, filters [a, b]
     * keep an item tagged [b, c] and drop one tagged []. An empty filter list keeps nothing.
     */
    private void filterMediaItems(List<String> filters, List<MediaItem> mediaItems){
        // Cleared in place because this same list is the one handed to addMediaItems below.
        filteredMediaItems.clear();

        for(MediaItem item : mediaItems){
            //Then we need to look for the corresponding filter
            if(item.tagList != null && item.tagList.size() > 0){
                for(String filter : filters){
                    if(item.tagList.contains(filter)){
                        filteredMediaItems.add(item);
                        break;
                    }
                }
            }
        }

        addMediaItems(filteredMediaItems);
    }

    /**
     * Every call replaces the media area with a freshly inflated carousel and a new view holder,
     * rather than updating the old carousel.
     */
    private void addMediaItems(List<MediaItem> mediaItems){

        mediaContainer.removeAllViews();

        View mediaCarousel = inflater.inflate(R.layout.card_media_carousel, mediaContainer, false);
        FavoritePlayerMediaCarouselViewHolder carouselViewHolder = new FavoritePlayerMediaCarouselViewHolder(mediaCarousel);
        carouselViewHolder.bind(mediaItems);

        mediaContainer.addView(mediaCarousel);

    }

    /**
     * Applies the same selected and unselected colors that the individual pill click handlers use:
     * white text on team primary, or black text on white.
     */
    private void styleFilterPills(boolean select){
        for(TextView view : filterViewList){
            if(select){
                view.setSelected(true);
                Drawable background = view.getBackground();
                view.setTextColor(context.getResources().getColor(R.color.white));
                background.setTint(context.getResources().getColor(R.color.team_primary));
            } else {
                view.setSelected(false);
                Drawable background = view.getBackground();
                view.setTextColor(context.getResources().getColor(R.color.black));
                background.setTint(context.getResources().getColor(R.color.white));
            }
        }
    }
}
