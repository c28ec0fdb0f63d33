/*
 * Shows a two-column grid of live camera angles loaded from an XML feed, and opens a player for
 * the one that is tapped. The loading base class gets its path, geo flag and extra headers from
 * the observables here. It then passes the parsed Node to onDataAvailable, which wraps it in
 * CameraData, fills the header and installs a new adapter. That CameraData stays in a field so
 * onResume can show its unavailable text on the overlay that covers the grid when the user is
 * outside the venue. Each tap goes to handleItemCick, which picks the player from the URL scheme
 * and the app config.
 */
package com.belravel.nba.mobile.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Displays list of live cameras, and opens Media player when clicked.
 */
public class LiveCamerasFragment extends RxLoadingFragment<Node> implements InlineAdConsumer
{

    private static final String TAG = "LiveCamerasFragment";
    /**
     * Bundle key for an optional feed path. When it is absent, the path comes from a string
     * resource.
     */
    private static final String KEY_PATH = "key_path";
    /**
     * Public keys for extras about the camera screen. newInstance writes the game id and replay
     * title into the fragment arguments under these keys.
     */
    public static final String EXTRA_GAME_ID = "Camera selection activity extra game id";
    public static final String EXTRA_TITLE = "Camera selection extra title";
    public static final String EXTRA_REPLAY_PATH = "Camera selection extra replay path";
    public static final String EXTRA_REPLAY_ID = "Camera selection extra replay id";
    public static final String EXTRA_REPLAY_TITLE = "Camera selection extra replay title";



    @BindView(R.id.camera_selection_fragment_list)
    RecyclerView recycler;

    @BindView(R.id.header_text_view)
    TextView headerText;

    @BindView(R.id.camera_selection_fragment_text)
    TextView cameraText;

    @BindView(R.id.header_view)
    View headerView;

    // Overlay
    @BindView(R.id.yinz_menu_activity_overlay)
    protected View overlayView;

    @BindView(R.id.yinz_menu_activity_overlay_label)
    protected TextView overlayLabel;

    @BindView(R.id.yinz_menu_activity_overlay_header)
    protected TextView overlayHeader;

    @BindView(R.id.yinz_menu_activity_overlay_background)
    protected ImageView overlayLogo;

    @BindView(R.id.yinz_menu_activity_overlay_sponsor)
    protected ImageView overlaySponsor;
    // End overlay

    private static final String HIDE_ACTIVITY = "Hide fenced activity";
    private CustomCameraData customCameraData;
    /**
     * The most recent feed parsed by onDataAvailable. onResume also reads it to choose the overlay
     * text, so it stays null until the first load finishes.
     */
    private CameraData data;
    
    public static LiveCamerasFragment newInstance()
    {
        return LiveCamerasFragment.newInstance(null,null,null);
    }

    public static LiveCamerasFragment newInstance(String path)
    {
        return LiveCamerasFragment.newInstance(path,null,null);
    }
    
    /**
     * Each argument is stored only when it is non-empty. If all three are empty or null, no Bundle
     * is attached at all, so getArguments can return null. For example, ("", "42", null) yields
     * arguments holding only EXTRA_GAME_ID.
     */
    public static LiveCamerasFragment newInstance(String path, String gameId, String replayTitle)
    {
        LiveCamerasFragment fragment = new LiveCamerasFragment();
        boolean hasAnyArgument = false;
        Bundle args = new Bundle();
        if(!TextUtils.isEmpty(path))
        {
            hasAnyArgument = true;
            args.putString(KEY_PATH, path);
        }
        if(!TextUtils.isEmpty(gameId))
        {
            hasAnyArgument = true;
            args.putString(EXTRA_GAME_ID, gameId);
        }
        if(!TextUtils.isEmpty(replayTitle))
        {
            hasAnyArgument = true;
            args.putString(EXTRA_REPLAY_TITLE, replayTitle);
        }

        // Setting arguments only when something was stored is what lets getArguments be null
        // later. getLoadingPathObservable checks for that.
        if(hasAnyArgument)
        {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.camera_selection_fragment, container, false);
        ButterKnife.bind(this,view);

        // The description is a static value on another activity. When it is empty, cameraText
        // keeps whatever visibility the layout gives it.
        if(!TextUtils.isEmpty(FencedCameraSelectionActivity.DESCRIPTION_TEXT))
        {
            cameraText.setVisibility(View.VISIBLE);
            cameraText.setText(FencedCameraSelectionActivity.DESCRIPTION_TEXT);
        }

        int spanCount = 2;
        recycler.setLayoutManager(new GridLayoutManager(getContext(),spanCount));
        // The overlay starts hidden. onResume decides whether the venue check should show it.
        overlayView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registers with the parent fragment and with the activity, each only if it provides
        // inline ads. onPause undoes both registrations in the same way.
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider)
            ((InlineAdsProvider) getParentFragment()).registerInlineAdsConsumer(this);
        if (getActivity() != null && getActivity() instanceof InlineAdsProvider)
            ((InlineAdsProvider) getActivity()).registerInlineAdsConsumer(this);

        // Checked on every resume, so the overlay follows the latest venue state each time the
        // screen comes back.
        if (GeoFencedVenueActivity.userIsInVenue())
        {
            overlayView.setVisibility(View.GONE);
        } else
        {
            overlayView.setVisibility(View.VISIBLE);
            // Uses the feed's own unavailable text only if a feed was parsed before this resume.
            // Otherwise it falls back to the generic geo error string.
            if(data!=null)
            {
                overlayLabel.setText(data.unavailable_text);
            }
            else
            {
                overlayLabel.setText(getResources().getString(R.string.live_camera_geo_error));
            }
            // Giving the overlay a click listener makes it consume taps, so taps on it do not
            // reach the camera grid underneath.
            overlayView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //dont do anything
                }
            });
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider)
            ((InlineAdsProvider) getParentFragment()).unregisterInlineAdsConsumer(this);

        if (getActivity() != null && getActivity() instanceof InlineAdsProvider)
            ((InlineAdsProvider) getActivity()).unregisterInlineAdsConsumer(this);
    }

    @Override
    protected void onDataAvailable(@NonNull Node data)
    {
        // Replaces the previous CameraData. onResume and the new adapter both use this instance.
        this.data = new CameraData(data);

        //If a header text has been set in the XML feed, show it in the header
        if(data.hasChildWithName("HeaderText"))
        {
            String headerTextString = data.getTextForChild("HeaderText");
            if(!TextUtils.isEmpty(headerTextString))
            {
                headerView.setVisibility(View.VISIBLE);
                headerText.setText(headerTextString);
            }
        }

        // A fresh adapter is created for every delivered feed instead of updating the old one.
        CamerasRecyclerAdapter adapter = new CamerasRecyclerAdapter(this.data);
        recycler.setAdapter(adapter);
    }

    @NonNull
    @Override
    protected Class<Node> getClazz()
    {
        return Node.class;
    }

    @NonNull
    @Override
    protected Observable<String> getLoadingPathObservable()
    {
        // fromCallable delays reading the arguments until subscription. It returns the KEY_PATH
        // value when present, and otherwise the default cameras path resource.
        return Observable
                .fromCallable(new Callable<String>()
                {
                    @Override
                    public String call() throws Exception
                    {
                        Bundle args = getArguments();
                        if (args != null &&
                                args.containsKey(KEY_PATH))
                        {
                            String path = args.getString(KEY_PATH);
                            DLog.v(TAG,"using path:"+path);
                            return path;
                        }
                        return getString(R.string.LOADING_PATH_CAMERAS);
                    }
                });
    }

    @NonNull
    @Override
    protected Observable<Boolean> getShouldAddGeoParametersObservable()
    {
        // Always emits true, so every camera feed request asks for geo parameters.
        return Observable.fromCallable(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return true;
            }
        });
    }

    @NonNull
    @Override
    protected Observable<Map<String, String>> getAdditionalHeadersObservable()
    {
        // Turns the account's segmentation token into a one-entry header map for the feed request.
        // subscribeOn(io) runs the token lookup off the calling thread.
        return BelravelAccountManager.getSegmentationTokenStringObservable()
                .map(new Func1<String, Map<String, String>>()
                {
                    @Override
                    public Map<String, String> call(String token)
                    {
                        HashMap<String, String> headers = new HashMap<>(1);
                        headers.put("X-BelraVel-Segmentation-Token", token);
                        return headers;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public boolean shouldAutoUpdate()
    {
        // Returning false means the base class loads the camera list without refreshing it
        // automatically.
        return false;
    }

    /**
     * Inner adapter that reads camera angles by position from the CameraData passed in. A null
     * CameraData gives an empty grid.
     */
    class CamerasRecyclerAdapter extends RecyclerView.Adapter<CamerasRecyclerAdapter.Holder>
    {
        CameraData data;

        public CamerasRecyclerAdapter(CameraData data)
        {
            this.data = data;
        }

        /**
         * Non-static, so each holder can reach the adapter's data and the fragment's
         * handleItemCick.
         */
        class Holder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.camera_selection_item_label)
            TextView label;

            @BindView(R.id.camera_selection_item_thumb)
            ImageView thumb;

            public Holder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this,itemView);
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The position is read when the tap happens, not when the row was bound,
                        // so the right angle is used after items move.
                        CameraAngle camera = data.get(getAdapterPosition());
                        handleItemCick(camera);
                    }
                });
            }

            /**
             * Picasso loads the thumbnail asynchronously. Loading into a recycled ImageView
             * replaces the request left over from its previous row.
             */
            public void bind(CameraAngle camera)
            {
                label.setText(camera.title);

                Picasso.get().
                        load(camera.thumbUrl).
                        into(thumb);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View v = layoutInflater.inflate(R.layout.camera_selection_fragment_item, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position)
        {
            CameraAngle camera = data.get(position);
            holder.bind(camera);
        }

        @Override
        public int getItemCount()
        {
            // Guards against a null CameraData by reporting zero items.
            return data != null? data.size() : 0;
        }
    }

    private void handleItemCick(CameraAngle camera)
    {
        Intent intent = null;

        if(camera.url.startsWith("rtmp://"))
        {
            intent = new Intent(getContext(), RtmpWebActivity.class);
            intent.putExtra("Web activity extra url", camera.url);
            intent.putExtra("Web activity extra analytics major res",getResources().getString(R.string.analytics_res_major_video_live_play));
            intent.putExtra("Web activity extra analytics minor res", camera.id);
        }
        else if(Config.isAllBlacksApp() || Config.isNRLApp())
        {
            intent = new Intent(getActivity(), CustomVideoPlayerActivity.class);

            // Copies the custom angles into an ArrayList because the intent extra needs a
            // parcelable ArrayList.
            ArrayList<CustomCameraAngle> videos = new ArrayList<>(customCameraData.size());

            for(CustomCameraAngle ccAngle : customCameraData)
            {
                videos.add(ccAngle);
            }

            // Finds the index of the tapped camera by comparing ids without regard to case, and
            // defaults to 0 when nothing matches. For example, ids ["A","b","C"] and a tapped id
            // "B" give chosen = 1.
            int chosen = 0;
            int i=0;
            for(CustomCameraAngle ccAngle : videos)
            {
                if(ccAngle.id.equalsIgnoreCase(camera.id))
                {
                    chosen = i;
                    break;
                }
                i++;
            }

            intent.putExtra("Video player activity extra url", camera.url);
            intent.putParcelableArrayListExtra("List of video url and title", videos);
            intent.putExtra("Selected camera angle", chosen);
            intent.putExtra("Video player activity extra analytics major res",getResources().getString(R.string.analytics_res_major_video_live_play));
            intent.putExtra("Video player activity extra analytics minor res", camera.id);
            intent.putExtra("Video player activity extra analytics video title", camera.title);
            // Marks the stream as live for the player, the same as in the standard player branch
            // below.
            intent.putExtra("Video player activity extra boolean is live", true);
        }
        else
        {
            intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("Video player activity extra url", camera.url);
            intent.putExtra("Video player activity extra analytics major res",getResources().getString(R.string.analytics_res_major_video_live_play));
            intent.putExtra("Video player activity extra analytics minor res", camera.id);
            intent.putExtra("Video player activity extra analytics video title", camera.title);
            intent.putExtra("Video player activity extra boolean is live", true);
        }

        // startActivity runs for every branch, because intent is assigned in each one.
        startActivity(intent);
    }

    @Override
    public void setAdData(@Nullable AdsData.InlineAds inlineAds)
    {
    }
}
