/*
 * Fills the left and right columns of a headline item view with one box-score row per game. The
 * constructor captures both column containers, an inflater and the context from the item view, so
 * it must run before bind. bind clears both columns and splits the list so the left column gets
 * the extra game when the count is odd. It inflates a row for each game and has getBoxScoreView
 * fill it: logos, three timeout dots, and game-info texts picked by box state. Rows whose game has
 * no box score data are dropped, and a tap on a row resolves the game's deep link.
 */
package com.belravel.nba.mobile.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.HeadlineGame;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Generates box score views for headline games, split into a left and a right column.
 * Each view shows the game as upcoming, live or final, depending on its box state.
 */

public class CustomHeadlineBoxScoreView {

    /**
     * Column containers from the item view; bind empties and refills both on every call, so they
     * hold only the latest list.
     */
    private LinearLayout leftContainer, rightContainer;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The item view must contain both column ids, since bind calls removeAllViews on the looked-up
     * containers without a null check.
     */
    public CustomHeadlineBoxScoreView(View itemview) {
        context = itemview.getContext();
        leftContainer = itemview.findViewById(R.id.headline_games_left_container);
        rightContainer = itemview.findViewById(R.id.headline_games_right_container);
        // One inflater, taken from the context's system service, is reused for every row of every
        // bind.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Both columns are cleared first so a repeated bind replaces the old rows; a null or empty
     * list leaves both columns empty.
     */
    public void bind(List<HeadlineGame> headlineGames) {
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        if (headlineGames != null && headlineGames.size() > 0) {
            int listSize = headlineGames.size();
            // The half rounds up: 5 games give half 3, so left holds indices 0 to 2 and right
            // holds 3 and 4; 1 game gives half 1 and an empty right list.
            int half = (listSize + 1) / 2;
            List<HeadlineGame> left = headlineGames.subList(0, half);
            List<HeadlineGame> right = headlineGames.subList(half, listSize);

            if (left != null && left.size() > 0) {
                leftContainer.removeAllViews();
                for (int i=0; i<left.size(); i++) {
                    // attachToRoot is false so the row gets the column's layout params but is
                    // added only after it is filled, and only if it is kept.
                    View layout = inflater.inflate(R.layout.custom_headline_box_score_item, leftContainer, false);
                    BoxScoreData data = left.get(i).boxScoreData;
                    View boxScoreView = getBoxScoreView(layout, data);
                    // A null view means the game had no box score data; the row is skipped, so a
                    // column can end up with fewer rows than games.
                    if (boxScoreView != null) {
                        boxScoreView.setOnClickListener((view) -> {
                            // The deep link is checked when the tap happens, on the data captured
                            // for this row; a null or empty link makes the tap do nothing.
                            if (data.deepLinkUrl != null && !data.deepLinkUrl.isEmpty() && context != null) {
                                YCUrlResolver.get().resolveUrl(data.deepLinkUrl, context);
                            }
                        });
                        leftContainer.addView(boxScoreView);
                    }
                }
            }

            // With a single game this list is empty and the right column stays cleared.
            if (right != null && right.size() > 0) {
                rightContainer.removeAllViews();
                for (int i=0; i<right.size(); i++) {
                    View layout = inflater.inflate(R.layout.custom_headline_box_score_item, rightContainer, false);
                    BoxScoreData data = right.get(i).boxScoreData;
                    View boxScoreView = getBoxScoreView(layout, data);
                    if (boxScoreView != null) {
                        boxScoreView.setOnClickListener((view) -> {
                            if (data.deepLinkUrl != null && !data.deepLinkUrl.isEmpty() && context != null) {
                                YCUrlResolver.get().resolveUrl(data.deepLinkUrl, context);
                            }
                        });
                        rightContainer.addView(boxScoreView);
                    }
                }
            }
        }
    }

    /**
     * True when today's day-of-year is greater than the game's day-of-year minus 7. For example, a
     * game on day 100 gives true from day 94 on and false on day 93. Days are counted across year
     * boundaries.
     */
    private boolean showGameDay (Date date){
        GregorianCalendar calendar1 = new GregorianCalendar();
        calendar1.setTime(date);
        GregorianCalendar calendar2 = new GregorianCalendar();
        calendar2.add(Calendar.DAY_OF_YEAR, 7);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        return calendar1.before(calendar2);
    }

    /**
     * Returns the same layout it was given after filling it, or null when the layout or the data
     * is null. Every view lookup runs before the data check, each through its parent container, so
     * the row layout must contain all of these ids.
     */
    private View getBoxScoreView(View layout, BoxScoreData data) {
        if (layout == null) {
            return null;
        }
        //container layouts
        LinearLayout homeTeamContainer = (LinearLayout) layout.findViewById(R.id.home_team_container);
        LinearLayout awayTeamContainer = (LinearLayout) layout.findViewById(R.id.away_team_container);

        //ImageViews
        ImageView homeLogoImageView = homeTeamContainer.findViewById(R.id.home_team_logo);
        ImageView awayLogoImageView = awayTeamContainer.findViewById(R.id.away_team_logo);

        //timeout container layouts
        LinearLayout homeTimeoutContainer = homeTeamContainer.findViewById(R.id.home_team_timeout_container);
        LinearLayout awayTimeoutContainer = awayTeamContainer.findViewById(R.id.away_team_timeout_container);

        //timeout circle views
        ImageView homeTimeout1 = homeTimeoutContainer.findViewById(R.id.home_timeout_1);
        ImageView homeTimeout2 = homeTimeoutContainer.findViewById(R.id.home_timeout_2);
        ImageView homeTimeout3 = homeTimeoutContainer.findViewById(R.id.home_timeout_3);
        ImageView awayTimeout1 = awayTimeoutContainer.findViewById(R.id.away_timeout_1);
        ImageView awayTimeout2 = awayTimeoutContainer.findViewById(R.id.away_timeout_2);
        ImageView awayTimeout3 = awayTimeoutContainer.findViewById(R.id.away_timeout_3);

        //standard game info layout
        RelativeLayout gameInfoContainer = (RelativeLayout) layout.findViewById(R.id.game_info_container);
        TextView gameInfoLeftView = gameInfoContainer.findViewById(R.id.game_info_left_view);
        TextView gameInfoRightView = gameInfoContainer.findViewById(R.id.game_info_right_view);
        LinearLayout gameInfoViews = gameInfoContainer.findViewById(R.id.game_info_views);
        TextView gameInfoView1 = gameInfoViews.findViewById(R.id.game_info_view1);
        TextView gameInfoView2 = gameInfoViews.findViewById(R.id.game_info_view2);
        TextView gameInfoView3 = gameInfoViews.findViewById(R.id.game_info_view3);

        if (data != null) {

            // Both logos use the light-background variant keyed by the team tri-code; an empty URL
            // leaves that image view as inflated.
            String homeLogoUrl = LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
            String awayLogoUrl = LogoFactory.logoUrl(data.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);

            // The URL is trimmed before loading, and with no placeholder the image view stays
            // empty until the logo arrives.
            if (!TextUtils.isEmpty(homeLogoUrl)) Picasso.get().load(homeLogoUrl.trim()).noPlaceholder().into(homeLogoImageView);
            if (!TextUtils.isEmpty(awayLogoUrl)) Picasso.get().load(awayLogoUrl.trim()).noPlaceholder().into(awayLogoImageView);

            //timeout information (uses 3 timeout circle views)
            awayTimeout1.setImageResource(data.awayTeam.timeouts >= 1 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_transparent);
            awayTimeout2.setImageResource(data.awayTeam.timeouts >= 2 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_transparent);
            awayTimeout3.setImageResource(data.awayTeam.timeouts >= 3 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_transparent);
            homeTimeout1.setImageResource(data.homeTeam.timeouts >= 1 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_transparent);
            homeTimeout2.setImageResource(data.homeTeam.timeouts >= 2 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_transparent);
            homeTimeout3.setImageResource(data.homeTeam.timeouts >= 3 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_transparent);

            // A box state outside these three cases leaves the game-info views as the layout
            // inflated them.
            switch (data.box_state) {
                case PREVIEW:
                    // INVISIBLE, not GONE, keeps the score views' space in the RelativeLayout
                    // while a preview shows no score.
                    gameInfoLeftView.setVisibility(View.INVISIBLE);
                    gameInfoRightView.setVisibility(View.INVISIBLE);
                    gameInfoView1.setVisibility(View.VISIBLE);
                    gameInfoView2.setVisibility(View.VISIBLE);
                    gameInfoView3.setVisibility(View.VISIBLE);
                    // A preview shows three lines: week, game day, and formatted time.
                    gameInfoView1.setText(data.week);
                    gameInfoView3.setText(data.time_formatted);
                    //get Day that the game is being played
                    //if less than one week away, show the day of the week (Mon/Tue/Wed...)
                    if (showGameDay(data.mGameDateTime))
                        gameInfoView2.setText(data.gameDayofWeek);
                    else
                        gameInfoView2.setText(data.gameDay);

                    // Visibility of both timeout containers follows only the home team's
                    // showTimeouts flag; the away team's flag is not read.
                    if (data.homeTeam.showTimeouts) {
                        homeTimeoutContainer.setVisibility(View.VISIBLE);
                        awayTimeoutContainer.setVisibility(View.VISIBLE);
                    } else {
                        homeTimeoutContainer.setVisibility(View.GONE);
                        awayTimeoutContainer.setVisibility(View.GONE);
                    }

                    break;
                case FINAL:
                    // A final game shows both scores, away on the left and home on the right, plus
                    // the game state; the other two info lines collapse.
                    gameInfoLeftView.setVisibility(View.VISIBLE);
                    gameInfoRightView.setVisibility(View.VISIBLE);
                    gameInfoView1.setVisibility(View.VISIBLE);
                    gameInfoView2.setVisibility(View.GONE);
                    gameInfoView3.setVisibility(View.GONE);
                    gameInfoView1.setText(data.game_state);
                    gameInfoLeftView.setText(data.awayTeam.score);
                    gameInfoRightView.setText(data.homeTeam.score);

                    //only show timeouts if we know how many timeouts each team has
                    if (data.homeTeam.showTimeouts) {
                        homeTimeoutContainer.setVisibility(View.VISIBLE);
                        awayTimeoutContainer.setVisibility(View.VISIBLE);
                    } else {
                        homeTimeoutContainer.setVisibility(View.GONE);
                        awayTimeoutContainer.setVisibility(View.GONE);
                    }
                    // The winner's score is black and the other's is in the secondary color; if
                    // neither team is the winner, both scores are grey.
                    if (!data.awayTeam.isWinner) {
                        gameInfoLeftView.setTextColor(context.getResources().getColor(R.color.cards_secondary_text_color));
                    } else {
                        gameInfoLeftView.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (!data.homeTeam.isWinner) {
                        gameInfoRightView.setTextColor(context.getResources().getColor(R.color.cards_secondary_text_color));
                    } else {
                        gameInfoRightView.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    break;

                // A live game shows the quarter, clock and down-and-distance, each only when
                // non-empty; GONE lets an empty value take no space.
                case CURRENT:
                    gameInfoLeftView.setVisibility(View.VISIBLE);
                    gameInfoRightView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.quarterShortHand)) {
                        gameInfoView1.setVisibility(View.VISIBLE);
                        gameInfoView1.setText(data.quarterShortHand);
                    } else {
                        gameInfoView1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.clock)) {
                        gameInfoView2.setVisibility(View.VISIBLE);
                        gameInfoView2.setText(data.clock);
                    } else {
                        gameInfoView2.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.downDistance)) {
                        gameInfoView3.setVisibility(View.VISIBLE);
                        gameInfoView3.setText(data.downDistance);
                    } else {
                        gameInfoView3.setVisibility(View.GONE);
                    }
                    gameInfoLeftView.setText(data.awayTeam.score);
                    gameInfoRightView.setText(data.homeTeam.score);
                    if (data.homeTeam.showTimeouts) {
                        homeTimeoutContainer.setVisibility(View.VISIBLE);
                        awayTimeoutContainer.setVisibility(View.VISIBLE);
                    } else {
                        homeTimeoutContainer.setVisibility(View.GONE);
                        awayTimeoutContainer.setVisibility(View.GONE);
                    }
            }
        } else {
            // Null data gives a null view so bind leaves this game out.
            return null;
        }
        return layout;
    }
}
