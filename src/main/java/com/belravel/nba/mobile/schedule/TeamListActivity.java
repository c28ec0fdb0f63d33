/*
 * Shows the league's teams as a list built from a local config rather than a network load, and
 * opens a team's page on tap. populateViews reads the teams config into TeamData, wraps each Team
 * in a TeamRow and hands them to TeamListAdapter. Image results sent to this listener come back
 * through onImageRetreived, which finds the row by its team id tag. In a CFL build that is not
 * standalone, the title bar shows two segmented buttons, and the left one swaps this screen for
 * the scores screen.
 */
package com.belravel.nba.mobile.schedule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.schedule.data.Team;
import com.belravel.nba.mobile.schedule.data.TeamData;
import com.belravel.nba.mobile.schedule.list.TeamListAdapter;
import com.belravel.nba.mobile.schedule.list.TeamRow;
import com.belravel.nba.mobile.scores.ScoresActivity;
import com.belravel.nba.mobile.statistics.team.TeamActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class TeamListActivity extends YinzMenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener
{
	// Views
	private ListView list;
    /**
     * Segmented title bar buttons, set only in the CFL non-standalone title bar and null
     * otherwise.
     */
    private View titlebarButtonLeft;
    private View titlebarButtonRight;

	private TeamListAdapter listAdapter;

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        Node appConfig = ConfigLoader.retrieveConfig("scores_config");
        // The scores config's Standalone flag decides, together with the CFL check, whether
        // segmented buttons replace the plain title.
        boolean standalone = appConfig.getBooleanChildWithName("Standalone");

        if (Config.isCFLApp() && !standalone) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            View buttons = inflate.inflate(R.layout.cfl_schedule_titlebar_buttons, null);

            titlebar.setCenterView(buttons);

            titlebarButtonLeft = buttons.findViewById(R.id.button_segmented_left);
            titlebarButtonLeft.setOnClickListener(this);

            titlebarButtonRight = buttons.findViewById(R.id.button_segmented_right);
            titlebarButtonRight.setOnClickListener(this);

            // Right is marked selected at start, while the left button leads to scores.
            setSegButtons(Titlebar.Position.RIGHT);
        } else {
            // A title already set is kept; only an empty one gets the default team list string.
            if (TextUtils.isEmpty(mTitle)) {
                setTitle(getResources().getString(R.string.team_list_sched));
            }
        }
    }

    private void setSegButtons(Titlebar.Position position) {
        // Any position besides LEFT and RIGHT leaves both buttons as they are.
        switch (position) {
            case LEFT:
                titlebarButtonLeft.setSelected(true);
                titlebarButtonRight.setSelected(false);
                break;
            case RIGHT:
                titlebarButtonLeft.setSelected(false);
                titlebarButtonRight.setSelected(true);
                break;
        }
    }

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.list_loading_activity);
		list = (ListView) findViewById(R.id.list);

		listAdapter = new TeamListAdapter(this, mainHandler, this);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);

		Node teamConfig = ConfigLoader.retrieveConfig(getString(R.string.league_teams_config_name));
		TeamData teamData = new TeamData(teamConfig);

		ArrayList<TeamRow> rowList = new ArrayList<TeamRow>();
		for(Team team : teamData)
		{
			TeamRow row = new TeamRow(team);
			rowList.add(row);
		}

		listAdapter.setItems(rowList);
		list.invalidateViews();
	}

	public void onItemClick(android.widget.AdapterView<?> parent, final View view, final int position, final long id) {
		// The team id comes from the clicked row's tag, so each row must carry its team id string
		// as tag; a non-string tag fails the cast.
		final String id_string = (String)view.getTag();
		Intent intent = new Intent(this, TeamActivity.class);
		intent.putExtra(TeamActivity.EXTRA_ID, id_string);
		this.startActivity(intent);

	}



    @Override
    public void onClick(View v) {

        // Outside CFL mode titlebarButtonLeft is null, so this test is false; the right button has
        // no branch, and every click still reaches super.onClick.
        if (v.equals(titlebarButtonLeft)) {
            setSegButtons(Titlebar.Position.LEFT);
            Intent intent = new Intent(this, ScoresActivity.class);
            NavigationManager.replaceTopActivity(this, intent);
        }

        super.onClick(v);

    }

    // Image cache getting photos, updates team card with photo
	@Override
	public void onImageRetreived(String url, Bitmap image, Object param)
	{
		// param must be the Team the request was made for; if its row is off screen or recycled to
		// another team, findViewWithTag finds nothing and the logo is skipped.
		Team team = (Team)param;
		View team_view = list.findViewWithTag(team.id);

		if (team_view != null)
		{
			format.formatImageView(team_view, R.id.schedule_team_row_logo, image).setVisibility(View.VISIBLE);
		}
	}

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_teams;
    }
}
