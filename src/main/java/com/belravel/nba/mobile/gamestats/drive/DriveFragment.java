/*
 * A fragment version of the drive list. It loads a game's drive stats through GameLoadingFragment
 * under loader type 3, parses them into DriveStatsData, and lists each quarter followed by its
 * drives. Tapping a row opens PlaysActivity. Arguments carry the game id and an optional drive
 * position: onCreate reads them, onCreateView binds the views and attaches an empty adapter, and
 * populate fills that adapter or shows a no-data text. A nonzero drive position triggers one
 * smooth scroll the first time populate has data, and is then cleared so later populates do not
 * scroll again.
 */
package com.belravel.nba.mobile.gamestats.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveAdapter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveRow;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.nba.mobile.gamestats.fragment.GameLoadingFragment;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class DriveFragment extends GameLoadingFragment<DriveStatsData> implements AdapterView.OnItemClickListener {

    /**
     * Passed to the superclass constructor as the loader type; the same value comes back as
     * populate's loaderType argument.
     */
    private static final int LOADER_TYPE_DRIVE_STATS = 3;
    /**
     * Bundle key for the list row to scroll to once data arrives.
     */
    public static final String DRIVE_POSITION = "Drive Position";

    @BindView(R.id.list)
	ListView list;

    @BindView(R.id.list_view_unavailable_text)
    TextView mNoContentText;

    private DriveAdapter listAdapter;

    private Unbinder unbinder;

    private String gameId;

    /**
     * A list row index, where 0 means no scroll is requested.
     */
    private int selectedDrivePosition;

    public DriveFragment() {
        super(LOADER_TYPE_DRIVE_STATS);
    }

    /**
     * Without a drive position, onCreate falls back to 0, so no scroll happens.
     */
    public static Fragment newInstance(String gameId) {
        Bundle arguments = new Bundle();
        // Stored with putSerializable but read with getString; this works because the stored value
        // is a String.
        arguments.putSerializable("ARG_GAME_ID", gameId);
        Fragment fragment = new DriveFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static Fragment newInstance(String gameId, int selectedDrivePosition) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("ARG_GAME_ID", gameId);
        arguments.putInt(DRIVE_POSITION, selectedDrivePosition);
        Fragment fragment = new DriveFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment must be created through newInstance, because the arguments are read here
        // without a null check.
        gameId = arguments.getString("ARG_GAME_ID");
        selectedDrivePosition = arguments.getInt(DRIVE_POSITION, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.list_loading_activity, container, false);

        // Fills the list and mNoContentText fields through DriveFragment_ViewBinding; this must
        // happen before this.list is used below.
        unbinder = ButterKnife.bind(this, rootView);

        ArrayList<DriveRow> list = new ArrayList<>();
        listAdapter = new DriveAdapter(getContext(), list);
        this.list.setAdapter(listAdapter);
        this.list.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DriveRow item = (DriveRow) parent.getItemAtPosition(position);
        Drive drive = item.drive;

        Context context = getContext();
        // When the fragment is detached, getContext returns null and the tap is ignored.
        if(context != null) {
            Intent intent = new Intent(context, PlaysActivity.class);
            intent.putExtra("plays activity extra drive id", drive.id);
            super.startActivity(intent);
        }
    }

    @Override
    protected void populate(int loaderType) {

        // Returns the DriveStatsData stored by loadWithNode.
        DriveStatsData driveStatsData = getData();

        if (driveStatsData.quarters.isEmpty()) {
            mNoContentText.setVisibility(View.VISIBLE);
            mNoContentText.setText(R.string.no_data_drive);
            list.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            mNoContentText.setVisibility(View.GONE);
            // This local list of rows shadows the ListView field, which is why the view is reached
            // through this.list.
            ArrayList<DriveRow> list = new ArrayList<>();

            for (Quarter quarter : driveStatsData.quarters) {
                list.add(new DriveRow(quarter));

                for (Drive drive : quarter.drives) {
                    list.add(new DriveRow(drive));
                }
            }

            listAdapter.setItems(list);
            this.list.invalidateViews();

            // Runs only after setItems, so the target position exists in the new rows; the reset
            // to 0 keeps later populates from scrolling again.
            if (selectedDrivePosition != 0) {
                this.list.smoothScrollToPosition(selectedDrivePosition);
                selectedDrivePosition = 0;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed; they are rebound in the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void loadWithNode(int loaderType, Node src) {
        // Parses with the superclass's mGameId rather than the gameId field read in onCreate.
        setData(new DriveStatsData(src, mGameId));
    }

    @Override
    public String getAnalyticsMinorString() {
        // Re-reads the game id from the arguments when the field is still empty, for example if
        // this is called before onCreate has run.
        if(TextUtils.isEmpty(gameId)) {
            Bundle arguments = getArguments();

            if(arguments != null)
                gameId = arguments.getString("ARG_GAME_ID");
        }

        return gameId;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_drive;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_DRIVE;
    }

    @Override
    public boolean shouldAutoupdate() {
        // Returns true so the base fragment treats this screen as auto-updating; each refresh runs
        // populate again.
        return true;
    }
}
