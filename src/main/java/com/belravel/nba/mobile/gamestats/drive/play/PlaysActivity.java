package com.belravel.nba.mobile.gamestats.drive.play;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.xfl.league.R;

/**
 * The plays of one drive, opened from a drive chart with the drive's id: its feed (the drive plays path and the
 * drive id) is a {@code <Plays>} list, shown one play a row (time and description), or its unavailable text when
 * it has none. The referrer extra is the analytics major of the screen it was opened from.
 */
public class PlaysActivity extends ListLoadingActivity<Play> {

    public static final String EXTRA_DRIVE_ID = "plays activity extra drive id";
    public static final String EXTRA_REFERRER = "plays activity extra referrer";

    private String driveId;
    private String referrer;
    private Plays plays;
    private String unavailableText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        driveId = getIntent().getStringExtra(EXTRA_DRIVE_ID);
        referrer = getIntent().getStringExtra(EXTRA_REFERRER);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLoadingId() {
        return driveId;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_DRIVE_PLAYS;
    }

    @Override
    protected boolean loadRequired() {
        return plays == null;
    }

    @Override
    protected void loadWithNode(Node node) {
        plays = new Plays(node);
        unavailableText = node.getTextForChild("UnavailableText");
    }

    @Override
    protected ArrayListAdapter<Play> getAdapter() {
        return new ArrayListAdapter<Play>(this) {
            @Override
            public boolean isEnabled(Play play) {
                return false;
            }

            @Override
            protected View getView(View convertView, Play play, int position) {
                View view = convertView != null ? convertView : inflate.inflate(R.layout.drive_play_row, null);
                format.formatTextView(view, R.id.drive_play_time, play.time, true);
                format.formatTextView(view, R.id.drive_play_description, play.description);
                return view;
            }
        };
    }

    @Override
    protected void populate() {
        listAdapter.setItems(plays);
        format.formatTextView(this, R.id.list_view_unavailable_text, plays.isEmpty() ? unavailableText : null, true);
    }

    @Override
    public String getAnalyticsMinorString() {
        return driveId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_drive_plays;
    }

    @Override
    public String getAnalyticsExtraDataObject() {
        return referrer;
    }
}
