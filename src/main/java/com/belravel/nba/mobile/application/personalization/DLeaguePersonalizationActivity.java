/*
 * Builds a three-tab media feed: Favorites from the favorite team's and favorite players' media,
 * All from a long media list, and Video from items of media type V. onCreate turns each URL into
 * an Observable that does a blocking fetch on the IO scheduler. Each stream's lists are flattened,
 * deduplicated and sorted, then stored on the main thread in one of three fields. A flag per
 * stream marks it finished, and setData renders the selected tab once all three flags are set;
 * later tab switches render from the stored lists. All subscriptions live in one
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.belravel.nba.mobile.application.personalization;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DLeaguePersonalizationActivity extends YinzMenuActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.personalization_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.personalization_media_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.personalization_warning_text)
    TextView warningText;
    MediaRecyclerViewAdapter adapter;

    /**
     * These three lists stay null until their stream emits, and they stay null for good if that
     * stream fails.
     */
    private ArrayList<MediaItem> videoItems;
    private ArrayList<MediaItem> otherItems;
    private ArrayList<MediaItem> personalizationItems;
    /**
     * Holds one fetch per favorite team or player; its size also decides which warning the
     * Favorites tab shows.
     */
    private List<Observable<List<MediaItem>>> mediaObservables;
    /**
     * Each flag is set in its stream's onCompleted or onError on the main thread. The list renders only when
     * all three are true.
     */
    volatile boolean videoDone;
    volatile boolean otherDone;
    volatile boolean personalizationDone;
    /**
     * Holds all three chains so onDestroy can cancel them together.
     */
    private CompositeSubscription subscription;
    /**
     * Deserialized from the fav_players file in onCreate; it stays empty when the file can't be
     * read.
     */
    private ArrayList<FavoritePlayer> selectedFavorites;

    @Override
    public boolean getLockToPortrait() {
        // Rotation is free only in the D-League config.
        return !Config.isNBADLeagueApp();
    }

    /**
     * A stream that failed also sets its flag, so the list still renders with whatever the other
     * streams produced.
     */
    private boolean loadingDone() {
        return personalizationDone && videoDone && otherDone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalization_activity);
        ButterKnife.bind(this);
        mediaObservables = new ArrayList<>();
        videoDone = false;
        otherDone = false;
        personalizationDone = false;
        // Tab order is Favorites 0, All 1, Video 2, matching the cases in setData.
        if (tabLayout != null) {
            tabLayout.addTab(tabLayout.newTab().setText("Favorites"));
            tabLayout.addTab(tabLayout.newTab().setText("All"));
            tabLayout.addTab(tabLayout.newTab().setText("Video"));
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.team_primary));
            tabLayout.addOnTabSelectedListener(this);
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing or empty tricode adds no team stream.
        String tricode = sp.getString("Home activity shared prefs favorite team tricode", null);
        if (!TextUtils.isEmpty(tricode)) {
            // Both arguments fill the format placeholders of the LOADING_PATH_FILTER_MEDIA_ITEM
            // string resource.
            String teamURL = Config.getBaseUrl() + getString(R.string.LOADING_PATH_FILTER_MEDIA_ITEM, "Team", tricode);
            mediaObservables.add(getMediaObservable(teamURL));
        }

        subscription = new CompositeSubscription();

        setTitle("My Feed");
        adapter = new MediaRecyclerViewAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(DLeaguePersonalizationActivity.this));
        recyclerView.setAdapter(adapter);
        // Starts empty so the loop below still works when the file is missing or unreadable.
        selectedFavorites = new ArrayList<>();
        try (FileInputStream fis = openFileInput("fav_players");
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // A read error only prints a stack trace, and the list stays empty.
            selectedFavorites = (ArrayList) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Adds one stream per saved player, so a favorite team plus three players gives four
        // Favorites streams.
        for (FavoritePlayer f : selectedFavorites) {
            String playerURL = Config.getBaseUrl() + getString(R.string.LOADING_PATH_FILTER_MEDIA_ITEM, "Player", f.playerID);
            mediaObservables.add(getMediaObservable(playerURL));
        }

        if (mediaObservables.size() > 0) {
            // merge runs at most five fetches at once. Like the other two chains, it emits a
            // single sorted list after every source completes. One failing fetch errors the whole
            // merge, which leaves personalizationItems null.
            subscription.add(Observable.merge(mediaObservables, 5)
                    .flatMap(new Func1<List<MediaItem>, Observable<MediaItem>>() {
                        @Override
                        public Observable<MediaItem> call(List<MediaItem> itemQueue) {
                            return Observable.from(itemQueue);
                        }
                    })
                    .distinct()
                    .toSortedList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<MediaItem>>() {
                        @Override
                        public void onCompleted() {
                            personalizationDone = true;
                            // Whichever of the three streams finishes last triggers the single
                            // render; earlier finishes only set their flag.
                            if (loadingDone()) {
                                setData(tabLayout.getSelectedTabPosition());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed stream counts as done, as a completed one does.
                            onCompleted();
                        }

                        @Override
                        public void onNext(List<MediaItem> itemQueue) {
                            // Copies the sorted list into the field the Favorites tab reads.
                            personalizationItems = new ArrayList<>(itemQueue);
                        }
                    }));
        } else {
            // With no favorites this stream counts as done at once, so loading waits only on the
            // other two.
            personalizationDone = true;
        }


        // The video feed filters by media-type with the value V.
        String videoURL = Config.getBaseUrl() + getString(R.string.LOADING_PATH_FILTER_MEDIA_ITEM, "media-type", "V");
        // distinct drops items equal to an earlier one, and toSortedList orders the rest by
        // MediaItem's natural ordering. subscribeOn moves the fetch to the IO scheduler, and
        // observeOn delivers results on the main thread.
        subscription.add(getMediaObservable(videoURL)
                .flatMap(new Func1<List<MediaItem>, Observable<MediaItem>>() {
                    @Override
                    public Observable<MediaItem> call(List<MediaItem> itemQueue) {
                        return Observable.from(itemQueue);
                    }
                })
                .distinct()
                .toSortedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MediaItem>>() {
                    @Override
                    public void onCompleted() {
                        videoDone = true;
                        if (loadingDone()) {
                            setData(tabLayout.getSelectedTabPosition());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed stream counts as done, as a completed one does.
                        onCompleted();
                    }

                    @Override
                    public void onNext(List<MediaItem> itemQueue) {
                        videoItems = new ArrayList<>(itemQueue);
                    }
                }));

        // The All feed uses a fixed path with no format arguments.
        String otherURL = Config.getBaseUrl() + getString(R.string.LOADING_PATH_MEDIA_LONG);
        subscription.add(getMediaObservable(otherURL)
                .flatMap(new Func1<List<MediaItem>, Observable<MediaItem>>() {
                    @Override
                    public Observable<MediaItem> call(List<MediaItem> itemQueue) {
                        return Observable.from(itemQueue);
                    }
                })
                .distinct()
                .toSortedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MediaItem>>() {
                    @Override
                    public void onCompleted() {
                        otherDone = true;
                        if (loadingDone()) {
                            setData(tabLayout.getSelectedTabPosition());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed stream counts as done, as a completed one does.
                        onCompleted();
                    }

                    @Override
                    public void onNext(List<MediaItem> itemQueue) {
                        otherItems = new ArrayList<>(itemQueue);
                    }
                }));

    }

    /**
     * Gets a media Observable given the string URL.
     */
    private Observable<List<MediaItem>> getMediaObservable(final String URL) {
        // fromCallable defers the blocking fetch until subscription, and any exception it throws
        // reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<List<MediaItem>>() {
            @Override
            public List<MediaItem> call() throws Exception {
                return getMediaItems(URL);
            }
        });
    }

    /**
     * Blocking GET that returns every item of every group in iteration order. A failed response or
     * a missing body gives an empty list rather than an error.
     */
    private List<MediaItem> getMediaItems(String url) {
        List<MediaItem> list = new ArrayList<>();
        Connection conn = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
        if (conn.data != null && conn.successfulResponse()) {
            // The response bytes are parsed into a node tree, which MediaData then reads into
            // groups.
            Node n = NodeFactory.nodeFromBytes(conn.data);
            MediaData data = new MediaData(n);
            Iterator<MediaGroup> iter = data.iterator();
            while (iter.hasNext()) {
                MediaGroup group = iter.next();
                // Groups are flattened here, so group boundaries are lost.
                for (MediaItem item : group) {
                    list.add(item);
                }
            }
            return list;
        }
        return list;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Can run before loading finishes; lists that are still null then take the no-data branch.
        setData(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Copies the list for the tab into the adapter. For example, tab 1 with 20 stored items gives
     * the adapter a 20-item array, shows the list and hides the warning.
     */
    private void setData(int tabPos) {
        ArrayList<MediaItem> queue = null;
        switch(tabPos) {
            // personalized
            case 0:
                if (personalizationItems != null) {
                    queue = new ArrayList<>(personalizationItems);
                }
                break;
            // other
            case 1:
                if (otherItems != null) {
                    queue = new ArrayList<>(otherItems);
                }
                break;
            // video
            case 2:
                if (videoItems != null) {
                    queue = new ArrayList<>(videoItems);
                }
                break;
        }
        // An empty or null list on tab 1 or 2 changes nothing, so the previous items and
        // visibility stay as they were.
        if (queue != null && queue.size() > 0) {
            adapter.setItems(queue.toArray(new MediaItem[queue.size()]));
            adapter.notifyDataSetChanged();
            // Showing the list here also undoes any warning an earlier Favorites render showed.
            recyclerView.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.GONE);
        }
        // no data
        else {
            // warnings are only shown on the personalized tab
            if (mediaObservables.size() == 0 && tabPos == 0) {
                recyclerView.setVisibility(View.GONE);
                warningText.setVisibility(View.VISIBLE);
                warningText.setText("To personalize this media feed, please select a favorite team or up to 5 favorite players by tapping the star in the upper-right corner of their respective pages.");
            } else if (mediaObservables.size() >= 1 && tabPos == 0) {
                recyclerView.setVisibility(View.GONE);
                warningText.setVisibility(View.VISIBLE);
                warningText.setText("There are currently no media items for your favorite team and/or players. Please check again later or select a different team or set of players to access their content.");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops further results from reaching this destroyed activity.
        if (subscription != null && subscription.hasSubscriptions())
            subscription.unsubscribe();
    }

    @Override
    public String getAnalyticsMajorString() {
        // Analytics name for this screen.
        return "MY_FEED";
    }
}
