package com.belravel.nba.mobile.injury;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

/**
 * A team's injury report (the team id comes as the "YinzMenuActivity id param" extra): an
 * {@link InjuryFragment} of the team report, as a scrollable list.
 */
public class InjuryActivity extends YinzMenuActivity {

    private static final int REPORT_TYPE_TEAM = 1;

    @Override
    protected void populateViews() {
        setContentView(R.layout.injury_activity);
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(InjuryFragment.TAG) == null) {
            fm.beginTransaction()
                    .replace(R.id.injury_activity_frame, InjuryFragment.createFragment(REPORT_TYPE_TEAM, id, true, null), InjuryFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void populateTitlebar() {
        if (TextUtils.isEmpty(mTitle)) mTitle = getString(R.string.injuries);
        super.populateTitlebar();
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_injury;
    }
}
