/*
 * Shows one team's page. It reads a team id from the launching Intent, lets LoadingActivity fetch
 * the team document, and parses that document into TeamData in loadWithNode. populate then fills
 * the header, standings table, stat boxes, recent games and leaders from that data. The navigation
 * buttons come from the feed's own team buttons when it supplies any; otherwise they come from
 * include flags, which are set in onCreate and by team_config before super.onCreate runs.
 * populateViews must run before populate, because it inflates and binds the layout and creates the
 * standings table that populate writes into.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.calendar.CalendarActivity;
import com.belravel.nba.mobile.depth.DepthChartActivity;
import com.belravel.nba.mobile.gamestats.schedule.GamestatsScheduleActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.injury.InjuryActivity;
import com.belravel.nba.mobile.lines.LinesActivity;
import com.belravel.nba.mobile.roster.CoachRosterActivity;
import com.belravel.nba.mobile.roster.RedesignedSortRosterActivity;
import com.belravel.nba.mobile.scores.ScoresActivity;
import com.belravel.nba.mobile.standings.NrlStandingsActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.statistics.TeamStatisticsActivity;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.statistics.team.data.TeamLeaderData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker
{
	/**
	 * Intent extra key under which the launching screen passes the team id; onCreate reads it into
	 * teamId, which also serves as the loading id.
	 */
	public static String EXTRA_ID = "Team Id";

	/**
	 * Parsed team document. It stays null until loadWithNode runs, and both loadRequired and the
	 * early return in populate test for that null.
	 */
	private com.belravel.nba.mobile.statistics.team.data.TeamData teamData;
	private String teamId;
    /**
     * The views made by getStatsButton and getRosterButton are kept here so onClick can recognise
     * them by equality; each call replaces the previously stored view.
     */
    View buttonStats, buttonRoster;


    @BindView(R.id.team_logo)
    ImageView logoView;
    @BindView(R.id.leaders_frame)
    GridLayout leadersFrame;
	@BindView(R.id.team_stat_row_frame)
	LinearLayout statRowsFrame;
	@BindView(R.id.team_stats_last_games_layout)
	LinearLayout lastGamesLayout;
	@BindView(R.id.team_standings)
	ViewGroup teamStandings;
	@BindView(R.id.team_activity_root)
	View rootView;

	/**
	 * Created in populateViews around the teamStandings view group and filled in populate from the
	 * division data.
	 */
	private StandingsStatsTable mStandingsStatsTable;

	/**
	 * Defaults for the fallback buttons. onCreate sets includeSchedule, and loadTeamConfig may
	 * overwrite the others from team_config. They only matter when the feed supplies no team
	 * buttons.
	 */
	boolean includeSchedule = false;
	boolean includeRoster = true;
	boolean includeDepth = false;
	boolean includeCoaches = false;
	boolean includeFrontOffice = false;
	boolean includeInjuries = false;
	boolean includeScores = false;

	/**
	 * Both specs use UNDEFINED, so GridLayout places each added leader row in the next free cell
	 * by itself; the same two spec objects are shared by every row.
	 */
	private GridLayout.Spec teamColumnSpec = GridLayout.spec(GridLayout.UNDEFINED);
	private GridLayout.Spec teamRowSpec = GridLayout.spec(GridLayout.UNDEFINED);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // These steps run before super.onCreate, so teamId and the include flags are already set
        // when LoadingActivity's creation logic runs. includeSchedule is true only with a non-null
        // team id and when Config.isXFLApp() is false; team_config never touches it.
        Intent intent = getIntent();
        teamId = intent.getStringExtra(EXTRA_ID);
        includeSchedule = (teamId != null) && !Config.isXFLApp();
        loadTeamConfig();
		super.onCreate(savedInstanceState);

		// The application object is handed the created activity only when it implements
		// YinzLifecycleCallbacks; otherwise nothing extra happens.
		if ( getApplicationContext() instanceof YinzLifecycleCallbacks )
			((YinzLifecycleCallbacks)getApplicationContext()).onCreate(this, savedInstanceState);
	}

	@Override
	protected String getLoadingId() {
		// The team id doubles as the loading id handed to LoadingActivity, so whatever the Intent
		// carried, null included, is passed on as is.
		return teamId;
	}

	@Override
	protected void loadWithNode( Node node ) {
		DLog.v("Calling loadwithnode in RosterActivity");
		// Replaces any earlier TeamData with one parsed from the fresh node, which makes
		// loadRequired return false from here on.
		teamData = new com.belravel.nba.mobile.statistics.team.data.TeamData(node);
	}
	
	@Override
	protected boolean loadRequired() {
		// A load is needed only while no TeamData has been parsed; once data exists, a repeat call
		// reports no load needed.
		return (teamData == null);
	}
	
	@Override
	protected void populateTitlebar() {
		// Falls back to the team string only when no title is set yet, so a title already in
		// mTitle is kept.
		if ( TextUtils.isEmpty(mTitle) )
			mTitle = getString(R.string.team);
		super.populateTitlebar();
	}

	private void loadTeamConfig() {
        // Each key is applied only if present in team_config; otherwise the field default stays.
        // IncludeLines and IncludeDepthChart both write includeDepth, and IncludeDepthChart is
        // read second, so its value wins when both keys exist.
        Node config = ConfigLoader.retrieveConfig("team_config");
        if( config.hasChildWithName("IncludeRoster") ) {
            this.includeRoster = config.getBooleanChildWithName("IncludeRoster");
        }
        if( config.hasChildWithName("IncludeLines") ) {
            this.includeDepth = config.getBooleanChildWithName("IncludeLines");
        }
        if( config.hasChildWithName("IncludeDepthChart") ) {
            this.includeDepth = config.getBooleanChildWithName("IncludeDepthChart");
        }
        if( config.hasChildWithName("IncludeInjuries") ) {
            this.includeInjuries = config.getBooleanChildWithName("IncludeInjuries");
        }
        if( config.hasChildWithName("IncludeCoaches") ) {
            this.includeCoaches = config.getBooleanChildWithName("IncludeCoaches");
        }
        if( config.hasChildWithName("IncludeFrontOffice") ) {
            this.includeFrontOffice = config.getBooleanChildWithName("IncludeFrontOffice");
        }
        if( config.hasChildWithName("IncludeScores") ) {
            this.includeScores = config.getBooleanChildWithName("IncludeScores");
        }
	}
	
	/**
	 * Holds the view ids of one stat box in team_stat_row_view: the box container plus its name,
	 * value and detail text views.
	 */
	private static class StatsRowViewIds {
		private final int box;
		private final int name;
		private final int value;
		private final int detail;
		public StatsRowViewIds(int box,  int name, int value, int detail) {
			this.box = box;
			this.name = name;
			this.value = value;
			this.detail = detail;
		}
	}
	
	/**
	 * One entry per stat box, in display order. populateStatRows fills entry i with the i-th stat
	 * of a block and hides the boxes past the block's size.
	 */
	private static StatsRowViewIds[] statsRowViewIds = new StatsRowViewIds[]
	{
		new StatsRowViewIds(R.id.stat_box_1,R.id.stat_1_name,R.id.stat_1_value,R.id.stat_1_detail),
		new StatsRowViewIds(R.id.stat_box_2,R.id.stat_2_name, R.id.stat_2_value, R.id.stat_2_detail),
		new StatsRowViewIds(R.id.stat_box_3, R.id.stat_3_name, R.id.stat_3_value, R.id.stat_3_detail),
		new StatsRowViewIds(R.id.stat_box_4,R.id.stat_4_name,R.id.stat_4_value,R.id.stat_4_detail)
	};

	@Override
	protected void populateViews() {
		// Inflates and binds the layout, then hides the root so a half-filled page is never shown;
		// populate makes it visible again once every section is filled. The standings table is
		// created here because populate writes into it.
		setContentView(R.layout.team_activity);
		ButterKnife.bind(this);
		rootView.setVisibility(View.INVISIBLE);
		mStandingsStatsTable = new StandingsStatsTable(this, teamStandings);
	}

	@Override
	protected void populate() {

		// With no parsed data there is nothing to show, and the root stays invisible.
		if ( teamData == null ) 
			return;
		
		populateTitlebar();
		setupTeamPageButtons();
		
		// Team Stats Name in Header
		format.formatTextView(rootView, R.id.team_stats_team_name, teamData.name);

			
		// A missing or empty division hides the standings block. Otherwise the table is built from
		// the division's first entry and its team list.
		if ( (teamData.division == null || teamData.division.isEmpty()) )
		{
            setViewVisibility(teamStandings, View.GONE);
		}
		else {
            mStandingsStatsTable.populateData_NEW(teamData.division.get(0), teamData.division.teams, false);
		}
		// End Team Standings


        if ( Config.isNBADLeagueApp() || Config.isNBLApp()) {
            format.formatTextView(rootView, R.id.team_stats_team_division, teamData.description.toUpperCase());
        }
        else if (Config.isNRLApp() || teamData.division == null) {
            TextView divisionTextView =  (TextView) findViewById(R.id.team_stats_team_division);
            divisionTextView.setVisibility(View.GONE);
        }
        else {
            format.formatTextView(rootView, R.id.team_stats_team_division, teamData.division.heading.toUpperCase() + " DIVISION");
        }

		// Logo
        LogoFactory.logoForTriCode(teamData.tricode, LogoFactory.BackgroundType.LIGHT,
                mainHandler, new ImageCacheSetter(logoView), null);

		// Last Games Header
        View lastGamesHeaderView = (View)rootView.findViewById(R.id.team_stats_last_games_header);
        // The recent-games header is shown only when there are games; its right text gets the
        // heading and its left text the detail.
        if ( !teamData.lastGames.isEmpty() ) {
            lastGamesHeaderView.setVisibility(View.VISIBLE);
            TextView nextGameHeading = (TextView)lastGamesHeaderView.findViewById(R.id.header_in_page_text_right);
            nextGameHeading.setText(teamData.lastGamesHeading);
            TextView nextDetailHeading = (TextView)lastGamesHeaderView.findViewById(R.id.header_in_page_text_left);
            nextDetailHeading.setText(teamData.lastGamesDetail);
        }
        else {
            lastGamesHeaderView.setVisibility(View.GONE);
        }
		
		// Stat rows
		populateStatRows(statRowsFrame, teamData.stats);
		
		// Standings
		populateStandings();

		// Last results
		populateLastResults();

		// Leaders

		if( (Config.isNHLApp() || Config.isNBAApp() || Config.isWNBAApp() || Config.isAHLApp() || Config.isAFLApp() || Config.isNBLApp()) ) {
            // Leaders for the configs named in the enclosing check come from teamLeaders. The
            // frame is hidden when there are fewer than two leaders or when the first name is the
            // "--" placeholder. For example, a single leader or a first name of "--" both hide it.
            if( teamData.teamLeaders.size() < 2 || (!teamData.teamLeaders.isEmpty() && "--".equals(teamData.teamLeaders.get(0).name))) {
                leadersFrame.setVisibility(View.GONE);
            }
            else {
                rootView.findViewById(R.id.leaders_header).setVisibility(View.VISIBLE);
                populateNHLLeaders(leadersFrame, teamData.teamLeaders);
            }
		}
		else {
			// Other configs use the graph leaders and test the first entry's homeLeader name for
			// the "--" placeholder; the header and the frame are shown or hidden together.
			View leadersHeader = rootView.findViewById(R.id.leaders_header);
			if (teamData.leaders.size() < 2 || (!teamData.leaders.isEmpty() && "--".equals(teamData.leaders.get(0).homeLeader.name))) {
                leadersFrame.setVisibility(View.GONE);
                leadersHeader.setVisibility(View.GONE);
			}
			else {
				leadersFrame.setVisibility(View.VISIBLE);
                leadersHeader.setVisibility(View.VISIBLE);
				populateLeaders(leadersFrame, teamData.leaders);
			}
		}
		
		
		// Reveals the root hidden in populateViews, only after every section above has been
		// filled.
		rootView.setVisibility(View.VISIBLE);

		// With analytics enabled, this tells the base class that the extra tracking variables are
		// ready; getLoadedAdobeExtraVars supplies them.
		if ( AdobeManager.ADOBE_ENABLED )
			super.loadedAdobeExtraVarsReady();
	}

    private void setupTeamPageButtons() {
        // The button table is cleared first so a repeated populate rebuilds the buttons instead of
        // adding to them.
        ViewGroup mActivityButtonsTable = (ViewGroup) findViewById(R.id.team_activity_button_layout);
        mActivityButtonsTable.removeAllViews();
        ArrayList<View> buttonViews = new ArrayList<>();
        // Buttons from the feed replace the fallback set entirely. Each one's icon is loaded by
        // Picasso from iconUrl, and its label comes from the feed.
        if(teamData != null && teamData.teamButtons != null && !teamData.teamButtons.isEmpty()) {
            for(final com.belravel.nba.mobile.statistics.team.data.TeamData.TeamButton button : teamData.teamButtons) {
                View teamPageButtonView = inflate.inflate(R.layout.button_item_box, null);
                // Zero width with weight 1 makes the buttons in a row share its width evenly, at a
                // fixed 45 dp height.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
                param.weight = 1;
                teamPageButtonView.setLayoutParams(param);
                ((FontButton)teamPageButtonView.findViewById(R.id.button_item_box_text)).setText(button.label);
                Picasso.get().load(button.iconUrl).into(((ImageView)teamPageButtonView.findViewById(R.id.button_item_box_icon)));
                teamPageButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click resolves the ycUrl of the button captured by this loop pass
                        // and pushes the result on top.
                        YCUrlResolver.get().resolveUrl(button.ycUrl, TeamActivity.this, URLResolver.LaunchType.PUSH_TOP);
                    }
                });
                buttonViews.add(teamPageButtonView);
            }
        }
        else {
            // Fallback set: Statistics always comes first, followed by each button whose include
            // flag is set, in this fixed order.
            buttonViews.add(getStatsButton());
            if(includeRoster) {
                buttonViews.add(getRosterButton());
            }
            if(includeSchedule) {
                buttonViews.add(getScheduleButton());
            }
            if(includeDepth) {
                buttonViews.add(getDepthButton());
            }
            if(includeCoaches) {
                buttonViews.add(getCoachesButton());
            }
            if(includeFrontOffice) {
                buttonViews.add(getFrontOfficeButton());
            }
            if(includeInjuries) {
                buttonViews.add(getInjuriesButton());
            }
            if(includeScores) {
                DLog.v("scoresButton", "includeScores");
                buttonViews.add(getScoresButton());
            }
        }
        // Buttons are laid out two per row
        LinearLayout buttonLayout = null;
        // Pairs buttons into horizontal rows. An even index starts a new row, and an odd index
        // completes the row and adds it to the table. A row is also added when its even-indexed
        // button is the last one. With three buttons, rows [0,1] and [2] are added, and the lone
        // last button fills its row by weight.
        for(int i = 0; i < buttonViews.size(); i++) {
            if(i % 2 == 0) {
                buttonLayout = new LinearLayout(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 1 dp bottom margin leaves a thin gap between button rows.
                param.setMargins(0, 0, 0, UiUtils.pixelsFromDips(1, this));
                buttonLayout.setLayoutParams(param);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.addView(buttonViews.get(i));
                if((i + 1) == buttonViews.size()) {
                    if(mActivityButtonsTable != null) {
                        mActivityButtonsTable.addView(buttonLayout);
                    }
                }
            }
            else {
                if(buttonLayout != null) {
                    buttonLayout.addView(buttonViews.get(i));
                }
                if(mActivityButtonsTable != null) {
                    mActivityButtonsTable.addView(buttonLayout);
                }
            }
        }
        if(mActivityButtonsTable != null) {
            // Shows the table whenever a button was added; both paths above add at least one.
            mActivityButtonsTable.setVisibility(buttonViews.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private View getStatsButton () {
        // Stored in buttonStats so onClick can compare against it. Its own listener opens
        // TeamStatisticsActivity with the team id.
        buttonStats = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        param.weight = 1;
        buttonStats.setLayoutParams(param);

        TextView statsText = ((FontButton)buttonStats.findViewById(R.id.button_item_box_text));
        statsText.setText(R.string.statistics);
        ImageView statsIcon = (((ImageView)buttonStats.findViewById(R.id.button_item_box_icon)));
        statsIcon.setImageResource(R.drawable.icon_statistics);
        buttonStats.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent= new Intent(TeamActivity.this, TeamStatisticsActivity.class);
                myIntent.putExtra("team stats activity extra team id", teamId);
                startActivity(myIntent);
            }
        });
        return buttonStats;
    }

    private View getRosterButton () {
		// Same pattern as the statistics button: the view is kept in buttonRoster and opens the
		// roster screen for teamId.
		buttonRoster = inflate.inflate(R.layout.button_item_box, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		param.weight = 1;
		buttonRoster.setLayoutParams(param);

        TextView rosterText = ((FontButton)buttonRoster.findViewById(R.id.button_item_box_text));
        rosterText.setText(R.string.roster);
        ImageView rosterIcon = (((ImageView)buttonRoster.findViewById(R.id.button_item_box_icon)));
        rosterIcon.setImageResource(R.drawable.icon_players);
        buttonRoster.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent= new Intent(TeamActivity.this, RedesignedSortRosterActivity.class);
                myIntent.putExtra(RedesignedSortRosterActivity.EXTRA_TEAM_ID, teamId);
                startActivity(myIntent);
            }
        });
		return buttonRoster;
	}

    private View getScheduleButton () {
        View buttonSchedule = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        param.weight = 1;
        buttonSchedule.setLayoutParams(param);

        TextView scheduleText = ((FontButton)buttonSchedule.findViewById(R.id.button_item_box_text));
        scheduleText.setText(R.string.schedule);
        ImageView scheduleIcon = (((ImageView)buttonSchedule.findViewById(R.id.button_item_box_icon)));
        scheduleIcon.setImageResource(R.drawable.icon_cal);
        buttonSchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The calendar takes a Team object rather than an id. A Team built from an empty
                // Node gets only the name and id, copied from teamData at click time.
                Intent myIntent= new Intent(TeamActivity.this, CalendarActivity.class);
                Team team = new Team(new com.belravel.common.android.xml.Node());
                team.name = teamData.name;
                team.id = teamData.id;
                myIntent.putExtra("CalendarActivity team data", team);
                startActivity(myIntent);
            }
        });
        return buttonSchedule;
    }

    private View getCoachesButton () {
        View buttonSchedule = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        param.weight = 1;
        buttonSchedule.setLayoutParams(param);

        TextView scheduleText = ((FontButton)buttonSchedule.findViewById(R.id.button_item_box_text));
        scheduleText.setText(getResources().getString(R.string.coaches));
        ImageView scheduleIcon = (((ImageView)buttonSchedule.findViewById(R.id.button_item_box_icon)));
        scheduleIcon.setImageResource(R.drawable.icon_coaching);
        buttonSchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the coach roster without any extras.
                Intent myIntent= new Intent(TeamActivity.this, CoachRosterActivity.class);
                startActivity(myIntent);

            }
        });
        return buttonSchedule;
    }

    private View getFrontOfficeButton () {
        View buttonSchedule = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        param.weight = 1;
        buttonSchedule.setLayoutParams(param);

        TextView scheduleText = ((FontButton)buttonSchedule.findViewById(R.id.button_item_box_text));
        scheduleText.setText(getResources().getString(R.string.front_office));
        ImageView scheduleIcon = (((ImageView)buttonSchedule.findViewById(R.id.button_item_box_icon)));
        scheduleIcon.setImageResource(R.drawable.icon_corporate);
        buttonSchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent= new Intent(TeamActivity.this, CoachRosterActivity.class);
                startActivity(myIntent);
            }
        });
        return buttonSchedule;
    }

    private View getInjuriesButton () {
        View buttonInjuries = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        param.weight = 1;
        buttonInjuries.setLayoutParams(param);

        TextView injuriesText = ((FontButton)buttonInjuries.findViewById(R.id.button_item_box_text));
        injuriesText.setText(getResources().getString(R.string.injuries_caps));
        ImageView injuriesIcon = (((ImageView)buttonInjuries.findViewById(R.id.button_item_box_icon)));
        injuriesIcon.setImageResource(R.drawable.icon_injury);
        buttonInjuries.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The team id goes under the shared "YinzMenuActivity id param" key.
                Intent myIntent= new Intent(TeamActivity.this, InjuryActivity.class);
                myIntent.putExtra("YinzMenuActivity id param", teamId);
                startActivity(myIntent);
            }
        });
        return buttonInjuries;
    }

    private View getScoresButton () {
        View buttonScores = inflate.inflate(R.layout.button_item_box, null);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        param.weight = 1;
        buttonScores.setLayoutParams(param);

        TextView scoresText = ((FontButton)buttonScores.findViewById(R.id.button_item_box_text));
        scoresText.setText(getResources().getString(R.string.scores));
        ImageView scoresIcon = (((ImageView)buttonScores.findViewById(R.id.button_item_box_icon)));
        scoresIcon.setImageResource(R.drawable.icon_scores);
        buttonScores.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent= new Intent(TeamActivity.this, ScoresActivity.class);
                // Passes the scores link label string as the default button label extra.
                myIntent.putExtra("Extra default button link label", getApplicationContext().getString(R.string.scores_link_label));
                startActivity(myIntent);
            }
        });
        return buttonScores;
    }

    private View getDepthButton () {
        View buttonDepth = inflate.inflate(R.layout.button_item_box, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
        param.weight = 1;
        buttonDepth.setLayoutParams(param);

        // The label depends on the app: "depth chart" for two configs and "lines" for the rest;
        // the icon is the same either way.
        if ( Config.isNFLApp() || Config.isXFLApp() ) {
            TextView depthText = ((FontButton) buttonDepth.findViewById(R.id.button_item_box_text));
            depthText.setText(getResources().getString(R.string.depth_chart));
        }
        else {
            TextView linesText = ((FontButton) buttonDepth.findViewById(R.id.button_item_box_text));
            linesText.setText(R.string.lines);
        }
        ImageView depthIcon = (((ImageView)buttonDepth.findViewById(R.id.button_item_box_icon)));
        depthIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_draft));
        buttonDepth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ( Config.isNFLApp() || Config.isXFLApp() ) {

                    // "DEFAULT" marks that no external URL was found. A missing depth_chart_url
                    // resource throws NotFoundException, which is swallowed and leaves this value
                    // in place.
                    String url = "DEFAULT";
                    try
                    {
                        url = getResources().getString(R.string.depth_chart_url);
                    } catch ( Resources.NotFoundException e) { }
                    // A configured URL opens in WebActivity titled "DEPTH CHART"; otherwise the
                    // in-app DepthChartActivity is launched.
                    if ( !url.equals(null) && !url.equals("DEFAULT") )
                    {
                        DLog.v("DepthChart", "Found external depth chart url in strings:" + url);
                        Intent webIntent = new Intent(getApplicationContext(), WebActivity.class);
                        webIntent.putExtra("YinzMenuActivity title param", "DEPTH CHART");
                        webIntent.putExtra("YinzMenuActivity url param", url);
                        startActivity(webIntent);
                    }
                    else {
                        startActivity(new Intent(TeamActivity.this, DepthChartActivity.class));
                        DLog.v("DepthChart", "No external depth chart url available in strings");
                    }
                }
                else {
                    // The remaining apps open LinesActivity with no extras.
                    Intent myIntent= new Intent(TeamActivity.this, LinesActivity.class);
                    startActivity(myIntent);
                }

            }
        });
        return buttonDepth;
    }

	private void populateLastResults()
	{
		// Cleared first so a refresh does not duplicate the rows.
		lastGamesLayout.removeAllViews();

		LayoutInflater inflater = inflate;
		
		for (ScheduleGame game : teamData.lastGames) {
			// Inflated with the container as parent but not attached, so the container's layout
			// params apply before addView. Each row shows "vs." for home games and "@" for away
			// games, then the opponent tricode, date and result.
			View gemeView = inflater.inflate(R.layout.team_last_games_row, lastGamesLayout, false);
			((FontTextView)gemeView.findViewById(R.id.team_last_game_at)).setText(game.home ? "vs." : "@");
			((FontTextView)gemeView.findViewById(R.id.team_last_game_opponent)).setText(game.opponentTriCode);
			((FontTextView)gemeView.findViewById(R.id.team_last_game_date)).setText(game.date_formatted);
			((FontTextView)gemeView.findViewById(R.id.team_last_game_result)).setText(game.result);
			lastGamesLayout.addView(gemeView);
		}
		
		if ( !teamData.lastGames.isEmpty() ) {
			// The game tracker button follows the rows only when there is at least one game; two
			// configs also pass the team id to the schedule screen.
			View gameTrackerButton = inflater.inflate(R.layout.team_button_item_box_r, lastGamesLayout, false);
			((FontButton)gameTrackerButton.findViewById(R.id.button_item_box_text)).setText(R.string.game_tracker);
			gameTrackerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(TeamActivity.this, GamestatsScheduleActivity.class);
					if ( Config.isNBLApp() || Config.isNBADLeagueApp() ) {
						intent.putExtra("gametracker teamid", teamId);
					}
					startActivity(intent);
				}
			});
			lastGamesLayout.addView(gameTrackerButton);
		}
	}
	
	
	// Standings
	private void populateStandings()
	{
		// Without a division there is no standings data, and the standings button is left in its
		// layout state with no label or listener set.
		if ( (teamData.division == null || teamData.division.isEmpty()) ) {
			DLog.v("No standings info for team to display");
			return;
		}
			
		View standingsButton = rootView.findViewById(R.id.standings_button_item);

        // The label is "ladder" for two configs and "standings" otherwise. The click target is
        // NrlStandingsActivity only when Config.isNRLApp() is true.
        if ( Config.isNBLApp() || Config.isNRLApp()) {
            ((TextView)standingsButton.findViewById(R.id.button_item_box_text)).setText(R.string.ladder);
        }
        else {
            ((TextView)standingsButton.findViewById(R.id.button_item_box_text)).setText(R.string.standings);
        }
		standingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				if ( !Config.isNRLApp() )
					startActivity(new Intent(TeamActivity.this, StandingsTabActivity.class));
				else
					startActivity(new Intent(TeamActivity.this, NrlStandingsActivity.class));
			}
		});
		
	}
	
	
	
	private void populateStatRows(LinearLayout container, ArrayList<com.belravel.nba.mobile.statistics.team.data.TeamData.NamedValueStatArray> statBlocks)
	{
		// Clears earlier rows so a refresh rebuilds them.
		container.removeAllViews();

		for( com.belravel.nba.mobile.statistics.team.data.TeamData.NamedValueStatArray data : statBlocks ) {
			
			// Inflate stats view and format stats
			View row = inflate.inflate(R.layout.team_stat_row_view, container, false);
			// Each block gets its own header view, added just before its row. A null or empty
			// header hides only the text view; the header itself is still added.
			View header = inflate.inflate(R.layout.header_in_page, container, false);
			TextView headerTV = (TextView)header.findViewById(R.id.header_in_page_text);

            // if header type is null or empty, we don't need to set it.
            if(data.header==null || data.header.length()==0){
                headerTV.setVisibility(View.GONE);
            }
            else {
                headerTV.setText(data.header);
            }

			// Stat i goes to box i: the name (full on tablet, short on phone), its spoken
			// description, the value, and a detail that is shown only on tablet.
			for( int i = 0; i < data.size(); i++ ) {
				StatsRowViewIds ids = statsRowViewIds[i];
                TextView statNameTv = ((TextView)row.findViewById(ids.name));
                statNameTv.setText(getStatsName(data, i));
                setStatsContentDescription(statNameTv, data, i);
				((TextView)row.findViewById(ids.value)).setText(data.get(i).value);
                setStatDetail(((TextView)row.findViewById(ids.detail)), getDetail(data, i));
			}
			
			// Boxes past the block's size are hidden; a block of three stats, for example, hides
			// only box 4.
			if ( data.size() < statsRowViewIds.length ) {
				for( int i=data.size(); i < statsRowViewIds.length; i++) {
					View box = ((View)row.findViewById(statsRowViewIds[i].box));
					box.setVisibility(View.GONE);
				}
			}
			
			// Add rows to frame layout
			container.addView(header);
			container.addView(row);
		}
	}

    private String getDetail(NamedValueStat stat) {
        // Tablets use the long detail text and phones the short name; on phones setStatDetail
        // hides the view anyway.
        return Config.isTABLET ? stat.detail : stat.shortName;
    }

    private String getDetail(com.belravel.nba.mobile.statistics.team.data.TeamData.NamedValueStatArray statArr, int index) {
        return getDetail(statArr.get(index));
    }

    private void setStatDetail(TextView statDetailView, String detail) {
        // The detail is shown only on tablets; on phones the view is hidden and the text is
        // ignored.
        if(Config.isTABLET) {
            statDetailView.setText(detail);
            statDetailView.setVisibility(View.VISIBLE);
        }
        else {
            statDetailView.setVisibility(View.GONE);
        }
    }

    private String getStatsName(NamedValueStat stat) {
        // Full stat name on tablets, short name on phones.
        return Config.isTABLET ? stat.name : stat.shortName;
    }

	private String getStatsName(com.belravel.nba.mobile.statistics.team.data.TeamData.NamedValueStatArray statArr, int index) {
        return getStatsName(statArr.get(index));
    }

	private void setStatsContentDescription(TextView statsNameTv, com.belravel.nba.mobile.statistics.team.data.TeamData.NamedValueStatArray statArr, int index) {
        setStatsContentDescription(statsNameTv, statArr.get(index));
    }

    /**
     * Picks the spoken label by the grammatical number of the value. A value that parses to
     * exactly 1, such as "1" or "1.0", uses nameSingular. Any other number, and any unparsable
     * text such as "--" (mapped to -1), uses namePlural. Either choice falls back to name when
     * empty, and a null view is skipped.
     */
    private void setStatsContentDescription(TextView statNameTv, NamedValueStat stat) {
        if(statNameTv == null) {
            return;
        }
        float value;
        try {
            value = Float.parseFloat(stat.value);
        }
        catch(NumberFormatException ex) {
            value = -1;
        }

        if(value != 1) {
            statNameTv.setContentDescription(!TextUtils.isEmpty(stat.namePlural) ? stat.namePlural : stat.name);
        }
        else {
            statNameTv.setContentDescription(!TextUtils.isEmpty(stat.nameSingular) ? stat.nameSingular : stat.name);
        }
    }

    private void populateNHLLeaders( GridLayout container,  ArrayList<TeamLeaderData> leaders) {
        // Rebuilt from scratch on each call; an empty list leaves the grid empty and its
        // visibility unchanged.
        container.removeAllViews();

        if ( leaders.isEmpty() )
            return;

        for ( final TeamLeaderData leader : leaders) {

            View row = inflate.inflate(R.layout.roster_player_nhl, container, false);

            TextView pos = (TextView)row.findViewById(R.id.roster_player_leader_text);
            pos.setText(leader.heading);
            pos.setVisibility(View.VISIBLE);
            ((TextView)row.findViewById(R.id.roster_player_number)).setText(String.format("%s  %s", leader.number,leader.position));
            ((TextView)row.findViewById(R.id.roster_player_name)).setText(leader.name);

            // Height and weight are cleared to empty strings, while the two stat fields carry the
            // leader's stat0 and stat1.
            format.formatTextView(row, R.id.roster_player_height, "", true);

            format.formatTextView(row, R.id.roster_player_weight, "", true);
            format.formatTextView(row, R.id.roster_player_stat1, leader.stat0, true);
            format.formatTextView(row, R.id.roster_player_stat2, leader.stat1, true);

            final ImageView head = (ImageView) row.findViewById(R.id.roster_player_thumb);

            // Picasso runs only when there is an image URL, showing player_missing while loading
            // and on error; without a URL the thumb keeps its layout image.
            if (!TextUtils.isEmpty(leader.imageUrl)) {
                Picasso.get().load(leader.imageUrl).error(R.drawable.player_missing).placeholder(R.drawable.player_missing).into(head);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the player page with the thumb as the shared element named
                    // "playerImage", and passes the image URL so the player page can show the same
                    // picture.
                    final Intent intent = PlayerActivity.getIntent(TeamActivity.this, leader.id);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(TeamActivity.this,
                                    head,   // The view which starts the transition
                                    "playerImage"    // The transitionName of the view we’re transitioning to
                            );
                    intent.putExtra(TabletPlayerActivity.IMAGE_URL, leader.imageUrl);
                    TeamActivity.this.startActivity(intent, options.toBundle());


                }

            });

            // Fresh LayoutParams built from the shared undefined specs let the grid auto-place
            // each row.
            container.addView(row, new GridLayout.LayoutParams(teamRowSpec , teamColumnSpec));
        }

        container.setVisibility(View.VISIBLE);

    }

	
	private void populateLeaders( GridLayout container, ArrayList<LeaderGraphStatValue> leaders )
	{
		container.removeAllViews();
		
		// Each cell shows the away-side leader of an entry under that entry's title.
		for ( LeaderGraphStatValue leader : leaders ) {
			
			// Inflated without a parent, so the grid assigns its own default layout params on
			// addView.
			View leaderView = inflate.inflate(R.layout.leader_view, null);
			populateLeaderView(leaderView, leader.awayLeader, leader.title);
			container.addView(leaderView);
		}
		
		container.setVisibility(View.VISIBLE);		
	}
	
	
	private void populateLeaderView( View row, LeaderGraphStatValue.Leader leader, String category ) {
		
		((TextView)row.findViewById(R.id.leader_view_player_name)).setText(leader.name);
		((TextView)row.findViewById(R.id.leader_view_category)).setText(category);
		((TextView)row.findViewById(R.id.leader_view_stat_primary)).setText(leader.stat0Text);
		((TextView)row.findViewById(R.id.leader_view_stat_secondary)).setText(leader.stat1Text);
		
		ImageView thumb = (ImageView)row.findViewById(R.id.leader_view_thumb);
		
		// A cached bitmap is set at once. Otherwise the image is fetched with the thumb passed as
		// the cookie, and the callback casts the cookie back and sets the bitmap through
		// runOnUiThread, since views may only be touched on the UI thread.
		if ( ImageCache.containsImageForUrl(leader.imageUrl) ) {
			thumb.setImageBitmap(ImageCache.cachedImageForUrl(leader.imageUrl));
		}
		else {
			ImageCache.retreiveImage(mainHandler, leader.imageUrl, new ImageCache.ImageCacheListener() {
				@Override
				public void onImageRetreived(String url, final Bitmap bitmap,
						Object cookie) {

					final ImageView v = (ImageView)cookie;

					runOnUiThread(new Runnable() {

						@Override
						public void run()
						{
							v.setImageBitmap(bitmap);
						}

					});

				}

			}, thumb);
		}
		
		// The leader is stored as the tag so onClick can identify the cell and read the player id
		// and image URL; the activity itself handles the tap.
		row.setTag(leader);
		row.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View view) {
		
		// The checks run in order: the stored statistics and roster views first, then any view
		// tagged with a graph leader.
		if ( view.equals(buttonStats) ) {
            Intent myIntent= new Intent(TeamActivity.this, TeamStatisticsActivity.class);
            myIntent.putExtra("team stats activity extra team id", teamId);
            startActivity(myIntent);
		}
		else if ( view.equals(buttonRoster) ) {
            Intent myIntent= new Intent(TeamActivity.this, RedesignedSortRosterActivity.class);
            myIntent.putExtra(RedesignedSortRosterActivity.EXTRA_TEAM_ID, teamId);
            startActivity(myIntent);
		}
		else if ( (view.getTag() != null) && (view.getTag() instanceof LeaderGraphStatValue.Leader) ) {
			// A leader cell opens PlayerActivity with the leader id and animates the cell's thumb
			// into the player page under the "playerImage" name.
			LeaderGraphStatValue.Leader leader = (LeaderGraphStatValue.Leader)view.getTag();
			Intent playerIntent = new Intent(this, PlayerActivity.class);
			playerIntent.putExtra("YinzMenuActivity id param", leader.id);

			// Pass the image so that the player's page can animate it
			ActivityOptionsCompat options =
					ActivityOptionsCompat.makeSceneTransitionAnimation(this,
							view.findViewById(R.id.leader_view_thumb),
							"playerImage"
					);
			playerIntent.putExtra(TabletPlayerActivity.IMAGE_URL, leader.imageUrl);

			startActivity(playerIntent, options.toBundle());
		}

        // super.onClick is always called, after any navigation above.
        super.onClick(view);
	}
	
	@Override
	protected String getAdobePageDetail() {
		// Uses the team name as the analytics page detail, which needs teamData to be parsed
		// already.
		return teamData.name;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_team;
	}

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        // Returns a new empty map on every call, so no extra variables are attached.
        HashMap<String, String> teamStatistics = new HashMap<>();
        return teamStatistics;
    }
	
	@Override
	protected int getCannedLoadingId() {
		// Raw team_stats resource returned as the canned loading id; getLoadingPath below gives
		// the loading path string resource.
		return R.raw.team_stats;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_TEAM_STATS;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
	
	@Override
	public void onBackPressed() {

		// When the application implements YinzLifecycleCallbacks, it decides first: a false return
		// means it did not handle the press, and the default back runs. Otherwise the default back
		// runs directly.
		if ( getApplicationContext() instanceof YinzLifecycleCallbacks )
		{
			if ( getApplicationContext() instanceof YinzLifecycleCallbacks ) {
				if ( !((YinzLifecycleCallbacks)getApplicationContext()).onBackPressed(this) )
					super.onBackPressed();
			}
			else {
				super.onBackPressed();
			}

		}
		else {
			super.onBackPressed();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// super runs first, then the new configuration is forwarded to the application if it
		// implements YinzLifecycleCallbacks.
		super.onConfigurationChanged(newConfig);

		if ( getApplicationContext() instanceof YinzLifecycleCallbacks )
			((YinzLifecycleCallbacks)getApplicationContext()).onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// Same forwarding pattern for activity results, with this activity passed along with the
		// request and result codes.
		super.onActivityResult(requestCode, resultCode, data);

		if ( getApplicationContext() instanceof YinzLifecycleCallbacks )
			((YinzLifecycleCallbacks)getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
	}
	
}
