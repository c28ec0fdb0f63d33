package com.belravel.nba.mobile.gamestats;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.drive.DriveActivity;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;
import com.belravel.nba.mobile.gamestats.icetracker.data.IcetrackerData;
import com.belravel.nba.mobile.gamestats.plays.NCAAPlayByPlayActivity;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.preview.PreviewData;
import com.belravel.nba.mobile.gamestats.recap.RecapData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;

import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The base of the screens that show one game (box score, trackers, drives, plays, preview,
 * recap). The game id comes with the intent (YinzMenuActivity's id extra, unless the screen set it
 * before onCreate) and is the loading id of the screen's feed. Each screen parses its feed into
 * its own data field. Screens with a segmented title bar (box score / tracker) keep its two
 * buttons here: setSegButtons marks the one of the current screen, and enableTitlebarButtons
 * enables them once data is shown. Unless a screen builds its own, the title bar gets the box
 * score (left) and play-by-play (right) segments; the left one brings up the box score of the
 * game in place of this screen, the box score's right one its play-by-play or drives. The
 * screens of a college sport keep the game's sport here.
 */
public abstract class GameStatsActivity extends LoadingActivity {

    /** The kind of game stats screen. */
    public enum GameStatsActivityType {
        BOX, TRACKER, DRIVE, PLAYS, PREVIEW, RECAP
    }

    /** Canned feed resource ids per game id (box score first, drives second). */
    public static HashMap<String, ArrayList<Integer>> canned_resources = new HashMap<>();

    protected String gameId;
    protected String sport;

    protected BoxScoreData dataBoxScore;
    protected DriveStatsData dataDrive;
    protected IcetrackerData dataIcetracker;
    protected ShotTrackerData dataTracker;
    protected PreviewData dataPreview;
    protected RecapData dataRecap;
    protected PlaysData playsData;

    protected TextView titlebarButtonLeft;
    protected TextView titlebarButtonRight;

    protected abstract GameStatsActivityType getType();

    @Override
    protected void readExtras(Intent intent) {
        super.readExtras(intent);
        if (gameId == null) gameId = id;
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    /** The preview and the recap load the game's preview and recap feeds. */
    @Override
    protected int getLoadingPath() {
        switch (getType()) {
            case PREVIEW:
                return R.string.LOADING_PATH_GAMESTATS_PREVIEW;
            case RECAP:
                return R.string.LOADING_PATH_GAMESTATS_RECAP;
            default:
                return super.getLoadingPath();
        }
    }

    /** The box score and play-by-play segments, disabled until the data is shown. */
    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        if (titlebar == null) return;
        View segments = inflate.inflate(R.layout.nhl_box_score_titlebar_segmented, null);
        titlebar.setCenterView(segments);
        titlebarButtonLeft = (TextView) segments.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_left);
        titlebarButtonLeft.setText(getResources().getString(R.string.box_score));
        titlebarButtonLeft.setOnClickListener(this);
        titlebarButtonLeft.setEnabled(false);
        titlebarButtonRight = (TextView) segments.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);
        titlebarButtonRight.setText(getResources().getString(R.string.play_by_play));
        titlebarButtonRight.setOnClickListener(this);
        titlebarButtonRight.setEnabled(false);
        setSegButtons(getType());
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.equals(titlebarButtonLeft) && getType() != GameStatsActivityType.BOX) {
            setSegButtons(GameStatsActivityType.BOX);
            Intent intent = new Intent(this, NCAABoxScoreActivity.class);
            writeState(intent);
            NavigationManager.replaceTopActivity(this, intent);
        } else if (v != null && v.equals(titlebarButtonRight) && getType() == GameStatsActivityType.BOX) {
            // The box score's right button: the drives of a football game, else the play-by-play.
            Intent intent = new Intent(this, "Football".equals(sport) ? DriveActivity.class : NCAAPlayByPlayActivity.class);
            writeState(intent);
            NavigationManager.replaceTopActivity(this, intent);
        }
        super.onClick(v);
    }

    /** Marks the title bar button of that screen type: the left one for the box score, the right one for the tracker. */
    protected void setSegButtons(GameStatsActivityType type) {
        if (titlebarButtonLeft != null) titlebarButtonLeft.setSelected(type == GameStatsActivityType.BOX);
        if (titlebarButtonRight != null) titlebarButtonRight.setSelected(type == GameStatsActivityType.TRACKER);
    }

    /** Enables the title bar buttons, which stay disabled until the data is shown. */
    protected void enableTitlebarButtons() {
        if (titlebarButtonLeft != null) titlebarButtonLeft.setEnabled(true);
        if (titlebarButtonRight != null) titlebarButtonRight.setEnabled(true);
    }

    /** Replaces the screen's content with the no-content message (R.id.no_content_text), which the screen then fills. */
    protected void setNoContentView() {
        setContentView(R.layout.game_stats_no_content);
    }

    /** Passes this screen's game on to the screen the intent opens. */
    protected void writeState(Intent intent) {
        intent.putExtra(EXTRA_ID, gameId);
    }
}
