/*
 * Loads an injury report for one id and turns it into a flat list of rows: team headers, player
 * rows, a NO_PLAYERS placeholder under a team with no players, and a final updated row. The rows
 * are shown either in a scrollable ListView or as fixed child views of a LinearLayout.
 * createFragment stores id, report type and the scrollable flag as arguments, which onCreate reads
 * back; the loader built in initLoaders uses the type to choose its loading path and returns
 * results through loadWithNode. populate builds the rows from the data loadWithNode stored, so it
 * needs that data first. sortTable re-sorts one team's rows by a tapped column, flips a direction
 * flag for that column, and redraws through the same adapter.
 */
package com.belravel.nba.mobile.injury;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nbamoji.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own item click listener, but only the ListView gets it; in fixed-layout mode row
 * clicks are not wired here.
 */
public class InjuryFragment extends LoadingSupportFragment implements AdapterView.OnItemClickListener
{
    /**
     * Bundle keys that createFragment writes and onCreate reads back; ARG_SCROLLABLE's key text
     * differs from its constant name, so both sides must use the constant.
     */
    public static final String ARG_ID = "ARG_ID";
    public static final String ARG_SCROLLABLE = "ARG_CARD_VIEW";
    public static final String ARG_REPORT_TYPE="ARG_REPORT_TYPE";

    public static final String TAG = "InjuryFragment";

    /** The listener given to createFragment for this fragment. */
    private OnInjuriesLoaded mListener;
    public ArrayList<InjuryRow> injuryPlayersList;
    public ArrayList<InjuryRow> injuryPlayersListSorted;
    public ArrayList<InjuryRow> injuryPlayersListunSorted;
    /**
     * rows is always home rows followed by away rows, rebuilt by populate and after every sort;
     * homeTeamrows and awayTeamrows are the two halves that sortTable sorts in place before
     * re-joining them.
     */
    ArrayList<InjuryRow> rows;
    ArrayList<InjuryRow> homeTeamrows;
    ArrayList<InjuryRow> awayTeamrows;
    /**
     * One direction flag per sortable column, shared by both teams; each sortTable call on that
     * column flips it before sorting, so starting from true the first tap sorts descending and the
     * second ascending.
     */
    boolean localAscWed = true;
    boolean localAscThu = true;
    boolean localAscFri = true;
    boolean localAscName = true;
    @BindView(com.belravel.xfl.league.R.id.list)
    ListView list;
    @BindView(R.id.layout)
    LinearLayout layout;
    protected String mId;
    private boolean mScrollable;
    protected InjuryData mInjuryData;
    protected DataSupportLoader mInjuryLoader;
    /**
     * Report type 1 selects the team injury loading path and any other value the general one;
     * onCreate replaces this default with the argument, which Bundle.getInt reads as 0 when the
     * key is absent.
     */
    protected int mReportType = 2;
    /**
     * Non-null only between onCreateView and onDestroyView; populate uses it to tell whether list
     * and layout are bound.
     */
    protected Unbinder mUnbinder;
    private InjuryAdapter listAdapter;
    /**
     * Loader id given to DataSupportLoader and matched in loadWithNode, so only this loader's
     * results are parsed as injury data.
     */
    private static final int TYPE_INJURY_DATA = 1;

    /**
     * The listener is kept in a field, not in the bundle, so a fragment the system recreates from
     * its arguments alone has a null listener; loadWithNode checks for that. Example:
     * createFragment(1, id, true, l) loads the team injury path and shows the ListView.
     */
    public static InjuryFragment createFragment(int type, String id, boolean scrollable, OnInjuriesLoaded listener) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        bundle.putInt(ARG_REPORT_TYPE, type);
        bundle.putBoolean(ARG_SCROLLABLE, scrollable);
        InjuryFragment frag = new InjuryFragment();
        frag.mListener=listener;
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void loadWithNode(int i, Node node) {
        // Results under any other loader id are ignored and leave mInjuryData as it was.
        if (i == TYPE_INJURY_DATA) {
            // Replaces the previous data on every load; the rows already built stay as they are
            // until populate runs again.
            mInjuryData = new InjuryData(node);
            if(mListener!=null)
            {
                // The listener hears whether any team has players, not how many rows there are; an
                // empty report still sends false, even though populate still builds the updated
                // row for it.
                mListener.showInjuries(showInjuryData());
            }
        }
    }

    // The result is true when any team in the data has players
    public boolean showInjuryData()
    {
        // Null or empty data yields false. With teams [3 players, none] or [none, 2 players] the
        // result is true.
        boolean showData=false;
        if(mInjuryData!=null && mInjuryData.size()>0)
        {
            for(int i=0;i<mInjuryData.size();i++){
                InjuryTeam team = mInjuryData.get(i);
                // Once true it stays true; the loop does not stop early, but later teams cannot
                // change the answer.
                showData=showData || !team.isEmpty();
            }
        }
        return showData;
    }

    @Override
    protected void initLoaders() {
        super.initLoaders();
        // The anonymous loader reads mReportType and mId each time it is asked, not when it is
        // built, so it uses whatever values onCreate set before a load starts.
        mInjuryLoader = new DataSupportLoader(TYPE_INJURY_DATA, this) {

            @Override
            protected int getLoadingPath() {
                // Example: type 1 gives LOADING_PATH_TEAM_INJURY; type 0 or 2 gives
                // LOADING_PATH_INJURY.
                return mReportType!=1?com.belravel.xfl.league.R.string.LOADING_PATH_INJURY:com.belravel.xfl.league.R.string.LOADING_PATH_TEAM_INJURY;
            }

            @Override
            protected String getLoadingId() {
                // The report id from the arguments; it is null if createFragment was given null.
                return mId;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }

            @Override
            protected boolean cannedEnabled() {
                return false;
            }
        };
    }

    @Override
    protected void dispatchLoadersRefresh(boolean force) {
        // Needs mInjuryLoader, so initLoaders must run first; before that this line throws a
        // NullPointerException.
        mInjuryLoader.dispatchLoad(force);
    }

    @Override
    public boolean isLoading() {
        // Reports only this fragment's single loader, with the same need for initLoaders to have
        // run.
        return mInjuryLoader.isLoading();
    }

    @Override
    public String getAnalyticsMinorString() {
        // The report id serves as the minor analytics string and is null when no id was passed.
        return mId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Needs arguments to be set, as createFragment does; without them getArguments returns
        // null and this line throws.
        mId = args.getString(ARG_ID);
        mScrollable = args.getBoolean(ARG_SCROLLABLE);
        // Overwrites the default of 2 with the passed type, or with 0 if the key is missing.
        mReportType = args.getInt(ARG_REPORT_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout holds both containers; mScrollable decides which one is visible, and
        // only the ListView gets the adapter and click listener.
        View v = inflater.inflate(com.belravel.xfl.league.R.layout.injury_fragment, container, false);
        // Binding fills list and layout and returns the unbinder that populate and onDestroyView
        // check.
        mUnbinder = ButterKnife.bind(this, v);
        // A new adapter is made for each view, so rows from an earlier view are not carried over
        // until populate runs again.
        listAdapter = new InjuryAdapter(getContext(), this);
        if (mScrollable) {
            list.setAdapter(listAdapter);
            list.setOnItemClickListener(this);
            list.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same rows list the adapter last received through setItems.
        InjuryRow row = listAdapter.itemAtIndex(position);
        // Only PLAYER rows react; team headers, NO_PLAYERS and the updated row match no case and
        // do nothing.
        switch (row.type) {
            case PLAYER:
                // getContext is null once the fragment is detached, so a late click is dropped
                // instead of building an intent.
                if (getContext() != null) {
                    startActivity(PlayerActivity.getIntent(getContext(), row.player.id));
                }
                break;
        }
    }

    @Override
    protected void populate(int i) {
        // A null unbinder means no view is bound, before onCreateView or after onDestroyView, so
        // the list and layout are not bound and nothing is built.
        if (mUnbinder == null) {
            return;
        }

        // New lists on each call keep repeated loads from appending to old rows; they also drop
        // any order an earlier sortTable call applied.
        rows = new ArrayList<>();
        homeTeamrows=new ArrayList<>();
        awayTeamrows=new ArrayList<>();
        // With two teams, index 0 fills the home list and index 1 the away list; a single team
        // fills the home list; any other count builds no team rows.
        if(mInjuryData.size()==2)
        {
            InjuryTeam homeTeam=mInjuryData.get(0);
            homeTeamrows.add(new InjuryRow(homeTeam));//Add team row

            // The placeholder follows the header so an empty team still shows a line under its
            // name; the loop below adds nothing for that team.
            if(homeTeam.isEmpty())
            {
                homeTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }
            for (InjuryPlayer player : homeTeam) {
              homeTeamrows.add(new InjuryRow(player));
            }

            InjuryTeam awayTeam=mInjuryData.get(1);
            awayTeamrows.add(new InjuryRow(awayTeam));//Add team row

            if(awayTeam.isEmpty())
            {
                awayTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }
            for (InjuryPlayer player : awayTeam) {//Add list of players
               awayTeamrows.add(new InjuryRow(player));
            }
        }
        else if(mInjuryData.size()==1)
        {
            InjuryTeam firstTeam=mInjuryData.get(0);
            homeTeamrows.add(new InjuryRow(firstTeam));//Add team row

            if(firstTeam.isEmpty())
            {
                homeTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));
            }
            for (InjuryPlayer player : firstTeam) {//Add list of players
                homeTeamrows.add(new InjuryRow(player));
            }
        }
        // The updated row always goes last, into awayTeamrows, so it ends the list in every case.
        // Example: a home team with 2 players and an empty away team give 6 rows: home header, 2
        // players, away header, NO_PLAYERS, updated. With no teams the list holds only the updated
        // row.
        awayTeamrows.add(new InjuryRow(mInjuryData.updated));
        rows.addAll(homeTeamrows);
        rows.addAll(awayTeamrows);
        listAdapter.setItems(rows);

        if(layout!=null)
        {
            // Clearing first stops the fixed layout from stacking new rows under the previous
            // ones.
            layout.removeAllViews();
        }
        if (mScrollable) {
            // The ListView already holds this adapter, so redrawing its views is enough to show
            // the new items.
            list.invalidateViews();
        } else {
            // Without a ListView, each row is built once through the adapter with no recycled view
            // and added as a child, so every row exists as a view at the same time.
            for (int index = 0; index < rows.size(); index++) {
                View vg = listAdapter.getView(index, null,layout);
                if(layout!=null)
                {
                    layout.addView(vg);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the unbinder to null after unbind makes populate skip its work while no view
        // exists.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }


    /**
     * populate must have run since the data loaded, because this reads rows, homeTeamrows,
     * awayTeamrows and mInjuryData. view is searched for the arrow images, headerView's id picks
     * the column (wed, thu, fri, or injury_team for the Name comparators), and teamName picks
     * which team's rows are sorted. A header id matching none of the four only hides the arrows.
     */
    public void sortTable(View view,View headerView,String teamName)
    {

        // All eight arrows are hidden first, so afterwards only the tapped column can show a
        // direction.
        view.findViewById(com.belravel.xfl.league.R.id.desc_image).setVisibility(View.GONE);
        view.findViewById(com.belravel.xfl.league.R.id.desc_image_thu).setVisibility(View.GONE);
        view.findViewById(com.belravel.xfl.league.R.id.desc_image_fri).setVisibility(View.GONE);
        view.findViewById(com.belravel.xfl.league.R.id.desc_image_wed).setVisibility(View.GONE);
        view.findViewById(com.belravel.xfl.league.R.id.asc_image).setVisibility(View.GONE);
        view.findViewById(com.belravel.xfl.league.R.id.asc_image_thu).setVisibility(View.GONE);
        view.findViewById(com.belravel.xfl.league.R.id.asc_image_fri).setVisibility(View.GONE);
        view.findViewById(com.belravel.xfl.league.R.id.asc_image_wed).setVisibility(View.GONE);

        if(headerView.getId()==com.belravel.xfl.league.R.id.injury_row_header_wed)//Wed
        {
            // With no teams, nothing is sorted and the flag is not flipped.
            if(mInjuryData.size()>0)
            {
                InjuryTeam firstTeam=mInjuryData.get(0);
                // The flag flips before the team is chosen, so one flag serves both teams.
                // Example: tap wed on home (true to false, descending), then wed on away (false to
                // true, ascending).
                localAscWed=!localAscWed;
                // The name is matched, ignoring case, against the team at index 0, which populate
                // put in homeTeamrows; any other name, whether or not it matches a team, sorts
                // awayTeamrows.
                if(teamName.equalsIgnoreCase(firstTeam.name))
                {
                    if(localAscWed)//asc
                    {
                        // The arrows change only when both wed images are found in view.
                        if(view.findViewById(com.belravel.xfl.league.R.id.asc_image_wed)!=null && view.findViewById(com.belravel.xfl.league.R.id.desc_image_wed)!=null)
                        {
                            view.findViewById(com.belravel.xfl.league.R.id.asc_image_wed).setVisibility(View.VISIBLE);
                            view.findViewById(com.belravel.xfl.league.R.id.desc_image_wed).setVisibility(View.GONE);
                        }

                        // The loop only checks that a PLAYER row exists; it then sorts the whole
                        // list once, header included, and stops. A team with only its header and
                        // NO_PLAYERS keeps its order. Collections.sort is stable, so rows the
                        // comparator ranks equal keep their relative order.
                        for (InjuryRow row: homeTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                WedCompareAsc  comparator = new WedCompareAsc();
                                Collections.sort(homeTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    else//desc
                    {
                        if(view.findViewById(com.belravel.xfl.league.R.id.asc_image_wed)!=null && view.findViewById(com.belravel.xfl.league.R.id.desc_image_wed)!=null)
                        {
                            view.findViewById(com.belravel.xfl.league.R.id.asc_image_wed).setVisibility(View.GONE);
                            view.findViewById(com.belravel.xfl.league.R.id.desc_image_wed).setVisibility(View.VISIBLE);
                        }
                        for (InjuryRow row: homeTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                WedCompareDesc  comparator = new WedCompareDesc();
                                Collections.sort(homeTeamrows, comparator);
                                break;
                            }
                        }
                    }

                    // Rebuilding rows from both halves keeps home before away however one half was
                    // reordered, and the same list object goes back to the adapter.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if(layout!=null)
                    {
                        layout.removeAllViews();
                    }
                    // Redraws the same way populate does: invalidate the ListView, or rebuild
                    // every child of the fixed layout.
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int index = 0; index < rows.size(); index++) {
                            View vg = listAdapter.getView(index, null,layout);
                            if(layout!=null)
                            {
                                layout.addView(vg);
                            }
                        }
                    }

                }
                else
                {
                    if(localAscWed)//asc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_wed).setVisibility(View.VISIBLE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_wed).setVisibility(View.GONE);
                        // awayTeamrows also holds the updated row, so it takes part in this sort
                        // and its place afterwards depends on the comparator.
                        for (InjuryRow row: awayTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                WedCompareAsc  comparator = new WedCompareAsc();
                                Collections.sort(awayTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    else//desc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_wed).setVisibility(View.GONE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_wed).setVisibility(View.VISIBLE);

                        for (InjuryRow row: awayTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                WedCompareDesc  comparator = new WedCompareDesc();
                                Collections.sort(awayTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if(layout!=null)
                    {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int index = 0; index < rows.size(); index++) {
                            View vg = listAdapter.getView(index, null,layout);
                            layout.addView(vg);
                        }
                    }
                }

            }

        }
        else if(headerView.getId()==com.belravel.xfl.league.R.id.injury_row_header_thu)//Thu
        {
            if(mInjuryData.size()>0)
            {
                InjuryTeam firstTeam=mInjuryData.get(0);
                // Same flow as the wed column, using localAscThu, the thu arrows and the Thu
                // comparators.
                localAscThu=!localAscThu;
                if(teamName.equalsIgnoreCase(firstTeam.name))
                {
                    if(localAscThu)//asc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_thu).setVisibility(View.VISIBLE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_thu).setVisibility(View.GONE);
                        for (InjuryRow row: homeTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                ThuCompareAsc comparator = new ThuCompareAsc();
                                Collections.sort(homeTeamrows, comparator);break;
                            }
                        }
                    }
                    else//desc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_thu).setVisibility(View.GONE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_thu).setVisibility(View.VISIBLE);
                        for (InjuryRow row: homeTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                ThuCompareDesc  comparator = new ThuCompareDesc();
                                Collections.sort(homeTeamrows, comparator);break;
                            }
                        }
                    }
                    // The thu sort on home rows is shown by the same rebuild: home rows, then away
                    // rows, then a redraw.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if(layout!=null)
                    {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int index = 0; index < rows.size(); index++) {
                            View vg = listAdapter.getView(index, null,layout);
                            layout.addView(vg);
                        }
                    }

                }
                else
                {
                    if(localAscThu)//asc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_thu).setVisibility(View.VISIBLE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_thu).setVisibility(View.GONE);

                        for (InjuryRow row: awayTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                ThuCompareAsc comparator = new ThuCompareAsc();
                                Collections.sort(awayTeamrows, comparator);break;
                            }
                        }
                    }
                    else//desc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_thu).setVisibility(View.GONE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_thu).setVisibility(View.VISIBLE);

                        for (InjuryRow row: awayTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                ThuCompareDesc  comparator = new ThuCompareDesc();
                                Collections.sort(awayTeamrows, comparator);break;
                            }
                        }
                    }

                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if(layout!=null)
                    {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int index = 0; index < rows.size(); index++) {
                            View vg = listAdapter.getView(index, null,layout);
                            layout.addView(vg);
                        }
                    }
                }
            }
        }
        else if(headerView.getId()==com.belravel.xfl.league.R.id.injury_row_header_fri)//Fri
        {
            if(mInjuryData.size()>0)
            {
                InjuryTeam firstTeam=mInjuryData.get(0);
                // Same flow as the wed column, using localAscFri, the fri arrows and the Fri
                // comparators.
                localAscFri=!localAscFri;
                if(teamName.equalsIgnoreCase(firstTeam.name))
                {
                    if(localAscFri)//asc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_fri).setVisibility(View.VISIBLE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_fri).setVisibility(View.GONE);
                        for (InjuryRow row: homeTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                FriCompareAsc comparator = new FriCompareAsc();
                                Collections.sort(homeTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    else//desc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_fri).setVisibility(View.GONE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_fri).setVisibility(View.VISIBLE);
                        for (InjuryRow row: homeTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                FriCompareDesc  comparator = new FriCompareDesc();
                                Collections.sort(homeTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if(layout!=null)
                    {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int index = 0; index < rows.size(); index++) {
                            View vg = listAdapter.getView(index, null,layout);
                            layout.addView(vg);
                        }
                    }

                }
                else
                {
                    if(localAscFri)//asc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_fri).setVisibility(View.VISIBLE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_fri).setVisibility(View.GONE);

                        for (InjuryRow row: awayTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                FriCompareAsc comparator = new FriCompareAsc();
                                Collections.sort(awayTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    else//desc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image_fri).setVisibility(View.GONE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image_fri).setVisibility(View.VISIBLE);

                        for (InjuryRow row: awayTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                FriCompareDesc  comparator = new FriCompareDesc();
                                Collections.sort(awayTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if(layout!=null)
                    {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int index = 0; index < rows.size(); index++) {
                            View vg = listAdapter.getView(index, null,layout);
                            layout.addView(vg);
                        }
                    }
                }
            }
        }
        else if(headerView.getId()==com.belravel.xfl.league.R.id.injury_team)
        {
            if(mInjuryData.size()>0)
            {
                InjuryTeam firstTeam=mInjuryData.get(0);
                // The name sort uses the injury_team header id, the plain asc_image and desc_image
                // arrows, and the Name comparators.
                localAscName=!localAscName;
                if(teamName.equalsIgnoreCase(firstTeam.name))
                {
                    if(localAscName)//asc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image).setVisibility(View.VISIBLE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image).setVisibility(View.GONE);

                        for (InjuryRow row: homeTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                NameCompareAsc comparator = new NameCompareAsc();
                                Collections.sort(homeTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    else//desc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image).setVisibility(View.GONE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image).setVisibility(View.VISIBLE);

                        for (InjuryRow row: homeTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                NameCompareDesc  comparator = new NameCompareDesc();
                                Collections.sort(homeTeamrows, comparator);
                                break;
                            }
                        }
                    }

                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if(layout!=null)
                    {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int index = 0; index < rows.size(); index++) {
                            View vg = listAdapter.getView(index, null,layout);
                            layout.addView(vg);
                        }
                    }
                }
                else
                {
                    if(localAscName)//asc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image).setVisibility(View.VISIBLE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image).setVisibility(View.GONE);

                        for (InjuryRow row: awayTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                NameCompareAsc comparator = new NameCompareAsc();
                                Collections.sort(awayTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    else//desc
                    {
                        view.findViewById(com.belravel.xfl.league.R.id.asc_image).setVisibility(View.GONE);
                        view.findViewById(com.belravel.xfl.league.R.id.desc_image).setVisibility(View.VISIBLE);

                        for (InjuryRow row: awayTeamrows) {
                            if(row.type== InjuryRow.Type.PLAYER)
                            {
                                NameCompareDesc  comparator = new NameCompareDesc();
                                Collections.sort(awayTeamrows, comparator);
                                break;
                            }
                        }
                    }
                    // As in the other columns, sorting the away half leaves the home rows and
                    // their order untouched.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);
                    if(layout!=null)
                    {
                        layout.removeAllViews();
                    }
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int index = 0; index < rows.size(); index++) {
                            View vg = listAdapter.getView(index, null,layout);
                            layout.addView(vg);
                        }
                    }

                }
            }
        }

    }

    @Override
    public int getAnalyticsMajorResource() {
        // Resource id of the major analytics string for this screen.
        return com.belravel.xfl.league.R.string.analytics_res_major_injury;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        // Returns true for every resume; since populate rebuilds the rows from the data, a later
        // populate drops any column sort applied before it.
        return true;
    }

    /**
     * Receives the result of showInjuryData after each load, which is true when any team in the
     * data has players.
     */
    public interface OnInjuriesLoaded {
        void showInjuries(boolean showData);
    }
}
