/*
 * Shows one game's box score. loadWithNode parses the XML root into a BoxScoreData held in the
 * shared dataBoxScore field. populateViews inflates the layout, looks up its containers and hides
 * the root, and populate needs those lookups before it runs. populate then fills three parts from
 * that data and the inherited sport string: the score grid with team logos and per-period cells, a
 * column of stat comparison bars, and a scoring summary list. After that it shows the root again.
 * Logos that are not yet cached are fetched in the background, and onImageRetreived puts each one
 * into the ImageView that asked for it.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod.Column;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.xfl.league.R;

/**
 * Box score screen used as a GameStatsActivity; it also acts as the ImageCache listener for every
 * logo request it makes.
 */
public class NCAABoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener{
	
	/**
	 * Top-level container, kept INVISIBLE from populateViews until populate has filled every
	 * section, so a half-built screen is never shown.
	 */
	private View rootView;
	
	/**
	 * Vertical container that populateGraph empties and refills with one graph row per stat.
	 */
	private LinearLayout graphFrame;
	/**
	 * The score grid row and the away/home team name header, found once in populateViews and
	 * reused on every populate.
	 */
	private View scoreGridView, teamsHeaderView;

	@Override
	protected void loadWithNode(Node root) {
		// The data is parsed before the call to the superclass, so dataBoxScore is already set
		// when the superclass's handling runs.
		dataBoxScore = new BoxScoreData(root, gameId);
		super.loadWithNode(root);
	}

	@Override
	protected boolean loadRequired(){
		// Returns true only until a box score has been parsed, so later loads reuse the data
		// already held.
		return dataBoxScore == null;
	}
	
	@Override
	protected void populateViews() {
		
		// Replaces the whole content view, so every field below must be looked up again after this
		// call.
		setContentView(R.layout.ncaa_box_score_activity);
		
		rootView = findViewById(R.id.root);
		rootView.setVisibility(View.INVISIBLE);
		
		graphFrame = (LinearLayout) findViewById(R.id.graph_frame);
		
		scoreGridView = findViewById(R.id.box_score_row_score_full);
		teamsHeaderView = findViewById(R.id.box_score_row_teams_header);
		
		// This screen has no left and right box buttons, so both are removed from the layout
		// instead of being left as blank space.
		findViewById(R.id.box_button_left).setVisibility(View.GONE);
		findViewById(R.id.box_button_right).setVisibility(View.GONE);
	}
	
	
	@Override
	protected void populate() {
		super .populate();
		
		// The sport string decides which title button appears and how the grid, header and scoring
		// rows are laid out below.
		sport = dataBoxScore.sport;
		
		// Football needs an exact, case-sensitive match, while Basketball only has to appear
		// somewhere in the string, so a sport such as "Men's Basketball" also gets the
		// play-by-play button.
		if (sport.equals("Football")) {
			titlebarButtonRight.setVisibility(View.VISIBLE);
			titlebarButtonRight.setText(getResources().getString(R.string.drives));
		} 
		else {
			if (sport.contains("Basketball")) {
				titlebarButtonRight.setVisibility(View.VISIBLE);
				titlebarButtonRight.setText(getResources().getString(R.string.play_by_play));
			}
			else {
				// Every other sport hides the right title button.
				titlebarButtonRight.setVisibility(View.GONE);
			}
		}
				
		/*
		 * populate score grid
		 */
		populateScoreGrid(scoreGridView, dataBoxScore);
		
		/*
		 * populate statistics graphs
		 */	
		populateGraph();
		
		
		/*
		 * populate scoring summary
		 */
		populateScoring();
		
		((FontTextView)teamsHeaderView.findViewById(R.id.header_in_page_text_left)).
			setText(dataBoxScore.awayTeam.full_name);
		((FontTextView)teamsHeaderView.findViewById(R.id.header_in_page_text_right)).
			setText(dataBoxScore.homeTeam.full_name);
		
		
		// The team names header is hidden for baseball and softball, matched without regard to
		// case, because their grid columns are R, H and E rather than periods.
		if(sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
			teamsHeaderView.setVisibility(View.GONE);
		}
		else {
			teamsHeaderView.setVisibility(View.VISIBLE);
		}
		
		// Only now is the screen revealed and the title buttons enabled, after every section has
		// been filled.
		rootView.setVisibility(View.VISIBLE);
		enableTitlebarButtons();
		
	}
	
	private void populateGraph(){		
		// Does nothing when there is no data or no stats sections, which leaves graphFrame
		// unchanged.
		if(dataBoxScore == null || dataBoxScore.statsSections == null) return;
		
		// The frame is cleared first, so calling populate again does not stack a second set of
		// graph rows.
		graphFrame.removeAllViews();
		
		DLog.v("tricode = " + dataBoxScore.awayTeam.triCode);

		//view color
		String teamColorHex = "#" +
				Integer.toHexString(getResources().getColor(R.color.team_primary));
		
		int homeColor, awayColor;
		
		// The side named by isHome gets the team_primary color and the other side gets black;
		// setColors always takes the away color first.
		if(dataBoxScore.isHome){
			homeColor = Color.parseColor(teamColorHex);
			awayColor = Color.parseColor("#000000");
		}
		else{
			awayColor = Color.parseColor(teamColorHex);
			homeColor = Color.parseColor("#000000");
		}
		
		
		// Each stat in each section becomes one LinearGraphStatView drawn in the box score style.
		for(int i=0; i<dataBoxScore.statsSections.size(); i++){
			
			for(BoxScoreStat stat : dataBoxScore.statsSections.get(i).stats){
				LinearGraphStatView graphView = new LinearGraphStatView(this);
				graphView.setColors(awayColor, homeColor);
				graphView.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
				
				graphFrame.addView(graphView);
			}
			
			//add space between sections, none after the last one
			if(i < dataBoxScore.statsSections.size()-1){
				graphFrame.addView(inflate.inflate(R.layout.box_graph_space, null));
			}
		}
		
		
	}
	
	/**
	 * The dataBoxScore parameter hides the field of the same name, although populate passes that
	 * same field in. The method returns early, leaving the grid as inflated, if the data or its
	 * box is null.
	 */
	private void populateScoreGrid(View gridView, BoxScoreData dataBoxScore){
		
		if(dataBoxScore == null) return;
		
		
		BoxScoreBoxData box = dataBoxScore.boxData;
		if(box == null) return;
		
		format.formatTextView(gridView, R.id.box_score_row_score_away_team, dataBoxScore.awayTeam.full_name);
		
		String awayLogoUrl = dataBoxScore.away_logo_url;
		// A cached logo is set right away. Otherwise the ImageView is made INVISIBLE, so it keeps
		// its space in the layout, and is passed as the request target; onImageRetreived later
		// sets the bitmap and shows the view.
		if(ThumbnailCache.containsImageForUrl(awayLogoUrl)){
			format.formatImageView(gridView, R.id.box_score_row_score_away_logo, ThumbnailCache.cachedImageForUrl(awayLogoUrl));
		}
		else{
			ImageView awayLogo = (ImageView) gridView.findViewById(R.id.box_score_row_score_away_logo);
			format.setViewVisibility(gridView, R.id.box_score_row_score_away_logo, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler, awayLogoUrl, this, awayLogo);
		}
		
		
		format.formatTextView(gridView, R.id.box_score_row_score_home_team, dataBoxScore.homeTeam.full_name);
		
		String homeLogoUrl = dataBoxScore.home_logo_url;
		if(ThumbnailCache.containsImageForUrl(homeLogoUrl)){
			format.formatImageView(gridView, R.id.box_score_row_score_home_logo, ThumbnailCache.cachedImageForUrl(homeLogoUrl));
		}
		else{
			ImageView homeLogo = (ImageView) gridView.findViewById(R.id.box_score_row_score_home_logo);
			format.setViewVisibility(gridView, R.id.box_score_row_score_home_logo, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler, homeLogoUrl, this, homeLogo);
		}
		

		
		switch(box.box_state){
		
			// Before the game starts, the state cell shows the date and time joined by a comma,
			// and the score cells are blanked.
			case PREVIEW:
				
				format.formatTextView(gridView, R.id.box_score_row_score_state, 
						dataBoxScore.date_formatted + ", " + dataBoxScore.time_formatted);
				
				// Basketball uses only the right-hand columns three, four and total for its two
				// halves plus total. Baseball and softball put R, H and E in those same three
				// columns. Other sports use all five columns, labelled 1 to 4 and T.
				if(sport.contains("Basketball")){
					format.formatTextView(gridView, R.id.box_score_row_score_label_three, "1");
					format.formatTextView(gridView, R.id.box_score_row_score_label_four, "2");
					format.formatTextView(gridView, R.id.box_score_row_score_label_total, "T");
				}else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")) {
					format.formatTextView(gridView, R.id.box_score_row_score_label_three, "R");
					format.formatTextView(gridView, R.id.box_score_row_score_label_four, "H");
					format.formatTextView(gridView, R.id.box_score_row_score_label_total, "E");
				} else {
					format.formatTextView(gridView, R.id.box_score_row_score_label_one, "1");
					format.formatTextView(gridView, R.id.box_score_row_score_label_two, "2");
					format.formatTextView(gridView, R.id.box_score_row_score_label_three, "3");
					format.formatTextView(gridView, R.id.box_score_row_score_label_four, "4");
					format.formatTextView(gridView, R.id.box_score_row_score_label_total, "T");
				}
				
				if(sport.contains("Basketball")){
					format.formatTextView(gridView, R.id.box_score_row_score_period_three_away, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_four_away, "");
					// The empty total shows "--" for basketball and other sports, but is left
					// blank for baseball and softball.
					format.formatTextView(gridView, R.id.box_score_row_score_period_total_away, "--");
				}else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")){
						format.formatTextView(gridView, R.id.box_score_row_score_period_three_away, "");
						format.formatTextView(gridView, R.id.box_score_row_score_period_four_away, "");
						format.formatTextView(gridView, R.id.box_score_row_score_period_total_away, "");
					
				}else {
					format.formatTextView(gridView, R.id.box_score_row_score_period_one_away, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_two_away, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_three_away, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_four_away, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_total_away, "--");
				}	
					
				if(sport.contains("Basketball")){
					format.formatTextView(gridView, R.id.box_score_row_score_period_three_home, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_four_home, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_total_home, "--");
				}else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")){
					format.formatTextView(gridView, R.id.box_score_row_score_period_three_home, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_four_home, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_total_home, "");					
				}else{
					format.formatTextView(gridView, R.id.box_score_row_score_period_one_home, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_two_home, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_three_home, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_four_home, "");
					format.formatTextView(gridView, R.id.box_score_row_score_period_total_home, "--");
				}
							
				// There is no overtime before the game, so all three overtime frames are removed.
				format.setViewVisibility(gridView, R.id.box_score_row_score_label_ot_frame, View.GONE);
				format.setViewVisibility(gridView, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
				format.setViewVisibility(gridView, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
				break;
				
			// CURRENT has no body of its own and falls through, so an in-progress game is drawn
			// exactly like a finished one, from the box's period map and state text.
			case CURRENT:
				
			case FINAL:
				
				BoxScoreBoxPeriod period1;
				BoxScoreBoxPeriod period2;
				BoxScoreBoxPeriod period3;
				BoxScoreBoxPeriod period4;
				BoxScoreBoxPeriod periodTot;
				
				// All sports share the same period1 to period3 slots. For baseball and softball
				// they hold the R, H and E columns and the last two slots stay null; other sports
				// read columns ONE through FOUR and TOTAL.
				if(sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")){
					period1 = box.periods.get(Column.R);
					period2 = box.periods.get(Column.H);
					period3 = box.periods.get(Column.E);
					period4 = null;
					periodTot = null;
				} else {
					period1 = box.periods.get(Column.ONE);
					period2 = box.periods.get(Column.TWO);
					period3 = box.periods.get(Column.THREE);
					period4 = box.periods.get(Column.FOUR);
					periodTot = box.periods.get(Column.TOTAL);
				}
				
				// Without a first column nothing is written, not even the state text, and the
				// overtime frames keep whatever visibility they had before.
				if(period1 == null) return; //period header sanity check
				
				format.formatTextView(gridView, R.id.box_score_row_score_state, box.state);
				
				// Basketball fills the three and four columns from period1 and period2, so its two
				// halves line up beside the total, matching the preview layout.
				if(sport.contains("Basketball")){
					format.formatTextView(gridView, R.id.box_score_row_score_label_three, period1.name);
					format.formatTextView(gridView, R.id.box_score_row_score_label_four, period2.name);
					
					if(periodTot != null){
						format.formatTextView(gridView, R.id.box_score_row_score_label_total, periodTot.name);
					}
				} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")){
					format.formatTextView(gridView, R.id.box_score_row_score_label_three, period1.name);
					format.formatTextView(gridView, R.id.box_score_row_score_label_four, period2.name);
					
					// A missing E column stops the method here. That also skips the score cells
					// and the overtime update below.
					if(period3 == null) return;  //period header sanity check	
					format.formatTextView(gridView, R.id.box_score_row_score_label_total, period3.name);
				}else { //other sports
					format.formatTextView(gridView, R.id.box_score_row_score_label_one, period1.name);
					format.formatTextView(gridView, R.id.box_score_row_score_label_two, period2.name);
					
					//heading logic sanity check in case these elements are blank
					if(period3 != null && period3.name != null){
						format.formatTextView(gridView, R.id.box_score_row_score_label_three, period3.name);
					}
					
					if(period4 != null && period4.name != null){
						format.formatTextView(gridView, R.id.box_score_row_score_label_four, period4.name);
					}
					
					if(periodTot != null){
						format.formatTextView(gridView, R.id.box_score_row_score_label_total, periodTot.name);
					}
				}
				
				
				if(sport.contains("Basketball")){
					format.formatTextView(gridView, R.id.box_score_row_score_period_three_away, 
						period1.away);
					format.formatTextView(gridView, R.id.box_score_row_score_period_four_away, 
						period2.away);
					
					if(periodTot != null){
						format.formatTextView(gridView, R.id.box_score_row_score_period_total_away, 
							periodTot.away);
					}
				} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")){
					// For baseball and softball these cells are styled directly on the TextView
					// rather than through format. R gets the black_38 color and E a fixed hex
					// color, and a missing view is simply skipped.
					TextView element = (TextView) gridView.findViewById(R.id.box_score_row_score_period_three_away);
					if(element != null){
						element.setTextColor(getResources().getColor(com.example.testapp.R.color.black_38));
						element.setText(period1.away);
					}
					format.formatTextView(gridView, R.id.box_score_row_score_period_four_away, 
								period2.away);
					// Same guard as above: with no E column the total cell and everything after it
					// are left untouched.
					if (period3 == null) return;
					element = (TextView) gridView.findViewById(R.id.box_score_row_score_period_total_away);
					if(element != null){
						element.setText(period3.away);
						element.setTextColor(Color.parseColor("#999999"));
					}
					
				}else { //other sports
					
					format.formatTextView(gridView, R.id.box_score_row_score_period_one_away, 
						period1.away);
					format.formatTextView(gridView, R.id.box_score_row_score_period_two_away, 
						period2.away);
					
					// The third and fourth score cells depend on the period name, not its score
					// value, so a named period with a null away score is still written.
					if(period3 != null && period3.name != null){
						format.formatTextView(gridView, R.id.box_score_row_score_period_three_away, 
								period3.away);
					}
					
					if(period4 != null && period4.name != null){
						format.formatTextView(gridView, R.id.box_score_row_score_period_four_away, 
								period4.away);
					}
					
					if(periodTot != null){
						format.formatTextView(gridView, R.id.box_score_row_score_period_total_away, 
							periodTot.away);
					}
				}		
				
				
				// The home row mirrors the away row above column for column, reading each period's
				// home value in place of its away value.
				if(sport.contains("Basketball")){
					format.formatTextView(gridView, R.id.box_score_row_score_period_three_home, 
								period1.home);
							format.formatTextView(gridView, R.id.box_score_row_score_period_four_home, 
								period2.home);
							
							if(periodTot != null){
								format.formatTextView(gridView, R.id.box_score_row_score_period_total_home, 
									periodTot.home);
							}
				} else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball")){
					
					TextView element = (TextView) gridView.findViewById(R.id.box_score_row_score_period_three_home);
					if(element != null){
						element.setTextColor(getResources().getColor(com.example.testapp.R.color.black_38));
						element.setText(period1.home);
					}
					
					format.formatTextView(gridView, R.id.box_score_row_score_period_four_home, period2.home);
					
					
					if (period3 == null) return;
					
					element = (TextView) gridView.findViewById(R.id.box_score_row_score_period_total_home);
					if(element != null){
						element.setText(period3.home);
						element.setTextColor(Color.parseColor("#999999"));
					}
				
				} else { //other sports
					format.formatTextView(gridView, R.id.box_score_row_score_period_one_home, 
							period1.home);
						format.formatTextView(gridView, R.id.box_score_row_score_period_two_home, 
							period2.home);
						
						if(period3 != null && period3.name != null){
							format.formatTextView(gridView, R.id.box_score_row_score_period_three_home, 
									period3.home);
						}
						
						if(period4 != null && period4.name != null){
							format.formatTextView(gridView, R.id.box_score_row_score_period_four_home, 
									period4.home);
						}
						
						if(periodTot != null){
							format.formatTextView(gridView, R.id.box_score_row_score_period_total_home, 
								periodTot.home);
						}
				}
				
				
				//overtime row
				if(box.hasOT){
					BoxScoreBoxPeriod overtime = box.periods.get(Column.OT);
					
					format.formatTextView(gridView, R.id.box_score_row_score_label_ot, overtime.name);
					format.formatTextView(gridView, R.id.box_score_row_score_period_ot_away, overtime.away);
					format.formatTextView(gridView, R.id.box_score_row_score_period_ot_home, overtime.home);
					
					format.setViewVisibility(gridView, R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
					format.setViewVisibility(gridView, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
					format.setViewVisibility(gridView, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);
				}
				else{
					format.setViewVisibility(gridView, R.id.box_score_row_score_label_ot_frame, View.GONE);
					format.setViewVisibility(gridView, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
					format.setViewVisibility(gridView, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
				}
				
				
				
				break;
		}
		
	}
	
	private void populateScoring(){
		// The list is cleared before each fill, so populating again does not repeat earlier
		// scoring periods.
		LinearLayout scoringRows = (LinearLayout) findViewById(R.id.box_score_row_scoring_rows);
		scoringRows.removeAllViews();
		
		for(BoxScoreScoringPeriod scoringPeriod:dataBoxScore.scoringPeriods){
			
			//add heading
			View headerView = inflate.inflate(R.layout.header_in_page_lr, null);
			headerView.setPadding(5, 0, 5, 0);
			// Each period's heading joins the main and sub headings with a dash. For example "A"
			// and "B" give "A - B".
			format.formatTextView(headerView, R.id.header_in_page_text, 
					scoringPeriod.mainHeading + " - " + scoringPeriod.subHeading);
			
			// Only "Baseball", in any case, also writes the main heading into the right side of
			// the header; softball does not match this check.
			if(sport.equalsIgnoreCase("Baseball")){
				format.formatTextView(headerView, R.id.header_in_page_text_right, 
						scoringPeriod.mainHeading, true);
			}
			
			scoringRows.addView(headerView);
			
			
			// The scoring period is iterated directly, giving its plays in the order the period
			// yields them, with one inflated row per play.
			for(BoxScoreScoringPlay play : scoringPeriod){
				
				View playView = inflate.inflate(R.layout.box_score_row_scoring_play, null);

				DLog.v(play.time +" : " + play.type + ", " + play.text);
				
				format.formatTextView(playView, R.id.box_score_row_play_time, play.time);
				format.formatTextView(playView, R.id.box_score_row_play_title, play.type);
				
				// A play with a null or empty type has its title view removed, so the description
				// moves up and no blank line is left.
				if(play.type==null || play.type.equals("")){
					playView.findViewById(R.id.box_score_row_play_title).setVisibility(View.GONE);
				}
				
				format.formatTextView(playView, R.id.box_score_row_play_description, play.description);
				
				String logoUrl = play.logo_url;
				// Team logos use the same cache-or-fetch pattern as the score grid: the logo stays
				// INVISIBLE until onImageRetreived delivers its bitmap.
				if(ThumbnailCache.containsImageForUrl(logoUrl)){
					format.formatImageView(playView, R.id.box_score_row_play_team_logo, 
						ThumbnailCache.cachedImageForUrl(logoUrl));
				}
				else{
					ImageView logo = (ImageView) playView.findViewById(R.id.box_score_row_play_team_logo);
					
					format.setViewVisibility(playView, R.id.box_score_row_play_team_logo, 
						View.INVISIBLE);
					ThumbnailCache.retreiveImage(mainHandler, logoUrl, this, logo);
				}
				
				scoringRows.addView(playView);
			}
			
			
		}
	}
		
	
	@Override
	protected GameStatsActivityType getType() {
		return GameStatsActivityType.BOX;
	}
	
	/**
	 * Clicks are not handled here; they all go to the superclass.
	 */
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Callback for each ThumbnailCache request made above. The target is the ImageView passed with
	 * that request, so the bitmap is set and the view shown again. Targets that are not ImageViews
	 * are ignored.
	 */
	public void onImageRetreived(String url, Bitmap bitmap, Object target) {
		if(target instanceof ImageView){
			ImageView view = (ImageView) target;
			view.setImageBitmap(bitmap);
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getAnalyticsMinorString() {
		// The game id is the only detail reported beyond the box score resource below.
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_box;
	}

	@Override
	protected int getLoadingPath() 
	{
		return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
	}
	
}
