/*
 * Shows a vertical list of games fetched from a server path, with a spinner while loading and a
 * text message on failure. loadGames runs getTodayGamesList off the main thread: it builds the
 * URL, executes the request, parses the XML body and turns each Game node under Day into a
 * ScoresGame. Back on the main thread, addGameViews groups the games by calendar day through
 * categorizeGames and adds a date header row followed by one inflated game row per game. The
 * static helpers inflate and fill rows through CurrentGamesViewHolder, and a listener is told
 * whether the result was empty.
 */
package com.belravel.nba.mobile.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.scores.data.Game;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CurrentGamesView extends LinearLayout {

    /**
     * Caches the child views of one inflated row; only the fields for the row's Type are looked
     * up, so the other type's fields stay null.
     */
    public static class CurrentGamesViewHolder extends RecyclerView.ViewHolder {

        public enum Type {
            HEADER,
            GAME
        }

        public View parent;

        public CircleImageView homeLogoImageView;
        public TextView homeScoreTextView;
        public TextView homeNameTextView;

        public TextView topTextView;
        public TextView middleTextView;
        public TextView bottomTextView;

        public TextView venueCityHolder;
        public TextView button;

        public CircleImageView awayLogoImageView;
        public TextView awayScoreTextView;
        public TextView awayNameTextView;

        public TextView headerDate;

        /**
         * The type must match the layout that was inflated, because the casts and lookups assume
         * the ids of that layout.
         */
        public CurrentGamesViewHolder(View itemView, Type type) {
            super(itemView);
            parent = itemView;
            switch (type) {
                case GAME:

                    homeLogoImageView = (CircleImageView) itemView.findViewById(R.id.logo_home_team);
                    homeScoreTextView = (TextView) itemView.findViewById(R.id.score_home_team);
                    homeNameTextView = (TextView) itemView.findViewById(R.id.name_home_team);

                    topTextView = (TextView) itemView.findViewById(R.id.top);
                    middleTextView = (TextView) itemView.findViewById(R.id.middle);
                    bottomTextView = (TextView) itemView.findViewById(R.id.bottom);

                    venueCityHolder = (TextView) itemView.findViewById(R.id.venuecity);

                    button = (TextView) itemView.findViewById(R.id.today_match_button);

                    awayLogoImageView = (CircleImageView) itemView.findViewById(R.id.logo_away_team);
                    awayScoreTextView = (TextView) itemView.findViewById(R.id.score_away_team);
                    awayNameTextView = (TextView) itemView.findViewById(R.id.name_away_team);
                    break;
                case HEADER:
                    headerDate = (TextView) itemView.findViewById(R.id.header_date);
                    break;
            }
        }
    }

    private Context mContext;
    /**
     * Holds the subscription from the most recent loadGames call; a later call replaces it.
     */
    private Subscription mSubscription;
    /**
     * Optional; every callback site checks it for null.
     */
    private OnGamesListEmptyListener mOnGamesListEmptyListener;

    /**
     * The only child until loadGames delivers a result or an error, and then hidden or removed.
     */
    private ProgressBar mProgressBar;

    public CurrentGamesView(Context context) {
        this(context, null);
    }

    /**
     * Stacks children vertically and centres them, so the spinner, and later the error text, sit
     * in the middle of the view.
     */
    public CurrentGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(mContext);
        addView(mProgressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    }

    public void setOnGamesListEmptyListener(OnGamesListEmptyListener onGamesListEmptyListener) {
        mOnGamesListEmptyListener = onGamesListEmptyListener;
    }

    /**
     * The network and parsing steps run on the io scheduler and the callbacks run on the main
     * thread, so view changes in the subscriber are allowed. The Observable emits one list, so
     * onNext runs at most once per call.
     */
    public void loadGames(final String path) {
        mSubscription = getTodayGamesList(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ScoresGame>>() {
                    @Override
                    public void onCompleted() {
                        // Releases this subscriber once the single list has been delivered.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from any step of the chain end here: the spinner is hidden and
                        // the whole content is replaced by the error message.
                        mProgressBar.setVisibility(GONE);
                        addErrorView();
                    }

                    @Override
                    public void onNext(final List<ScoresGame> gamesList) {
                        mProgressBar.setVisibility(GONE);
                        // An empty list adds no rows and leaves only the hidden spinner; the
                        // listener decides what to show instead.
                        if (gamesList.isEmpty()) {
                            if (mOnGamesListEmptyListener != null) {
                                mOnGamesListEmptyListener.onGamesListIsEmpty(CurrentGamesView.this);
                            }
                        } else {
                            if (mOnGamesListEmptyListener != null) {
                                mOnGamesListEmptyListener.onGamesListBecameNonEmpty(CurrentGamesView.this);
                            }
                            addGameViews(gamesList);
                        }
                    }
                });
    }

    /**
     * Each step runs on whichever thread subscribes, here the io scheduler, so the blocking
     * execute() call stays off the main thread.
     */
    private Observable<List<ScoresGame>> getTodayGamesList(final String path) {
        return Observable
                .fromCallable(new Callable<Request>() {
                    @Override
                    public Request call() throws Exception {
                        // The path is appended directly to the base_url string resource, so it
                        // must carry whatever separator the base URL lacks.
                        return new Request.Builder()
                                .url(mContext.getString(R.string.base_url) + path)
                                .build();
                    }
                }).map(new Func1<Request, Response>() {
                    @Override
                    public Response call(Request request) {
                        try {
                            // Runs synchronously on the cached client; an IOException is logged
                            // and null is passed on to the parsing step.
                            return OkConnectionFactory.getCachedClient().newCall(request).execute();
                        } catch (IOException e) {
                            DLog.e("Request error", e);
                            return null;
                        }
                    }
                }).map(new Func1<Response, Node>() {
                    @Override
                    public Node call(Response response) {
                        // A non-2xx response is closed before throwing, which releases its body,
                        // and the exception turns into onError.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new RuntimeException();
                        }
                        try {
                            // Reads the whole body into a string and parses it as XML; a read
                            // failure becomes a RuntimeException and so reaches onError.
                            return NodeFactory.nodeFromString(response.body().string());
                        } catch (IOException e) {
                            DLog.e("Request error", e);
                            throw new RuntimeException();
                        }
                    }
                }).map(new Func1<Node, List<ScoresGame>>() {
                    @Override
                    public List<ScoresGame> call(Node node) {
                        // Keeps the document order of the Game nodes under the root's Day child.
                        List<ScoresGame> gamesList = new ArrayList<ScoresGame>();
                        for(Node game : node.getChildWithName("Day").getChildrenWithName("Game")) {
                            gamesList.add(new ScoresGame(game));
                        }
                        return gamesList;
                    }
                });
    }

    private void addErrorView() {
        // Clears everything, including the spinner, so only the message remains.
        removeAllViews();
        TextView errorTextView = new TextView(mContext);
        errorTextView.setText(getResources().getString(R.string.generic_error_message));
        errorTextView.setTextColor(Color.BLACK);
        addView(errorTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
    private void addGameViews(List<ScoresGame> gamesList) {
        // The 45 dp top and 10 dp bottom padding are applied only once real rows are shown, not
        // while loading or on error.
        this.setPadding(0, UiUtils.dpToPixels(45), 0, UiUtils.dpToPixels(10));
        removeAllViews();
        // If categorizeGames throws, this empty map survives and no rows are added at all, since
        // the assignment below never happens.
        Map<Date, List<ScoresGame>> categorizedGamesMap = new TreeMap<>();

        try {
            categorizedGamesMap = categorizeGames(gamesList);
        } catch (Exception e) {
            DLog.e( "Error adding game views", e );
        }

        // TreeMap iterates its Date keys in ascending order, so the days appear chronologically,
        // each header directly followed by that day's games.
        for (Date date : categorizedGamesMap.keySet()) {
            View headerView = getHeaderView(mContext);
            addHeaderDetails(new CurrentGamesViewHolder(headerView, CurrentGamesViewHolder.Type.HEADER), date);
            addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Games within a day stay in the order they arrived from the server.
            for (ScoresGame game : categorizedGamesMap.get(date)) {
                View gameView = getGameView(mContext);
                addGameDetails(mContext, new CurrentGamesViewHolder(gameView, CurrentGamesViewHolder.Type.GAME), game);
                addView(gameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public static View getHeaderView(Context context) {
        // Inflated with no parent, so the root's XML layout params are dropped; callers must pass
        // params to addView, as addGameViews does.
        return LayoutInflater.from(context).inflate(R.layout.header_current_game, null, false);
    }

    public static View getGameView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_current_game, null, false);
    }

    public static void addHeaderDetails(final CurrentGamesViewHolder holder, Date date) {
        // Uses the long date style of the configuration locale, so the header text follows the
        // device language.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, holder.headerDate.getContext().getResources().getConfiguration().locale);
        holder.headerDate.setText(dateFormat.format(date));
    }

    /**
     * Chooses width and alignment for a team name so short names sit centred under the logo, while
     * long names take the full width and align toward their own side.
     */
    private static void setTeamNameParams(TextView textView,
                                      String teamName,
                                      ImageView imageView,
                                      boolean isHomeTeam) {
        //Get bounded rectangle for the text string.
        Rect bounds = new Rect();
        Paint textPaint = textView.getPaint();
        // Measures the drawn text with the TextView's own paint, so font and size match what will
        // be shown.
        textPaint.getTextBounds(teamName, 0, teamName.length(), bounds);
        int widthOfText = bounds.width();

        //The name's minimum width is the greater of the logo width and 64 dp.
        int maxNameWidth = Math.max(imageView.getWidth(), UiUtils.pixelsFromDips(64, imageView.getContext()));

        if (widthOfText < maxNameWidth) {
            //Center the team name within the minimum width
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(layoutParams);
            // setWidth fixes the width at the threshold, so centring is measured against that box
            // rather than against the text itself.
            textView.setWidth(maxNameWidth);
            textView.setGravity(Gravity.CENTER);
        } else {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            textView.setLayoutParams(layoutParams);
            // The home name is left-aligned and the away name right-aligned, each pushed toward
            // its own team's side of the row.
            if (isHomeTeam) {
                textView.setGravity(Gravity.LEFT);
            } else {
                textView.setGravity(Gravity.RIGHT);
            }
        }
    }

    /**
     * Fills a game row from a ScoresGame. The holder must have been built with Type.GAME, since
     * the header-only fields are not used and the game fields would otherwise be null.
     */
    public static void addGameDetails(final Context context, final CurrentGamesViewHolder holder, final ScoresGame game) {
        // fit() makes Picasso wait until the target is measured and then scale the image to its
        // size.
        Picasso.get().load(LogoFactory.logoUrl(game.home_team.logoId, LogoFactory.BackgroundType.ALT)).fit().into(holder.homeLogoImageView);
        Picasso.get().load(LogoFactory.logoUrl(game.away_team.logoId, LogoFactory.BackgroundType.ALT)).fit().into(holder.awayLogoImageView);

        // Called before setText with the same name, so the width is measured from the name that
        // will be shown.
        setTeamNameParams(holder.homeNameTextView, game.home_team.name, holder.homeLogoImageView, true);
        setTeamNameParams(holder.awayNameTextView, game.away_team.name, holder.awayLogoImageView, false);

        holder.homeNameTextView.setText(game.home_team.name);
        holder.awayNameTextView.setText(game.away_team.name);

        // When the match centre is disabled, no click listener is attached by this method and the
        // row does nothing on tap.
        if(!game.disableMatchCentre) {
            //open a game stats activity on click
            holder.parent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //open game stats page with selected game
                    Intent gameStatsIntent = new Intent(context, GameStatsTabActivity.class);
                    // Passes the game id and a selected-type value of 0 under these exact key
                    // strings; the values sent and the keys must stay in step with whatever reads
                    // them.
                    gameStatsIntent.putExtra("YinzMenuActivity id param", game.game_id);
                    gameStatsIntent.putExtra("Game stats tab activity extra selected type", 0);
                    context.startActivity(gameStatsIntent);

                }
            });
        }

        // Only the first entry of gameButtons is used. If it is null or has an empty title, the
        // button's visibility is left as the layout set it.
        if (!game.gameButtons.isEmpty()) {
            final BoxScoreData.HeadlineButton button = game.gameButtons.get(0);
            if (button != null && !TextUtils.isEmpty(button.title)) {
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(button.title);
                holder.button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button hands its URL to YCUrlResolver with this context instead of
                        // building an Intent here.
                        YCUrlResolver.get().resolveUrl(button.ycUrl, context);
                    }
                });
            }
        }

        // Any state other than these three leaves the status lines and scores exactly as inflated.
        switch (game.state) {
            case PREVIEW: {
                holder.topTextView.setVisibility(View.GONE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.bottomTextView.setVisibility(VISIBLE);
                holder.venueCityHolder.setVisibility(VISIBLE);

                // INVISIBLE rather than GONE keeps the score slots' space, so the names and logos
                // stay where they are in every state.
                holder.homeScoreTextView.setVisibility(View.INVISIBLE);
                holder.awayScoreTextView.setVisibility(View.INVISIBLE);
                try {
                    // Shows only the start time, in the locale's short time style; the day is
                    // already in the header above. If the timestamp does not parse, the middle
                    // line keeps its layout text.
                    DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale);
                    holder.middleTextView.setText(dateFormat.format(com.belravel.common.android.util.DateFormatter.parseIso8601(game.timestamp)));
                } catch (ParseException e) {
                    DLog.e( "Error in date format", e );
                }
                holder.bottomTextView.setText(game.getVenue());
                holder.venueCityHolder.setText(game.getVenueCity());
                break;
            }
            // Finished games show only the scores and the status text in the bottom line.
            case FINAL: {
                holder.homeScoreTextView.setVisibility(View.VISIBLE);
                holder.awayScoreTextView.setVisibility(View.VISIBLE);
                holder.topTextView.setVisibility(View.GONE);
                holder.venueCityHolder.setVisibility(View.GONE);
                holder.middleTextView.setVisibility(View.GONE);
                holder.bottomTextView.setVisibility(VISIBLE);
                holder.homeScoreTextView.setText(game.home_team.score);
                holder.bottomTextView.setText(game.state_string);
                holder.awayScoreTextView.setText(game.away_team.score);
                break;
            }
            case CURRENT: {
                holder.homeScoreTextView.setVisibility(View.VISIBLE);
                holder.awayScoreTextView.setVisibility(View.VISIBLE);
                holder.topTextView.setVisibility(View.VISIBLE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.bottomTextView.setVisibility(VISIBLE);
                holder.venueCityHolder.setVisibility(View.GONE);
                // Live games show state, period and clock in bold green, set here for every live
                // row.
                holder.topTextView.setTextColor(Color.parseColor("#69be28"));
                holder.middleTextView.setTextColor(Color.parseColor("#69be28"));
                holder.bottomTextView.setTextColor(Color.parseColor("#69be28"));
                holder.topTextView.setTypeface(null, Typeface.BOLD);
                holder.middleTextView.setTypeface(null, Typeface.BOLD);
                holder.bottomTextView.setTypeface(null, Typeface.BOLD);

                holder.homeScoreTextView.setText(game.home_team.score);
                holder.awayScoreTextView.setText(game.away_team.score);

                holder.topTextView.setText(game.state_string);
                holder.middleTextView.setText(game.period);
                holder.bottomTextView.setText(game.clock);
                break;
            }
        }
    }

    /**
     * Fills a game row from a BoxScoreData in the same way as the ScoresGame version. Unlike that
     * version, it attaches no click or button handling and never shows the venue city line.
     */
    public static void addGameDetails(final Context context, final CurrentGamesViewHolder holder, final BoxScoreData data) {
        Picasso.get().load(LogoFactory.logoUrl(data.homeTeam.logoId, LogoFactory.BackgroundType.ALT)).fit().into(holder.homeLogoImageView);
        Picasso.get().load(LogoFactory.logoUrl(data.awayTeam.logoId, LogoFactory.BackgroundType.ALT)).fit().into(holder.awayLogoImageView);

        setTeamNameParams(holder.homeNameTextView, data.homeTeam.name, holder.homeLogoImageView, true);
        setTeamNameParams(holder.awayNameTextView, data.awayTeam.name, holder.awayLogoImageView, false);

        holder.homeNameTextView.setText(data.homeTeam.name);
        holder.awayNameTextView.setText(data.awayTeam.name);

        switch (data.box_state) {
            case PREVIEW: {
                holder.topTextView.setVisibility(View.GONE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.bottomTextView.setVisibility(VISIBLE);

                holder.homeScoreTextView.setVisibility(View.INVISIBLE);
                holder.awayScoreTextView.setVisibility(View.INVISIBLE);
                try {
                    DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale);
                    // A timestamp that fails to parse is logged and leaves the middle line
                    // unchanged.
                    holder.middleTextView.setText(dateFormat.format(com.belravel.common.android.util.DateFormatter.parseIso8601(data.timestamp)));
                } catch (ParseException e) {
                    DLog.e( "Error in date format", e );
                }
                holder.bottomTextView.setText(data.venue);
                break;
            }
            // Unlike the ScoresGame version, the final status goes in the middle line, and the
            // bottom line's visibility is not touched.
            case FINAL: {
                holder.homeScoreTextView.setVisibility(View.VISIBLE);
                holder.awayScoreTextView.setVisibility(View.VISIBLE);
                holder.topTextView.setVisibility(View.GONE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.homeScoreTextView.setText(data.homeTeam.score);
                holder.middleTextView.setText(data.game_state);
                holder.awayScoreTextView.setText(data.awayTeam.score);
                break;
            }
            // Also leaves the venue city line as it was, because this method never sets it.
            case CURRENT: {
                holder.homeScoreTextView.setVisibility(View.VISIBLE);
                holder.awayScoreTextView.setVisibility(View.VISIBLE);
                holder.topTextView.setVisibility(View.VISIBLE);
                holder.middleTextView.setVisibility(VISIBLE);
                holder.bottomTextView.setVisibility(VISIBLE);
                holder.topTextView.setTextColor(Color.parseColor("#69be28"));
                holder.middleTextView.setTextColor(Color.parseColor("#69be28"));
                holder.bottomTextView.setTextColor(Color.parseColor("#69be28"));
                holder.topTextView.setTypeface(null, Typeface.BOLD);
                holder.middleTextView.setTypeface(null, Typeface.BOLD);
                holder.bottomTextView.setTypeface(null, Typeface.BOLD);

                holder.homeScoreTextView.setText(data.homeTeam.score);
                holder.awayScoreTextView.setText(data.awayTeam.score);

                holder.topTextView.setText(data.game_state);
                holder.middleTextView.setText(data.period);
                holder.bottomTextView.setText(data.clock);
                break;
            }
        }
    }

    /**
     * Groups games by calendar day in the default time zone, with each key being the timestamp of
     * the first game seen for that day. For example, games at 13:00 and 19:30 on one day and 13:00
     * on the next give two keys; the first key is the 13:00 instant and its list holds two games.
     */
    public static Map<Date, List<ScoresGame>> categorizeGames(List<ScoresGame> gamesList) throws Exception {
        Map<Date, List<ScoresGame>> categorizedGamesMap = new TreeMap<>();

        for (ScoresGame game : gamesList) {
            // A timestamp that fails to parse throws out of the method, so one bad game discards
            // the whole grouping.
            Date date = DateFormatter.parseIso8601(game.timestamp);
            Calendar dateCal = new GregorianCalendar();
            dateCal.setTime(date);
            int year = dateCal.get(Calendar.YEAR);
            int month = dateCal.get(Calendar.MONTH);
            int day = dateCal.get(Calendar.DAY_OF_MONTH);
            Date gamesMapkey = null;
            // Compares against every existing key by year, month and day rather than by exact
            // instant, because keys carry a time of day. The scan is linear in the number of days
            // for each game.
            for (Iterator<Date> i = categorizedGamesMap.keySet().iterator(); i.hasNext(); ) {
                Date nextDate = i.next();
                Calendar nextCal = new GregorianCalendar();
                nextCal.setTime(nextDate);
                int nextYear = nextCal.get(Calendar.YEAR);
                int nextMonth = nextCal.get(Calendar.MONTH);
                int nextDay = nextCal.get(Calendar.DAY_OF_MONTH);

                if ((year == nextYear) && (month == nextMonth) && (day == nextDay)) {
                    gamesMapkey = nextDate;
                    break;
                }
            }
            // The first game of a new day becomes that day's key, and later games of the same day
            // are found by the scan above, so no key is overwritten.
            if (gamesMapkey == null) {
                List<ScoresGame> gamesOnDayList = new ArrayList<>();
                gamesOnDayList.add(game);
                categorizedGamesMap.put(date, gamesOnDayList);
            } else {
                categorizedGamesMap.get(gamesMapkey).add(game);
            }
        }
        return categorizedGamesMap;
    }

    /**
     * Applies the same day grouping as categorizeGames to Game objects: each key is the timestamp
     * of the first game seen that day, days come in ascending order, and any unparsable timestamp
     * throws.
     */
    public static Map<Date, List<Game>> sortGames(List<Game> gamesList) throws Exception {
        Map<Date, List<Game>> categorizedGamesMap = new TreeMap<>();

        for (Game game : gamesList) {
            Date date = DateFormatter.parseIso8601(game.timestamp);
            Calendar dateCal = new GregorianCalendar();
            dateCal.setTime(date);
            int year = dateCal.get(Calendar.YEAR);
            int month = dateCal.get(Calendar.MONTH);
            int day = dateCal.get(Calendar.DAY_OF_MONTH);
            Date gamesMapkey = null;
            for (Iterator<Date> i = categorizedGamesMap.keySet().iterator(); i.hasNext(); ) {
                Date nextDate = i.next();
                Calendar nextCal = new GregorianCalendar();
                nextCal.setTime(nextDate);
                int nextYear = nextCal.get(Calendar.YEAR);
                int nextMonth = nextCal.get(Calendar.MONTH);
                int nextDay = nextCal.get(Calendar.DAY_OF_MONTH);

                if ((year == nextYear) && (month == nextMonth) && (day == nextDay)) {
                    gamesMapkey = nextDate;
                    break;
                }
            }
            if (gamesMapkey == null) {
                List<Game> gamesOnDayList = new ArrayList<>();
                gamesOnDayList.add(game);
                categorizedGamesMap.put(date, gamesOnDayList);
            } else {
                categorizedGamesMap.get(gamesMapkey).add(game);
            }
        }
        return categorizedGamesMap;
    }

    /**
     * Receives one callback per delivered list, telling whether it held games. Nothing is called
     * on error.
     */
    public interface OnGamesListEmptyListener {
        void onGamesListIsEmpty(CurrentGamesView currentGamesView);
        void onGamesListBecameNonEmpty(CurrentGamesView currentGamesView);
    }
}
