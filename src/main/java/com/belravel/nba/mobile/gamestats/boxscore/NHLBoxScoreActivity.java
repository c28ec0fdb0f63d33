/*
 * Shows a hockey game's box score screen, built from a parsed XML node. loadWithNode wraps the
 * node in BoxScoreData, and populateViews inflates the layout and keeps references to the main
 * views. populate then fills either a pre-game schedule card or a per-period score grid, followed
 * by a bar graph of team stats and lists of scoring plays and penalties grouped by period. Team
 * logos come from ThumbnailCache when already cached; otherwise the ImageView is hidden and passed
 * as the tag of a request whose result arrives in onImageRetreived. A two-button title-bar segment
 * and a player-stats button all go through onClick to open other game-stats screens.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.icetracker.IcetrackerActivity;
import com.belravel.nba.mobile.gamestats.player.GamePlayerFragmentActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

/**
 * Game-stats screen of the BOX type. It is its own click listener for the title-bar segment and
 * the player-stats button, and its own image-cache listener so that finished logo downloads can be
 * put into the views that asked for them.
 */
public class NHLBoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
    /**
     * Whole content area, kept INVISIBLE from populateViews until populate has filled every
     * section, so a half-built screen is never shown.
     */
    private View rootView;
    /**
     * Container for the stat graph rows; it is emptied and rebuilt on every populateGraph call.
     */
    private LinearLayout graphFrame;
    /**
     * Per-period score table, shown in place of scheduleItemView once the game is out of the
     * preview state.
     */
    private View scoreGridView;
    private View teamsHeaderView;
    private View playerStatsButton;
    /**
     * Pre-game card with names, records, date and time; visible only in the preview state, the
     * opposite of scoreGridView.
     */
    private View scheduleItemView;

    /**
     * Uses the first entry registered for this game id in canned_resources as the loading
     * resource.
     */
    @Override
    protected int getCannedLoadingId() {
        return canned_resources.get(gameId).get(0);
    }

    /**
     * Builds the box-score model before delegating, so dataBoxScore is already set for whatever
     * the base class does with the node. After this runs, loadRequired returns false.
     */
    @Override
    protected void loadWithNode(Node node) {
        dataBoxScore = new BoxScoreData(node,gameId);
        super.loadWithNode(node);
    }

    /**
     * A load is needed only while no BoxScoreData has been built. A node that parses into an
     * object with null boxData still counts as loaded, and populate then returns without showing
     * anything.
     */
    @Override
    protected boolean loadRequired() {
        return dataBoxScore == null;
    }

    /**
     * Replaces the text title with a two-segment control in the centre of the title bar.
     */
    @Override
	protected void populateTitlebar ()
	{
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		View btbar_lrseg = inflate.inflate (R.layout.nhl_box_score_titlebar_segmented, null);
		titlebar.setCenterView(btbar_lrseg);
		
		titlebarButtonLeft = (TextView) btbar_lrseg.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_left);
		titlebarButtonLeft.setText(getResources().getString(R.string.play_by_play));
		titlebarButtonLeft.setOnClickListener(this);
		// Both segments start disabled and are enabled only by populate after data is shown, so no
		// switch can happen before the screen is filled.
		titlebarButtonLeft.setEnabled(false);

		titlebarButtonRight = (TextView) btbar_lrseg.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);
		titlebarButtonRight.setText(getResources().getString(R.string.box_score));
		titlebarButtonRight.setOnClickListener(this);
		titlebarButtonRight.setEnabled(false);

		// Marks the segment matching this screen's type, which here is always BOX.
		setSegButtons(getType());
	}

    /**
     * The base views are set up first, then this screen's layout replaces the content; the views
     * found below are only valid after setContentView.
     */
    @Override
    protected void populateViews ()
    {
        super.populateViews();

        setContentView(R.layout.nhl_box_score_activity);

        rootView = findViewById(R.id.root);
        rootView.setVisibility(View.INVISIBLE);

        graphFrame = (LinearLayout)findViewById(R.id.graph_frame);
        scoreGridView = (View)findViewById(R.id.box_score_row_score_full);
        teamsHeaderView = (View)findViewById(R.id.box_score_row_teams_header);
        scheduleItemView = (View)findViewById(R.id.box_score_schedule_item_view);

        playerStatsButton = (View)findViewById(R.id.box_score_row_player_stats_button);
        playerStatsButton.setOnClickListener(this);
    }

    /**
     * Fills every section from dataBoxScore. With no data or no boxData it returns early, leaving
     * rootView invisible and the title-bar segments disabled.
     */
    @Override
    protected void populate ()
    {
        super.populate();

        if( dataBoxScore == null )
            return;

        if( dataBoxScore.boxData == null )
            return;

        // show the data
        if( dataBoxScore.box_state == BoxScoreData.BoxState.PREVIEW) {
            populateScheduleView();
            scheduleItemView.setVisibility(View.VISIBLE);
            scoreGridView.setVisibility(View.GONE);
        } else {
            // The view is passed in, but the grid still reads boxData from the dataBoxScore field.
            populateScoreGrid(scoreGridView, dataBoxScore);
            scheduleItemView.setVisibility(View.GONE);
            scoreGridView.setVisibility(View.VISIBLE);
        }

        // The graph, scoring and penalty sections are rebuilt on each call. Each one clears its
        // container first, so repeated populate calls do not pile up rows.
        populateGraph();

        populateScoring();

        populatePenalties();

        // Per-player stats are offered only once the game has left the preview state.
        playerStatsButton.setVisibility(dataBoxScore.box_state != BoxScoreData.BoxState.PREVIEW ? View.VISIBLE : View.GONE);

        // Team header bar outside of the score grid
        ((FontTextView) teamsHeaderView.findViewById(R.id.header_in_page_text_left)).setText(dataBoxScore.awayTeam.triCode);
        ((FontTextView) teamsHeaderView.findViewById(R.id.header_in_page_text_right)).setText(dataBoxScore.homeTeam.triCode);

        // Revealed only after all sections are filled.
        rootView.setVisibility(View.VISIBLE);

        enableTitlebarButtons();
    }

    /**
     * Fills the pre-game card with each team's name and record, the day-of-week date in the left
     * time slot and the start time in the right. A logo is set straight from the thumbnail cache
     * when present. Otherwise the logo view is hidden and its download is requested with the view
     * itself as the tag, and onImageRetreived later sets the bitmap and shows the view.
     */
    private void populateScheduleView() {
        // This will be visible for prematch schedules, NOT for in-singleton (in-"box-score") details
        format.formatTextView(scheduleItemView, R.id.schedule_item_left_team, dataBoxScore.awayTeam.name);
        format.formatTextView(scheduleItemView, R.id.schedule_item_left_team_record, dataBoxScore.awayTeam.record);
        format.formatTextView(scheduleItemView, R.id.schedule_item_left_time, dataBoxScore.date_formatted_dow);
        // Hide the TV station tag
        scheduleItemView.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);

        format.formatTextView(scheduleItemView, R.id.schedule_item_right_team, dataBoxScore.homeTeam.name);
        format.formatTextView(scheduleItemView, R.id.schedule_item_right_team_record, dataBoxScore.homeTeam.record);
        format.formatTextView(scheduleItemView, R.id.schedule_item_right_time, dataBoxScore.time_formatted);

        String awayLogoUrl = LogoFactory.logoUrl(dataBoxScore.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        String homeLogoUrl = LogoFactory.logoUrl(dataBoxScore.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        if (ThumbnailCache.containsImageForUrl(awayLogoUrl))
        {
            format.formatImageView(scheduleItemView, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(awayLogoUrl));
        }
        else
        {
            // INVISIBLE rather than GONE keeps the logo's space in the layout, so the card does
            // not shift when the image arrives.
            format.setViewVisibility(scheduleItemView, R.id.schedule_item_logo_left, View.INVISIBLE);
            ThumbnailCache.retreiveImage(mainHandler, awayLogoUrl, this, scheduleItemView.findViewById(R.id.schedule_item_logo_left));
        }
        if (ThumbnailCache.containsImageForUrl(homeLogoUrl))
        {
            format.formatImageView(scheduleItemView, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(homeLogoUrl));
        }
        else
        {
            format.setViewVisibility(scheduleItemView, R.id.schedule_item_logo_right, View.INVISIBLE);
            ThumbnailCache.retreiveImage(mainHandler, homeLogoUrl, this, scheduleItemView.findViewById(R.id.schedule_item_logo_right));
        }
    }

    /**
     * Adds one LinearGraphStatView per stat, coloured with each team's primary colour (away first,
     * home second), and places a spacer between consecutive sections. For example, three sections
     * with 4, 2 and 3 stats give 9 stat rows and 2 spacers, with none after the last section.
     */
    private void populateGraph() {
        if ((dataBoxScore == null) || (dataBoxScore.statsSections == null) )
            return;

        graphFrame.removeAllViews();

        // Colours are looked up by tricode, the same code used for the logos and the header
        // labels.
        int awayColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
        int homeColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);

        for(int i=0; i<dataBoxScore.statsSections.size(); i++) {
            for(BoxScoreStat stat: dataBoxScore.statsSections.get(i).stats) {
                LinearGraphStatView statView = new LinearGraphStatView(this);
                statView.setColors(awayColor,homeColor);
                statView.setValue(stat,LinearGraphStatView.Type.BOX_SCORE);
                graphFrame.addView(statView);
            }

            // For all but the last section, throw in the spacer view
            if (i < (dataBoxScore.statsSections.size() - 1))
                graphFrame.addView(inflate.inflate(R.layout.box_graph_space, null));
        }
    }

    /**
     * Fills the score table according to boxData.box_state. In preview it shows the date and time,
     * fixed column labels 1 to 4 and T, blank period cells and "--" totals. For a current or final
     * game it takes the period entries keyed ONE, TWO, THREE and TOTAL from boxData.periods and
     * writes each entry's name as the column label, with its away and home values in the two rows.
     */
    private void populateScoreGrid(View scoreGrid, BoxScoreData data) {
		
		format.formatTextView(scoreGrid, R.id.box_score_row_score_away_team, data.awayTeam.triCode);
		format.formatTextView(scoreGrid, R.id.box_score_row_score_home_team, data.homeTeam.triCode);

        LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);

        BoxScoreBoxData boxData = dataBoxScore.boxData;
        switch (boxData.box_state) {
            case PREVIEW:
                // [date, time]
                format.formatTextView(scoreGrid, R.id.box_score_row_score_state, data.date_formatted + ", " + data.time_formatted);

                // An empty box is shown in the preview state, with dashes for the totals
                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_one, "1");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_two, "2");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_three, "3");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_four, "4");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_total, "T");

                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_one_away, "");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_two_away, "");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_three_away, "");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_four_away, "");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_total_away, "--");

                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_one_home, "");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_two_home, "");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_three_home, "");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_four_home, "");
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_total_home, "--");

                format.setViewVisibility(scoreGrid, R.id.box_score_row_score_label_ot_frame, View.GONE);
                format.setViewVisibility(scoreGrid, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
                format.setViewVisibility(scoreGrid, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
                break;
            case CURRENT:
            case FINAL:
                BoxScoreBoxPeriod periodOne = boxData.periods.get(BoxScoreBoxPeriod.Column.ONE);
                BoxScoreBoxPeriod periodTwo = boxData.periods.get(BoxScoreBoxPeriod.Column.TWO);
                BoxScoreBoxPeriod periodThree = boxData.periods.get(BoxScoreBoxPeriod.Column.THREE);
                BoxScoreBoxPeriod periodTotal = boxData.periods.get(BoxScoreBoxPeriod.Column.TOTAL);

                format.formatTextView(scoreGrid, R.id.box_score_row_score_state, boxData.state);

                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_one, periodOne.name);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_two, periodTwo.name);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_three, periodThree.name);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_label_total, periodTotal.name);

                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_one_away, periodOne.away);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_two_away, periodTwo.away);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_three_away, periodThree.away);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_total_away, periodTotal.away);

                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_one_home, periodOne.home);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_two_home, periodTwo.home);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_three_home, periodThree.home);
                format.formatTextView(scoreGrid, R.id.box_score_row_score_period_total_home, periodTotal.home);

                // The OT column appears only when hasOT is set. Otherwise its three frames are
                // hidden, so the table shows just the regulation periods and the total.
                if (boxData.hasOT) {
                    BoxScoreBoxPeriod periodOt = boxData.periods.get(BoxScoreBoxPeriod.Column.OT);

                    format.formatTextView(scoreGrid, R.id.box_score_row_score_label_ot, periodOt.name);
                    format.formatTextView(scoreGrid, R.id.box_score_row_score_period_ot_away, periodOt.away);
                    format.formatTextView(scoreGrid, R.id.box_score_row_score_period_ot_home, periodOt.home);

                    format.setViewVisibility(scoreGrid, R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
                    format.setViewVisibility(scoreGrid, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
                    format.setViewVisibility(scoreGrid, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);

                } else {
                    format.setViewVisibility(scoreGrid, R.id.box_score_row_score_label_ot_frame, View.GONE);
                    format.setViewVisibility(scoreGrid, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
                    format.setViewVisibility(scoreGrid, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
                }
                break;
        }
	}
	
	/**
	 * Rebuilds the scoring list. Each scoring period gets a left/right header with its main and
	 * sub heading, then one row per play with time, title, description and the scoring team's
	 * logo, which is fetched like the schedule logos when not yet cached.
	 */
	private void populateScoring ()
	{
		LinearLayout playsRows = (LinearLayout) findViewById(R.id.box_score_row_scoring_rows);
		playsRows.removeAllViews();

        for(BoxScoreScoringPeriod period : dataBoxScore.scoringPeriods) {
            View periodHeader = inflate.inflate (R.layout.header_in_page_lr, null);
            // Small horizontal padding on the header, in pixels as setPadding takes them.
            periodHeader.setPadding(5,0,5,0);
            format.formatTextView(periodHeader, R.id.header_in_page_text_left, period.mainHeading);
            format.formatTextView(periodHeader, R.id.header_in_page_text_right, period.subHeading);
            playsRows.addView(periodHeader);

            for (BoxScoreScoringPlay play : period) {
                View thisRow = inflate.inflate (R.layout.box_score_row_scoring_play, null);

                // Verbose debug log of each play's text.
                DLog.v(play.time + " : " + play.title + ", " + play.description);

                format.formatTextView(thisRow, R.id.box_score_row_play_time, play.time);
                format.formatTextView(thisRow, R.id.box_score_row_play_title, play.title);
                format.formatTextView(thisRow, R.id.box_score_row_play_description, play.description);

                String teamLogoUrl = LogoFactory.logoUrl(play.team, LogoFactory.BackgroundType.LIGHT);
                if (ThumbnailCache.containsImageForUrl(teamLogoUrl))
                    format.formatImageView(thisRow, R.id.box_score_row_play_team_logo, ThumbnailCache.cachedImageForUrl(teamLogoUrl));
                else {
                    ImageView logo = (ImageView) thisRow.findViewById(R.id.box_score_row_play_team_logo);
                    format.setViewVisibility(thisRow, R.id.box_score_row_play_team_logo, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, teamLogoUrl, this, logo);
                }

                playsRows.addView(thisRow);
            }
        }
	}

    /**
     * Built the same way as populateScoring, but it reads penaltyPeriods and writes into the
     * penalty container, reusing the same period header and play row layouts.
     */
    private void populatePenalties ()
    {
        LinearLayout playsRows = (LinearLayout) findViewById(R.id.box_score_row_penalty_rows);
        playsRows.removeAllViews();

        for(BoxScoreScoringPeriod period : dataBoxScore.penaltyPeriods) {
            View periodHeader = inflate.inflate (R.layout.header_in_page_lr, null);
            periodHeader.setPadding(5,0,5,0);
            format.formatTextView(periodHeader, R.id.header_in_page_text_left, period.mainHeading);
            format.formatTextView(periodHeader, R.id.header_in_page_text_right, period.subHeading);
            playsRows.addView(periodHeader);

            for (BoxScoreScoringPlay play : period) {
                View thisRow = inflate.inflate (R.layout.box_score_row_scoring_play, null);

                DLog.v(play.time + " : " + play.title + ", " + play.description);

                format.formatTextView(thisRow, R.id.box_score_row_play_time, play.time);
                format.formatTextView(thisRow, R.id.box_score_row_play_title, play.title);
                format.formatTextView(thisRow, R.id.box_score_row_play_description, play.description);

                String teamLogoUrl = LogoFactory.logoUrl(play.team, LogoFactory.BackgroundType.LIGHT);
                if (ThumbnailCache.containsImageForUrl(teamLogoUrl))
                    format.formatImageView(thisRow, R.id.box_score_row_play_team_logo, ThumbnailCache.cachedImageForUrl(teamLogoUrl));
                else {
                    ImageView logo = (ImageView) thisRow.findViewById(R.id.box_score_row_play_team_logo);
                    format.setViewVisibility(thisRow, R.id.box_score_row_play_team_logo, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, teamLogoUrl, this, logo);
                }

                playsRows.addView(thisRow);
            }
        }
    }
	
	/**
	 * Fixed type used to choose the highlighted segment and to decide which segment taps cause
	 * navigation.
	 */
	@Override
	protected GameStatsActivityType getType() {
		return GameStatsActivity.GameStatsActivityType.BOX;
	}

    /**
     * Handles the player-stats button and the two title-bar segments. The player-stats button
     * opens the player screen with the game id as an extra. A segment tap navigates only when the
     * current type differs from the target: it highlights the target segment, copies state into
     * the new intent through writeState, and replaces this activity at the top of the navigation
     * stack instead of stacking a new one.
     */
    @Override
    public void onClick (View v)
	{
    	GameStatsActivityType cur = getType();
    	
    	// This check is not part of the else-if chain below, but the player-stats button is never
    	// one of the title-bar segments, so at most one branch acts on a click.
    	if( v.equals(playerStatsButton) ) {
            Intent i = new Intent(this, GamePlayerFragmentActivity.class);
            // The game id is passed as an extra under this literal string key.
            i.putExtra("YinzMenuActivity id param", gameId);
            super.startActivity(i);
        }

    	if (v.equals(titlebarButtonLeft))
    	{
    		if (cur != GameStatsActivityType.BOX)
    		{
                this.setSegButtons(GameStatsActivityType.BOX);

                Intent i = new Intent (this, NHLBoxScoreActivity.class);
                writeState(i);
                NavigationManager.replaceTopActivity(this, i) ;
            }
    	}
    	else if (v.equals(titlebarButtonRight))
		{
			if (cur != GameStatsActivityType.TRACKER)
			{
				this.setSegButtons(GameStatsActivityType.TRACKER);

                Intent i = new Intent (this, IcetrackerActivity.class);
                writeState(i);
                NavigationManager.replaceTopActivity(this, i);

			}
		}
	}

    /**
     * Callback for logo downloads started with an ImageView tag; any other tag is ignored. The
     * bitmap is put into that view and the view is made visible again, undoing the INVISIBLE state
     * set while the request was pending.
     */
    @Override
    public void onImageRetreived(String url, Bitmap image, Object tag)
    {
        if( !(tag instanceof ImageView) )
            return;

        ImageView iv = (ImageView)tag;

        if (iv != null)
        {
            iv.setImageBitmap(image);
            iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The game id identifies this screen instance for analytics, paired with the box-score major
     * resource below.
     */
    @Override
    public String getAnalyticsMinorString()
	{
		return gameId;
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_gs_box;
	}

    /**
     * String resource naming the loading path used for box-score data.
     */
    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
    }
}
