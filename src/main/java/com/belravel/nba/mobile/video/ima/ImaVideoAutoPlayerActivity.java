/*
 * Shows one audio or video item full screen in a fragment inside video_container, with an inline
 * ad and an up-next list, and hands playback to DockedMediaPlayer when minimized. The up-next list
 * is the static originalVideoList: an optional queue header followed by the items of
 * mediaQueueList, then a plain header, then fetched audio and video items, so queued items occupy
 * rows 1 to the queue size. currentItemIdx and nextItemIdx point into that list, and each item's
 * isPlayingNext flag marks the row the adapter shows as next; playVideoAtIndex,
 * playFromUpcomingList, addToMediaQueue and removeFromMediaQueue keep these in step. Row clicks
 * and queue changes arrive as RxBus events registered in onStart and dropped in onStop.
 */
package com.belravel.nba.mobile.video.ima;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.MediaOptionClickEvent;
import com.belravel.nba.mobile.media.MediaQueueCache;
import com.belravel.nba.mobile.media.MediaQueueCacheClearEvent;
import com.belravel.nba.mobile.media.VideoClickedEvent;
import com.belravel.nba.mobile.media.audio.redesignaudio.view.AudioPlayerClientInterface;
import com.belravel.nba.mobile.media.audio.redesignaudio.view.AudioPlayerHostInterface;
import com.belravel.nba.mobile.media.audio.redesignaudio.view.RedesignAudioPlayerFragment;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.OnSwipeTouchListener;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.VideoPlayerClientInterface;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Hosts both player fragments, which call back through VideoPlayerHostInterface and
 * AudioPlayerHostInterface to ask for the next item and to drive the audio controls drawn in this
 * layout.
 */
public class ImaVideoAutoPlayerActivity extends YinzActivity implements AdobeManager.LoadingAdobeTracker, VideoPlayerHostInterface, AudioPlayerHostInterface {

    private static final String TAG = ImaVideoAutoPlayerActivity.class.getSimpleName();
    /**
     * Bundle keys for the item and row saved in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_CURRENT_MEDIA_ITEM = "saved current media item", KEY_CURRENT_ITEM_IDX = "saved current item index";
    /**
     * Intent extras read in onCreate: the analytics strings go to whichever player fragment is
     * created, the item and index pick what plays first, and EXTRA_IS_DOCKED and
     * EXTRA_AUDIO_RESTORE are passed on to the video and audio fragments.
     */
    public static final String EXTRA_ANALYTICS_MINOR_RES = "Video player activity extra analytics minor res", EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res",
            EXTRA_ITEM = "Video player activity extra media item", EXTRA_CURRENT_ITEM_IDX = "Video player current item index",
            EXTRA_IS_DOCKED = "boolean if video reinstating from docked player", EXTRA_IS_LIVE = "Video player activity extra boolean is live",
            EXTRA_AUDIO_RESTORE = "AudioPlayer Restoration from docked player";
    /**
     * Static and public; onCreate sets it from a saved bundle on recreation, and nothing else in
     * this class reads it.
     */
    public static int positionRightNow =-1;

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call.
     */
    @BindView(R.id.main_layout) ConstraintLayout mainLayout;
    @BindView(R.id.ad_view_container) ViewGroup adViewContainer;
    @BindView(R.id.ad_image) ImageView adImage;
    @BindView(com.belravel.nbamoji.R.id.ad_container) ViewGroup adContainer;
    @BindView(R.id.video_container) FrameLayout videoContainer;
    @BindView(R.id.shareButtonIcon) ImageView shareButtonIcon;
    @BindView(R.id.shareButtonText) TextView shareButtonText;
    @BindView(R.id.shareButtonOptionsIcon) ImageView shareButtonOptionsIcon;
    @BindView(R.id.cancelButtonIcon) ImageView cancelButtonIcon;
    @BindView(R.id.cancelButtonText) TextView cancelButtonText;
    @BindView(R.id.addToQueueIcon) ImageView addToQueueIcon;
    @BindView(R.id.addToQueueText) TextView addToQueueText;
    @BindView(R.id.minimizeButton) ImageView minimizeButton;
    @BindView(R.id.mediaPlayerOptionsContainer) ConstraintLayout mediaPlayerOptionsContainer;
    @BindView(R.id.upNextRv) RecyclerView upNextRecyclerView;
    @BindView(R.id.video_playing_title) TextView videoPlayingTitle;
    @BindView(R.id.video_full_screen_button) ImageView fullScreenButton;
    @BindView(R.id.audioControlsContainer) ConstraintLayout audioControlsContainer;
    @BindView(R.id.audioSeekBar) SeekBar audioSeekbar;
    @BindView(R.id.audioPlayPauseButton) ImageView audioPlayPauseButton;
    @BindView(R.id.audioRewindButton) ImageView audioRewindButton;
    @BindView(R.id.audioAdvanceButton) ImageView audioAdvanceButton;
    @BindView(R.id.audioInfoPageControl) PageControl pageControl;
    @BindView(R.id.audioTimeElapsed) TextView audioTimeElapsed;
    @BindView(R.id.audioTimeRemaining) TextView audioTimeRemaining;
    private TextView elapsedTime, remainingTime;
    /**
     * Set by adjustVideoSize from the reported orientation and read by the full-screen button to
     * choose which orientation to request.
     */
    private boolean isFullScreen;
    private String analyticsMinorRes;
    private Fragment audioPlayerFragment;
    /**
     * After setup at most one of audioPlayerClient and playerClient is non-null, because creating
     * either player first cleans up and nulls the other.
     */
    private AudioPlayerClientInterface audioPlayerClient;
    private VideoPlayerClientInterface playerClient;
    private static final String AUDIO_FRAGMENT = "audiofragment";
    private static final String VIDEO_FRAGMENT = "videofragment";
    private String analyticsMajorRes;
    /**
     * noAds starts true so the ad box stays hidden in portrait until loadInlineAd finds an ad;
     * audioRestore stops onCreate from releasing the docked player.
     */
    private boolean noAds = true, audioRestore = false, isFromDocked = false;
    /**
     * mediaItem is the item playing now; optionsMediaItem is the row whose options sheet is open,
     * set by showMediaOptions and used by the sheet's share and queue buttons.
     */
    private MediaItem mediaItem, optionsMediaItem;
    /**
     * Holds the ad, list and bus subscriptions; onStop unsubscribes it and onStart replaces it
     * when it holds none.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MediaRecyclerViewAdapter mediaRecyclerViewAdapter = null;
    /**
     * Static, so both lists outlive one activity instance; onDestroy empties originalVideoList so
     * the next instance fetches again through setupUpNextList.
     */
    private static List<MediaItem> originalVideoList = Collections.emptyList();
    /**
     * Items from MediaQueueCache in queue order; while non-empty they sit at originalVideoList
     * rows 1 to size, just after the queue header.
     */
    private static List<MediaItem> mediaQueueList = Collections.emptyList();
    /**
     * Both are rows of originalVideoList, headers included; currentItemIdx is -1 when neither the
     * intent nor the bundle supplied an index.
     */
    private int currentItemIdx,nextItemIdx;
    /**
     * isMinimized is set only by setUpDockedPlayer and decides in onStop whether the docked player
     * is shown and in onDestroy whether audio is cleaned up.
     */
    private boolean isMinimized = false, newCreation = true;
    /**
     * Read from the video view just before minimizing and passed to showVideoDockedPlayer both
     * there and again in onStop.
     */
    private boolean playerWasPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and full-screen flag are set before super.onCreate and
        // setContentView, since a window feature must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_auto_player_activity_ima_preroll);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
        // Unless the intent asks for audio restore, any docked player is released before this
        // screen starts its own.
        if(intent.hasExtra(EXTRA_AUDIO_RESTORE)) audioRestore = intent.getBooleanExtra(EXTRA_AUDIO_RESTORE,false);
        if (!audioRestore){
            DockedMediaPlayer.INSTANCE.releaseDockedPlayer(this);
        }

        // A saved bundle wins over the intent, so after recreation the item that was last playing,
        // not the one first launched, is shown again.
        if(savedInstanceState != null){
            newCreation = false;
            mediaItem = ((MediaItem) savedInstanceState.getSerializable(KEY_CURRENT_MEDIA_ITEM));
            positionRightNow = savedInstanceState.getInt("CURRENT_POSITION");
            Log.d("Vid_Debug","Got Value as : "+positionRightNow);
            currentItemIdx = savedInstanceState.getInt(KEY_CURRENT_ITEM_IDX, -1);
        }else{
            newCreation = true;
            mediaItem = (MediaItem) intent.getSerializableExtra(EXTRA_ITEM);
            currentItemIdx = intent.getIntExtra(EXTRA_CURRENT_ITEM_IDX, -1);
        }
        isFromDocked = intent.getBooleanExtra(EXTRA_IS_DOCKED, false);
        // The item and its source list path go into DockedMediaPlayer's static fields;
        // playVideoAtIndex and playFromUpcomingList update dockedMediaItem each time the item
        // changes.
        DockedMediaPlayer.dockedMediaItem = mediaItem;
        DockedMediaPlayer.sourceListPath = mediaItem.sourceListPath;
        MediaQueueCache.getInstance(this);
        // loadInlineAd finishes asynchronously; setupUpNextList builds the list at once if the
        // static list is filled, otherwise only after a network fetch.
        loadInlineAd();
        setupUpNextList();

        // Determine if audio or video is present and load the appropriate player
        if (mediaItem.type == MediaItem.Type.AUDIO) {
            setUpAudioPlayerClient(false);
        } else {
            setUpVideoPlayerClient();
        }

        // Share Options
        if(mediaItem.social.isShareable){
            shareButtonIcon.setVisibility(View.VISIBLE);
            shareButtonText.setVisibility(View.VISIBLE);
            shareButtonOptionsIcon.setVisibility(View.VISIBLE);
        }else{
            shareButtonIcon.setVisibility(View.GONE);
            shareButtonText.setVisibility(View.GONE);
            shareButtonOptionsIcon.setVisibility(View.GONE);
        }
        // The icon shares the playing item, while the sheet's options icon and text share
        // optionsMediaItem; all three go through shareButtonAction, which also closes the sheet.
        shareButtonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareButtonAction(mediaItem);
            }
        });
        shareButtonOptionsIcon.setOnClickListener(view -> shareButtonAction(optionsMediaItem));
        shareButtonText.setOnClickListener(view -> shareButtonAction(optionsMediaItem));

        // Cancel options
        cancelButtonIcon.setOnClickListener(view -> closeMediaOptions());
        cancelButtonText.setOnClickListener(view -> closeMediaOptions());
        // A tap on the sheet container itself, not only on its cancel controls, closes it.
        mediaPlayerOptionsContainer.setOnClickListener(view -> closeMediaOptions());

        // Add/Remove options
        addToQueueIcon.setOnClickListener(view -> addToQueueAction(optionsMediaItem));
        addToQueueText.setOnClickListener(view -> addToQueueAction(optionsMediaItem));

        // Both the minimize button and a downward swipe on the main layout hand playback to the
        // docked player and finish this activity.
        minimizeButton.setOnClickListener(view -> setUpDockedPlayer());

        // Swipe detector
        mainLayout.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeBottom() {
                super.onSwipeBottom();
                setUpDockedPlayer();
            }
        });
    }

    /**
     * Marks the activity minimized, shows the docked player of the matching type and finishes with
     * a slide-down animation. For video the playing state is read from the fragment's video view
     * only when the client is a VideoPlayerFragment; otherwise false is passed. isMinimized must
     * be set before finish so onStop shows the docked player again and onDestroy skips audio
     * cleanup.
     */
    private void setUpDockedPlayer() {
        playerWasPlaying = false;
        isMinimized = true;
        if (mediaItem.type == MediaItem.Type.AUDIO) {
            DockedMediaPlayer.INSTANCE.showAudioDockedPlayer(true);
        } else {
            if(playerClient instanceof VideoPlayerFragment)
                playerWasPlaying = ((VideoPlayerFragment)playerClient).videoView.isPlaying();
            DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(true,playerWasPlaying);
        }
        // The activity leaves NavigationManager before finish(), and the pending transition must
        // follow finish() to animate this exit.
        NavigationManager.removeActivity(this);
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    // Audio Player Setup

    private void setUpAudioPlayerClient(boolean isAutoplay) {
        // Audio mode hides the full-screen button and fixes the orientation; the second request
        // replaces the first, so NOSENSOR is what stays in effect.
        fullScreenButton.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // Two dots for the audio fragment's info pages; updateInfoPager selects one as the
        // fragment reports page changes.
        pageControl.setNumberOfDots(2);
        pageControl.updateStyling(getResources().getColor(R.color.cards_tint_primary_color),getResources().getColor(R.color.cards_secondary_text_color));
        pageControl.setVisibility(View.VISIBLE);
        // The fragment is created for the first audio item only; later audio items reuse it
        // through playNextAudio with isAutoplay, which playVideoAtIndex sets true for automatic
        // advances.
        if (audioPlayerClient == null) {
            // A video player left from an earlier item is cleaned up and removed first, so the two
            // never share video_container.
            if(playerClient!=null) {
                cleanUpVideoPlayer();
            }
            audioPlayerClient = RedesignAudioPlayerFragment.newInstance(analyticsMajorRes, analyticsMinorRes, mediaItem.id, audioRestore);
            getSupportFragmentManager().beginTransaction().replace(R.id.video_container, (Fragment) audioPlayerClient, AUDIO_FRAGMENT).commit();
            audioControlsContainer.setVisibility(View.VISIBLE);
            videoPlayingTitle.setText(mediaItem.title);
            // The host's transport buttons are wired once, when the fragment is created, and
            // simply forward to it.
            audioPlayPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    audioPlayerClient.playPauseAudio();
                }
            });
            audioRewindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    audioPlayerClient.rewindAudio();
                }
            });
            audioAdvanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    audioPlayerClient.forwardAudio();
                }
            });
        } else {
            audioPlayerClient.playNextAudio(mediaItem.id,isAutoplay);
        }
    }

    // Video Player Setup

    private void setUpVideoPlayerClient() {
        // Video mode hides the audio pager and controls, suspends the docked audio player and lets
        // the sensor choose the orientation.
        pageControl.setVisibility(View.GONE);
        DockedMediaPlayer.INSTANCE.suspendAudioPlayer();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        videoContainer.setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.VISIBLE);
        audioControlsContainer.setVisibility(View.GONE);
        videoPlayingTitle.setText(mediaItem.title);
        // Same single-fragment rule as audio: the first video creates a VideoPlayerFragment after
        // removing any audio fragment, and later videos reuse it through playMedia.
        if (playerClient == null) {
            if(audioPlayerClient !=null) {
                cleanUpAudioPlayer();
            }
            playerClient = VideoPlayerFragment.newInstance(analyticsMajorRes,analyticsMinorRes, mediaItem,isFromDocked);
            getSupportFragmentManager().beginTransaction().replace(R.id.video_container, (Fragment) playerClient, VIDEO_FRAGMENT).commit();
            // The button requests the orientation opposite to isFullScreen; isFullScreen itself
            // changes only in adjustVideoSize.
            fullScreenButton.setOnClickListener(view -> {
                if(!isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
        } else {
            playerClient.playMedia(mediaItem);
        }
    }

    /**
     * Lets the fragment release its player, removes it allowing state loss so this also works
     * after state is saved, and nulls the reference so the next setUpVideoPlayerClient builds a
     * new fragment.
     */
    private void cleanUpVideoPlayer() {
        playerClient.cleanup();
        getSupportFragmentManager().beginTransaction().remove((Fragment)playerClient).commitAllowingStateLoss();
        playerClient=null;
    }

    /**
     * Audio counterpart of cleanUpVideoPlayer, with the same order and the same nulling.
     */
    private void cleanUpAudioPlayer(){
        audioPlayerClient.playerCleanup();
        getSupportFragmentManager().beginTransaction().remove((Fragment)audioPlayerClient).commitAllowingStateLoss();
        audioPlayerClient = null;
    }

    /**
     * Builds the adapter over originalVideoList when it has rows; when it is empty, loadShortList
     * fetches and fills it and then calls back here. The recursion ends because getQueuedMediaList
     * always adds at least the plain header, so the list is never empty on the second pass.
     */
    private void setupUpNextList() {
        if(!originalVideoList.isEmpty()){
            // Flags must be recomputed before setItems so the adapter binds the right next row.
            maintainCurrentPlayingState();
            mediaRecyclerViewAdapter= new MediaRecyclerViewAdapter();
            mediaRecyclerViewAdapter.setItems(originalVideoList);
            upNextRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            upNextRecyclerView.setAdapter(mediaRecyclerViewAdapter);
            // Only when nothing is queued does the list scroll the row after the current one to
            // the top, e.g. current row 4 puts row 5 first; with a queue no scroll is made.
            if(currentItemIdx+1<originalVideoList.size()&&mediaQueueList.isEmpty()) {
                ((LinearLayoutManager) Objects.requireNonNull(upNextRecyclerView.getLayoutManager())).scrollToPositionWithOffset(currentItemIdx + 1, 0);
            }
        }
        else {
            loadShortList();
        }
    }

    // INLINE ADVERT

    private void loadInlineAd() {
        // Fixed section name with an empty team code; the request runs on an io thread and the
        // views are touched on the main thread.
        String section = "AUTOPLAY_VIDEO";
        String teamCode = "";
        subscriptions.add(
                AdService.getInlineAdsObservable(section,teamCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ads -> {
            // Only the first ad is used. An image URL takes precedence and is shown through
            // Picasso with a click handler; otherwise a doubleclick_id builds a banner AdView;
            // with neither, the box is made visible but nothing is loaded into it.
            if (ads.ads.length > 0) {
                noAds = false;
                adContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(ads.ads[0].image_url)) {
                    adImage.setVisibility(View.VISIBLE);
                    adViewContainer.setVisibility(View.GONE);
                    Picasso.get().load(ads.ads[0].image_url).into(adImage);
                    // The click records an analytics event first, then opens http URLs in
                    // WebActivity and resolves any other URL to an intent without launching it, so
                    // startActivity below is the single launch point.
                    adContainer.setOnClickListener(view1 -> {
                        AnalyticsManager.registerInlineClickEvent(this.getString(R.string.analytics_res_major_home), null, ads.ads[0].id, this.getString(R.string.app_id));
                        if (!TextUtils.isEmpty(ads.ads[0].clickthrough_url)) {
                            Intent intent;
                            if (ads.ads[0].clickthrough_url.startsWith("http")) {
                                intent = new Intent(this, WebActivity.class);
                                intent.putExtra("YinzMenuActivity url param", ads.ads[0].clickthrough_url);
                                intent.putExtra("YinzMenuActivity title param", ads.ads[0].title);
                                intent.putExtra("YinzMenuActivity major res param", "AD_WEB");
                                intent.putExtra("YinzMenuActivity minor res param", ads.ads[0].id);
                            } else {
                                intent = YCUrlResolver.get().intentForUrl(ads.ads[0].clickthrough_url, this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                            }
                            this.startActivity(intent);
                        }
                    });
                } else if (ads.ads[0].doubleclick_id != null) {
                    adImage.setVisibility(View.GONE);
                    // Old children are removed first so repeated loads never stack banners;
                    // onDestroy destroys each AdView child.
                    adViewContainer.removeAllViews();
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(ads.ads[0].doubleclick_id);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    adViewContainer.addView(adView, layoutParams);
                    AdRequest request = new AdRequest.Builder().build();
                    adView.loadAd(request);
                    adViewContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty ad array records noAds so adjustVideoSize keeps the box hidden after a
                // return to portrait.
                noAds = true;
                adContainer.setVisibility(View.GONE);
            }
        }, throwable -> {
            // a failed ad request leaves the ad box hidden
        }));
    }

    /**
     * Sets nextItemIdx and the isPlayingNext flags from the current item. With a queue the queue
     * decides the next row; the loop then records currentItemIdx as the last row whose id matches
     * the playing item, and only without a queue flags the row after it. Example with no queue,
     * list [header, a, b, c] and b playing: currentItemIdx 2, c flagged, nextItemIdx 3.
     */
    private void maintainCurrentPlayingState() {
        if(mediaItem!=null) {
            if(!mediaQueueList.isEmpty()) {
               // If the playing item heads the queue and more are queued, the second one (list
               // index 2) is next. If it is the only queued item, the first fetched item after
               // both headers (index 3) is next. Otherwise the first queued item at index 1 is next.
               if(mediaQueueList.get(0).id.equals(mediaItem.id)&&mediaQueueList.size()>1) {
                  mediaQueueList.get(1).isPlayingNext = true;
                  nextItemIdx = 2;
               }else if(mediaQueueList.get(0).id.equals(mediaItem.id)) {
                  // The playing item is the queue's only entry, so it is flagged queued; with four
                  // rows or fewer nextItemIdx keeps its earlier value.
                  mediaItem.isMediaQueued = true;
                  if(originalVideoList.size()>3) {
                     originalVideoList.get(3).isPlayingNext = true;
                     nextItemIdx = 3;
                  }
               }else {
                  mediaQueueList.get(0).isPlayingNext = true;
                  nextItemIdx = 1;
               }
            }
            for(int i= 0;i<originalVideoList.size();i++) {
                if(originalVideoList.get(i).id.equals(mediaItem.id)) {
                    currentItemIdx = i;
                    if(currentItemIdx+1< originalVideoList.size()&&mediaQueueList.isEmpty()) {
                        originalVideoList.get(i+1).isPlayingNext = true;
                        nextItemIdx = i+1;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds video_container's constraints from a clone of the current layout. Landscape pins
     * its bottom to the parent and derives width from height at 16:9, hiding title and ad;
     * portrait frees the bottom and derives height from width, restoring the title, and the ad box
     * only if an ad was loaded. The full-screen icon is swapped to match.
     */
    private void adjustVideoSize(int orientation) {
        ConstraintSet set = new ConstraintSet();
        set.clone(mainLayout);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isFullScreen = true;
                set.connect(R.id.video_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.setDimensionRatio(R.id.video_container, "W,16:9");
                videoPlayingTitle.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                Picasso.get().load(R.drawable.icon_fullscreen_exit_nfl).into(fullScreenButton);
        } else {
                isFullScreen = false;
                set.setDimensionRatio(R.id.video_container, "H,16:9");
                set.clear(R.id.video_container, ConstraintSet.BOTTOM);
                videoPlayingTitle.setVisibility(View.VISIBLE);
                if (!noAds) {
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
                Picasso.get().load(R.drawable.icon_fullscreen_enter_nfl).into(fullScreenButton);
        }
        // Nothing changes on screen until the edited set is applied to the layout.
        set.applyTo(mainLayout);
    }

    /**
     * onStop unsubscribes the composite, and an unsubscribed CompositeSubscription unsubscribes
     * anything added to it at once, so a fresh one is made when it holds none. The three bus
     * listeners are registered again on every start.
     */
    @Override protected void onStart() {
        super.onStart();
        if (subscriptions == null || !subscriptions.hasSubscriptions()) {
            subscriptions = new CompositeSubscription();
        }
        // A row click plays that row as a user choice rather than an automatic advance, so the
        // header-skipping branch of playVideoAtIndex applies.
        subscriptions.add(RxBus.getNamedInstance("VIDEO_Q_BUS").register(VideoClickedEvent.class, new Action1<VideoClickedEvent>() {
            @Override
            public void call(VideoClickedEvent event) {
                RxBus.getNamedInstance("VIDEO_Q_BUS").removeLastStickyEvent();
                playVideoAtIndex(event.index, false);
            }
        }));
        // An options tap on a row opens the share and queue sheet for that row's item.
        subscriptions.add(RxBus.getNamedInstance("MEDIA_PLAYER_OPTIONS").register(MediaOptionClickEvent.class, new Action1<MediaOptionClickEvent>() {
            @Override
            public void call(MediaOptionClickEvent event) {
                RxBus.getNamedInstance("MEDIA_PLAYER_OPTIONS").removeLastStickyEvent();
                showMediaOptions(event.item);
            }
        }));
        // A clear request empties both the cache and the on-screen queue section.
        subscriptions.add(RxBus.getNamedInstance("MEDIA_PLAYER_QUEUE_CLEAR").register(MediaQueueCacheClearEvent.class, new Action1<MediaQueueCacheClearEvent>() {
            @Override
            public void call(MediaQueueCacheClearEvent event) {
                RxBus.getNamedInstance("MEDIA_PLAYER_QUEUE_CLEAR").removeLastStickyEvent();
                clearQueue();
            }
        }));
    }

    /**
     * Empties MediaQueueCache, then strips the queue section from originalVideoList: the queue
     * header at 0 goes first, after which the queued rows sit at 0 to size-1 and are cut in one
     * subList clear. Example: [qh, q1, q2, h, f1] becomes [h, f1]. setupUpNextList then recomputes
     * the current and next rows on the shortened list.
     */
    private void clearQueue() {
        MediaQueueCache.getInstance(this).clearMediaQueue(this);
        if(!mediaQueueList.isEmpty()){
            for(MediaItem item : mediaQueueList) {
                item.isMediaQueued= false;
                item.isPlayingNext = false;
            }
            originalVideoList.remove(0); // to remove queue header
            if(mediaQueueList.size()>0) {
                originalVideoList.subList(0,mediaQueueList.size()).clear();
            }

            for(MediaItem item : mediaQueueList) {
                item.isMediaQueued= false;
                item.isPlayingNext = false;
            }
            // mediaQueueList is emptied only after the subList cut, since its size gives the
            // number of rows to drop.
            mediaQueueList.clear();
            mediaRecyclerViewAdapter.setItems(originalVideoList);
            mediaRecyclerViewAdapter.notifyDataSetChanged();
            if((getDuplicateMediaIndex()+1)> originalVideoList.size()) {
                originalVideoList.get(getDuplicateMediaIndex() + 1).isPlayingNext = true;
                mediaRecyclerViewAdapter.notifyItemChanged(getDuplicateMediaIndex( )+ 1);
            }
        }
        setupUpNextList();
    }

    /**
     * Moves playback to another row and loads it into the matching player. isPlayingNext is true
     * for automatic advances from the player fragments and false for list clicks. On an advance
     * with a queue, the playing item leaves the queue if it was queued and the queue head then
     * plays; a click, or an advance with no queue, goes through playFromUpcomingList. The title is
     * refreshed last on every path.
     */
    void playVideoAtIndex(int index, boolean isPlayingNext) {
        if (isPlayingNext && !mediaQueueList.isEmpty()) {
            // Dropping the finished queued item shifts the list: its row and, if the queue
            // empties, the queue header are removed.
            if(mediaItem.isMediaQueued)
                removeFromMediaQueue(mediaItem);
            if(!mediaQueueList.isEmpty()) {
               currentItemIdx = 1;  // Media queue is the first element in this list
               mediaItem = originalVideoList.get(currentItemIdx);
               mediaItem.isPlayingNext = false;
               if (mediaItem.social.isShareable)
                   shareButtonIcon.setVisibility(View.VISIBLE);
               else shareButtonIcon.setVisibility(View.GONE);
               DockedMediaPlayer.dockedMediaItem = mediaItem;
               // If the new head is followed by the plain header it is the last queued item, so
               // the next row lies past the header. When the same item also appears further down,
               // the row after that later copy is flagged instead, e.g. [qh, x, h, a, x, b] flags
               // b at row 5.
               if (originalVideoList.get(currentItemIdx + 1).isMediaListHeader && (currentItemIdx + 2 < originalVideoList.size())) {
                   if(getDuplicateMediaIndex()>=0 && currentItemIdx != getDuplicateMediaIndex() && (getDuplicateMediaIndex() + 1)< originalVideoList.size()) {
                       originalVideoList.get(currentItemIdx).isPlayingNext = false;
                       if ((getDuplicateMediaIndex() + 1)< originalVideoList.size()) {
                           originalVideoList.get(getDuplicateMediaIndex() + 1).isPlayingNext = true;
                           nextItemIdx = getDuplicateMediaIndex() + 1;
                           mediaRecyclerViewAdapter.notifyItemChanged(getDuplicateMediaIndex() + 1);
                       }
                       originalVideoList.get(getDuplicateMediaIndex()).isPlayingNext = false;
                       mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx);
                       mediaRecyclerViewAdapter.notifyItemChanged(getDuplicateMediaIndex());
                   }else {
                       originalVideoList.get(currentItemIdx).isPlayingNext = false;
                       if ((currentItemIdx + 2) < originalVideoList.size()) {
                           originalVideoList.get(currentItemIdx + 2).isPlayingNext = true;
                           nextItemIdx = currentItemIdx + 2;
                           mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx + 2);
                       }
                       mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx);
                   }
               } else {
                   // More queued items follow, so the next queued row at 2 is flagged.
                   originalVideoList.get(currentItemIdx).isPlayingNext = false;
                   originalVideoList.get(currentItemIdx + 1).isPlayingNext = true;
                   mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx);
                   mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx + 1);
                   nextItemIdx = currentItemIdx + 1;
               }
           }else {
                // The queue emptied, so the passed index, computed while the queue header and the
                // finished item were still listed, is shifted back by those two rows. Example:
                // [qh, q1, h, f1, f2] with nextItemIdx 3 becomes [h, f1, f2], and 1 still names
                // f1.
                playFromUpcomingList(index - 2);
           }
        } else {
            // A click on a header row plays the row just below it.
            if (originalVideoList.get(index).isMediaListHeader)
                playFromUpcomingList(index+1);
            else
                playFromUpcomingList(index);
        }
        // The player follows the new item's type, so an audio item after a video swaps fragments
        // through the setup methods.
        if (mediaItem.type == MediaItem.Type.AUDIO) {
           setUpAudioPlayerClient(isPlayingNext);  // play autoPlay track
        } else {
            setUpVideoPlayerClient();  // play videoList
        }
        videoPlayingTitle.setText(mediaItem.title);
    }

    /**
     * Scans the whole list without stopping and returns the last row whose id equals the playing
     * item's id, or -1 if none; each call is a full pass, and callers call it several times per
     * step.
     */
    private int getDuplicateMediaIndex() {
        int duplicateIndex =-1;
        for(int i = 0;i< originalVideoList.size();i++) {
            if(mediaItem.id.equals(originalVideoList.get(i).id))
               duplicateIndex =  i;
        }
        return duplicateIndex;
    }

    /**
     * Makes row index current. It first clears the flag on the row that was next for the old
     * current row, using the same header and later-copy rules as playVideoAtIndex, then clears the
     * new row's own flag, stores the item and updates DockedMediaPlayer and the share icon.
     * Finally it flags the new next row: the following row, or the one past a header, when nothing
     * is queued, otherwise the queue head at row 1.
     */
    private void playFromUpcomingList(int index) {
        Log.d(TAG, "playFromUpcomingList() called with: index = [" + index + "]");
        if (currentItemIdx + 1 < originalVideoList.size()) {
            if (originalVideoList.get(currentItemIdx + 1).isMediaListHeader && (currentItemIdx + 2 < originalVideoList.size())) {
                if(getDuplicateMediaIndex()>=0 && currentItemIdx != getDuplicateMediaIndex() && (getDuplicateMediaIndex() + 1)< originalVideoList.size()) {
                    originalVideoList.get(getDuplicateMediaIndex() + 1).isPlayingNext = false;
                    mediaRecyclerViewAdapter.notifyItemChanged(getDuplicateMediaIndex() + 1);
                }
            } else {
                originalVideoList.get(currentItemIdx + 1).isPlayingNext = false;
                mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx + 1);
            }
        }

        // Row 0 is skipped; in the lists built by getQueuedMediaList and addToMediaQueue that row
        // is a header.
        if (index > 0) {
            originalVideoList.get(index).isPlayingNext = false;
            mediaRecyclerViewAdapter.notifyItemChanged(index);
        }
        currentItemIdx = index;
        mediaItem = originalVideoList.get(index);
        DockedMediaPlayer.dockedMediaItem = mediaItem;
        if (mediaItem.social.isShareable)
            shareButtonIcon.setVisibility(View.VISIBLE);
        else
            shareButtonIcon.setVisibility(View.GONE);
        // Example with no queue and [h, a, b]: index 1 flags b, sets nextItemIdx 2 and scrolls b
        // to the top.
        if ((index + 1) < originalVideoList.size()&&mediaQueueList.isEmpty()) {
            if(originalVideoList.get(index + 1).isMediaListHeader&&(index+2)<originalVideoList.size()) {
                originalVideoList.get(index + 2).isPlayingNext = true;
                mediaRecyclerViewAdapter.notifyItemChanged(index+2);
                nextItemIdx = index +2;
            }else {
                originalVideoList.get(index + 1).isPlayingNext = true;
                mediaRecyclerViewAdapter.notifyItemChanged(index + 1);
                nextItemIdx = index +1;
            }
            ((LinearLayoutManager) Objects.requireNonNull(upNextRecyclerView.getLayoutManager())).scrollToPositionWithOffset(index + 1, 0);
        }
        else if(!mediaQueueList.isEmpty()) {
            // With a queue the queue head at row 1 plays next, whatever row was clicked.
            nextItemIdx = 1;
            originalVideoList.get(1).isPlayingNext = true;
            mediaRecyclerViewAdapter.notifyItemChanged(nextItemIdx);
        }
    }

    /**
     * Saves the current row and item so onCreate can resume them; the static lists are not put in
     * the bundle.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_ITEM_IDX, currentItemIdx);
        outState.putSerializable(KEY_CURRENT_MEDIA_ITEM, mediaItem);
        super.onSaveInstanceState(outState);
    }

    /**
     * Video items resize the layout for the new orientation; any other type pins the screen back
     * to portrait.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mediaItem != null && mediaItem.type == MediaItem.Type.VIDEO) {
            DLog.v(TAG, "onConfig changed:" + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
            adjustVideoSize(newConfig.orientation);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The full-screen player replaces the docked one while visible, and the screen stays on until
     * onPause clears the flag.
     */
    @Override protected void onResume() {
        DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(false,false);
        DockedMediaPlayer.INSTANCE.showAudioDockedPlayer(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }

    @Override protected void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /**
     * Stops the ad, list and bus subscriptions, then shows or hides the docked player depending on
     * whether this activity was minimized; for a minimized video the state captured in
     * setUpDockedPlayer is passed again.
     */
    @Override protected void onStop() {
        if(subscriptions!=null)
            subscriptions.unsubscribe();
        if(!isMinimized) {
            if (mediaItem.type == MediaItem.Type.AUDIO) {
                DockedMediaPlayer.INSTANCE.showAudioDockedPlayer(false);
            } else {
                DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(false,false);
            }
        }else {
            if (mediaItem.type == MediaItem.Type.AUDIO) {
                DockedMediaPlayer.INSTANCE.showAudioDockedPlayer(true);
            } else {
                DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(true,playerWasPlaying);
            }
        }
        super.onStop();
    }

    /**
     * Removes the player fragments allowing state loss, since state may already be saved at this
     * point. A minimized audio player is removed without playerCleanup; otherwise it is cleaned up
     * first.
     */
    @Override protected void onDestroy() {
        if(playerClient!=null) {
            getSupportFragmentManager().beginTransaction().remove((Fragment)playerClient).commitAllowingStateLoss();
        }
        if(audioPlayerClient!=null) {
            if(!isMinimized) audioPlayerClient.playerCleanup();
            getSupportFragmentManager().beginTransaction().remove((Fragment)audioPlayerClient).commitAllowingStateLoss();
        }
        // Banner AdViews created in loadInlineAd are destroyed here.
        for (int i = 0; i < adViewContainer.getChildCount(); i++) {
            View child = adViewContainer.getChildAt(i);
            if (child instanceof AdView) ((AdView) child).destroy();
        }
        // Emptying the shared list makes the next instance refetch it in setupUpNextList.
        originalVideoList.clear();
        super.onDestroy();
    }

    @Override public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }

    /**
     * The major analytics string is fixed, unlike the minor one taken from the intent, and matches
     * the ad section name.
     */
    @Override public String getAnalyticsMajorString() {
        return "AUTOPLAY_VIDEO";
    }

    @Override protected String getAdobePageDetail() {
        // Empty page detail when no item is set.
        return (mediaItem == null) ? "" : mediaItem.title;
    }

    @Override public HashMap<String, String> getLoadedAdobeExtraVars() {
        return null;
    }

    @Override public Object getAnalyticsExtraDataObject() {
        return mediaItem;
    }

    /**
     * Builds the share launcher with the playing item's analytics resources even when sharing
     * another row's item, starts the system share sheet and closes the options sheet.
     */
    private void shareButtonAction(MediaItem item){
       ShareLauncher shareLauncher = new ShareLauncher(this,mediaItem.getResourceMajor(),mediaItem.getResourceMinor());
       shareLauncher.setShareData(item);
       shareLauncher.systemShare();
        closeMediaOptions();
    }

    private void closeMediaOptions(){
        mediaPlayerOptionsContainer.setVisibility(View.GONE);
    }

    /**
     * Toggles the item's queue membership in both the cache and the list, then closes the sheet.
     * Removal goes through removeFromMediaQueue; adding stores to the cache first, and
     * addToMediaQueue then sets isMediaQueued to true.
     */
    private void addToQueueAction(MediaItem item) {
        if (item.isMediaQueued) {
            removeFromMediaQueue(item);
            MediaQueueCache.getInstance(this).removeMediaItem(item.id, this);
        }
        else{
            item.isMediaQueued = false;
            MediaQueueCache.getInstance(this).storeMediaQueue(item, this);
            addToMediaQueue(item);
        }
        closeMediaOptions();
    }

    /**
     * Inserts the item at the end of the queue section. The first queued item also creates the
     * queue header at 0 and becomes the next row, taking the flag from the previous next row.
     * Later items go at mediaQueueList.size() after the add, the slot just before the plain
     * header: queue [a, b] in [qh, a, b, h, ...] puts c at row 3.
     */
    private void addToMediaQueue(MediaItem item) {
        item.isMediaQueued = true;
        if(mediaQueueList.isEmpty()) {
            originalVideoList.get(nextItemIdx).isPlayingNext = false;
            originalVideoList.add(0, getHeaderItem(true));
            originalVideoList.add(1, item);
            item.isPlayingNext = true;
            mediaQueueList.add(item);
        }else {
            // A next row past 2 lies outside the queue and loses its flag, since a queued item now
            // plays first.
            if(nextItemIdx>2) {
                originalVideoList.get(nextItemIdx).isPlayingNext = false;
                mediaRecyclerViewAdapter.notifyItemChanged(nextItemIdx);
            }
            mediaQueueList.add(item);
            // When the playing item heads the queue, the second queued item at row 2 is next.
            if(mediaQueueList.size()>1&&mediaQueueList.get(0).id.equals(mediaItem.id)) {
                mediaQueueList.get(1).isPlayingNext = true;
                nextItemIdx = 2;
            }
            originalVideoList.add(mediaQueueList.size(), item);
        }
        // The adapter gets the list again and is fully redrawn, since rows have shifted.
        mediaRecyclerViewAdapter.setItems(originalVideoList);
        mediaRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the item's flags and cache entry, then removes it from mediaQueueList and its row one
     * further on because of the queue header; when the queue is left empty the header at 0 goes
     * too. Example: removing b from [qh, a, b, h] drops row 2, leaving [qh, a, h].
     */
    private void removeFromMediaQueue(MediaItem item) {
        item.isMediaQueued = false;
        item.isPlayingNext = false;
        int index = getQueuedIndex(item.id);
        MediaQueueCache.getInstance(this).removeMediaItem(item.id, this);
        if(!mediaQueueList.isEmpty())
            mediaQueueList.remove(index);
        if(!originalVideoList.isEmpty())
            originalVideoList.remove(index+1);
        if(mediaQueueList.isEmpty())
            originalVideoList.remove(0);// to remove queue header
        mediaRecyclerViewAdapter.setItems(originalVideoList);
        mediaRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search of mediaQueueList by id; the result is a queue position, one less than the row
     * in originalVideoList.
     */
    private int getQueuedIndex(String id) {
        for(int i = 0;i< mediaQueueList.size();i++) {
            if(mediaQueueList.get(i).id.equals(id))
                return i;
        }
        return 0;
    }

    /**
     * Opens the options sheet for a row. The queued flag is only ever set here from the cache,
     * never cleared. The add and remove controls are hidden for the playing item, and otherwise
     * their icon and text follow the flag.
     */
    private void showMediaOptions(MediaItem item) {
        optionsMediaItem = item;
        if(isMediaQueued(item.id)) {
            item.isMediaQueued = true;
        }
        if(item.id.equals(mediaItem.id)) {
            addToQueueText.setVisibility(View.GONE);
            addToQueueIcon.setVisibility(View.GONE);
        }else {
            addToQueueText.setVisibility(View.VISIBLE);
            addToQueueIcon.setVisibility(View.VISIBLE);
        }
        if(item.isMediaQueued) {
            Picasso.get().load(R.drawable.icon_remove_queue).into(addToQueueIcon);
            addToQueueText.setText(getString(R.string.remove_from_queue));
        }else {
            Picasso.get().load(R.drawable.icon_add_to_queue).into(addToQueueIcon);
            addToQueueText.setText(getString(R.string.add_to_queue));
        }
        mediaPlayerOptionsContainer.setVisibility(View.VISIBLE);
    }

    private boolean isMediaQueued(String id) {
        return MediaQueueCache.getInstance(this).isMediaItemQueued(id);
    }

    /**
     * Starts a new originalVideoList from the cached queue: queued audio and video are marked
     * autoplay and every next flag is reset. The queue header and queued items are added only for
     * a non-empty queue and the plain header always is, so the result is either [qh, q..., h] or
     * [h].
     */
    private void getQueuedMediaList() {
        originalVideoList = new ArrayList<>();
        mediaQueueList = MediaQueueCache.getInstance(this).getMediaQueueList();
        for(MediaItem item : mediaQueueList) {
            if(item.type == MediaItem.Type.VIDEO || item.type == MediaItem.Type.AUDIO )
               item.isMediaAutoplayItem = true;
            item.isPlayingNext = false;
        }
        if(!mediaQueueList.isEmpty()) {
            addHeaderItem(true);
            originalVideoList.addAll(mediaQueueList);
        }
        addHeaderItem(false);
    }
     // pass boolean to check if it is queued list..or play next list
    private void addHeaderItem(boolean hasHeaderAction){
        originalVideoList.add(getHeaderItem(hasHeaderAction));
    }

    /**
     * Headers are MediaItems built from an empty Node and told apart by isMediaListHeader;
     * hasHeaderAction is true only for the queue header.
     */
    private MediaItem getHeaderItem(boolean hasHeaderAction){
        MediaItem item =  new MediaItem(new Node());
        item.isMediaListHeader = true;
        item.hasHeaderAction = hasHeaderAction;
        return item;
    }

    /**
     * Fetches on an io thread, then on the main thread rebuilds originalVideoList from the queue
     * plus each audio and video item of each group in order, dropping other types, and hands it to
     * setupUpNextList. A failure is only logged and the list is left as it was.
     */
    private void loadShortList() {
      subscriptions.add(getShortListObservable()
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<MediaData>() {
                  @Override
                  public void call(MediaData data) {
                      getQueuedMediaList();
                      for (MediaGroup group : data) {
                          for(MediaItem item : group) {
                              if (item.type == MediaItem.Type.VIDEO || item.type == MediaItem.Type.AUDIO) {
                                  item.isMediaAutoplayItem = true;
                                  originalVideoList.add(item);
                              }
                          }
                      }
                      setupUpNextList();  // send originalVideoList to the recyclerview
                  }
              }, new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                      Log.e(TAG, throwable.getMessage());
                  }
              })
      );
    }

    /**
     * Maps the URL to parsed MediaData through a blocking OkHttp call inside map, so it runs on
     * whichever scheduler the caller subscribes on. A non-success status, an IOException or an
     * IllegalStateException yields MediaData over an empty Node, so these failures reach
     * subscribers as a value rather than an error.
     */
    private Observable<MediaData> getShortListObservable() {
        return getFullUrlObservable().map(new Func1<String, MediaData>() {
            @Override
            public MediaData call(String path) {
                MediaData list = null;
                OkHttpClient client = OkConnectionFactory.getCachedClient();
                Request request = new Request.Builder()
                        .url(path)
                        .headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS))
                        .build();

                Response response;
                try {
                    DLog.v("RxLoad", "Requesting: " + request.url().toString());
                    response = client.newCall(request).execute();

                    try {
                        if (response.isSuccessful()) {
                            Node n = NodeFactory.nodeFromBytes(response.body().bytes());
                            list = new MediaData(n);
                        }
                    } finally {
                        // The response is closed in finally whether or not parsing succeeds.
                        response.close();
                    }
                } catch (IOException | IllegalStateException e) {
                    // continue and return an empty list instead of throwing an error
                }

                if (list == null) {
                    list = new MediaData(new Node());
                }

                return list;
            }
        });
    }

    /**
     * Builds the request URL: the item's sourceListPath if set, else the video filter path plus
     * media-type/V, appended to the base URL. Each zipWith partner emits one value, so the chain
     * emits a single URL with default, additional and, when the flag is true, geo query parameters
     * added in that order.
     */
    protected Observable<String> getFullUrlObservable() {
        String PATH = getString(R.string.LOADING_PATH_FILTER_VIDEO) + "media-type/V";
        if(mediaItem!= null && !TextUtils.isEmpty(mediaItem.sourceListPath))
            PATH = mediaItem.sourceListPath;
        return Observable
                .just(BaseConfig.getBaseUrl() + PATH)
                .zipWith(getDefaultParametersMapObservable(), new Func2<String, Map<String, String>, String>() {
                    @Override
                    public String call(String path, Map<String, String> defaultParameters) {
                        return ConnectionFactory.addQueryParameters(path, defaultParameters);
                    }
                })
                .zipWith(getAdditionalParametersMapObservable(), new Func2<String, Map<String, String>, String>() {
                    @Override
                    public String call(String path, Map<String, String> additionalParameters) {
                        return ConnectionFactory.addQueryParameters(path, additionalParameters);
                    }
                })
                .zipWith(getShouldAddGeoParametersObservable(), new Func2<String, Boolean, String>() {
                    @Override
                    public String call(String path, Boolean shouldAddGeoParameters) {
                        return shouldAddGeoParameters ? ConnectionFactory.addQueryParameters(path, ConnectionFactory.getGeoParameters()) : path;
                    }
                });
    }

    private Observable<? extends Map<String, String>> getDefaultParametersMapObservable() {
        return Observable.just(ConnectionFactory.DEFAULT_PARAMETERS);
    }

    /**
     * Always true here, so geo parameters are always added.
     */
    protected Observable<Boolean> getShouldAddGeoParametersObservable() {
        return Observable.just(true);
    }

    /**
     * fromCallable reads the preview flag at subscription time rather than when the observable is
     * built; in preview mode preview=true is added.
     */
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable
                .fromCallable(new Callable<Map<String, String>>() {
                    @Override
                    public Map<String, String> call() throws Exception {
                        Map<String, String> additionalParams = new HashMap<>();

                        if (HiddenSettingsActivity.isInPreviewMode) {
                            additionalParams.put("preview", "true");
                        }
                        return additionalParams;
                    }
                });
    }

    @Override public void onBackPressed() {
        // Video heartbeat tracking is unloaded before the default back handling runs.
        AdobeManager.trackHeartbeatVideoUnload();
        super.onBackPressed();
    }

    @Override
    public boolean onMediaCompleted() {
        // True while any row exists after the current one, whether it is a header, a queued item
        // or a fetched item.
        if (currentItemIdx + 1 < originalVideoList.size()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onNextVideoRequested() {
        // Advances to the flagged next row; the true argument selects the queue-aware path in
        // playVideoAtIndex.
        playVideoAtIndex(nextItemIdx, true);
    }

    // AUDIO PLAYER OPERATIONS
    @Override
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        // The audio fragment supplies the listener; this host only owns the seek bar view.
        audioSeekbar.setOnSeekBarChangeListener(listener);
    }

    @Override
    public void updatePlayerElapsedTime(String time) {
        audioTimeElapsed.setText(time);
    }

    @Override
    public void updatePlayerRemainingTime(String time) {
        audioTimeRemaining.setText(time);
    }

    @Override
    public void updatePlayerProgress(int progress) {
        audioSeekbar.setProgress(progress);
    }

    @Override
    public void updatePlayerSeekBarMax(int max) {
        audioSeekbar.setMax(max);
    }

    @Override
    public void setPlayPauseState(boolean playing) {
        if(playing){
            Picasso.get().load(R.drawable.icon_play_large).into(audioPlayPauseButton);
            audioPlayPauseButton.setContentDescription(getString(R.string.acc_audio_activity_play));
        }else{
            Picasso.get().load(R.drawable.icon_pause_small).into(audioPlayPauseButton);
            audioPlayPauseButton.setContentDescription(getString(R.string.acc_audio_actiivty_pause));
        }
    }

    @Override
    public void onNextAudioRequested() {
        // Unlike onNextVideoRequested, the next row is checked against the list size first.
        if(nextItemIdx < originalVideoList.size()) {
            playVideoAtIndex(nextItemIdx, true);
        }
    }

    @Override
    public void updateInfoPager(int page) {
        // page selects one of the two dots set up in setUpAudioPlayerClient.
        pageControl.setSelected(page);
    }
}
