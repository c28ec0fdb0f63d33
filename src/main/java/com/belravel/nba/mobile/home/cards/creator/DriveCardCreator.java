/*
 * Builds one home-screen card that shows a game's featured football drive. getDriveCard inflates
 * the card layout and binds the view fields below through ButterKnife. It then copies the drive's
 * text, graphic and stats into those views and makes the whole card open the game stats screen on
 * tap. Each call overwrites the fields, so they refer only to the most recently built card.
 */
package com.belravel.nba.mobile.home.cards.creator;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.analytics.FirebaseManager;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.list.DriveView;
import com.belravel.nba.mobile.gamestats.football.FootballStatsCardData;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingRelativeLayout;
import com.belravel.nba.mobile.statistics.team.NamedValueStat;
import com.belravel.xfl.league.R;

public class DriveCardCreator {
    /**
     * Views from the inflated card. ButterKnife.bind in getDriveCard fills them, and they stay
     * null until that bind runs.
     */
    @BindView(R.id.drive_from)
    TextView drive_from;
    @BindView(R.id.drive_to)
    TextView drive_to;
    @BindView(R.id.team)
    TextView team;
    @BindView(butterknife.R.id.time)
    TextView time;
    @BindView(R.id.drive_view)
    DriveView driveView;
    @BindView(R.id.final_play)
    TextView final_play;
    @BindView(R.id.drive_stat_row)
    LinearLayout stat_row;

    public ViewGroup getDriveCard(ViewGroup cardPager, final FootballStatsCardData gameStatsCardData,
                                  final Activity context, final String major, final String internal_name) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the caller decides when to add the card to the
        // pager.
        AnalyticsReportingRelativeLayout view = (AnalyticsReportingRelativeLayout) inflater.inflate(R.layout.card_view_drive, cardPager, false);
        // The analytics tags are set before the null checks, so even an empty card carries them.
        view.major = major;
        view.internalName = internal_name;
        // Without data the card is returned empty and unbound, with no click handler.
        if (gameStatsCardData == null) {
            return view;
        }

        // Must run before any use of the view fields, and it replaces the references left by any
        // earlier card.
        ButterKnife.bind(this, view);

        Drive drive = gameStatsCardData.driveStatsData.featuredDrive;
        // A missing featured drive also yields an empty card that does nothing on tap.
        if (drive == null) {
            return view;
        }

        drive_from.setText(drive.from);
        drive_to.setText(drive.to);
        team.setText(drive.team);
        time.setText(drive.start_time);
        final_play.setText(drive.final_play);
        driveView.setGraphic(drive.graphic);

        // Adds one value/name cell to the row for each stat, in list order; an empty stat list
        // leaves the row empty.
        for(NamedValueStat stat : drive.stats){
            View stat_view = inflater.inflate(R.layout.drive_card_stat_view, stat_row, false);
            ((TextView) stat_view.findViewById(R.id.stat_value)).setText(stat.value);
            ((TextView) stat_view.findViewById(R.id.stat_name)).setText(stat.shortName);
            stat_row.addView(stat_view);
        }

        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Click tracking runs only when Firebase reporting is on, but the navigation below
                // happens either way.
                if (FirebaseManager.FIREBASE_ENABLED) {
                    FirebaseManager.trackCardClick(major, null, internal_name);
                }

                Intent i = new Intent(context, GameStatsTabActivity.class);
                // Passes the game's id, plus the fixed value 8 under the selected-type key, to the
                // stats screen.
                i.putExtra("YinzMenuActivity id param", gameStatsCardData.id);
                i.putExtra("Game stats tab activity extra selected type", 8);
                context.startActivity(i);
            }
        });

        return view;
    }
}
