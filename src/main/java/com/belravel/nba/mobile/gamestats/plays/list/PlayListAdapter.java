/*
 * Binds PlayRow items to list views of two kinds: a fixed no-play view and a play view. getView
 * picks the team from the row type, fills the text cells, and shows one of two headshot slots
 * depending on side. A headshot already in ThumbnailCache is shown at once. Otherwise, if
 * setCacheListener was called, a fetch is started with the play passed along, and the row is drawn
 * without an image for now.
 */
package com.belravel.nba.mobile.gamestats.plays.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.xfl.league.R;

/**
 * The rows of a play-by-play list. A play row is tagged with its play's description, and shows the team's tricode,
 * the time, the description and the score, with the player's headshot on the home side for home plays and on the
 * other side otherwise. A headshot not cached yet is asked for from the cache listener, which finds the row by its tag.
 */
public class PlayListAdapter extends ArrayListAdapter<PlayRow> {

    private Team homeTeam;
    private Team awayTeam;
    private ImageCache.ImageCacheListener cacheListener;
    private Handler handler;

    public PlayListAdapter(Context context) {
        super(context);
    }

    public void setTeams(Team homeTeam, Team awayTeam) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
    }

    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        this.cacheListener = listener;
        this.handler = handler;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching getItemViewType: 0 for plays and 1 for the no-play row, so
        // recycled views are only reused within the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(PlayRow row) {
        return row.type == PlayRow.PlayRowType.NoPlay ? 1 : 0;
    }

    @Override
    public boolean isEnabled(PlayRow row) {
        // No row reacts to taps.
        return false;
    }

    @Override
    protected View getView(View convertView, PlayRow row, int position) {
        if (row.type == PlayRow.PlayRowType.NoPlay) {
            // The no-play view has no data to bind, so a recycled one is returned unchanged.
            return convertView != null ? convertView : inflate.inflate(R.layout.play_by_play_no_play_item, null);
        }
        View view = convertView != null ? convertView : inflate.inflate(R.layout.play_by_play_list_item, null);
        Play play = row.play;
        view.setTag(play.description);

        // Neutral rows have no team, so the team cell gets an empty string.
        Team team = row.type == PlayRow.PlayRowType.Home ? homeTeam : row.type == PlayRow.PlayRowType.Away ? awayTeam : null;
        format.formatTextView(view, R.id.pbp_list_item_team, team != null ? team.triCode : "", true);
        format.formatTextView(view, R.id.pbp_list_item_time, play.time, true);
        format.formatTextView(view, R.id.pbp_list_item_description, play.description);
        format.formatTextView(view, R.id.pbp_list_item_score, play.game_score, true);

        // Home rows use the home-side slot, and away and neutral rows both use the other slot. The
        // opposite slot is hidden on every bind, since a recycled view may have shown it.
        int shown = row.type == PlayRow.PlayRowType.Home ? R.id.pbp_home_list_item_headshot_thumb : R.id.pbp_list_item_headshot_thumb;
        int hidden = shown == R.id.pbp_home_list_item_headshot_thumb ? R.id.pbp_list_item_headshot_thumb : R.id.pbp_home_list_item_headshot_thumb;
        format.setViewVisibility(view, hidden, View.GONE);
        // Stays null when there is no URL or the image isn't cached yet.
        Bitmap headshot = null;
        if (!TextUtils.isEmpty(play.thumb_url)) {
            if (ThumbnailCache.containsImageForUrl(play.thumb_url)) {
                headshot = ThumbnailCache.cachedImageForUrl(play.thumb_url);
            } else if (cacheListener != null) {
                ThumbnailCache.retreiveImage(handler, play.thumb_url, cacheListener, play);
            }
        }
        format.formatImageView(view, shown, headshot, true);
        return view;
    }
}
