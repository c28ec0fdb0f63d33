/*
 * Builds a new view for each home-list row by switching on the row's type. Each branch inflates
 * its own layout and fills it from the row's data. Every picture goes through setImage, which
 * shows a ThumbnailCache hit at once and otherwise asks the cache for it, passing the listener and
 * handler given to setCacheListener along with a tag. setCacheListener therefore has to run before
 * rows are drawn: a row drawn while no listener is set shows only images that are already cached
 * and requests none.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

/**
 * Draws the rows of the home screen's tab list. Row views are tagged so that images arriving
 * later find them: media rows with the item id, games with the game id, submenu rows with the
 * entry title. Images not cached yet are asked for with the row's data as the tag, and go to the
 * cache listener (the home screen), which puts them into the tagged view.
 */
public class HomeListAdapter extends ArrayListAdapter<HomeRow> {

    /**
     * Null until setCacheListener is called; while it is null, setImage leaves uncached images
     * unrequested.
     */
    private ImageCache.ImageCacheListener cacheListener;
    /**
     * Passed to ThumbnailCache.retreiveImage with each request, alongside the listener.
     */
    private Handler handler;

    public HomeListAdapter(Context context, java.util.ArrayList<HomeRow> rows) {
        super(context, rows);
    }

    /**
     * Only rows drawn after this call ask for missing images; this call does not redraw rows
     * already on screen.
     */
    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        this.cacheListener = listener;
        this.handler = handler;
    }

    /** Headers and message rows can't be tapped. */
    @Override
    public boolean isEnabled(HomeRow row) {
        // Every other type, including the TEAM, CAMERAS and DRIVES message rows, counts as
        // tappable.
        switch (row.type) {
            case HEADER:
            case NO_HIGLIGHTS:
            case REPLAYS_UNAVAILABLE:
                return false;
            default:
                return true;
        }
    }

    @Override
    protected View getView(View convertView, HomeRow row, int position) {
        // The named cases cover every HomeRow type except the eight media types (NEWS, AUDIO,
        // PHOTOS, VIDEO and their _LG forms), which fall to the default branch.
        switch (row.type) {
            case HEADER:
                View header = inflate.inflate(R.layout.home_list_header, null);
                format.formatTextView(header, R.id.home_list_header_text, row.title);
                return header;
            case INLINE_AD:
                View adView = inflate.inflate(R.layout.home_list_inline_ad, null);
                // No tag object is given, so the ad image request is tagged with the ImageView.
                setImage((ImageView) adView.findViewById(R.id.home_list_inline_ad_image), row.ad.image_url, null);
                return adView;
            case SCHEDULE:
                return scheduleView(row);
            case SCORES_GAME:
                return scoresView(row.scoresGame);
            case SUBMENU_ITEM:
                View entry = inflate.inflate(R.layout.home_list_submenu_item, null);
                entry.setTag(row.menuEntry.title);
                format.formatTextView(entry, R.id.submenu_item_title, row.menuEntry.title);
                setImage((ImageView) entry.findViewById(R.id.submenu_item_image), row.menuEntry.image_url, row.menuEntry);
                return entry;
            case HIGHLIGHT:
                return messageView(row.highlight.title, row.highlight.thumbUrl);
            case TEAM:
                // An empty URL makes setImage hide the image, so a team row shows text only.
                return messageView(row.teamData.name, "");
            case CAMERAS:
            case DRIVES:
            case NO_HIGLIGHTS:
            case REPLAYS_UNAVAILABLE:
                // These rows take their text and image from title and imageUrl; imageUrl stays ""
                // unless the three-argument constructor set one, and "" hides the image.
                return messageView(row.title, row.imageUrl);
            default:
                return mediaView(row);
        }
    }

    private View mediaView(HomeRow row) {
        // The size comes from the type's name: VIDEO_LG ends with "_LG" and gets the large layout
        // and fullImageUrl, while VIDEO gets the small layout and thumbUrl.
        boolean large = row.type.name().endsWith("_LG");
        View view = inflate.inflate(large ? R.layout.home_list_media_item_large : R.layout.home_list_media_item, null);
        view.setTag(row.mediaItem.id);
        format.formatTextView(view, R.id.media_item_title, row.mediaItem.title);
        format.formatTextView(view, R.id.media_item_date, row.mediaItem.date_string, true);
        ImageView image = view.findViewById(R.id.media_item_image);
        if (row.topCropImage) {
            // With MATRIX and no matrix set, the bitmap is drawn unscaled from its top-left
            // corner, so an image taller than the view loses its bottom instead of being centred.
            image.setScaleType(ImageView.ScaleType.MATRIX);
        }
        setImage(image, large ? row.mediaItem.fullImageUrl : row.mediaItem.thumbUrl, row.mediaItem);
        return view;
    }

    /** The client team and its opponent: the away team on the left, the home team on the right. */
    private View scheduleView(HomeRow row) {
        // game.home says whether the client team is the home side. For example, with home true the
        // opponent's name and logo go left and the client's go right; with home false the two
        // swap.
        ScheduleGame game = row.game;
        View view = inflate.inflate(R.layout.schedule_item_view, null);
        view.setTag(game.id);
        // Without a client team, the client's side gets an empty name, and the check below skips
        // its logo, leaving that view as the layout has it.
        String client = row.team == null ? "" : row.team.name;
        format.formatTextView(view, R.id.schedule_item_left_team, game.home ? game.opponent : client);
        format.formatTextView(view, R.id.schedule_item_right_team, game.home ? client : game.opponent);
        // The left time slot holds the date and the right one holds the time.
        format.formatTextView(view, R.id.schedule_item_left_time, game.date_formatted);
        format.formatTextView(view, R.id.schedule_item_right_time, game.time_formatted);
        // Scores show for every game type except SCHEDULED, for which both score views are hidden.
        boolean scheduled = game.type == ScheduleGame.Type.SCHEDULED;
        format.formatTextView(view, R.id.schedule_item_left_team_score, game.awayScore);
        format.formatTextView(view, R.id.schedule_item_right_team_score, game.homeScore);
        format.setViewVisibility(view, R.id.schedule_item_left_team_score, scheduled ? View.GONE : View.VISIBLE);
        format.setViewVisibility(view, R.id.schedule_item_right_team_score, scheduled ? View.GONE : View.VISIBLE);
        String opponentLogo = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
        // Both logos of a row share the game object as their request tag.
        setImage((ImageView) view.findViewById(game.home ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right), opponentLogo, game);
        if (row.team != null) {
            String clientLogo = LogoFactory.logoUrl(row.team.triCode, LogoFactory.BackgroundType.LIGHT);
            setImage((ImageView) view.findViewById(game.home ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left), clientLogo, game);
        }
        return view;
    }

    /**
     * Draws a scores game in the schedule row layout: away team on the left, home team on the
     * right, scores filled in and their visibility left as the layout sets it.
     */
    private View scoresView(ScoresGame game) {
        View view = inflate.inflate(R.layout.schedule_item_view, null);
        view.setTag(game.game_id);
        format.formatTextView(view, R.id.schedule_item_left_team, game.away_team.name);
        format.formatTextView(view, R.id.schedule_item_right_team, game.home_team.name);
        format.formatTextView(view, R.id.schedule_item_left_team_score, game.away_team.score);
        format.formatTextView(view, R.id.schedule_item_right_team_score, game.home_team.score);
        format.formatTextView(view, R.id.schedule_item_left_time, game.date_formatted);
        format.formatTextView(view, R.id.schedule_item_right_time, game.time_formatted);
        setImage((ImageView) view.findViewById(R.id.schedule_item_logo_left), LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT), game);
        setImage((ImageView) view.findViewById(R.id.schedule_item_logo_right), LogoFactory.logoUrl(game.home_team.triCode, LogoFactory.BackgroundType.LIGHT), game);
        return view;
    }

    /**
     * The view gets no tag, and its image request is tagged with the ImageView.
     */
    private View messageView(String text, String imageUrl) {
        View view = inflate.inflate(R.layout.home_list_message_item, null);
        format.formatTextView(view, R.id.home_list_message_text, text);
        setImage((ImageView) view.findViewById(R.id.home_list_message_image), imageUrl, null);
        return view;
    }

    /**
     * A cached image is set at once. Otherwise it is asked for; with a tag, the cache listener
     * places it by the tag; without one, the image view itself is the tag.
     */
    private void setImage(ImageView view, String url, Object tag) {
        // A null or blank URL (for example "" or "  ") hides the image view instead of requesting
        // it; a null view is simply skipped.
        if (view == null || url == null || url.trim().length() == 0) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        // A cache hit is set synchronously, with no request.
        if (ThumbnailCache.containsImageForUrl(url)) {
            view.setImageBitmap(ThumbnailCache.cachedImageForUrl(url));
        } else if (cacheListener != null) {
            ThumbnailCache.retreiveImage(handler, url, cacheListener, tag == null ? view : tag);
        }
    }
}
