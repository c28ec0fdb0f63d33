package com.belravel.nba.mobile.schedule.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The team list: each team's name and logo. A row is tagged with its team's id; the logo is requested with the
 * team as the callback data, and the listener shows it in the row with that tag.
 */
public class TeamListAdapter extends ArrayListAdapter<TeamRow> {

    private final Handler handler;
    private final ImageCache.ImageCacheListener listener;

    public TeamListAdapter(Context context, Handler handler, ImageCache.ImageCacheListener listener) {
        super(context, new ArrayList<TeamRow>());
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    protected View getView(View convertView, TeamRow row, int position) {
        if (convertView == null)
            convertView = inflate.inflate(R.layout.schedule_team_row, null);

        convertView.setTag(row.team.id);
        format.formatTextView(convertView, R.id.schedule_team_row_name, row.team.fullName);
        format.setViewVisibility(convertView, R.id.schedule_team_row_logo, View.INVISIBLE);
        LogoFactory.logoForTriCode(row.team.triCode, LogoFactory.BackgroundType.LIGHT, handler, listener, row.team);
        return convertView;
    }
}
