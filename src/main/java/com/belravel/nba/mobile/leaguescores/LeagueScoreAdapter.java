/*
 * Turns league score rows into list item views. Date header rows show the weekday and the full
 * date. Game rows show team logos, names, scores or records, the venue, state text and a row of
 * action buttons. getView chooses a builder by row type, and getItemViewType and getViewTypeCount
 * use the same type enum, so a recycled view is only handed back for a row of the same kind. Each
 * game's buttons open either through the YC URL resolver or through a WebActivity that loads the
 * button's URL.
 */
package com.belravel.nba.mobile.leaguescores;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.scores.data.Game;
import com.belravel.nba.mobile.scores.list.ScoreRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class LeagueScoreAdapter  extends ArrayListAdapter<ScoreRow> {

    /**
     * Kept so the click listeners can start activities and resolve links after the view is built.
     */
    private Context mcontext;

    public LeagueScoreAdapter(Context app_context) {
        super(app_context, new ArrayList<ScoreRow>());
        mcontext = app_context;
    }

    @Override
    protected View getView(View convertView, ScoreRow object, int position) {
        // Both score row types share one layout; any type not listed here gets a null view.
        switch (object.gameRow.type) {
            case SCORE_1_LINE:
            case SCORE_2_LINE:
                return getScoreView(convertView, object);
            case HEADER:
                return getHeaderView(convertView, object);
        }
        return null;
    }

    private View getHeaderView(View convertView, ScoreRow object) {
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.league_score_header_item_view, null);
        }
        try {
            // Formats the same row date twice, once as the full weekday name and once as month
            // name, day and year, for the two header lines.
            CharSequence week_day = DateFormatter.formatDate(object.gameRow.date, new SimpleDateFormat("EEEE"));
            CharSequence month_day = DateFormatter.formatDate(object.gameRow.date, new SimpleDateFormat("MMMM, d yyyy"));

            format.formatTextView(convertView, R.id.header_in_page_day, week_day.toString());
            format.formatTextView(convertView, R.id.header_in_page_date, month_day.toString());
        } catch (ParseException pe) {
            //Hide the headers if we can't parse the date!
            format.setViewVisibility(convertView, R.id.header_in_page_day, View.GONE);
            format.setViewVisibility(convertView, R.id.header_in_page_date, View.GONE);
        }
        return convertView;
    }

    private View getScoreView(View convertView, ScoreRow object) {
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.league_score_item_view, null);
        }

        if (object.gameRow.game != null) {
            String homeTeamName = object.gameRow.game.home_team.name;
            String awayTeamName = object.gameRow.game.away_team.name;

            String homeRecord = object.gameRow.game.home_team.record;
            String awayRecord = object.gameRow.game.away_team.record;

            // Both logos use the light-background variant, looked up by each team's tri-code.
            String homeImageUrl = LogoFactory.logoUrl(object.gameRow.game.home_team.triCode, LogoFactory.BackgroundType.LIGHT);
            String awayImageUrl = LogoFactory.logoUrl(object.gameRow.game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);


            ImageView awayImageView = convertView.findViewById(R.id.schedule_item_away_logo);
            ImageView homeImageView = convertView.findViewById(R.id.schedule_item_home_logo);


            // An empty logo URL skips the image load and clears the view's current image.
            if (!TextUtils.isEmpty(homeImageUrl))
                Picasso.get().load(homeImageUrl).into(homeImageView);
            else {
                // Cancelling matters on a recycled row: a pending load for the previous game could
                // otherwise finish later and put the wrong logo back.
                Picasso.get().cancelRequest(homeImageView);
                homeImageView.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(awayImageUrl))
                Picasso.get().load(awayImageUrl).into(awayImageView);
            else {
                Picasso.get().cancelRequest(awayImageView);
                awayImageView.setImageDrawable(null);
            }

            format.formatTextView(convertView, R.id.schedule_item_home_team, homeTeamName);
            format.formatTextView(convertView, R.id.schedule_item_away_team, awayTeamName);
            format.formatTextView(convertView, R.id.schedule_item_date, object.gameRow.game.date_formatted);

            format.formatTextView(convertView, R.id.schedule_item_home_score, object.gameRow.game.home_team.score);
            format.formatTextView(convertView, R.id.schedule_item_away_score, object.gameRow.game.away_team.score);

            format.formatTextView(convertView, R.id.schedule_item_home_record, homeRecord);
            format.formatTextView(convertView, R.id.schedule_item_away_record, awayRecord);

            // A null or empty venue hides the location line, so recycled rows don't show an old
            // venue.
            if (object.gameRow.game.venue != null && !object.gameRow.game.venue.isEmpty()) {
                format.setViewVisibility(convertView, R.id.schedule_item_location, View.VISIBLE);
                format.formatTextView(convertView, R.id.schedule_item_location, object.gameRow.game.venue);
            } else {
                format.setViewVisibility(convertView, R.id.schedule_item_location, View.GONE);
            }
            if (object.gameRow.game.state == Game.GameState.PREVIEW) {
                // The time is only written for PREVIEW games; for other states the time view is
                // hidden just below, so a stale value never shows.
                format.formatTextView(convertView, R.id.schedule_item_time, object.gameRow.game.time_formatted);
            }

            // Visibility follows the game state. A PREVIEW game shows records and the time and
            // hides scores. A CURRENT game shows scores, the live text and the state text. A FINAL
            // game shows scores and the state text but no live text.
            format.setViewVisibility(convertView, R.id.schedule_item_home_score, (object.gameRow.game.state == Game.GameState.PREVIEW) ? View.GONE : View.VISIBLE);
            format.setViewVisibility(convertView, R.id.schedule_item_away_score, (object.gameRow.game.state == Game.GameState.PREVIEW) ? View.GONE : View.VISIBLE);
            format.setViewVisibility(convertView, R.id.schedule_item_home_record, (object.gameRow.game.state == Game.GameState.PREVIEW) ? View.VISIBLE : View.GONE);
            format.setViewVisibility(convertView, R.id.schedule_item_away_record, (object.gameRow.game.state == Game.GameState.PREVIEW) ? View.VISIBLE : View.GONE);
            format.setViewVisibility(convertView, R.id.schedule_item_time, (object.gameRow.game.state == Game.GameState.PREVIEW) ? View.VISIBLE : View.GONE);
            format.setViewVisibility(convertView, R.id.schedule_item_live_state_text, (object.gameRow.game.state == Game.GameState.CURRENT) ? View.VISIBLE : View.GONE);
            if (object.gameRow.game.state == Game.GameState.FINAL || object.gameRow.game.state == Game.GameState.CURRENT) {
                format.formatTextView(convertView, R.id.schedule_item_state, object.gameRow.game.gameState);
                format.setViewVisibility(convertView, R.id.schedule_item_state, View.VISIBLE);
            } else {
                format.setViewVisibility(convertView, R.id.schedule_item_state, View.GONE);
            }

            // The game id stored as the row's tag identifies which game the row shows.
            convertView.setTag(object.gameRow.game.game_id);

            // The container is cleared before buttons are added, so a recycled row doesn't keep
            // the previous game's buttons. Rows with no buttons are left with an empty container.
            LinearLayout leagueScoreButtonContainer = convertView.findViewById(R.id.league_score_button_container);
            leagueScoreButtonContainer.removeAllViews();
            if (!(object.gameRow.game.buttons == null || object.gameRow.game.buttons.size() <= 0)) {

                for (int i = 0; i < object.gameRow.game.buttons.size(); i++) {
                    final BoxScoreData.HeadlineButton button = object.gameRow.game.buttons.get(i);
                    // Inflated against the container for its layout params but not attached, then
                    // added once it is set up.
                    final LinearLayout l = (LinearLayout) inflate.inflate(R.layout.league_score_button, leagueScoreButtonContainer, false);
                    final TextView textView = l.findViewById(R.id.league_score_button_text);
                    final ImageView iv = l.findViewById(R.id.league_score_button_icon);

                    // DEFAULT buttons show the text view and hide the icon. A box score button
                    // only gets a new rectangle background and keeps the text from its layout,
                    // while any other DEFAULT button shows its title.
                    if (button.type.equals(BoxScoreData.HeadlineButton.Type.DEFAULT)) {
                        if (button.isBoxScoreButton()) {
                            try {
                                GradientDrawable backgroundGradient = new GradientDrawable();
                                backgroundGradient.setShape(GradientDrawable.RECTANGLE);
                                textView.setBackground(backgroundGradient);
                            } catch (Exception e) {
                                // A failure while styling is only logged; the button is still
                                // added with whatever styling it had reached.
                                Log.e("Taplytics", "Error parsing taplytics variable.." + e.getMessage());
                            }
                        } else {
                            textView.setText(button.title);
                        }
                        textView.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                    } else if (button.type.equals(BoxScoreData.HeadlineButton.Type.IMAGE)) {
                        // IMAGE buttons show the icon. A watch-live button only gets a rectangle
                        // background, another button loads ImageURL, and a button with no ImageURL
                        // falls back to showing its title as text.
                        if (button.isWatchLiveButton()) {
                            try {
                                iv.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                                GradientDrawable backgroundGradient = new GradientDrawable();
                                backgroundGradient.setShape(GradientDrawable.RECTANGLE);
                                iv.setBackground(backgroundGradient);
                            } catch (Exception e) {
                                Log.e("Taplytics", "Error parsing taplytics variable.." + e.getMessage());
                            }
                        } else {
                            if (button.ImageURL != null) {
                                Picasso.get().load(button.ImageURL).into(iv);
                                iv.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                            } else {
                                textView.setText(button.title);
                                textView.setVisibility(View.VISIBLE);
                                iv.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The listener keeps a reference to this row's button, so each button opens
                    // its own link even though the views are recycled.
                    l.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (button.title != null) {
                                String cleaned_button_name = button.title.replaceAll("(\\s)+", "").toLowerCase();
                                String clickEventName = cleaned_button_name + "ButtonClick_android";
                            }

                            if (button.ycUrl.isYCLink()) {
                                // YC links go through the resolver with the PUSH_TOP launch type;
                                // any other URL opens in a WebActivity that receives the URL as a
                                // string extra.
                                YCUrlResolver.get().resolveUrl(button.ycUrl, mcontext, URLResolver.LaunchType.PUSH_TOP);
                            } else {
                                Intent resolvedIntent = new Intent(mcontext, WebActivity.class);
                                resolvedIntent.putExtra("YinzMenuActivity url param", button.ycUrl.toStringUrl());
                                mcontext.startActivity(resolvedIntent);
                            }
                        }
                    });
                    leagueScoreButtonContainer.addView(l);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(ScoreRow object) {
        // Only game rows are clickable; date headers and any other row types are disabled.
        switch (object.gameRow.type) {
            case SCORE_1_LINE:
            case SCORE_2_LINE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getItemViewType(ScoreRow object) {
        // The ordinal is always below values().length, which is the count getViewTypeCount
        // reports, as the list view requires.
        return object.gameRow.type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ScoreRow.Type.values().length;
    }
}
