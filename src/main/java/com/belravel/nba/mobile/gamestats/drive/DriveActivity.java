/*
 * Shows a game's drives as a list grouped by quarter and opens a plays screen for the tapped
 * drive. loadWithNode parses the fetched XML into dataDrive, and loadRequired asks for a load only
 * while dataDrive is still null. populateViews creates an empty adapter and list, which populate
 * needs already in place. populate then either fills the adapter or shows a no-content message.
 */
package com.belravel.nba.mobile.gamestats.drive;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveAdapter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveRow;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class DriveActivity extends GameStatsActivity implements OnItemClickListener {

	private ListView list;
	private DriveAdapter listAdapter;
	
	@Override
	protected int getCannedLoadingId() {		
		// Returns the entry at index 1 of this game's canned resource list; gameId must be a key
		// of canned_resources.
		return canned_resources.get(gameId).get(1);
	}

	@Override
	protected void loadWithNode(Node src) {
		// dataDrive is assigned before delegating, so any work the superclass does after loading
		// already sees the parsed data.
		dataDrive = new DriveStatsData(src, gameId);
		super.loadWithNode(src);
	}
	
	@Override
	protected boolean loadRequired() {
		return dataDrive == null;
	}
	
	@Override
	protected void populateViews() {
		
		setContentView(R.layout.list_loading_activity);	
		
        ArrayList<DriveRow> list = new ArrayList<DriveRow>();
        listAdapter = new DriveAdapter(this, list);
        this.list = ((ListView)findViewById(R.id.list));
        this.list.setAdapter(listAdapter);
        this.list.setOnItemClickListener(this);
	}
	
	@Override
	public void populate() {
		
		enableTitlebarButtons();
		
		// With no quarters, the server's unavailable text is shown; the default no-drives string
		// is used when that text is null or empty.
		if (dataDrive.quarters.size() == 0) {
			setNoContentView();
			
			if (TextUtils.isEmpty(dataDrive.unavailable_text))
				((TextView) findViewById(R.id.no_content_text)).setText(R.string.default_no_drives);
			else
				((TextView) findViewById(R.id.no_content_text)).setText(dataDrive.unavailable_text);
		}
		
		else {

			// Flattens the data so each quarter row is followed by its drive rows; two quarters
			// with 3 and 2 drives yield 7 rows.
			ArrayList<DriveRow> list = new ArrayList<DriveRow>();
			for (Quarter q: dataDrive.quarters) {
				list.add(new DriveRow(q));
				
				for (Drive d: q.drives) {
					list.add(new DriveRow(d));
				}			
			}
			listAdapter.setItems(list);
			this.list.invalidateViews();
		}	
	}

	@Override
	protected GameStatsActivityType getType() {
		return GameStatsActivityType.DRIVE;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Sends the tapped row's drive id to PlaysActivity under the same extra key that
		// DriveFragment uses.
		DriveRow item = (DriveRow) parent.getItemAtPosition(position);
		Drive drive = item.drive;
		
		Intent intent = new Intent(this, PlaysActivity.class);
		intent.putExtra("plays activity extra drive id", drive.id);
		super.startActivity(intent);
	}
	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_drive;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_DRIVE;
	}

}
