/*
 * Builds the home screen's game stat cards as Android views: game flow charts, shot trackers and
 * box score matchup graphs. Each static builder inflates a layout without attaching it to the
 * parent it is given. It tags the layout's root with analytics fields (resource major, a null
 * minor and a "KIND|id" type string), fills the layout from the data, and installs a click
 * listener. The listener logs the click and opens GameStatsTabActivity with the game id and a tab
 * selector. The Activity overloads read basketball data out of a BasketballStatsCardData, also
 * store an internal name and report clicks to Firebase when it is enabled; the other overloads
 * take the specific data object directly.
 */
package com.belravel.nba.mobile.home.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.FirebaseManager;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.basketball.BasketballStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.LinearGraphStatView;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.gamestats.gameflow.NewGameFlowView;
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerShot;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingLinearLayout;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingRelativeLayout;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Locale;

public class CardCreator {

    /**
     * Builds the game flow card from a bare GameFlowData: chart colors from the latest point, team
     * logos and indicator strips, and the per-quarter score table. The analytics fields are set
     * before the null check, so a null input still returns a card tagged "GAME_FLOW|" with an
     * empty id, but with no chart data and no click listener.
     */
    public static ViewGroup getGameFlowCard(ViewGroup rootView, final GameFlowData gameFlowData, final Context context, final String resourceMajor) {
        DLog.v("in getGameFlowCard");
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, rootView only supplies layout params, so the caller must add
        // the returned view itself. The cast requires the layout's root element to be an
        // AnalyticsReportingLinearLayout.
        AnalyticsReportingLinearLayout gameFlowPage = (AnalyticsReportingLinearLayout) inflater.inflate(R.layout.redesign_card_view_game_flow_page, rootView, false);
        NewGameFlowView gameFlowView = (NewGameFlowView)gameFlowPage.findViewById(R.id.game_flow_view);
        gameFlowView.showBottomSectionMarkers(false);

        // Set analytics information
        String minor = null;

        gameFlowPage.major = resourceMajor;
        gameFlowPage.minor = minor;
        // For an id of "g42" this gives "GAME_FLOW|g42", the same string the click listener below
        // sends to AnalyticsManager.
        gameFlowPage.typeMinor = "GAME_FLOW|" + (gameFlowData != null ? gameFlowData.id : "");
        if (gameFlowData == null) return gameFlowPage;

        // Decides which team's color is used for the chart background and which for the fill.
        final boolean client_is_home = gameFlowData.client_is_home;

        // Both branches set the visibility explicitly, so the result does not depend on the
        // layout's default: PREVIEW shows the preview text and any other state hides it.
        if (gameFlowData.box_state == BoxScoreData.BoxState.PREVIEW) {
            gameFlowPage.findViewById(R.id.flow_preview_text).setVisibility(View.VISIBLE);
        } else {
            gameFlowPage.findViewById(R.id.flow_preview_text).setVisibility(View.GONE);
        }

        // Any exception from getLatestPoint or the color lookup, for instance when getLatestPoint
        // returns null, is logged and swallowed. The view then keeps its default colors and
        // setData below still runs.
        try {
            //Extract the latest point from the gameflowdata and base the background color on the location of the client.
            Point latestPoint = gameFlowData.getLatestPoint();
            // The background is the client team's color and the fill is the opponent's: with
            // client_is_home true, bgColor comes from home_team and fillColor from away_team, and
            // the reverse when it is false.
            int bgColor = LogoFactory.primaryColorIntForTriCode(client_is_home ? latestPoint.home_team : latestPoint.away_team);
            int fillColor = LogoFactory.primaryColorIntForTriCode(client_is_home ? latestPoint.away_team : latestPoint.home_team);

            //Tell the view what colors to use.
            gameFlowView.setTeamColors(bgColor, fillColor);
        } catch(Exception e) {
            DLog.v("No data... just catching it for now");
        }

        gameFlowView.setData(gameFlowData);

        // A tap sends the same typeMinor string to AnalyticsManager and starts
        // GameStatsTabActivity with the game id and selected type 0. This overload does not report
        // to Firebase.
        gameFlowPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent gameMenuIntent = new Intent(context, GameStatsTabActivity.class);

                gameMenuIntent.putExtra("YinzMenuActivity id param", gameFlowData.id);
                gameMenuIntent.putExtra("Game stats tab activity extra selected type", 0);
                AnalyticsManager.registerCardViewClickEvent(resourceMajor, null, "GAME_FLOW|"+gameFlowData.id, Config.APP_ID);

                context.startActivity(gameMenuIntent);
            }
        });

        // The views are looked up outside the try block. Only their population below is guarded.
        View awayTeamIndicator = gameFlowPage.findViewById(R.id.away_team_indicator);
        View homeTeamIndicator = gameFlowPage.findViewById(R.id.home_team_indicator);
        ImageView awayTeamLogo = (ImageView) gameFlowPage.findViewById(R.id.away_team_logo);
        ImageView homeTeamLogo = (ImageView) gameFlowPage.findViewById(R.id.home_team_logo);
        TextView awayTeamQ1Score = (TextView) gameFlowPage.findViewById(R.id.away_team_q1_score);
        TextView homeTeamQ1Score = (TextView) gameFlowPage.findViewById(R.id.home_team_q1_score);
        TextView awayTeamQ2Score = (TextView) gameFlowPage.findViewById(R.id.away_team_q2_score);
        TextView homeTeamQ2Score = (TextView) gameFlowPage.findViewById(R.id.home_team_q2_score);
        TextView awayTeamQ2TotalScore = (TextView) gameFlowPage.findViewById(R.id.away_team_q2_total_score);
        TextView homeTeamQ2TotalScore = (TextView) gameFlowPage.findViewById(R.id.home_team_q2_total_score);
        TextView awayTeamQ3Score = (TextView) gameFlowPage.findViewById(R.id.away_team_q3_score);
        TextView homeTeamQ3Score = (TextView) gameFlowPage.findViewById(R.id.home_team_q3_score);
        TextView awayTeamQ3TotalScore = (TextView) gameFlowPage.findViewById(R.id.away_team_q3_total_score);
        TextView homeTeamQ3TotalScore = (TextView) gameFlowPage.findViewById(R.id.home_team_q3_total_score);
        TextView awayTeamQ4Score = (TextView) gameFlowPage.findViewById(R.id.away_team_q4_score);
        TextView homeTeamQ4Score = (TextView) gameFlowPage.findViewById(R.id.home_team_q4_score);
        TextView awayTeamQ4TotalScore = (TextView) gameFlowPage.findViewById(R.id.away_team_q4_total_score);
        TextView homeTeamQ4TotalScore = (TextView) gameFlowPage.findViewById(R.id.home_team_q4_total_score);

        // Failures while decorating the teams or filling the score table are logged. Anything set
        // before the failure stays on screen.
        try {
            awayTeamIndicator.setBackgroundColor(LogoFactory.primaryColorIntForTriCode(gameFlowData.awayTriCode));
            homeTeamIndicator.setBackgroundColor(LogoFactory.primaryColorIntForTriCode(gameFlowData.homeTriCode));

            // TextUtils.isEmpty is true for both null and "", so a missing logo URL skips the
            // Picasso load and the ImageView keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(LogoFactory.logoUrl(gameFlowData.awayTriCode, LogoFactory.BackgroundType.LIGHT))) {
                Picasso.get().load(LogoFactory.logoUrl(gameFlowData.awayTriCode, LogoFactory.BackgroundType.LIGHT)).into(awayTeamLogo);
            }
            if (!TextUtils.isEmpty(LogoFactory.logoUrl(gameFlowData.homeTriCode, LogoFactory.BackgroundType.LIGHT))) {
                Picasso.get().load(LogoFactory.logoUrl(gameFlowData.homeTriCode, LogoFactory.BackgroundType.LIGHT)).into(homeTeamLogo);
            }
            // Sections 0 to 3 map to quarters 1 to 4. Quarter 1 fills only its total fields, while
            // quarters 2 to 4 fill both the quarter score and the running total. With fewer than
            // four sections, get throws IndexOutOfBoundsException, which the catch below logs; the
            // quarters already written stay and the rest keep their layout text.
            if (gameFlowData.sections != null && gameFlowData.sections.size() > 0) {

                awayTeamQ1Score.setText(gameFlowData.sections.get(0).awayTotalScore);
                homeTeamQ1Score.setText(gameFlowData.sections.get(0).homeTotalScore);

                awayTeamQ2Score.setText(gameFlowData.sections.get(1).awayScore);
                homeTeamQ2Score.setText(gameFlowData.sections.get(1).homeScore);
                awayTeamQ2TotalScore.setText(gameFlowData.sections.get(1).awayTotalScore);
                homeTeamQ2TotalScore.setText(gameFlowData.sections.get(1).homeTotalScore);

                awayTeamQ3Score.setText(gameFlowData.sections.get(2).awayScore);
                homeTeamQ3Score.setText(gameFlowData.sections.get(2).homeScore);
                awayTeamQ3TotalScore.setText(gameFlowData.sections.get(2).awayTotalScore);
                homeTeamQ3TotalScore.setText(gameFlowData.sections.get(2).homeTotalScore);

                awayTeamQ4Score.setText(gameFlowData.sections.get(3).awayScore);
                homeTeamQ4Score.setText(gameFlowData.sections.get(3).homeScore);
                awayTeamQ4TotalScore.setText(gameFlowData.sections.get(3).awayTotalScore);
                homeTeamQ4TotalScore.setText(gameFlowData.sections.get(3).homeTotalScore);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("Error parsing GameFlowData", e);
        }

        return gameFlowPage;
    }

    /**
     * Activity overload that reads gameFlowData out of a BasketballStatsCardData. A null or
     * non-basketball input returns a freshly inflated layout with no analytics fields and no
     * listener. A null gameFlowData returns a tagged card without a listener.
     */
    public static ViewGroup getGameFlowCard(ViewGroup rootView, final GameStatsCardData gameStatsCardData, final Activity context, final String resourceMajor, final String internalName) {
        DLog.v("in getGameFlowCard");
        LayoutInflater inflater = LayoutInflater.from(context);

        if (gameStatsCardData == null || !(gameStatsCardData instanceof BasketballStatsCardData)) {
            return (ViewGroup) inflater.inflate(R.layout.card_view_game_flow_page, rootView, false);
        }
        BasketballStatsCardData basketballStatsCardData = (BasketballStatsCardData) gameStatsCardData;
        final GameFlowData gameFlowData = basketballStatsCardData.gameFlowData;

        AnalyticsReportingRelativeLayout gameFlowPage = (AnalyticsReportingRelativeLayout) inflater.inflate(R.layout.card_view_game_flow_page, rootView, false);
        NewGameFlowView gameFlowView = (NewGameFlowView)gameFlowPage.findViewById(R.id.game_flow_view);
        gameFlowView.showBottomSectionMarkers(false);

        // Set analytics information
        String minor = null;

        gameFlowPage.major = resourceMajor;
        gameFlowPage.minor = minor;
        gameFlowPage.internalName = internalName;
        // The id comes from the card data, not from gameFlowData. It is used for the typeMinor,
        // the click event and the intent extra.
        final String id = gameStatsCardData.id;
        gameFlowPage.typeMinor = "GAME_FLOW|" + id;
        if (gameFlowData == null) return gameFlowPage;

        final boolean client_is_home = gameFlowData.client_is_home;

        if (gameFlowData.box_state == BoxScoreData.BoxState.PREVIEW) {
            gameFlowPage.findViewById(R.id.flow_preview_text).setVisibility(View.VISIBLE);
        } else {
            gameFlowPage.findViewById(R.id.flow_preview_text).setVisibility(View.GONE);
        }

        // Same color rule as the GameFlowData overload: the client team's color is the background
        // and the opponent's is the fill. Any failure leaves the default colors.
        try {
            //Extract the latest point from the gameflowdata and base the background color on the location of the client.
            Point latestPoint = gameFlowData.getLatestPoint();
            int bgColor = LogoFactory.primaryColorIntForTriCode(client_is_home ? latestPoint.home_team : latestPoint.away_team);
            int fillColor = LogoFactory.primaryColorIntForTriCode(client_is_home ? latestPoint.away_team : latestPoint.home_team);

            //Tell the view what colors to use.
            gameFlowView.setTeamColors(bgColor, fillColor);
        } catch(Exception e) {
            DLog.v("No data... just catching it for now");
        }

        gameFlowView.setData(gameFlowData);

        gameFlowPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent gameMenuIntent = new Intent(context, GameStatsTabActivity.class);

                gameMenuIntent.putExtra("YinzMenuActivity id param", gameStatsCardData.id);
                gameMenuIntent.putExtra("Game stats tab activity extra selected type", 0);
                AnalyticsManager.registerCardViewClickEvent(resourceMajor, null, "GAME_FLOW|"+id, Config.APP_ID);
                // Firebase gets the click only when its flag is on, keyed by internalName rather
                // than the type string. This is in addition to the AnalyticsManager event above.
                if (FirebaseManager.FIREBASE_ENABLED)
                    FirebaseManager.trackCardClick(resourceMajor, null, internalName);
                context.startActivity(gameMenuIntent);
            }
        });

        return gameFlowPage;
    }

    /**
     * Shot tracker card built from GameStatsCardData. The analytics fields are set before the type
     * check, so a null or non-basketball input still returns a card tagged "SHOT_TRACKER|" plus
     * the id, with the id empty when the input is null. Such a card has no shots and no listener.
     */
    public static ViewGroup getShotTrackerCard(ViewGroup rootView, final GameStatsCardData gameStatsCardData, final Activity context, final String resourceMajor, final String internalName) {
        DLog.v("in getShotTrackerCard");
        LayoutInflater inflater = LayoutInflater.from(context);

        // set up the view objects
        AnalyticsReportingRelativeLayout shotTrackerPage = (AnalyticsReportingRelativeLayout) inflater.inflate(R.layout.card_view_shot_tracker_page, rootView, false);

        // Set analytics information
        String minor = null;

        shotTrackerPage.major = resourceMajor;
        shotTrackerPage.minor = minor;
        shotTrackerPage.internalName = internalName;
        final String id = gameStatsCardData != null ? gameStatsCardData.id : "";
        shotTrackerPage.typeMinor = "SHOT_TRACKER|" + id;

        if (gameStatsCardData == null || !(gameStatsCardData instanceof BasketballStatsCardData)) {
            return shotTrackerPage;
        }
        BasketballStatsCardData basketballStatsCardData = (BasketballStatsCardData) gameStatsCardData;
        final ShotTrackerData shotTrackerData = basketballStatsCardData.shotTrackerData;

        AbsoluteIconView shot_tracker_view = (AbsoluteIconView) shotTrackerPage.findViewById(R.id.st_shot_court);
        shot_tracker_view.clearIcons();

        ArrayList<ShotTrackerShot> shots;
        String mascot_name;
        // Picks the client's team. If Config.APP_ID contains the home triCode, the home shots are
        // used; otherwise the away shots are. For example, a home triCode of "ABC" and an APP_ID
        // containing "ABC" select home. In this overload the label name comes from boxScoreData,
        // not from shotTrackerData.
        if (Config.APP_ID.contains(shotTrackerData.homeTeam.triCode)) {
            shots = shotTrackerData.homeTeam.shots;
            mascot_name = gameStatsCardData.boxScoreData.homeTeam.name;
        } else {
            shots = shotTrackerData.awayTeam.shots;
            mascot_name = gameStatsCardData.boxScoreData.awayTeam.name;
        }
        // An empty shot list shows the preview text over an empty court, because clearIcons
        // already removed any earlier icons.
        if (shots.size() < 1) {
            shotTrackerPage.findViewById(R.id.st_preview_text).setVisibility(View.VISIBLE);
        } else {
            shotTrackerPage.findViewById(R.id.st_preview_text).setVisibility(View.GONE);
        }

        // Both counters are filled in the same pass that places the icons.
        int missed = 0;
        int made = 0;

        int icon;
        //Iterate through the shots and add them onto the court.
        for (ShotTrackerShot shot  : shots) {
            // Any type other than MAKE is counted and drawn as a miss.
            if (shot.type == ShotTrackerShot.Type.MAKE) {
                icon = R.drawable.tracker_make_mob;
                made++;
            }
            else {
                icon = R.drawable.tracker_miss_mob;
                missed++;
            }
            // Shot x and y go to AbsoluteIconView unchanged, so they must already be in the units
            // that addIcon expects.
            shot_tracker_view.addIcon(icon, shot.x, shot.y);
        }

        TextView mascotLabel = (TextView) shotTrackerPage.findViewById(R.id.shot_tracker_mascot_label);
        // Upper-casing with Locale.US keeps the label independent of the device locale; in
        // Turkish, for example, default-locale casing maps i to a dotted capital I.
        mascotLabel.setText(context.getResources().getString(R.string.team_shot_tracker, mascot_name.toUpperCase(Locale.US)));
        TextView shotTrackerMissedText = (TextView) shotTrackerPage.findViewById(R.id.shot_tracker_missed);
        // Each count is formatted into a string resource through getString's format arguments.
        shotTrackerMissedText.setText(context.getResources().getString(R.string.shots_missed, missed));
        TextView shotTrackerMadeText = (TextView) shotTrackerPage.findViewById(R.id.shot_tracker_made);
        shotTrackerMadeText.setText(context.getResources().getString(R.string.shots_missed, made));

        shotTrackerPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent gameMenuIntent = new Intent(context, GameStatsTabActivity.class);

                gameMenuIntent.putExtra("YinzMenuActivity id param", gameStatsCardData.id);
                // Passes selected type 6, while the game flow and box cards pass 0.
                gameMenuIntent.putExtra("Game stats tab activity extra selected type", 6);

                AnalyticsManager.registerCardViewClickEvent(resourceMajor, null, "SHOT_TRACKER|" + id, Config.APP_ID);
                if (FirebaseManager.FIREBASE_ENABLED)
                    FirebaseManager.trackCardClick(resourceMajor, null, internalName);

                context.startActivity(gameMenuIntent);
            }
        });

        return shotTrackerPage;
    }

    /**
     * Context overload that takes ShotTrackerData directly. There is no null check:
     * shotTrackerData is dereferenced at once for the typeMinor, so it must be non-null. The label
     * name comes from the chosen ShotTrackerData team, and clicks go only to AnalyticsManager.
     */
    public static ViewGroup getShotTrackerCard(ViewGroup rootView, final ShotTrackerData shotTrackerData, final Context context, final String resourceMajor) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // set up the view objects
        AnalyticsReportingRelativeLayout shotTrackerPage = (AnalyticsReportingRelativeLayout) inflater.inflate(R.layout.card_view_shot_tracker_page, rootView, false);

        // Set analytics information
        String minor = null;

        shotTrackerPage.major = resourceMajor;
        shotTrackerPage.minor = minor;
        shotTrackerPage.typeMinor = "SHOT_TRACKER|" + shotTrackerData.gameId;

        AbsoluteIconView shot_tracker_view = (AbsoluteIconView) shotTrackerPage.findViewById(R.id.st_shot_court);
        shot_tracker_view.clearIcons();

        ArrayList<ShotTrackerShot> shots;
        String mascot_name;
        // Same team choice as the GameStatsCardData overload: home when APP_ID contains the home
        // triCode, away otherwise.
        if (Config.APP_ID.contains(shotTrackerData.homeTeam.triCode)) {
            shots = shotTrackerData.homeTeam.shots;
            mascot_name = shotTrackerData.homeTeam.name;
        } else {
            shots = shotTrackerData.awayTeam.shots;
            mascot_name = shotTrackerData.awayTeam.name;
        }
        // No shots means the preview text is shown and the court stays empty.
        if (shots.size() < 1) {
            shotTrackerPage.findViewById(R.id.st_preview_text).setVisibility(View.VISIBLE);
        } else {
            shotTrackerPage.findViewById(R.id.st_preview_text).setVisibility(View.GONE);
        }

        int missed = 0;
        int made = 0;

        int icon;
        //Iterate through the shots and add them onto the court.
        for (ShotTrackerShot shot  : shots) {
            if (shot.type == ShotTrackerShot.Type.MAKE) {
                icon = R.drawable.tracker_make_mob;
                made++;
            }
            else {
                icon = R.drawable.tracker_miss_mob;
                missed++;
            }
            shot_tracker_view.addIcon(icon, shot.x, shot.y);
        }

        TextView mascotLabel = (TextView) shotTrackerPage.findViewById(R.id.shot_tracker_mascot_label);
        mascotLabel.setText(context.getResources().getString(R.string.team_shot_tracker, mascot_name.toUpperCase(Locale.US)));
        TextView shotTrackerMissedText = (TextView) shotTrackerPage.findViewById(R.id.shot_tracker_missed);
        shotTrackerMissedText.setText(context.getResources().getString(R.string.shots_missed, missed));
        TextView shotTrackerMadeText = (TextView) shotTrackerPage.findViewById(R.id.shot_tracker_made);
        shotTrackerMadeText.setText(context.getResources().getString(R.string.shots_missed, made));

        shotTrackerPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent gameMenuIntent = new Intent(context, GameStatsTabActivity.class);

                // The intent and the analytics event both use shotTrackerData.gameId as the game
                // id.
                gameMenuIntent.putExtra("YinzMenuActivity id param", shotTrackerData.gameId);
                gameMenuIntent.putExtra("Game stats tab activity extra selected type", 6);

                AnalyticsManager.registerCardViewClickEvent(resourceMajor, null, "SHOT_TRACKER|" + shotTrackerData.gameId, Config.APP_ID);

                context.startActivity(gameMenuIntent);
            }
        });

        return shotTrackerPage;
    }

    /**
     * Box matchup card tagged "GAME_MATCHUP|" plus the id. A null input returns the tagged card
     * with no listener and no graphs. Otherwise the listener is installed first and then
     * setBoxCardData fills the card.
     */
    public static ViewGroup getBoxCard(ViewGroup rootView, final GameStatsCardData gameStatsCardData, final Activity context, final String resourceMajor, final String internalName) {
        DLog.v("in getBoxCard");
        LayoutInflater inflater = LayoutInflater.from(context);

        // set up the view objects
        AnalyticsReportingLinearLayout boxCardPage = (AnalyticsReportingLinearLayout) inflater.inflate(R.layout.card_view_stats_graph_page, rootView, false);

        // Set analytics information
        String minor = null;

        boxCardPage.major = resourceMajor;
        boxCardPage.minor = minor;
        boxCardPage.internalName = internalName;

        final String id = gameStatsCardData != null ? gameStatsCardData.id : "";
        boxCardPage.typeMinor = "GAME_MATCHUP|" + id;

        if (gameStatsCardData == null) return boxCardPage;

        boxCardPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent gameMenuIntent = new Intent(context, GameStatsTabActivity.class);

                gameMenuIntent.putExtra("YinzMenuActivity id param", gameStatsCardData.id);
                gameMenuIntent.putExtra("Game stats tab activity extra selected type", 0);
                AnalyticsManager.registerCardViewClickEvent(resourceMajor, null, "GAME_MATCHUP|" + id, Config.APP_ID);
                if (FirebaseManager.FIREBASE_ENABLED)
                    FirebaseManager.trackCardClick(resourceMajor, null, internalName);

                context.startActivity(gameMenuIntent);
            }
        });

        // setBoxCardData returns the ViewGroup it receives, so the result is boxCardPage itself.
        // Exceptions from the fill are not caught here and propagate to the caller.
        return setBoxCardData(boxCardPage, gameStatsCardData, context);
    }

    /**
     * Fills a box card with the away team on the left and the home team on the right. It adds one
     * LinearGraphStatView per stat of the first stats section, each colored with both teams'
     * primary colors. It requires non-null boxScoreData and at least one section, because get(0)
     * on an empty list throws.
     */
    private static ViewGroup setBoxCardData(ViewGroup viewGroup, GameStatsCardData gameStatsCardData, Activity context) {
        int leftColor = LogoFactory.primaryColorIntForTriCode(gameStatsCardData.boxScoreData.awayTeam.triCode);
        int rightColor = LogoFactory.primaryColorIntForTriCode(gameStatsCardData.boxScoreData.homeTeam.triCode);
        BoxScoreStatList statsSection = gameStatsCardData.boxScoreData.statsSections.get(0);

        // Both logos load through Picasso into the left and right ImageViews. The away team is on
        // the left, matching leftColor.
        Picasso.get().load(LogoFactory.logoUrl(gameStatsCardData.boxScoreData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT)).into((ImageView) viewGroup.findViewById(R.id.stats_graph_left_logo));
        Picasso.get().load(LogoFactory.logoUrl(gameStatsCardData.boxScoreData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT)).into((ImageView) viewGroup.findViewById(R.id.stats_graph_right_logo));

        // The graphs are appended to this frame in stat order without clearing it first, so it
        // must start empty for the card to show only this game's stats.
        LinearLayout statFrame = (LinearLayout) viewGroup.findViewById(R.id.stats_graph_frame);

        // Each graph gets its colors before its value and is then added to the frame.
        for (BoxScoreStat stat : statsSection.stats) {
            LinearGraphStatView graph = new LinearGraphStatView(context);
            graph.setColors(leftColor, rightColor);
            graph.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
            statFrame.addView(graph);
        }

        return viewGroup;
    }
}
