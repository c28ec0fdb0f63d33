/*
 * Binds a team's schedule to a list of two row kinds: section headings, and game rows that place
 * the schedule's team and its opponent on the away or home side by the game's home flag. The team
 * comes from setTeam; until it is set, that side of every row shows empty text and no logo. Scores
 * appear only once a game is final, and the time column then shows the result. A non-final game
 * with a tickets link shows a tickets button whose clicks are logged to analytics and then opened
 * through the url resolver. Each of those bindings is kept in a shared subscription set until
 * removeSubscriptions clears it.
 */
package com.belravel.nba.mobile.schedule.list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.schedule.data.Team;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * A team's schedule: section headings, and one row per game with the away team on the left and the home team on
 * the right (logo, name, record, and the scores once final), the date, the time or result, TV, and a tickets
 * button when the game has a tickets link. The button's clicks are subscriptions the screen removes when it goes.
 */
public class ScheduleListAdapter extends ArrayListAdapter<ScheduleRow> {

    /**
     * Sent with every tickets click so analytics can tell which screen opened the external link.
     */
    private final String analyticsMajor;
    private Team team;
    /**
     * Every bind of a game row that shows tickets adds one subscription here, including repeated
     * binds of a recycled view, so the set grows until removeSubscriptions runs.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ScheduleListAdapter(Context context, ArrayList<ScheduleRow> items, Handler handler, String analyticsMajor) {
        super(context, items);
        this.analyticsMajor = analyticsMajor;
    }

    /** The team whose schedule this is: the other side of every game. */
    public void setTeam(Team team) {
        this.team = team;
        notifyDataSetChanged();
    }

    /** Stops listening to the rows' tickets buttons. */
    public void removeSubscriptions() {
        // An unsubscribed CompositeSubscription also unsubscribes anything added to it later, so a
        // new set is created for the rows bound after this.
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row type; getItemViewType returns the ordinal, which stays inside this
        // count as long as both come from the same enum.
        return ScheduleRow.Type.values().length;
    }

    @Override
    public int getItemViewType(ScheduleRow row) {
        return row.type.ordinal();
    }

    @Override
    public boolean isEnabled(ScheduleRow row) {
        // Only game rows respond to taps; section headings do not.
        return row.type == ScheduleRow.Type.GAME;
    }

    @Override
    protected View getView(View convertView, ScheduleRow row, int position) {
        if (row.type == ScheduleRow.Type.SECTION) {
            // Reusing convertView is only valid because getItemViewType keeps heading and game
            // layouts in separate pools.
            View view = convertView != null ? convertView : inflate.inflate(R.layout.header_in_page, null);
            format.formatTextView(view, R.id.header_in_page_text, row.section.heading);
            return view;
        }
        View view = convertView != null ? convertView : inflate.inflate(R.layout.schedule_game_row, null);
        final ScheduleGame game = row.game;
        // The row is tagged with its game's id so code holding only the view can tell which game
        // it shows.
        view.setTag(game.id);
        String teamName = team == null ? "" : team.name;
        String teamRecord = team == null ? "" : team.record;
        String teamTriCode = team == null ? "" : team.triCode;
        boolean isFinal = game.type == ScheduleGame.Type.FINAL;

        // When game.home is true the schedule's team plays at home, so the away column gets the
        // opponent and the home column gets the team; when false the two are swapped.
        format.formatTextView(view, R.id.schedule_item_away_team, game.home ? game.opponent : teamName);
        format.formatTextView(view, R.id.schedule_item_home_team, game.home ? teamName : game.opponent);
        format.formatTextView(view, R.id.schedule_item_away_record, game.home ? game.opponentRecord : teamRecord, true);
        format.formatTextView(view, R.id.schedule_item_home_record, game.home ? teamRecord : game.opponentRecord, true);
        // Before a game is final, null is passed for both scores, so no score is shown.
        format.formatTextView(view, R.id.schedule_item_away_score, isFinal ? game.awayScore : null, true);
        format.formatTextView(view, R.id.schedule_item_home_score, isFinal ? game.homeScore : null, true);
        format.formatTextView(view, R.id.schedule_item_date, game.date_formatted, true);
        // A final game shows its result in the time column; any other game shows its formatted
        // start time.
        format.formatTextView(view, R.id.schedule_item_time, isFinal ? game.result : game.time_formatted, true);
        format.formatTextView(view, R.id.schedule_item_location, game.broadcasts, true);
        logo((ImageView) view.findViewById(R.id.schedule_item_away_logo), game.home ? game.opponentTriCode : teamTriCode);
        logo((ImageView) view.findViewById(R.id.schedule_item_home_logo), game.home ? teamTriCode : game.opponentTriCode);

        View tickets = view.findViewById(R.id.schedule_item_tickets);
        if (!isFinal && game.has_tickets_link) {
            // TextUtils.isEmpty also treats null as empty, so a missing label falls back to the
            // default tickets string.
            format.formatTextView(view, R.id.schedule_item_tickets, TextUtils.isEmpty(game.tickets_label)
                    ? context.getString(R.string.schedule_tickets) : game.tickets_label);
            tickets.setVisibility(View.VISIBLE);
            subscriptions.add(RxView.clicks(tickets).subscribe(click -> {
                AnalyticsManager.registerExternalUrlLaunch(AnalyticsAction.ActionType.EXTERNAL_URL_LAUNCH, analyticsMajor);
                if (YCUrlResolver.get() != null)
                    YCUrlResolver.get().resolveUrl(game.tickets_url, context);
            }));
        } else {
            // Hiding the button here also clears it from a recycled view that last showed a game
            // with tickets.
            tickets.setVisibility(View.GONE);
        }
        return view;
    }

    private static void logo(ImageView view, String triCode) {
        // The tri-code of the side being drawn picks the logo, on the light background variant.
        String url = LogoFactory.logoUrl(triCode, LogoFactory.BackgroundType.LIGHT);
        if (!TextUtils.isEmpty(url))
            Picasso.get().load(url).into(view);
        else {
            // With no url, any pending load into this view is cancelled and the image cleared, so
            // a recycled view does not keep, or later receive, another team's logo.
            Picasso.get().cancelRequest(view);
            view.setImageDrawable(null);
        }
    }
}
