/*
 * Binds eight TextViews from an inflated score view into the fields of a
 * ScoreViewGameFlowListener, and clears them again on unbind. The constructor does every lookup at
 * once against the given root view, and each binding can be unbound only once.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.xfl.league.R;

public class ScoreViewGameFlowListener_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fields; it is set to null by the first unbind, which marks
     * the binding as spent.
     */
    private ScoreViewGameFlowListener target;

    public ScoreViewGameFlowListener_ViewBinding(ScoreViewGameFlowListener target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not a TextView; the
        // quoted string names the field in that error message.
        target.homeTeam = Utils.findRequiredViewAsType(source, R.id.game_flow_score_home_team, "field 'homeTeam'", TextView.class);
        target.awayTeam = Utils.findRequiredViewAsType(source, R.id.game_flow_score_away_team, "field 'awayTeam'", TextView.class);
        target.homeTeamTotal = Utils.findRequiredViewAsType(source, R.id.game_flow_score_total_home, "field 'homeTeamTotal'", TextView.class);
        target.awayTeamTotal = Utils.findRequiredViewAsType(source, R.id.game_flow_score_total_away, "field 'awayTeamTotal'", TextView.class);
        target.currentScoreLine = Utils.findRequiredViewAsType(source, R.id.game_flow_score_current_line, "field 'currentScoreLine'", TextView.class);
        target.currentHomeScore = Utils.findRequiredViewAsType(source, R.id.game_flow_score_current_home, "field 'currentHomeScore'", TextView.class);
        target.currentAwayScore = Utils.findRequiredViewAsType(source, R.id.game_flow_score_current_away, "field 'currentAwayScore'", TextView.class);
        target.totalScoreLine = Utils.findRequiredViewAsType(source, R.id.game_flow_score_total_line, "field 'totalScoreLine'", TextView.class);
    }

    @Override
    public void unbind() {
        ScoreViewGameFlowListener target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeTeam = null;
        target.awayTeam = null;
        target.homeTeamTotal = null;
        target.awayTeamTotal = null;
        target.currentScoreLine = null;
        target.currentHomeScore = null;
        target.currentAwayScore = null;
        target.totalScoreLine = null;
    }
}
