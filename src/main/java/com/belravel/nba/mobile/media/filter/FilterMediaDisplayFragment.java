/*
 * Shows a list of media items that match a set of filter values, and lets the user switch between
 * saved presets of those values. setData and the preset dropdown both end in searchWithPreset. It
 * builds one request per filter value and fetches them all in the background. The results are
 * merged, duplicates are dropped, the items are sorted and numbered for analytics, and the list is
 * handed to the RecyclerView adapter. The host activity supplies query parameter names and refresh
 * handling through VideoDisplayInterface. A one-time overlay stays visible until it is tapped, and
 * that tap is remembered in default shared preferences.
 */
package com.belravel.nba.mobile.media.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FilterMediaDisplayFragment extends YinzSupportFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{
    /**
     * Shared instance handed out by getInstance; the first call creates it and every later call
     * returns the same object.
     */
    private static FilterMediaDisplayFragment fragment;

    private VideoDisplayInterface mListener;
    private ArrayList<Observable<ArrayList<MediaItem>>> nodeObservables;
    private MediaRecyclerViewAdapter adapter;
    private Subscription mediaItemSubscription;
    private LinearLayoutManager layoutManager;
    private Context mContext;
    private SharedPreferences preferences;
    /**
     * Preference key set to true once the user taps the overlay away.
     */
    private String LIST_OVERLAY_ACKED = "list overlay acked";
    /**
     * Last preset searched; pull-to-refresh reruns it.
     */
    private Preset currentPreset;
    private CopyOnWriteArrayList<Preset> userPresets;
    private CopyOnWriteArrayList<Preset> suggestedPresets;
    /**
     * Both flags are recomputed by each preset setter and decide the dropdown's row layout and
     * count.
     */
    boolean hasUser;
    boolean hasSuggested;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView overlay;
    private TextView filterDescription;
    private TextView presetButton;

    /**
     * Row view types for the preset dropdown; getViewTypeCount returns 2 to match these two
     * values.
     */
    public static final int HEADER = 0;
    public static final int PRESET = 1;

    public static FilterMediaDisplayFragment getInstance()
    {
        if(fragment == null)
            fragment = new FilterMediaDisplayFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept until onDetach and used for preferences, drawables, the popup and row inflation.
        mContext = context;

        // If the host does not implement the interface, mListener stays null and onRefresh does
        // nothing when no preset has been searched yet.
        if (context instanceof VideoDisplayInterface)
            mListener = (VideoDisplayInterface) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        // Depends on mContext, which onAttach sets before onCreate runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        hasUser = false;
        hasSuggested = false;

        nodeObservables = new ArrayList<>();

        // Keeps a list already passed to setUserPresets before onCreate instead of replacing it.
        if(userPresets == null)
            userPresets = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels in-flight requests so their result callback does not touch the adapter or
        // refresh layout after the view is gone.
        if(mediaItemSubscription != null)
            mediaItemSubscription.unsubscribe();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The superclass inflates the layout named by getLayoutId; the lookups below run only when
        // it returns a view.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if(v != null)
        {
            ButterKnife.bind(this, v);

            final RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.filter_video_recycler_view);
            if (recyclerView != null)
            {
                recyclerView.setLayoutManager(layoutManager);
                adapter = new MediaRecyclerViewAdapter();
                // Starts with an empty list until the first search delivers items.
                adapter.setItems(new MediaItem[]{});
                recyclerView.setAdapter(adapter);
            }

            swipeRefreshLayout = v.findViewById(R.id.filter_video_swipe_refresh_layout);
            if(swipeRefreshLayout != null)
                swipeRefreshLayout.setOnRefreshListener(this);

            overlay = v.findViewById(R.id.filter_video_display_overlay);
            if(overlay != null)
            {
                overlay.setOnClickListener(this);
            }

            filterDescription = v.findViewById(R.id.filter_description);

            presetButton = v.findViewById(R.id.filter_media_preset_button);
            if(presetButton != null)
            {
                presetButton.setOnClickListener(this);
                // Hidden until a preset setter finds at least one non-empty list.
                presetButton.setVisibility(View.GONE);
                presetButton.setText(R.string.my_presets);
                Drawable arrow = ContextCompat.getDrawable(mContext, R.drawable.icon_down_arrow_no_border);
                DrawableCompat.wrap(arrow);
                DrawableCompat.setTint(arrow.mutate(), ContextCompat.getColor(mContext, R.color.team_primary));
                // Scales the arrow to 40% of its natural size, truncated; for example, a 40x40 px
                // icon becomes 16x16 px.
                arrow.setBounds(0, 0, (int)(arrow.getIntrinsicWidth() * 0.4), (int)(arrow.getIntrinsicHeight() * 0.4));
                presetButton.setCompoundDrawables(null, null, arrow, null);
            }
        }

        return v;
    }

    /**
     * Entry point for a new filter selection. The view must already be created, because the
     * refresh layout and overlay are used without null checks. The description becomes the new
     * preset's name.
     */
    public void setData(HashMap<String, LinkedList<String>> filtersToSearching, String description)
    {
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        if(!preferences.getBoolean(LIST_OVERLAY_ACKED, false))
            overlay.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(description) && filterDescription != null)
            filterDescription.setText(description);

        searchWithPreset(new Preset(description, filtersToSearching));
    }

    /**
     * Either setter can make the button appear, but neither hides it again if the lists later
     * become empty.
     */
    public void setUserPresets(CopyOnWriteArrayList<Preset> presets)
    {
        userPresets = presets;

        // Both flags are recomputed here because the other list may have been set earlier.
        hasSuggested = (suggestedPresets != null && suggestedPresets.size() > 0);
        hasUser = (userPresets != null && userPresets.size() > 0);

        if((hasSuggested || hasUser) && presetButton != null)
            presetButton.setVisibility(View.VISIBLE);
    }

    public void setSuggestedPresets(CopyOnWriteArrayList<Preset> presets)
    {
        suggestedPresets = presets;

        hasSuggested = (suggestedPresets != null && suggestedPresets.size() > 0);
        hasUser = (userPresets != null && userPresets.size() > 0);

        if((hasSuggested || hasUser) && presetButton != null)
            presetButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.filter_media_display_fragment;
    }

    @Override
    public void onRefresh()
    {
        // Reruns the last search; before any search has run, refresh is delegated to the host.
        if(currentPreset != null)
            searchWithPreset(currentPreset);
        else if(mListener != null)
            mListener.onRefresh();

    }

    /**
     * Uses the screen's horizontal physical dpi over the 160 baseline; for example, at xdpi 320,
     * 250 dp gives 250 * 2 = 500 px.
     */
    private int convertDpToPx(int dp)
    {
        float px = dp * (getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    @Override
    public void onClick(final View v)
    {
        super.onClick(v);

        // Tapping the overlay hides it for good, because the flag is stored and setData checks it.
        if(v.getId() == overlay.getId())
        {
            v.setVisibility(View.GONE);
            preferences.edit().putBoolean(LIST_OVERLAY_ACKED, true).apply();
        }
        else if(v.getId() == presetButton.getId())
        {
            // A new popup and list are built on every tap, so they always reflect the current
            // preset lists.
            final PopupWindow window = new PopupWindow(mContext);
            final ListView listView = new ListView(mContext);
            Drawable divider = new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.black));
            listView.setDivider(divider);
            listView.setDividerHeight(convertDpToPx(1));
            listView.setAdapter(getAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Header rows are disabled through isEnabled, so only Preset items reach this
                    // cast; the button then shows the chosen preset's name.
                    searchWithPreset((Preset)listView.getAdapter().getItem(position));
                    presetButton.setText(((Preset)listView.getAdapter().getItem(position)).name);
                    window.dismiss();
                }
            });

            window.setFocusable(true);
            window.setWidth(convertDpToPx(250));
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(listView);
            // Opens below the preset button, shifted 5 px to the left.
            window.showAsDropDown(presetButton, -5, 0);
        }
    }

    private void searchWithPreset(Preset preset)
    {
        // Drops the previous preset's requests so they are not merged into the new search.
        nodeObservables.clear();

        // Stored first so a refresh during loading repeats this preset.
        currentPreset = preset;

        for(String group: preset.data.keySet())
        {
            // The host translates each filter group name into the query parameter used in the URL;
            // the host must be attached by this point.
            String queryParam = mListener.getQueryParamForName(group);

            for (String value: preset.data.get(group))
            {
                // The base URL uses the activity's league override when the host is a
                // YinzActivity. The path template receives the parameter and value, so a group
                // with three values yields three URLs.
                String path = ((getActivity() != null && getActivity() instanceof YinzActivity) ? Config.getBaseUrl(((YinzActivity)getActivity()).getOverrideLeagueString()) : Config.getBaseUrl()) + String.format(getString(R.string.LOADING_PATH_FILTER_MEDIA_ITEM), queryParam, value);

                // Each request subscribes on its own new thread, and its result is delivered on
                // the main thread.
                nodeObservables.add(getMediaItemsForFilter(path).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()));
            }
        }

        // Cancels the previous search so older results cannot overwrite the new ones.
        if(mediaItemSubscription != null)
            mediaItemSubscription.unsubscribe();

        // Runs at most five requests at once and flattens each list into single items. distinct
        // relies on MediaItem equality, and toSortedList relies on MediaItem ordering. The
        // subscriber gets exactly one list, after every request has completed.
        mediaItemSubscription =
        Observable.merge(nodeObservables, 5)
        .flatMap(new Func1<ArrayList<MediaItem>, Observable<MediaItem>>()
        {
            @Override
            public Observable<MediaItem> call(ArrayList<MediaItem> mediaItems)
            {
                return Observable.from(mediaItems);
            }
        })
        .distinct()
        .toSortedList()
        .subscribe(new Action1<List<MediaItem>>()
        {
            @Override
            public void call(List<MediaItem> mediaItems)
            {
                //Attach resource minor and major for analytics
                for(int i = 0; i < mediaItems.size(); i++)
                {
                    MediaItem item = mediaItems.get(i);
                    item.setResourceMinor(Integer.toString(i));
                    item.setResourceMajor(getAnalyticsMajorString());
                }

                adapter.setItems(mediaItems);
                adapter.notifyDataSetChanged();

                // Stops the spinner once a pull-to-refresh search has delivered its results.
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private BaseAdapter getAdapter()
    {
        // Rows are an optional user header with its presets, then an optional suggested header
        // with its presets. With 2 user and 3 suggested presets the rows are: 0 user header, 1 to
        // 2 user presets, 3 suggested header, 4 to 6 suggested presets.
        BaseAdapter retAdapter = new BaseAdapter() {

            @Override
            public int getCount()
            {
                int count = 0;

                // Each non-empty list adds one header row; with 2 user and 3 suggested presets the
                // count is 3 + 4 = 7.
                if(hasUser)
                    count += userPresets.size() + 1;
                if(hasSuggested)
                    count += suggestedPresets.size() + 1;

                return count;
            }

            @Override
            public Object getItem(int position)
            {
                // With both lists, position 5 (2 user presets) maps to suggested index 5 - 2 - 2 =
                // 1.
                if(hasSuggested && hasUser)
                {
                    if(position == 0)
                        return "User Presets";
                    else if(position == userPresets.size() + 1)
                        return "Suggested Presets";
                    else if(position < userPresets.size() + 1)
                        return userPresets.get(position - 1);
                    else
                        return suggestedPresets.get(position - userPresets.size() - 2);
                }

                if(hasSuggested)
                {
                    if(position == 0)
                        return "Suggested Presets";
                    else
                        return suggestedPresets.get(position - 1);
                }
                else if(hasUser)
                {
                    if(position == 0)
                        return "User Presets";
                    else
                        return userPresets.get(position - 1);
                }

                // Returned only when both lists are empty, and then getCount is 0.
                return null;
            }

            @Override
            public long getItemId(int position)
            {
                // Every row reports id 0; clicks are resolved by position instead.
                return 0;
            }

            @Override
            public int getViewTypeCount()
            {
                return 2;
            }

            @Override
            public int getItemViewType(int position)
            {
                // Mirrors getItem's layout: header rows sit at 0 and, when both lists show, just
                // after the user presets.
                if(hasUser && hasSuggested)
                {
                    if(position == 0 || position == userPresets.size() + 1)
                        return HEADER;
                    else
                        return PRESET;

                }
                else
                {
                    if(position == 0)
                        return HEADER;
                    else
                        return PRESET;
                }
            }

            @Override
            public boolean areAllItemsEnabled()
            {
                return false;
            }

            @Override
            public boolean isEnabled(int position)
            {
                Object item = getItem(position);
                // Header rows are the String items, so they cannot be clicked.
                return !(item instanceof String);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // Reuses a recycled row when one is passed in and inflates a new one otherwise.
                if(convertView == null)
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_media_preset_selector_dropdown_row, parent, false);

                TextView text = convertView.findViewById(R.id.filter_media_preset_selector_dropdown_row_text);

                if(text != null)
                {
                    int viewType = getItemViewType(position);

                    switch (viewType)
                    {
                        case HEADER:
                            String headerText = (String)getItem(position);
                            text.setText(headerText);
                            // Headers are shown in grey, while preset rows are black and indented
                            // four spaces under them.
                            text.setTextColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
                            break;

                        case PRESET:
                            Preset preset = (Preset)getItem(position);
                            if(preset != null)
                            {
                                text.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
                                text.setText("    " + preset.name);
                            }
                            break;
                    }
                }

                return convertView;
            }
        };

        return retAdapter;
    }

    /**
     * Performs a blocking GET when subscribed. The response bytes are parsed into a node tree,
     * wrapped as media groups, and every item from every group is collected into one list. When
     * the request fails or returns no data, the list stays empty.
     */
    private Observable<ArrayList<MediaItem>> getMediaItemsForFilter(final String url)
    {
        return Observable.create(new Observable.OnSubscribe<ArrayList<MediaItem>>()
        {
            @Override
            public void call(Subscriber<? super ArrayList<MediaItem>> subscriber)
            {
                ArrayList<MediaItem> items = new ArrayList<>();

                Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);

                if (connection.data != null && connection.successfulResponse())
                {
                    Node response = NodeFactory.nodeFromBytes(connection.data);

                    MediaData groups = new MediaData(response);

                    Iterator<MediaGroup> iterator = groups.iterator();

                    while (iterator.hasNext()) {
                        MediaGroup thisGroup = iterator.next();
                        for (MediaItem item : thisGroup)
                            items.add(item);
                    }
                }

                // The list, even an empty one, is emitted once followed by completion, so the
                // merged search can finish.
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Contract the host activity implements: refresh handling and the mapping from filter group
     * names to query parameters.
     */
    public interface VideoDisplayInterface
    {
        void onRefresh();
        String getQueryParamForName(final String name);
    }

    /**
     * Limits annotated ints to HEADER or PRESET at compile time; the annotation is not kept at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HEADER, PRESET})
    public @interface Type {}
}
