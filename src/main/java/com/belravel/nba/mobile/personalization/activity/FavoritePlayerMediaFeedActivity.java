/*
 * Shows a media feed for the user's favorite players, with an edit button that opens the same
 * picker dialog. The intent carries a title and a serialized backup URL; its query may hold a
 * Gson-encoded Style and card colors. When roster data arrives, onDataAvailable picks the
 * favorites and starts one media request per favorite plus one filter-config request. The filter
 * response attaches the adapter to the RecyclerView. Each media response adds that player's items
 * to a shared map and refreshes the adapter. A CardRefreshEvent on RxBus rereads the stored ids
 * and reloads, and onDestroy cancels all requests and drops the bus subscription.
 */
package com.belravel.nba.mobile.personalization.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belravel.common.android.bus.events.CardRefreshEvent;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.model.Media;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.MediaSection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.RxAsyncNetworkTask;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.cards.Style;
import com.belravel.nba.mobile.home.recycler.fragment.RosterListDialogFragment;
import com.belravel.nba.mobile.personalization.FavoritePlayersSingleton;
import com.belravel.nba.mobile.personalization.adapter.FavoritePlayerMediaFeedAdapter;
import com.belravel.nba.mobile.personalization.data.FavoritePlayerMediaFilterData;
import com.belravel.nba.mobile.personalization.interfaces.FavoritePlayerMediaFeedEditButtonClickListener;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class FavoritePlayerMediaFeedActivity extends RxLoadingActivity<SortRosterData> implements FavoritePlayerMediaFeedEditButtonClickListener {

    /**
     * Written by buildIntent and read in onCreate; when it is absent, populateTitlebar falls back
     * to a default title resource.
     */
    public static final String EXTRA_TITLE = "FavoritePlayerMediaFeedActivity title";
    private static final String TAG = FavoritePlayerMediaFeedActivity.class.getSimpleName();

    /**
     * Holds only the most recently started task; networkTasks keeps every started task so
     * onDestroy can cancel them all.
     */
    private RxAsyncNetworkTask networkTask;
    private final List<RxAsyncNetworkTask> networkTasks = new ArrayList<>();
    private RecyclerView recyclerView;
    private FavoritePlayerMediaFeedAdapter adapter;
    private String title;
    /**
     * Starts as a Style built from an empty Node and is replaced when the backup URL carries a
     * STYLE_GSON parameter.
     */
    private Style playerIconStyle = new Style(new Node());

    private ArrayList<String> favoritePlayerIds;
    /**
     * Maps a player id to that player's media items. A new map is made on each roster delivery,
     * and it is written only through runOnUiThread.
     */
    private HashMap<String, List<MediaItem>> favoritePlayerMediaItemsMap;

    private ArrayList<StatisticsPlayer> allPlayers;
    private ArrayList<StatisticsPlayer> favoritedPlayers;

    /**
     * backUpUrl must be non-null because toStringUrl is called on it. Its string form is later
     * read by onCreate for the style and by getColor for card colors.
     */
    public static Intent buildIntent(Context context, String captionText, YCUrl backUpUrl) {
        Intent intent = new Intent(context, FavoritePlayerMediaFeedActivity.class);
        intent.putExtra(EXTRA_TITLE, captionText);
        intent.putExtra("Extra YCUrl back up for the intent", backUpUrl.toStringUrl());
        return intent;
    }

    /**
     * Created in onCreate and released in onDestroy.
     */
    private Subscription refreshSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = super.getIntent();
        if (intent.hasExtra(EXTRA_TITLE)) {
            title = intent.getStringExtra(EXTRA_TITLE);
        }

        if (intent.hasExtra("Extra YCUrl back up for the intent")) {
            YCUrl ycUrl = new YCUrl(intent.getStringExtra("Extra YCUrl back up for the intent"));
            // The STYLE_GSON query value is JSON for a Style and is decoded with Gson only when
            // non-empty.
            if (!TextUtils.isEmpty(ycUrl.getQueryParameter("STYLE_GSON"))) {
                this.playerIconStyle = new Gson().fromJson(ycUrl.getQueryParameter("STYLE_GSON"), Style.class);
            }
        }

        setContentView(R.layout.favorite_player_media_feed_activity);
        recyclerView = findViewById(R.id.players_item_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        favoritePlayerIds = new ArrayList<>();

        if (FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(this) != null) {
            // The list is cleared first so the copy replaces any ids it already held instead of
            // adding to them.
            favoritePlayerIds.clear();
            favoritePlayerIds.addAll(FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(this));
        }

        adapter = new FavoritePlayerMediaFeedAdapter(this.playerIconStyle);
        adapter.setEditButtonListener(this);

        // Each CardRefreshEvent rereads the stored ids and reloads the roster, so the feed follows
        // edits made in the picker dialog. A null stored list clears the ids.
        refreshSubscription = RxBus.getInstance().register(CardRefreshEvent.class, new Action1<CardRefreshEvent>() {
            @Override
            public void call(CardRefreshEvent cardRefreshEvent) {

                if (FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(FavoritePlayerMediaFeedActivity.this) != null) {
                    favoritePlayerIds.clear();
                    favoritePlayerIds.addAll(FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(FavoritePlayerMediaFeedActivity.this));
                } else {
                    favoritePlayerIds.clear();
                }

                // Reloading fetches the roster again with the updated ids, which rebuilds the
                // favorites, the media map and the adapter data.
                FavoritePlayerMediaFeedActivity.this.loadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Every request this activity started is cancelled, not only the latest one held in
        // networkTask.
        for (RxAsyncNetworkTask task : networkTasks) {
            task.cancel();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        // Unsubscribing stops later CardRefreshEvents from calling into this destroyed activity.
        if (!refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onDataAvailable(SortRosterData data) {

        allPlayers = new ArrayList<>();
        favoritedPlayers = new ArrayList<>();
        // Requests still running from an earlier delivery captured the old map, so their results
        // land there and not in this one.
        favoritePlayerMediaItemsMap = new HashMap<>();

        // With null data or no sections, nothing is requested and the adapter keeps whatever it
        // showed before.
        if (data != null && data.sections.size() > 0) {
            for (SortRosterSection section : data.sections) {
                if (section.players != null && section.players.size() > 0) {

                    allPlayers.addAll(section.players);

                    for (StatisticsPlayer player : section.players) {
                        if (favoritePlayerIds.contains(player.id)) {
                            favoritedPlayers.add(player);
                            // One media request is started per favorite; for example, three
                            // favorites give three media requests plus the single filter request
                            // below.
                            getPlayerMediaData(player.id);
                        }
                    }
                }
            }

            adapter.setPlayerList(favoritedPlayers);
            // The order the players are shown in is decided by the adapter's sortPlayers, not by
            // roster order.
            adapter.sortPlayers();
            // The adapter is attached to the RecyclerView only when this filter request succeeds,
            // so the feed stays empty until then.
            getFavoritePlayerMediaFilterData();
        }
    }

    @Override
    protected Class<SortRosterData> getClazz() {
        return SortRosterData.class;
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return FavoritePlayerMediaFeedActivity.this.getString(R.string.base_url) + FavoritePlayerMediaFeedActivity.this.getResources().getString(R.string.LOADING_PATH_SORT_ROSTER);
            }
        });
    }

    /**
     * Adds additional query parameters to the url represented by the {@link #getLoadingUrlObservable()}.
     */
    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // Each roster request gets the extra query parameter source=wsc.
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("source", "wsc");
                return params;
            }
        });
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        String title = this.title;

        // A missing title extra falls back to the default title string resource.
        if (title == null) {
            title = getResources().getString(R.string.favorite_player_media_feed_activity_default_title);
        }
        setTitle(title);
    }

    private void getPlayerMediaData(final String playerId) {

        // The filter-media path resource is formatted with "player" and the id, appended to the
        // config base URL, and given the default connection parameters.
        String finalUrl = ConnectionFactory.addQueryParameters(Config.getBaseUrl() + String.format(getString(R.string.LOADING_PATH_FILTER_MEDIA_ITEM), "player", playerId), ConnectionFactory.DEFAULT_PARAMETERS);
        // The map is captured at request time, so a response is stored in the map of the delivery
        // that started it.
        final HashMap<String, List<MediaItem>> mediaItemsMap = favoritePlayerMediaItemsMap;

        Request request = new Request.Builder()
                .url(finalUrl)
                .build();

        networkTask = new RxAsyncNetworkTask(request)
                .execute(new RxAsyncNetworkTask.Callback() {
                    @Override
                    public void onResponse(final Response response) {

                        // An unsuccessful response, like a failure (onFailure is empty), leaves
                        // that player without media and does not refresh the adapter.
                        if (response.isSuccessful()) {

                            // The response body is read and parsed on a new thread, and the
                            // results are applied through runOnUiThread.
                            Thread parseJson = new Thread() {
                                @Override
                                public void run() {
                                    Media mediaData = null;

                                    try {
                                        Node dataNode = NodeFactory.nodeFromString(response.body().string());
                                        mediaData = new Media(dataNode);
                                    } catch (IOException exp) {
                                        exp.printStackTrace();
                                    }

                                    if (mediaData != null) {

                                        // Items from all sections are flattened into one list; for
                                        // example, sections with 2 and 3 items give 5 items for
                                        // the player.
                                        List<MediaItem> playerMediaItems = new ArrayList<>();
                                        for (MediaSection mediaSection : mediaData.mediaSections) {
                                            playerMediaItems.addAll(mediaSection.getItems());
                                        }

                                        // A player whose media is empty gets no map entry at all.
                                        if (playerMediaItems.size() > 0) {
                                            FavoritePlayerMediaFeedActivity.this.runOnUiThread(() -> mediaItemsMap.put(playerId, playerMediaItems));
                                        }
                                    }

                                    // Both posts come from the same background thread and run in
                                    // order, so the put is done before this refresh reads the map.
                                    FavoritePlayerMediaFeedActivity.this.runOnUiThread(() -> {
                                        adapter.setMediaMap(favoritePlayerMediaItemsMap);
                                        adapter.notifyDataSetChanged();
                                    });
                                }
                            };
                            parseJson.start();
                        }
                    }

                    @Override
                    public void onFailure(final IOException exception) {
                    }
                });
        networkTasks.add(networkTask);
    }

    /**
     * Holds the last successfully parsed filter config. If a later parse throws, the old value
     * stays and is applied again below.
     */
    FavoritePlayerMediaFilterData playerFilterData = null;
    private void getFavoritePlayerMediaFilterData() {
        // The filter config URL is read directly from a string resource.
        String finalUrl = getResources().getString(R.string.favorite_player_filter_json);
        Request request = new Request.Builder()
                .url(finalUrl)
                .build();

        networkTask = new RxAsyncNetworkTask(request)
                .execute(new RxAsyncNetworkTask.Callback() {
                    @Override
                    public void onResponse(final Response response) {

                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                Reader reader = response.body().charStream();
                                playerFilterData = gson.fromJson(reader, FavoritePlayerMediaFilterData.class);

                            } catch (Exception exp) {
                                DLog.v(TAG, "JSON decode response error: " + exp);
                            }

                            if (playerFilterData != null) {
                                adapter.setFilterData(playerFilterData);
                                // The adapter is set again on each successful filter response,
                                // including after a refresh.
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(final IOException exception) {
                    }
                });
        networkTasks.add(networkTask);
    }

    /**
     * Reads key from the backup URL's query and parses it as a decimal int; for example,
     * card-tintColor=-65536 returns -65536. A missing backup URL or empty value falls back to the
     * resource color, and a non-numeric value makes parseInt throw.
     */
    private int getColor(String key, int defaultRes){
        String queryBackup = getIntent().getStringExtra("Extra YCUrl back up for the intent");
        if (!TextUtils.isEmpty(queryBackup)) {
            Uri uri  = Uri.parse(queryBackup);
            String rgb = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(rgb)) {
                return Integer.parseInt(rgb);
            }
            else {
                return getResources().getColor(defaultRes);
            }
        }
        return getResources().getColor(defaultRes);
    }

    @Override
    public void onEditButtonClicked() {

        // When the roster has no players, the edit button does nothing.
        if (allPlayers.size() > 0) {

            // The first eight colors can be overridden by backup URL parameters; the last two
            // always come from resources.
            RosterListDialogFragment fragment = RosterListDialogFragment.newInstance(
                                                                                    allPlayers,
                                                                                    favoritedPlayers,
                                                        getColor("card-borderColor", R.color.cards_border_color),
                                                        getColor("card-backgroundColor",R.color.cards_BG_color),
                                                        getColor("card-tintColor", R.color.cards_tint_primary_color),
                                                        getColor("card-primaryTextColor",R.color.cards_primary_text_color),
                                                        getColor("card-secondaryTextColor",  R.color.cards_secondary_text_color),
                                                        getColor("card-secondaryTintColor", R.color.cards_tint_secondary_color),
                                                        getColor("card-tertiaryTintColor", R.color.cards_tint_tertiary_color),
                                                        getColor("card-tertiaryTextColor", R.color.cards_tertiary_tint_text_color),
                                                                                    0,
                                                                                    false,
                                                                                    "",
                                                                                    this,
                                                        getResources().getColor(R.color.cards_primary_tint_text_color),
                                                        getResources().getColor(R.color.cards_secondary_tint_text_color));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // An existing picker under the same tag is removed in the same transaction, so
            // repeated clicks leave one dialog attached.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment");
            if (prev != null) {
                transaction.remove(prev);
            }

            transaction.addToBackStack(null);
            // As with the wrapper activity, the back stack entry lets back dismiss the dialog, and
            // the commit is allowed after state is saved.
            transaction.add(fragment, "Favorite Player Fragment").commitAllowingStateLoss();
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_media_filter;
    }
}
