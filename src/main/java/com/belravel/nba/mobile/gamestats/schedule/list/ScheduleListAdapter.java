package com.belravel.nba.mobile.gamestats.schedule.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * A team's schedule: section headings, and one row per game with the away team on the left and the home team on
 * the right (name, record, and the score once the game is final), its date and time, and TV. A game row is tagged
 * with the game id; both teams' logos are asked for from the image listener with the game as their data, and the
 * listener puts each one on its side.
 */
public class ScheduleListAdapter extends ArrayListAdapter<ScheduleRow> {

    private final Handler handler;
    private final ImageCache.ImageCacheListener imageListener;

    public ScheduleListAdapter(Context context, ArrayList<ScheduleRow> items, Handler handler, ImageCache.ImageCacheListener imageListener) {
        super(context, items);
        this.handler = handler;
        this.imageListener = imageListener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(ScheduleRow row) {
        return row.type == ScheduleRow.Type.HEADER ? 0 : 1;
    }

    @Override
    public boolean isEnabled(ScheduleRow row) {
        return row.type != ScheduleRow.Type.HEADER;
    }

    @Override
    protected View getView(View convertView, ScheduleRow row, int position) {
        if (row.type == ScheduleRow.Type.HEADER) {
            View view = convertView != null ? convertView : inflate.inflate(R.layout.gamestats_schedule_header_row, null);
            format.formatTextView(view, R.id.gamestats_schedule_header_text, row.section.heading);
            return view;
        }
        View view = convertView != null ? convertView : inflate.inflate(R.layout.schedule_item_view, null);
        ScheduleGame game = row.game;
        view.setTag(game.id);
        String clientName = row.client == null ? "" : row.client.name;
        String clientRecord = row.client == null ? "" : row.client.record;
        boolean final_ = row.type == ScheduleRow.Type.GAME_FINAL;
        format.formatTextView(view, R.id.schedule_item_left_team, game.home ? game.opponent : clientName);
        format.formatTextView(view, R.id.schedule_item_right_team, game.home ? clientName : game.opponent);
        format.formatTextView(view, R.id.schedule_item_left_team_record, game.home ? game.opponentRecord : clientRecord, true);
        format.formatTextView(view, R.id.schedule_item_right_team_record, game.home ? clientRecord : game.opponentRecord, true);
        format.formatTextView(view, R.id.schedule_item_left_team_score, final_ ? game.awayScore : null, true);
        format.formatTextView(view, R.id.schedule_item_right_team_score, final_ ? game.homeScore : null, true);
        format.formatTextView(view, R.id.schedule_item_left_time, game.date_formatted, true);
        format.formatTextView(view, R.id.schedule_item_logo_divider, final_ ? game.result : game.home ? "vs" : "@", true);
        format.formatTextView(view, R.id.schedule_item_right_time, final_ ? null : game.time_formatted, true);
        format.formatTextView(view, R.id.schedule_item_left_tv, game.broadcasts, true);

        // the logos are shown once the listener has them
        format.setViewVisibility(view, R.id.schedule_item_logo_left, View.INVISIBLE);
        format.setViewVisibility(view, R.id.schedule_item_logo_right, View.INVISIBLE);
        LogoFactory.logoForTriCode(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT, handler, imageListener, game);
        if (row.client != null) {
            LogoFactory.logoForTriCode(row.client.triCode, LogoFactory.BackgroundType.LIGHT, handler, imageListener, game);
        }
        return view;
    }
}
