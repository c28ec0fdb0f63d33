/*
 * Turns ScoreRow items into list views. Header rows show a day name. Game rows show logos, names,
 * date, time, scores and records, and the game state decides which of these are visible. View type
 * ids come from the row type's ordinal, so a recycled view always matches the kind of row it is
 * reused for. Only game rows are clickable. Rows are held by the base ArrayListAdapter, which
 * starts with an empty list.
 */
package com.belravel.nba.mobile.scores.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nba.mobile.scores.data.Game;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class ScoreAdapter extends ArrayListAdapter<ScoreRow> {
    public ScoreAdapter(Context cx) {
        super(cx, new ArrayList<ScoreRow>());
    }


    /**
     * Both score types share one layout and one binder. This binder writes line1 only and never
     * writes line2.
     */
    @Override
    protected View getView(View cv, ScoreRow m, int p) {
        switch (m.type) {
            case HEADER:
                return getHeaderView(cv, m);
            case SCORE_1_LINE:
                return getScoreView (cv, m);
            case SCORE_2_LINE:
                return getScoreView (cv, m);
            default:
                return null;
        }
    }
    
    
    /**
     * The view is inflated only when none is recycled. Because getItemViewType keys on row type,
     * any recycled view passed here is already a header layout.
     */
    private View getHeaderView (View cv, ScoreRow m) {
        if (cv == null) {
            cv = inflate.inflate (R.layout.header_in_page, null);
        }
        
        format.formatTextView(cv, R.id.header_in_page_text, m.day.name);
        return cv;
    }
    
    
    /**
     * Fills a new or recycled game row. The time text is shown only for PREVIEW games.
     */
    private View getScoreView (View cv, ScoreRow m) {
        if (cv == null) {
            cv = inflate.inflate (R.layout.schedule_item_view_nfl, null);
        }

        format.formatTextView(cv, R.id.schedule_item_week, m.game.line1);

        String homeName = m.game.home_team.name;
        String awayName = m.game.away_team.name;
        String homeRecord = m.game.home_team.record;
        String awayRecord = m.game.away_team.record;
        // Logo URLs come from each team's tri-code with the light-background variant. An empty or
        // null URL leads to the image being cleared below.
        String homeLogoUrl = LogoFactory.logoUrl(m.game.home_team.triCode, LogoFactory.BackgroundType.LIGHT);
        String awayLogoUrl = LogoFactory.logoUrl(m.game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);

        ImageView awayLogo = (ImageView)cv.findViewById(R.id.schedule_item_away_logo);
        ImageView homeLogo = (ImageView)cv.findViewById(R.id.schedule_item_home_logo);
        // With no URL, the pending load is cancelled and the image cleared. This keeps a recycled
        // row from showing, or later receiving, the previous game's logo.
        if(!TextUtils.isEmpty(homeLogoUrl))
            Picasso.get().load(homeLogoUrl).into(homeLogo);
        else {
            Picasso.get().cancelRequest(homeLogo);
            homeLogo.setImageDrawable(null);
        }
        if(!TextUtils.isEmpty(awayLogoUrl))
            Picasso.get().load(awayLogoUrl).into(awayLogo);
        else {
            Picasso.get().cancelRequest(awayLogo);
            awayLogo.setImageDrawable(null);
        }

        format.formatTextView(cv, R.id.schedule_item_home_team, homeName);
        format.formatTextView(cv, R.id.schedule_item_away_team, awayName);
        
        format.formatTextView(cv, R.id.schedule_item_date, m.game.date_formatted);
        if (m.game.state == Game.GameState.PREVIEW)
            format.formatTextView(cv, R.id.schedule_item_time, m.game.time_formatted);
        else
            format.formatTextView(cv, R.id.schedule_item_time, "");

        format.formatTextView(cv, R.id.schedule_item_home_score, m.game.home_team.score);
        format.formatTextView(cv, R.id.schedule_item_away_score, m.game.away_team.score);

        format.formatTextView(cv, R.id.schedule_item_home_record, homeRecord);
        format.formatTextView(cv, R.id.schedule_item_away_record, awayRecord);
        // Scores and records are shown exclusively. For PREVIEW games the records are visible and
        // the scores are gone. For CURRENT and FINAL games the scores are visible and the records
        // are gone.
        format.setViewVisibility(cv, R.id.schedule_item_home_score, m.game.state == Game.GameState.PREVIEW ? View.GONE : View.VISIBLE);
        format.setViewVisibility(cv, R.id.schedule_item_away_score, m.game.state == Game.GameState.PREVIEW ? View.GONE : View.VISIBLE);

        format.setViewVisibility(cv, R.id.schedule_item_home_record, m.game.state == Game.GameState.PREVIEW ? View.VISIBLE : View.GONE);
        format.setViewVisibility(cv, R.id.schedule_item_away_record, m.game.state == Game.GameState.PREVIEW ? View.VISIBLE : View.GONE);


        // Ties the row view to its game id for any code that reads the view's tag.
        cv.setTag (m.game.game_id);
        return cv;
    }

    /**
     * Header rows report false, so only game rows respond to taps.
     */
    @Override
    public boolean isEnabled (ScoreRow m) {
        switch (m.type) {
            case SCORE_1_LINE:
            case SCORE_2_LINE:
                return true;
            default:
                return false;
        }
    }


    /**
     * The ordinals run 0 to 2 and getViewTypeCount returns 3, so every id stays below the count,
     * as the list requires.
     */
    @Override
    public int getItemViewType (ScoreRow m) {
        return m.type.ordinal();
    }


    @Override
    public int getViewTypeCount() {
        return ScoreRow.Type.values().length;
    }
}
