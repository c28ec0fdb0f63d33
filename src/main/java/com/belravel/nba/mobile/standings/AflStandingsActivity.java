/*
 * Shows a league standings table built as one vertical layout per stat column, once
 * RxLoadingActivity has loaded StandingsData from the path held in a string resource.
 * onDataAvailable takes the first league, turns its rows into columns with getColumns, and renders
 * each cell by type: logo, win-loss string or plain text. It bolds the client team's row and puts
 * the first column in a fixed frame and the rest in a scrolling frame. The spinner is hidden only
 * after every column has been added.
 */
package com.belravel.nba.mobile.standings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class AflStandingsActivity extends RxLoadingActivity<StandingsData> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afl_standings_activity);

    }

    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers reading the resource until the loader subscribes.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_STANDINGS);
            }
        });
    }

    @Override
    protected void onDataAvailable(StandingsData data) {
        // Only the first league is shown; an empty leagues list would throw here.
        League league = data.leagues.get(0);

        int clTeamPos = 0;
        // Counts the teams before the first one flagged as the client. If none is flagged, the
        // count ends at teams.size(), so after the +1 it points past the last row and nothing is
        // bolded; with teams A, B (client), C it stops at 1 and becomes 2, which is B's row.
        for (Standing t : league.teams) { if (t.is_client_team) { break; } clTeamPos++; }
        clTeamPos++; // We offset by one since the header column will be added.

        ArrayList<ArrayList<SortStat>> columns = getColumns(league);

        LinearLayout frame = findViewById(R.id.standings_frame);
        LinearLayout scrollFrame = findViewById(R.id.standings_scroll_frame);
        LayoutInflater inflater = LayoutInflater.from(this);

        for (ArrayList<SortStat> column : columns) {
            LinearLayout columnLayout = (LinearLayout)inflater.inflate(R.layout.card_view_standings_column, null);

            // Index 0 holds the header, so body cells start at 1 and row i belongs to team i-1.
            for (int i = 1; i < column.size(); i += 1) {
                SortStat sortStats = column.get(i);

                LinearLayout cellLayout = (LinearLayout) inflater.inflate(
                        R.layout.standings_cell,
                        columnLayout,
                        false);
                TextView cellText = cellLayout.findViewById(R.id.standings_cell_text);
                ImageView cellImage = cellLayout.findViewById(R.id.standings_cell_image);

                if (sortStats.type == SortStat.Type.LOGO) {
                    String logoURL = LogoFactory.logoUrl(sortStats.value, LogoFactory.BackgroundType.FLAG);

                    // When no logo URL comes back, the cell is left as inflated, with neither an
                    // image loaded nor its value set as text.
                    if (!TextUtils.isEmpty(logoURL)) {
                        Picasso.get().load(logoURL).into(cellImage);
                        cellImage.setVisibility(View.VISIBLE);
                        cellText.setVisibility(View.GONE);
                    }
                } else if (sortStats.type == SortStat.Type.WL) {
                    cellLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    cellText.setText(Html.fromHtml(getWLColorsForText(sortStats.value)));
                } else {
                    cellLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    cellText.setText(sortStats.value);
                }

                if (i == clTeamPos) {
                    cellText.setTypeface(null, Typeface.BOLD);
                }

                columnLayout.addView(cellLayout);
            }

            SortStat columnHeader = column.get(0);

            LinearLayout headerCellLayout = (LinearLayout) inflater.inflate(
                    R.layout.standings_header_cell,
                    columnLayout,
                    false);
            ((TextView)headerCellLayout.findViewById(R.id.standings_header_cell_text))
                    .setText(columnHeader.value);
            ((TextView)headerCellLayout.findViewById(R.id.standings_header_cell_text))
                    .setTextColor(getResources().getColor(R.color.primary_text));
            headerCellLayout.setBackgroundColor(getResources().getColor(R.color.team_primary));
            headerCellLayout.setGravity(Gravity.CENTER);

            // The header is inserted at position 0 after the body cells are added, so it ends up
            // above them.
            columnLayout.addView(headerCellLayout, 0);

            // The first column stays fixed, with a divider after it, while every other column goes
            // into the scrolling frame.
            if (columns.indexOf(column) == 0) {
                frame.addView(columnLayout);
                frame.addView(inflater.inflate(R.layout.card_view_divider, frame, false));
            } else {
                scrollFrame.addView(columnLayout);
            }
        }

        postHideSpinner();
    }

    private String getWLColorsForText(String original) {
        // The inserted W tag contains no capital L, so the second replace only touches the
        // original L letters; "WLW" becomes three tagged letters in the same order.
        return original
                .replace("W", "<font color=#69bf3e>W</font>")
                .replace("L","<font color=#e4132c>L</font>");
    }

    /**
     * Turns row-based data into columns: the league's first entry gives the column count and each
     * column's header cell, and each team's first entry gives that team's cell in the same column.
     * Each result column holds the header followed by one cell per team, so its size is
     * teams.size() + 1; with 3 teams and 5 stats it returns 5 lists of 4.
     */
    private static ArrayList<ArrayList<SortStat>> getColumns(League league) {
        ArrayList<ArrayList<SortStat>> columns = new ArrayList<>(league.get(0).size());
        for (int col = 0; col < league.get(0).count; col++) {
            ArrayList<SortStat> r = new ArrayList<>(league.teams.size() + 1);
            r.add(league.get(0).get(col));
            for (int i = 0; i < league.teams.size(); i++) {
                r.add(league.teams.get(i).get(0).get(col));
            }
            columns.add(r);
        }
        return columns;
    }

    @Override
    public boolean getLockToPortrait() {
        return false;
    }
}
