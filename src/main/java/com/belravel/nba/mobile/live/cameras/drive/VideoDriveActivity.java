/*
 * Shows one game's drives as a list grouped by quarter, by overriding LoadingActivity hooks keyed
 * on the game id taken from the launching intent. onCreate stores that id, loadWithNode builds
 * DriveStatsData from the loaded node, and populate turns its quarters into header and drive rows
 * for a DriveAdapter, or shows an unavailable message when there are no quarters. When the
 * highlight screen's segmented feature is on, the title bar offers live video, highlights and
 * drives, and choosing either of the first two replaces this activity. Tapping a row opens the
 * plays for that drive.
 */
package com.belravel.nba.mobile.live.cameras.drive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveAdapter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveRow;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Activity for video drives
 */
public class VideoDriveActivity extends LoadingActivity implements AdapterView.OnItemClickListener 
{
    /**
     * Intent extra key for the game id; when the extra is absent the id falls back to an empty
     * string.
     */
    public static final String EXTRA_GAME_ID = "Video drive activity extra game id";

    private ListView list;
    private DriveAdapter listAdapter;

    private DriveStatsData dataDrive;
    private String gameId;
    /**
     * Static flags shared by every instance; LIVE_CAMERAS_DISABLED makes the live video segment
     * open highlights instead of camera selection.
     */
    public static boolean LIVE_CLASSIC, LIVE_CAMERAS_DISABLED;

    /**
     * Assigned only when the segmented title bar is built, so they stay null otherwise.
     */
    private Button titlebarButtonLeft, titlebarButtonCenter, titlebarButtonRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        Intent intent = super.getIntent();
        if (intent.hasExtra(EXTRA_GAME_ID)) 
        {
            gameId = intent.getStringExtra(EXTRA_GAME_ID);
        } 
        else 
        {
            gameId = "";
        }

        // gameId is assigned before super.onCreate, so it is already set for any overridden hook,
        // such as getLoadingId, that the superclass calls during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLoadingId() 
    {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node) 
    {
        // The data is built before delegating, so loadRequired returns false from here on.
        dataDrive = new DriveStatsData(node, gameId);
        super.loadWithNode(node);
    }

    @Override
    protected boolean loadRequired() 
    {
        // Null until the first loadWithNode, so a load is required only until drive data exists.
        return dataDrive == null;
    }

    @Override
    protected void populateTitlebar() 
    {
        // A title already set is kept; otherwise the video drives string is used.
        if (TextUtils.isEmpty(mTitle)) 
        {
            mTitle = getResources().getString(R.string.video_drives);
        }

        super.populateTitlebar();
        // With the segmented feature, the bar switches between live video, highlights and the drives (this screen).
        if (HighlightActivity.SEGMENTED_FEATURE)
        {
            View segmentedView = inflate.inflate(R.layout.live_video_titlebar_segmented_combo, null);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titlebar.setCenterView(segmentedView);

            titlebarButtonLeft = (Button) segmentedView.findViewById(R.id.button_segmented_left);
            titlebarButtonLeft.setText(getResources().getString(R.string.live_video));
            titlebarButtonLeft.setOnClickListener(this);

            titlebarButtonCenter = (Button) segmentedView.findViewById(R.id.button_segmented_center);
            titlebarButtonCenter.setText(getResources().getString(R.string.highlights));
            titlebarButtonCenter.setVisibility(View.VISIBLE);
            titlebarButtonCenter.setOnClickListener(this);

            titlebarButtonRight = (Button) segmentedView.findViewById(R.id.button_segmented_right);
            titlebarButtonRight.setText(getResources().getString(R.string.video_drives));

            // The right segment is this screen, so it starts selected; it gets no click listener,
            // so tapping it does nothing here.
            setSegButtons(Titlebar.Position.RIGHT);
        }
    }

    /**
     * Marks exactly one segment as selected. Only the center button is null-checked, so the left
     * and right buttons must already have been set by populateTitlebar.
     */
    private void setSegButtons(Titlebar.Position pos) 
    {
        switch (pos) 
        {
        case LEFT: 
        {
            titlebarButtonLeft.setSelected(true);
            if (titlebarButtonCenter != null) 
            {
                titlebarButtonCenter.setSelected(false);
            }
            titlebarButtonRight.setSelected(false);
            break;
        }
        case CENTER: 
        {
            titlebarButtonLeft.setSelected(false);
            if (titlebarButtonCenter != null) 
            {
                titlebarButtonCenter.setSelected(true);
            }
            titlebarButtonRight.setSelected(false);
            break;
        }
        case RIGHT: 
        {
            titlebarButtonLeft.setSelected(false);
            if (titlebarButtonCenter != null) 
            {
                titlebarButtonCenter.setSelected(false);
            }
            titlebarButtonRight.setSelected(true);
            break;
        }
        default: 
        {
            break;
        }
        }

    }

    @Override
    protected void populateViews() 
    {
        // The list starts with an empty adapter; populate later supplies the real rows.
        setContentView(R.layout.list_loading_activity);

        ArrayList<DriveRow> inds = new ArrayList<DriveRow>();

        listAdapter = new DriveAdapter(this, inds);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);

    }

    @Override
    protected void populate() 
    {
        TextView unavailableText =  (TextView) findViewById(R.id.list_view_unavailable_text);
        // If the layout lacks this text view, the no-quarters check is skipped and the list is
        // built anyway, ending with the placeholder row.
        if (unavailableText != null)
        {
            if (dataDrive.quarters.size() == 0)
            {
                unavailableText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(dataDrive.unavailable_text))
                {
                    unavailableText.setText(getResources().getString(R.string.no_data_drive));
                }
                else
                {
                    unavailableText.setText(dataDrive.unavailable_text);
                }
                
                // The overlay is hidden on this early return too, so the message is not covered.
                handleOverlay();
                return;
            }
            else
            {
                unavailableText.setVisibility(View.GONE);
            }
        }
        
        ArrayList<DriveRow> rows = new ArrayList<DriveRow>();

        // Each quarter adds a header row followed by one row per drive. For example, quarters with
        // 3 and 2 drives give 7 rows: header, 3 drives, header, 2 drives.
        for (Quarter quarter : dataDrive.quarters) 
        {
            rows.add(new DriveRow(quarter));
            for (Drive drive : quarter.drives) 
            {
                rows.add(new DriveRow(drive));
            }
        }

        // Rows are empty only when there are no quarters, which reaches this point only when the
        // unavailable text view is missing.
        if (rows.isEmpty()) 
        {
            // Placeholder row when no drives are available
            rows.add(new DriveRow(DriveRow.Type.NO_DRIVES));
        }

        listAdapter.setItems(rows);
        // Redraws the visible rows so they show the new items.
        list.invalidateViews();

        handleOverlay();
    }

    private void handleOverlay() 
    {
        overlayView.setVisibility(View.GONE);
    }
 
    @Override
    public void onClick(View v) 
    {
        // The highlights segment passes the game id under the highlight screen's extra key and
        // replaces this activity with that screen.
        if (v.equals(titlebarButtonCenter)) 
        {
            setSegButtons(Titlebar.Position.CENTER);
            Intent i = new Intent(VideoDriveActivity.this, HighlightActivity.class);
            i.putExtra("Highlight activity extra game id", gameId);
            NavigationManager.replaceTopActivity(this, i);
        } 
        else if (v.equals(titlebarButtonLeft)) 
        {
            setSegButtons(Titlebar.Position.LEFT);
            // With cameras disabled, the live video segment also goes to highlights, carrying the
            // game id.
            if (LIVE_CAMERAS_DISABLED)
            {
                Intent i = new Intent(VideoDriveActivity.this, HighlightActivity.class);
                i.putExtra("Highlight activity extra game id", gameId);
                NavigationManager.replaceTopActivity(this, i);
            }
            else
            {
                NavigationManager.replaceTopActivity(this, new Intent(VideoDriveActivity.this, FencedCameraSelectionActivity.class));
            }
        } 
        
        // Runs for every click, including after a segment has already started navigation.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
    {
        // The drive id and this screen's analytics major string are handed to PlaysActivity as the
        // drive to show and the referrer.
        DriveRow row = (DriveRow) parent.getItemAtPosition(position);
        Drive drive = row.drive;
        Intent i = new Intent(this, PlaysActivity.class);
        i.putExtra("plays activity extra drive id", drive.id);
        i.putExtra("plays activity extra referrer", getAnalyticsMajorString());
        super.startActivity(i);
    }

    @Override
    public String getAnalyticsMinorString() 
    {
        // The game id identifies this screen's analytics event.
        return gameId;
    }

    @Override
    protected int getAnalyticsMajorResource() 
    {
        return R.string.analytics_res_major_video_drive;
    }

    @Override
    protected int getLoadingPath() 
    {
        // String resource naming the loading path for drive game stats.
        return R.string.LOADING_PATH_GAMESTATS_DRIVE;
    }

    @Override
    protected boolean requestPositionFixWithLoad() 
    {
        // This screen asks for no position fix when it loads.
        return false;
    }

    @Override
    protected boolean usesRefreshButton() 
    {
        // Enables the refresh button, through which the drives can be fetched again.
        return true;
    }
}
