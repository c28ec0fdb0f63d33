/*
 * Shows one game's box score. loadWithNode parses the response into BoxScoreData. populateViews
 * inflates the layout and wires the game-flow and play-by-play buttons. populate then fills in
 * either a preview schedule card or a period-by-period score grid, followed by a stack of per-stat
 * comparison bars. League checks on Config decide which views appear, which grid columns are used
 * and whether home or away data sits on the left. Logos that ThumbnailCache doesn't hold yet are
 * fetched and delivered through onImageRetreived. populateViews must run before populate, because
 * populate reads the view fields it sets.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.gameflow.GameFlowActivity;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

/**
 * Serves as its own click listener for the two navigation buttons and as the image-cache listener
 * for logo downloads started in populateScheduleView.
 */
public class BoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener {

    //######### views ##############
    private View rootView;

    /**
     * buttonLeft and buttonRight stay null when populateViews hides the button group, and populate
     * and onClick both depend on that null.
     */
    private View buttonLeft, buttonRight, buttonGroup;
    /**
     * Rebuilt from empty on every populateGraph call, so it holds only the team-label row, stat
     * bars and section spacers.
     */
    private LinearLayout graphFrame;

    /**
     * Line-score grid and preview schedule card, set by populateViews. populate shows one and
     * hides the other, except under isNRLApp() or isBigEastApp(), where both are filled and their
     * visibility is left as the layout has it.
     */
    private View scoreGridView;
    private View scheduleItemView;

    //######### lifecycle callbacks ########

    @Override
    protected int getLoadingPath() {
        // String resource id handed to the base class to identify this screen's load.
        return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
    }


    /**
     * Looks up the list registered for the current gameId in canned_resources and returns its
     * first entry as an int resource id.
     */
    @Override
    protected int getCannedLoadingId() {

        return canned_resources.get(gameId).get(0).intValue();

    }

    @Override
    protected void loadWithNode(Node response) {
        // The parsed data must be stored before the base method runs, so that anything it triggers
        // afterwards already sees dataBoxScore.
        dataBoxScore = new BoxScoreData(response, gameId);
        super.loadWithNode(response);
    }

    @Override
    protected boolean loadRequired() {
        // Asks for a load only while nothing has been parsed yet; once loadWithNode has stored
        // data, this returns false.
        return dataBoxScore == null;
    }

    @Override
    protected void populateViews() {

        // setContentView replaces any earlier layout, which is why every view reference below is
        // looked up again.
        setContentView(R.layout.box_score_activity);

        rootView = findViewById(R.id.root);
        // Kept hidden until populate sets it VISIBLE as its last view step, so partially filled
        // views are never shown.
        rootView.setVisibility(View.INVISIBLE);

        graphFrame = (LinearLayout) findViewById(R.id.graph_frame);

        scoreGridView = findViewById(R.id.box_score_row_score_full);
        buttonGroup = findViewById(R.id.box_button_group);
        scheduleItemView = findViewById(R.id.box_score_schedule_item_view);


        // For these four league checks the buttons are never looked up, which leaves buttonLeft
        // and buttonRight null for the rest of the activity.
        if (Config.isNRLApp() || Config.isBigEastApp() || Config.isNHLApp() || Config.isAHLApp()) {
            buttonGroup.setVisibility(View.GONE);
        } else {
            // The left button opens the game-flow screen; its icon, text and accessibility
            // description are set here rather than in the shared button layout.
            buttonLeft = findViewById(R.id.box_button_left);
            ((ImageView) buttonLeft.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_game_flow);
            buttonLeft.setContentDescription(getString(R.string.acc_button_item_box_game_flow));
            ((TextView) buttonLeft.findViewById(R.id.button_item_box_text)).setText(this.getResources().getString(R.string.game_flow));
            buttonLeft.setOnClickListener(this);


            // The right button reuses the same item layout ids as the left one and opens the
            // play-by-play screen.
            buttonRight = findViewById(R.id.box_button_right);
            buttonRight.setContentDescription(getString(R.string.acc_button_item_box_play_by_play));
            ((ImageView) buttonRight.findViewById((R.id.button_item_box_icon))).setImageResource(R.drawable.icon_play_by_play);
            ((TextView) buttonRight.findViewById((R.id.button_item_box_text))).setText(this.getResources().getString(R.string.play_by_play));
            buttonRight.setOnClickListener(this);
        }
    }

    @Override
    protected void populate() {
        // Both views are filled here with no visibility change, and buttonGroup keeps the GONE
        // that populateViews gave it.
        if (Config.isNRLApp() || Config.isBigEastApp()) {
            populateScheduleView();
            populateScoreGrid(scoreGridView, dataBoxScore);
        } else {
            // This branch checks dataBoxScore.box_state, while populateScoreGrid switches on the
            // separate boxData.box_state field.
            if (dataBoxScore.box_state == BoxScoreData.BoxState.PREVIEW) {
                populateScheduleView();
                scheduleItemView.setVisibility(View.VISIBLE);
                scoreGridView.setVisibility(View.GONE);
            } else {
                populateScoreGrid(scoreGridView, dataBoxScore);
                scheduleItemView.setVisibility(View.GONE);
                scoreGridView.setVisibility(View.VISIBLE);
            }

            // For example, an isNHLApp() build leaves buttonLeft null, so the group stays GONE
            // even for a finished game; other builds show it once the state is past PREVIEW.
            buttonGroup.setVisibility(buttonLeft == null || dataBoxScore.box_state == BoxScoreData.BoxState.PREVIEW ? View.GONE : View.VISIBLE);
        }

        // The stat bars are built for every league branch and in every state, including PREVIEW.
        populateGraph();

        // Enabled only after all views are filled, mirroring the INVISIBLE set in populateViews.
        rootView.setVisibility(View.VISIBLE);

        // now that the box has loaded, enable titlebar buttons
        enableTitlebarButtons();
    }

    //######### UI population methods ############

    private void populateScheduleView() {
        // Both URLs start as null and are filled by the league branch below; the cache lookups at
        // the end then use whatever that branch produced.
        String leftLogoUrl = null;
        String rightLogoUrl = null;
        // Under isNRLApp() the home team takes the left side with its record, and the divider
        // between the logos shows "v".
        if (Config.isNRLApp()) {
            format.formatTextView(this.scheduleItemView, R.id.schedule_item_left_team, dataBoxScore.homeTeam.name);
            format.formatTextView(this.scheduleItemView, R.id.schedule_item_left_team_record, dataBoxScore.homeTeam.record);
            format.formatTextView(this.scheduleItemView, R.id.schedule_item_right_team, dataBoxScore.awayTeam.name);
            format.formatTextView(this.scheduleItemView, R.id.schedule_item_right_team_record, dataBoxScore.awayTeam.record);
            leftLogoUrl = LogoFactory.logoUrl(dataBoxScore.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
            rightLogoUrl = LogoFactory.logoUrl(dataBoxScore.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
            format.formatTextView(this.scheduleItemView, R.id.schedule_item_logo_divider, "v");
        } else {
            format.formatTextView(this.scheduleItemView, R.id.schedule_item_left_team, dataBoxScore.awayTeam.name);
            format.formatTextView(this.scheduleItemView, R.id.schedule_item_right_team, dataBoxScore.homeTeam.name);
            // Under isBigEastApp() the logo URLs come directly from the parsed team data, and no
            // team records are written.
            if(Config.isBigEastApp())
            {
            	leftLogoUrl = dataBoxScore.awayTeam.logoUrl;
            	rightLogoUrl = dataBoxScore.homeTeam.logoUrl;
            }
            else
            {
            	// Every other league builds light-background logo URLs from the tri-codes and
            	// shows away on the left.
            	leftLogoUrl = LogoFactory.logoUrl(dataBoxScore.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
            	rightLogoUrl = LogoFactory.logoUrl(dataBoxScore.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
            	format.formatTextView(this.scheduleItemView, R.id.schedule_item_left_team_record, dataBoxScore.awayTeam.record);
            	format.formatTextView(this.scheduleItemView, R.id.schedule_item_right_team_record, dataBoxScore.homeTeam.record);
            }
        }

        format.formatTextView(this.scheduleItemView, R.id.schedule_item_left_time, dataBoxScore.date_formatted_dow);
        // The TV row is hidden first and formatted afterwards with an extra true argument, whose
        // effect on visibility lies in the formatter.
        scheduleItemView.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);

        format.formatTextView(this.scheduleItemView, R.id.schedule_item_right_time, dataBoxScore.time_formatted);
        format.formatTextView(this.scheduleItemView, R.id.schedule_item_left_tv, dataBoxScore.tv, true);

        // A cache hit fills the logo at once. Otherwise the view is made INVISIBLE so it keeps its
        // space, and the ImageView itself is passed as the tag that onImageRetreived later fills
        // and shows.
        if (ThumbnailCache.containsImageForUrl(leftLogoUrl)) {
            format.formatImageView(scheduleItemView, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(leftLogoUrl));
        } else {
            format.setViewVisibility(this.scheduleItemView, R.id.schedule_item_logo_left, View.INVISIBLE);
            ThumbnailCache.retreiveImage(mainHandler, leftLogoUrl, this, scheduleItemView.findViewById(R.id.schedule_item_logo_left));
        }

        // Same cached-or-fetch step for the right-hand logo.
        if (ThumbnailCache.containsImageForUrl(rightLogoUrl)) {
            format.formatImageView(scheduleItemView, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(rightLogoUrl));
        } else {
            format.setViewVisibility(this.scheduleItemView, R.id.schedule_item_logo_right, View.INVISIBLE);
            ThumbnailCache.retreiveImage(mainHandler, rightLogoUrl, this, scheduleItemView.findViewById(R.id.schedule_item_logo_right));
        }
    }

    private void populateGraph() {
        // Without parsed stat sections nothing is cleared or drawn, so any earlier graph stays in
        // place.
        if (dataBoxScore == null || dataBoxScore.statsSections == null) return;

        // Clearing first keeps repeated calls from stacking duplicate rows.
        this.graphFrame.removeAllViews();

        // Inflated with no parent; addView below attaches it as the first child of the frame.
        RelativeLayout graphTeamLabels = (RelativeLayout) inflate.inflate(R.layout.box_graph_labels, null);
        int leftColor = 0;
        int rightColor = 0;
        // Under isNRLApp() the text labels still put away on the away label, but the bar colours
        // are reversed: leftColor is the home team's primary colour.
        if (Config.isNRLApp()) {
            ((TextView) graphTeamLabels.findViewById(R.id.box_score_graph_away_team)).setText(dataBoxScore.awayTeam.triCode.toUpperCase());
            ((TextView) graphTeamLabels.findViewById(R.id.box_score_graph_home_team)).setText(dataBoxScore.homeTeam.triCode.toUpperCase());

            leftColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
            rightColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
        } else {
        	DLog.v("left tri = " + dataBoxScore.awayTeam.triCode);
        	DLog.v("right tri = " + dataBoxScore.homeTeam.triCode);
            ((TextView) graphTeamLabels.findViewById(R.id.box_score_graph_away_team)).setText(dataBoxScore.awayTeam.triCode.toUpperCase());
            ((TextView) graphTeamLabels.findViewById(R.id.box_score_graph_home_team)).setText(dataBoxScore.homeTeam.triCode.toUpperCase());
            // isNBLApp() also puts the home colour on the left, the same as the isNRLApp() branch.
            if (Config.isNBLApp()) {
            	rightColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
            	leftColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
            } else {
            	leftColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
                rightColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
            }
        }

        graphFrame.addView(graphTeamLabels);
        // Example: sections holding 3 and 2 stats give labels, 3 bars, one spacer and 2 bars,
        // which is seven children.
        for(int s = 0; s < dataBoxScore.statsSections.size(); s++) {
            for (BoxScoreStat currentStat : dataBoxScore.statsSections.get(s).stats) {
                // Each bar gets the same left and right colours and draws one BoxScoreStat as a
                // BOX_SCORE comparison.
                LinearGraphStatView statGraph = new LinearGraphStatView(this);
                statGraph.setColors(leftColor, rightColor);
                statGraph.setValue(currentStat, LinearGraphStatView.Type.BOX_SCORE);
                graphFrame.addView(statGraph);
            }
            // Spacers go only between sections, never after the last one.
            if(s < dataBoxScore.statsSections.size() - 1) {
                graphFrame.addView(inflate.inflate(R.layout.box_graph_space, null));
            }
        }
    }

    /**
     * Fills the line-score grid from data.boxData, and returns quietly when the data or its box is
     * null. The switch covers PREVIEW, CURRENT and FINAL; any other box state leaves the grid as
     * it was.
     */
    private void populateScoreGrid(View scoreView, BoxScoreData data) {

        if (data == null) {
            return;
        }

        // The grid's period values and team names come from this box object, not from the team
        // fields used in populateScheduleView.
        BoxScoreBoxData boxData = data.boxData;

        if (boxData == null) {
            return;
        }

        switch (boxData.box_state) {

            case PREVIEW:

                // A preview has no score state yet, so the header shows the formatted date and
                // time joined by a comma.
                format.formatTextView(scoreView, R.id.box_score_row_score_state, data.date_formatted + ", " + data.time_formatted);

                // The two-period layout uses columns three and four for its period labels, leaving
                // columns one and two unlabelled.
                if (Config.isNRLApp() || Config.isBigEastApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_three, "1");
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_four, "2");
                } else {
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_one, "1");
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_two, "2");
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_three, "3");
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_four, "4");
                }
                // The total column is labelled "T" in every league branch of a preview.
                format.formatTextView(scoreView, R.id.box_score_row_score_label_total, "T");

                // Under isNRLApp() or isNBLApp() the preview swaps team names, putting the away
                // team in the home row and the home team in the away row.
                if (Config.isNRLApp() || Config.isNBLApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_home_team, boxData.awayTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_away_team, boxData.homeTeam);
                } else {
                    format.formatTextView(scoreView, R.id.box_score_row_score_away_team, boxData.awayTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_home_team, boxData.homeTeam);
                }

                // format the view for box score preview
                format.formatTextView(scoreView, R.id.box_score_row_score_period_one_away, "");
                // Period cells are blanked, because a preview has no scores to show.
                format.formatTextView(scoreView, R.id.box_score_row_score_period_two_away, "");
                // Only four-period builds also blank columns three and four.
                if (!Config.isNRLApp() && !Config.isBigEastApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_away, "");
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_four_away, "");
                }
                // Totals show "--" instead of a blank until scores exist.
                format.formatTextView(scoreView, R.id.box_score_row_score_period_total_away, "--");

                format.formatTextView(scoreView, R.id.box_score_row_score_period_one_home, "");
                format.formatTextView(scoreView, R.id.box_score_row_score_period_two_home, "");
                if (!Config.isNRLApp() && !Config.isBigEastApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_home, "");
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_four_home, "");
                }
                format.formatTextView(scoreView, R.id.box_score_row_score_period_total_home, "--");

                // Hide the OT columns.
                format.setViewVisibility(scoreView, R.id.box_score_row_score_label_ot_frame, View.GONE);
                format.setViewVisibility(scoreView, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
                format.setViewVisibility(scoreView, R.id.box_score_row_score_period_ot_home_frame, View.GONE);

                break;

            // CURRENT has no body of its own and falls through, so live and final games render the
            // same way.
            case CURRENT:

            case FINAL:
                // Periods are looked up by column in a map; a column the data lacks comes back
                // null.
                BoxScoreBoxPeriod p1 = boxData.periods.get(BoxScoreBoxPeriod.Column.ONE);
                BoxScoreBoxPeriod p2 = boxData.periods.get(BoxScoreBoxPeriod.Column.TWO);
                BoxScoreBoxPeriod p3 = boxData.periods.get(BoxScoreBoxPeriod.Column.THREE);
                BoxScoreBoxPeriod p4 = boxData.periods.get(BoxScoreBoxPeriod.Column.FOUR);
                BoxScoreBoxPeriod pTotal = boxData.periods.get(BoxScoreBoxPeriod.Column.TOTAL);

                if (p1 == null) { // we should not show the box score grid if there are no scores
                    // The break skips all formatting below, including the OT frames, so only the
                    // grid's visibility changes.
                    scoreView.setVisibility(View.GONE);
                    break;
                }

                format.formatTextView(scoreView, R.id.box_score_row_score_state, boxData.state);
                // The two-period layout writes p1 and p2 into columns three and four, matching the
                // preview labels.
                if (Config.isNRLApp() || Config.isBigEastApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_three, p1.name);
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_four, p2.name);
                } else {
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_one, p1.name);
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_two, p2.name);
                    format.formatTextView(scoreView, R.id.box_score_row_score_label_three, p3.name);
                    // The fourth period is optional here; p2, p3 and pTotal are read without a
                    // null check.
                    if (p4 != null)
                        format.formatTextView(scoreView, R.id.box_score_row_score_label_four, p4.name);
                }
                format.formatTextView(scoreView, R.id.box_score_row_score_label_total, pTotal.name);

                // Under isNBLApp() the away row keeps boxData.awayTeam as its name but takes the
                // home values. For example, p1.home "25" and p1.away "18" put 25 in the away row's
                // first cell.
                if (Config.isNBLApp()) {
                    /* swap line scores */
                    format.formatTextView(scoreView, R.id.box_score_row_score_away_team, boxData.awayTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_one_away, p1.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_two_away, p2.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_away, p3.home);
                    if (p4 != null) {
                    	format.formatTextView(scoreView, R.id.box_score_row_score_period_four_away, p4.home);
                    }
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_total_away, pTotal.home);
                } else if (!Config.isNRLApp() && !Config.isBigEastApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_away_team, boxData.awayTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_one_away, p1.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_two_away, p2.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_away, p3.away);
                    if (p4 != null) {
                    	format.formatTextView(scoreView, R.id.box_score_row_score_period_four_away, p4.away);
                    }
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_total_away, pTotal.away);
                } else if(Config.isNRLApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_away_team, boxData.awayTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_away, p1.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_four_away, p2.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_total_away, pTotal.home);
                } else {
                    format.formatTextView(scoreView, R.id.box_score_row_score_away_team, boxData.awayTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_away, p1.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_four_away, p2.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_total_away, pTotal.away);
                }

                // The home row mirrors the away-row branches above, taking away values wherever
                // the away row took home ones.
                if(Config.isNBLApp()) {
                	format.formatTextView(scoreView, R.id.box_score_row_score_home_team, boxData.homeTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_one_home, p1.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_two_home, p2.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_home, p3.away);
                    if (p4 != null) format.formatTextView(scoreView, R.id.box_score_row_score_period_four_home, p4.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_total_home, pTotal.away);
                } else if (!Config.isNRLApp() && !Config.isBigEastApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_home_team, boxData.homeTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_one_home, p1.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_two_home, p2.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_home, p3.home);
                    if (p4 != null) format.formatTextView(scoreView, R.id.box_score_row_score_period_four_home, p4.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_total_home, pTotal.home);
                } else if(Config.isNRLApp()) {
                    format.formatTextView(scoreView, R.id.box_score_row_score_home_team, boxData.homeTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_home, p1.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_four_home, p2.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_total_home, pTotal.away);
                } else {
                    format.formatTextView(scoreView, R.id.box_score_row_score_home_team, boxData.homeTeam);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_three_home, p1.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_four_home, p2.home);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_total_home, pTotal.home);
                }
                
                // Format the OT column.
                if (boxData.hasOT) {

                    // The OT entry is looked up only when hasOT is set, and it fills its own label
                    // and two score cells.
                    BoxScoreBoxPeriod ot = boxData.periods.get(BoxScoreBoxPeriod.Column.OT);

                    format.formatTextView(scoreView, R.id.box_score_row_score_label_ot, ot.name);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_ot_away, ot.away);
                    format.formatTextView(scoreView, R.id.box_score_row_score_period_ot_home, ot.home);

                    // The three OT frames are shown or hidden together, so the header and both
                    // rows keep the same column count.
                    format.setViewVisibility(scoreView, R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
                    format.setViewVisibility(scoreView, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
                    format.setViewVisibility(scoreView, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);

                } else {

                    // Hide the OT columns.
                    format.setViewVisibility(scoreView, R.id.box_score_row_score_label_ot_frame, View.GONE);
                    format.setViewVisibility(scoreView, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
                    format.setViewVisibility(scoreView, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
                }

                break;
        }
    }

    //######### activity type ############

    @Override
    protected GameStatsActivityType getType() {
        // Tells the base class this screen is the box-score view.
        return GameStatsActivityType.BOX;
    }

    //######## UI event handling ###########

    @Override
    public void onClick(View view) {

        // Views are compared with equals against the stored buttons; in builds without buttons
        // both fields are null, so neither handler runs.
        if (view.equals(buttonLeft))
            onLeftButtonClicked();
        else if (view.equals(buttonRight))
            onRightButtonClicked();

        // Every click is passed on to the base class, including clicks on the two buttons handled
        // above.
        super.onClick(view);
    }

    private void onLeftButtonClicked() {

        // Launches the game-flow screen for the same gameId as this one.
        Intent myIntent = new Intent(this, GameFlowActivity.class);
        // The game flow screen reads the game id under YinzMenuActivity's id extra (the play-by-play
        // screen under its own EXTRA_GAME_ID).
        myIntent.putExtra("YinzMenuActivity id param", gameId);
        super.startActivity(myIntent);

    }


    private void onRightButtonClicked() {

        Intent myIntent = new Intent(this, PlayByPlayActivity.class);
        // Play-by-play reads the game id under its own EXTRA_GAME_ID key.
        myIntent.putExtra(PlayByPlayActivity.EXTRA_GAME_ID, gameId);
        super.startActivity(myIntent);
    }

    @Override
    public void onImageRetreived(String url, Bitmap image, Object tag) {
        // The tag is the ImageView passed to retreiveImage; setting VISIBLE undoes the INVISIBLE
        // applied while the logo was loading.
        if (tag != null && tag instanceof ImageView) {
            ImageView imageView = (ImageView) tag;
            imageView.setImageBitmap(image);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    //######### analytics methods ##########

    @Override
    protected int getAnalyticsMajorResource() {
        // Major analytics key for this screen; the minor key below is the game id.
        return R.string.analytics_res_major_gs_box;
    }

    @Override
    public String getAnalyticsMinorString() {
        // Returns the raw gameId, so each game is reported separately under the same major key.
        return gameId;
    }

}
