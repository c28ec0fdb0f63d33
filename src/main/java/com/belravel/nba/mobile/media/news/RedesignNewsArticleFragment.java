/*
 * Shows the news article tied to one game: onCreate fetches the game box XML on an IO thread,
 * takes the id of its featured media item, then sets a flag and calls loadData, which stays gated
 * until that flag is set. getClazz, getLoadingIdObservable and getLoadingPathObservable give the
 * inherited loading the NewsData type, that id and the "/Media/News/" path, and the result arrives
 * in onDataAvailable. onDataAvailable fills the native header and loads either rewritten HTML into
 * a JavaScript-bridged WebView or plain text. The WebView stays invisible until ycWebViewDidLoad
 * passes sizes in dp to the page and shows it, while its scrolling is mirrored on the native
 * header. The static newsWebInterface is shared with the ad-id task and cleared when the view is
 * destroyed.
 */
package com.belravel.nba.mobile.media.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.ui.ImageViewCircleTransformer;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.NewsWebInterface;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the WebView scroll listener, the page-loaded and ad callbacks of NewsWebInterface, and
 * the share target, so the WebView, its JavaScript bridge and the share menu all call back into
 * this one instance.
 */
public class RedesignNewsArticleFragment extends RxLoadingFragment<NewsData> implements ScrollingCallbackWebView.OnScrollChangeListener, NewsWebInterface.WebViewDidLoadCallback, Shareable, NewsWebInterface.ParallaxAdCallbacks, NewsWebInterface.AdvIdCallback {

    /**
     * Static, so every instance shares it: the text-size buttons shift it by 2 and onDataAvailable
     * applies it as the WebView default font size, so a change carries over to articles opened
     * later in the same process.
     */
    public static int ARTICLE_TEXT_SIZE = -1;
    public static final int DEFAULT_ARTICLE_TEXT_SIZE = 16;
    public static final String DEBUG_HTML = "<script type=\"text/javascript\">var isAndroidDebug = true;</script>";
    /**
     * Inserted right after the opening html tag in onDataAvailable; it declares the bundled asset
     * font as AppFont for the body and sets two JavaScript globals that page scripts can read.
     */
    public static final String HEAD_HTML = "<head><style>@font-face {font-family: 'AppFont';  src: url('file:///android_asset/fonts/Maven%20Pro%20Regular.otf') format('opentype');}body {font-family: 'AppFont'; color: black; }</style></head><script type=\"text/javascript\"> var android_embed_content = true; var can_player_deeplink = true;</script>";

    /**
     * Bound by ButterKnife in onCreateView and valid only until unbind in onDestroyView;
     * onDataAvailable checks unbinder before touching any of them.
     */
    @BindView(R.id.news_content_html) WebView mNewsContentHtml;
    @BindView(R.id.news_all_but_webview) View allButWebview;
    @BindView(R.id.news_header) View header;
    @BindView(R.id.news_title) TextView mNewsTitle;
    @BindView(R.id.news_subtitle) TextView mNewsSubTitle;
    @BindView(R.id.news_image) ImageView mNewsImage;
    @BindView(R.id.news_author_image) ImageView mNewsAuthorImage;
    @BindView(R.id.news_author) TextView mNewsAuthor;
    @BindView(R.id.news_date) TextView mNewsDate;
    @BindView(R.id.news_time) TextView mNewsTime;
    @BindView(R.id.news_content) TextView mNewsContent;
    @BindView(R.id.news_content_scrollview) ScrollView mNewsContentScroll;
    @BindView(R.id.news_disclaimer) TextView mDisclaimer;
    @BindView(R.id.news_web_button) View mWebButton;
    @BindView(R.id.news_article_text_smaller) View textSmallerButton;
    @BindView(R.id.news_article_text_larger) View textLargerButton;
    @BindView(R.id.news_estimated_read_time) TextView estReadTime;
    private Unbinder unbinder;
    private NewsData mNewsData;
    private Subscription mLoadNewsSubscription;
    /**
     * Static, so only the latest instance is kept; it is replaced on each HTML load, nulled in
     * onDestroyView, and the callbacks below check for null before using it.
     */
    static NewsWebInterface newsWebInterface;
    private String analyticsMajor;

    /**
     * Written by GetAdvertisingIdTask.onPostExecute with the Play services advertising id, or null
     * when the lookup threw.
     */
    public static String taboolaAdvertisingId;
    private static String advertisingIdTask;

    /**
     * Null until the game box fetch succeeds; it is then both the loading id and the analytics
     * minor string.
     */
    private String mArticleId;

    /**
     * Holds the game box request; it is unsubscribed in onDestroy rather than onDestroyView
     * because the retained instance outlives its views.
     */
    private CompositeSubscription gameSubscription;

    /**
     * Request code matched in onActivityResult to recognise a finished tweet composer.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 0x64;
    public static final String KEY_GAME_BOX_URL = "gameBoxUrl";
    private String gameBoxUrl;
    /**
     * Gate for loadData, set only after mArticleId has been read from the game box.
     */
    private boolean isNewsArticleIdFetched;

    /**
     * Stores the game box path in the arguments so onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static RedesignNewsArticleFragment getInstance(String gameBoxUrl) {
        RedesignNewsArticleFragment fragment = new RedesignNewsArticleFragment();

        Bundle args = new Bundle();
        args.putString(KEY_GAME_BOX_URL, gameBoxUrl);
        fragment.setArguments(args);

        return fragment;
    }

    public RedesignNewsArticleFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments gameBoxUrl stays null and the fetch still starts with it.
        if (getArguments() != null) {
            gameBoxUrl = getArguments().getString(KEY_GAME_BOX_URL);
        }

        // Must exist before fetchMediaItemForGame runs, since that method adds its subscription to
        // it.
        gameSubscription = new CompositeSubscription();
        fetchMediaItemForGame(gameBoxUrl);

        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes, so onCreate, and
        // the game box fetch with it, is not repeated on rotation.
        setRetainInstance(true);
        //override fragment analytics string
        analyticsMajor = getString(R.string.analytics_res_major_news);

    }

    @Override
    public void loadData() {
        /**
         * isNewsArticleIdFetched is a flag that determines whether the news article
         * id for a game has been received or not. The id is read from the game box
         * in fetchMediaItemForGame.
         */
        if(isNewsArticleIdFetched){
            // Calls made before the id is known are dropped; fetchMediaItemForGame calls loadData
            // again once the flag is set.
            super.loadData();
        }
    }

    @Override
    protected void onDataAvailable(NewsData newsData) {
        // Stored before the view check so the share and web-button methods have data even when the
        // view is not currently bound.
        mNewsData = newsData;
        if (unbinder == null) {
            // A null unbinder means no view exists, either before onCreateView or after
            // onDestroyView, so only the data is kept.
            return;
        }
        if (getActivity() != null && getActivity().getApplicationContext() instanceof ThirdPartyAnalyticsInterface) {
            // The list holds alternating key and value entries: six items make the three pairs
            // title, author and id.
            ArrayList<String> params = new ArrayList<> (6);
            params.add("article.title");
            params.add(mNewsData.headline);
            params.add("article.author");
            params.add(mNewsData.author);
            params.add("article.id");
            params.add(mNewsData.id);
            ((ThirdPartyAnalyticsInterface)getActivity().getApplicationContext()).trackEventWithExtras("match centre:pre match:news", params);
        }
        format.formatTextView(mNewsDate, mNewsData.date, true);
        format.formatTextView(mNewsTime, mNewsData.time, true);
        format.formatTextView(mNewsAuthor, mNewsData.author, true);
        format.formatTextView(mNewsTitle, mNewsData.headline);
        estReadTime.setText(mNewsData.readTime);

        // The author image is loaded and shown only when a URL is present; otherwise the view
        // keeps its layout default visibility.
        if(!TextUtils.isEmpty(mNewsData.authorImageUrl) && getContext() != null){
            Picasso.get().load(mNewsData.authorImageUrl).transform(new ImageViewCircleTransformer()).into(mNewsAuthorImage);
            mNewsAuthorImage.setVisibility(View.VISIBLE);
        }

        // The length check keeps a one-character subtitle hidden as well as a null or empty one.
        if (mNewsData.subtitles != null && !mNewsData.subtitles.isEmpty() && mNewsData.subtitles.length() > 1) {
            mNewsSubTitle.setVisibility(View.VISIBLE);
            format.formatTextView(mNewsSubTitle, mNewsData.subtitles);
        }

        if (mNewsData.storyHtml != null && !"".equals(mNewsData.storyHtml)) {
            mNewsContentHtml.setVisibility(View.VISIBLE);
            //alter html so that the app font is used.

            int index = mNewsData.storyHtml.indexOf("<html>");
            // Points just past the first lowercase "<html>" tag. For "<html><body>x</body></html>"
            // indexOf gives 0, so index becomes 6 and the result is "<html>" + HEAD_HTML +
            // "<body>x</body></html>"; when no such tag exists index becomes 0 and the whole story
            // follows the inserted head.
            index = index >= 0 ? index + 6 : 0;
            // The rewrite is stored back into mNewsData, so loadNewsWebView later reloads the
            // already rewritten string instead of rewriting it again.
            mNewsData.storyHtml = "<html>" + HEAD_HTML + mNewsData.storyHtml.substring(index);


            WebSettings webSettings = mNewsContentHtml.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
            mNewsContentHtml.getSettings().setDomStorageEnabled(true);
            mNewsContentHtml.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Fully transparent background, so the layout behind the WebView shows through.
            mNewsContentHtml.setBackgroundColor(0x00000000);

            //webview callback for link clicks
            mNewsContentHtml.setWebViewClient(new WebViewClient() {
                // Routes link taps: yc links go to the resolver, URLs containing ".pdf" are
                // wrapped in a DOC_VIEWER yc link, and everything else opens WebActivity. Each
                // non-null URL returns true, so the article WebView does not navigate away from
                // the article itself.
                @Override
                public boolean shouldOverrideUrlLoading (WebView view, String url) {
                    DLog.v("WebViewActivity callback shouldOverride for url: " + url);
                    if (url != null) {
                        YCUrl ycUrl = new YCUrl(url);
                        if (ycUrl.isYCLink() && getActivity() != null) {
                            YCUrlResolver resolver = YCUrlResolver.get ();
                            resolver.resolveUrl (ycUrl, getActivity ());
                            return true;
                        }
                        else if (url.contains(".pdf")) {
                            // The test is a substring match, so ".pdf" anywhere in the URL,
                            // including a query string, takes this branch.
                            ycUrl = new YCUrl ("yc://feature/DOC_VIEWER/?url=" + url);
                            YCUrlResolver resolver = YCUrlResolver.get ();
                            resolver.resolveUrl (ycUrl, getActivity ());
                            return true;
                        }
                        Intent newIntent = new Intent(getActivity(), com.belravel.nba.mobile.web.WebActivity.class);
                        newIntent.putExtra("YinzMenuActivity url param", url);
                        startActivity(newIntent);
                        return true;
                    }
                    return false;
                }
            });

            // A fresh bridge is built for each load and replaces the static one, so callbacks
            // always reach the instance that loaded last.
            newsWebInterface = new NewsWebInterface(mNewsContentHtml);
            newsWebInterface.setYcWebViewDidLoadCallback(this);
            newsWebInterface.setYcParallaxAdCallbacks(this);

            advertisingIdTask = AnalyticsManager.getAnalyticsId();

            newsWebInterface.ycSetAdvertisingId(AnalyticsManager.getAnalyticsId());

            newsWebInterface.setAdvIdCallback(this, AnalyticsManager.getAnalyticsId());

            // The page sees the bridge under the name "YinzNativeApplication"; the load, ad and
            // advertising-id callbacks registered above reach this fragment through it.
            mNewsContentHtml.addJavascriptInterface(newsWebInterface, "YinzNativeApplication");
            mNewsContentHtml.setVerticalScrollbarOverlay(true);
            mNewsContentHtml.overlayVerticalScrollbar();


            // Loaded while hidden; ycWebViewDidLoad makes the WebView visible once the page
            // reports it has loaded.
            mNewsContentHtml.loadDataWithBaseURL(mNewsData.baseUrl, mNewsData.storyHtml, "text/html", "utf-8", null);
            mNewsContentHtml.setVisibility(View.INVISIBLE);


        } else {

            // Plain-text path for articles without HTML; the last setTextSize call leaves the body
            // at DEFAULT_ARTICLE_TEXT_SIZE dip.
            mNewsContent.setVisibility(View.VISIBLE);
            mNewsContentScroll.setVisibility(View.VISIBLE);
            format.formatTextView(mNewsContent, mNewsData.story, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
            mNewsContent.setText(mNewsData.story);
            format.formatTextView(mNewsContent, mNewsData.story, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);
        }

        boolean isYinzAct = getActivity() instanceof YinzActivity;

        // The disclaimer is formatted only when it is non-empty.
        if (mNewsData.disclaimer != null && !"".equals(mNewsData.disclaimer)) {
            format.formatTextView(mDisclaimer, mNewsData.disclaimer, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
        }


        formatImage();


        if (Config.isAFLApp()) {
            mWebButton.setVisibility(View.GONE);
        } else {
            // Outside the AFL build the web button is shown only when both a story URL and a
            // headline exist.
            mWebButton.setVisibility(mNewsData.storyUrl.length() > 0 && !TextUtils.isEmpty(mNewsData.headline) ? View.VISIBLE : View.GONE);
        }
        // Reports an article view with its headline and id each time data arrives here.
        LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_ARTICLE, mNewsData.headline, mNewsData.id));
    }

    @Override
    protected Class<NewsData> getClazz () {
        return NewsData.class;
    }

    @Override
    protected Observable<String> getLoadingIdObservable () {
        // just captures mArticleId at the moment of the call, so this must run after the fetch has
        // set it, which the loadData gate ensures.
        return Observable.just(mArticleId);
    }

    @Override
    protected Observable<String> getLoadingPathObservable () {

        return Observable.just("/Media/News/");
    }

    @Override
    public String getAnalyticsMajorString () {
        return analyticsMajor;
    }

    @Override
    public String getAnalyticsMinorString () {
        // Null until the game box fetch has supplied the article id.
        return mArticleId;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.redesign_news_list_fragment, container, false);
        // The ScrollingCallbackWebView cast below requires that type for news_content_html in this
        // layout, or it throws ClassCastException.
        unbinder = ButterKnife.bind(this, v);
        ((ScrollingCallbackWebView) mNewsContentHtml).setOnScrollChangeListener(this);
        return v;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Cancels a pending delayed reload so it cannot touch a view that is being destroyed.
        if (mLoadNewsSubscription != null && !mLoadNewsSubscription.isUnsubscribed()) {
            mLoadNewsSubscription.unsubscribe();
            mLoadNewsSubscription = null;
        }
        unbinder.unbind();
        // Nulling unbinder tells onDataAvailable that no view is bound.
        unbinder = null;

        // Clears the static bridge and the static navigation listener so neither keeps this
        // destroyed view reachable.
        newsWebInterface = null;
        NewsNavigationFragment.setNewsNavigationHeightListener(null);
    }

    @Override
    public void onDestroy() {
        // The game box request is cancelled only when the retained instance itself ends.
        if(gameSubscription != null && !gameSubscription.isUnsubscribed()){
            gameSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @OnClick(R.id.news_web_button)
    void webButtonOnClick () {
        // Opens the full story URL in WebActivity, passing the headline as title and the article
        // id as analytics minor.
        Intent newIntent = new Intent(getContext(), com.belravel.nba.mobile.web.WebActivity.class);
        newIntent.putExtra("YinzMenuActivity title param", mNewsData.headline);
        newIntent.putExtra("YinzMenuActivity url param", mNewsData.storyUrl);
        newIntent.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_web_news));
        newIntent.putExtra("YinzMenuActivity minor res param", mNewsData.id);
        startActivity(newIntent);
    }

    @OnClick(R.id.news_share_button)
    void onClickShare(){
        systemShare();
    }

    private void loadNewsWebView() {
        // Reloads the rewritten HTML 500 ms after the portrait header image finishes or fails,
        // switching back to the main thread for the view work, and hides the WebView again so
        // ycWebViewDidLoad measures the header after the image is in place.
        mLoadNewsSubscription = Observable.just(mNewsData).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewsData>() {
            @Override
            public void call (NewsData newsData) {
                // The view may have been unbound during the delay.
                if(mNewsContentHtml != null) {
                    mNewsContentHtml.loadDataWithBaseURL(mNewsData.baseUrl, mNewsData.storyHtml, "text/html", "utf-8", null);
                    mNewsContentHtml.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void formatImage(){
        if(!TextUtils.isEmpty(mNewsData.imageUrl)) {
            // Posting to the image view defers the load to a later pass of the UI thread, after
            // layout, when the fullWidth transform can read the view's size.
            mNewsImage.post(new Runnable() {
                @Override
                public void run () {

                    // The fragment may have been detached before the posted task runs, and
                    // getResources would then fail.
                    if (getActivity() == null) {
                        return;
                    }

                    // Landscape loads a top-cropped image without reloading the WebView; portrait
                    // reloads it on both success and error. With no image URL nothing here reloads
                    // it.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Picasso.get().load(mNewsData.imageUrl).transform(ImageTransforms.fullWidth(mNewsImage)).transform(ImageTransforms.topCrop(mNewsImage)).into(mNewsImage);
                    } else {
                        Picasso.get().load(mNewsData.imageUrl).transform(ImageTransforms.fullWidth(mNewsImage)).into(mNewsImage, new Callback() {
                            @Override
                            public void onSuccess () {
                                loadNewsWebView();
                            }

                            @Override
                            public void onError (Exception e) {
                                loadNewsWebView();
                            }
                        });

                    }

                }
            });
        }
    }

    @Override
    public boolean shouldAutoUpdate () {
        return true;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {

        // Only a successful tweet composer result counts; it logs a tweet event and reports both a
        // tweet and a share-content action.
        if(requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //register successful tweet
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));

            //creds for Tweeting
            LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
        }
    }

    @Override
    public void onScrollChange(WebView webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Moves the native header container by the same delta as the WebView scroll: scrollY
        // moving from 120 to 150 scrolls allButWebview down by 30.
        allButWebview.scrollBy(scrollX - oldScrollX, scrollY - oldScrollY);
    }

    @Override
    public void ycWebViewDidLoad () {
        // The bridge is null after onDestroyView and the activity is null once detached, so a late
        // page callback is ignored.
        if (newsWebInterface == null || getActivity() == null) {
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Page layout works in dp, so the header height is converted with pxToDp before being
        // sent.
        newsWebInterface.ycSetArticleHeaderHeight(pxToDp(header.getHeight()));
        // The listener is static on NewsNavigationFragment; each reported navigation height
        // becomes the page footer height, and the null check covers callbacks arriving after
        // onDestroyView.
        NewsNavigationFragment.setNewsNavigationHeightListener(new NewsNavigationFragment.NewsNavigationHeightListener() {
            @Override
            public void onNavigationHeightReceived(int height) {
                if(newsWebInterface != null) {
                    newsWebInterface.ycSetArticleFooterHeight(pxToDp(height));
                }
            }
        });

        // The view changes run through runOnUiThread so they happen on the main thread whatever
        // thread delivers this callback.
        getActivity().runOnUiThread(new Runnable () {
            @Override
            public void run () {

                // Tells the page the platform and whether it is a tablet or phone build, then the
                // app id used by the ad service.
                newsWebInterface.ycSetWindowOsandFF("Android", Config.isTabletApp ? "tablet" : "mobile");
                newsWebInterface.ycSetAppId(AdService.PARAM_VALUE_APP_ID);

                mNewsContentHtml.setVisibility(View.VISIBLE);

                DLog.v("METRICS", "width = " + mNewsContentHtml.getWidth() + " and height = " + mNewsContentHtml.getHeight());
                DLog.v("METRICS","Header height= = " + header.getHeight());
                // Sends the WebView's visible size in dp after it has been made visible.
                newsWebInterface.ycSetScreenDimensions(pxToDp(mNewsContentHtml.getWidth()), pxToDp(mNewsContentHtml.getHeight()));

            }
        });
    }

    public float pxToDp(int px) {
        if (getContext() != null) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // dp = px / (densityDpi / 160): on a 480 dpi screen 300 px becomes 300 / 3 = 100 dp.
            // Without a context the pixel value comes back unchanged.
            float dp = px / (displayMetrics.densityDpi / 160f);
            return dp;
        }
        return px;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status bar dimension by name; when it is not found the result
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        DLog.v("METRICS", "Status bar height = " + result);
        return result;
    }

    @OnClick(R.id.news_article_text_larger)
    void makeTextLarger () {
        // Each tap adds 2 to the shared static size and applies it to the WebView only; no upper
        // or lower bound is checked.
        ARTICLE_TEXT_SIZE += 2;
        mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
    }

    @OnClick(R.id.news_article_text_smaller)
    void makeTextSmaller () {
        ARTICLE_TEXT_SIZE -= 2;
        mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
    }

    @Override
    public void shareOnFacebook() {
        // Analytics is logged only inside YinzActivity, using that activity's resolver major and
        // minor strings.
        if (getActivity() != null && getActivity() instanceof YinzActivity) {
            final YinzActivity activity = (YinzActivity) getActivity();
            final String minor = getResources().getString(R.string.analytics_event_minor_facebook_submit);
            AnalyticsManager.registerEvent(activity.getAnalyticsMajorForResolver(), activity.getAnalyticsMinorForResolver(), minor);
        }

        // The link dialog opens only if the Facebook SDK can show link content; the shared URL is
        // the article's social URL.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            final ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(mNewsData.social.url))
                    .build();
            shareDialog.show(shareLinkContent);
        }
    }

    @Override
    public void shareInEmail() {
        if (getActivity() != null && getActivity() instanceof YinzActivity) {
            final YinzActivity activity = (YinzActivity) getActivity();
            final String minor = getResources().getString(R.string.analytics_event_minor_email_share);
            AnalyticsManager.registerEvent(activity.getAnalyticsMajorForResolver(), activity.getAnalyticsMinorForResolver(), minor);
        }

        // Email share: the subject comes from resources and the body is the social text, a space,
        // then the URL.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.news_email_share_subject));
        intent.putExtra(android.content.Intent.EXTRA_TEXT, mNewsData.social.text + " " + mNewsData.social.url);
        startActivity(Intent.createChooser(intent, "Send email via"));
    }

    @Override
    public void shareInTextMessage() {
        if (getActivity() != null && getActivity() instanceof YinzActivity) {
            final YinzActivity activity = (YinzActivity) getActivity();
            final String minor = getResources().getString(R.string.analytics_event_minor_sms_share);
            AnalyticsManager.registerEvent(activity.getAnalyticsMajorForResolver(), activity.getAnalyticsMinorForResolver(), minor);
        }

        // ACTION_SENDTO with an "sms:" URI targets messaging apps, and the body goes in the
        // "sms_body" extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("sms:"));
        intent.putExtra("sms_body", mNewsData.social.text + " " + mNewsData.social.url);
        startActivity(intent);
    }

    @Override
    public void systemShare() {
        // Unlike the other share paths this logs no analytics; the chooser gets the social text
        // and URL on separate lines.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mNewsData.social.text + "\n" + mNewsData.social.url);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Static nested task, so it holds no reference to a fragment; it reads the Play services
     * advertising id off the main thread and publishes it through the static fields.
     */
    private static class GetAdvertisingIdTask extends AsyncTask<Context, Void, String> {

        Context context;

        @Override
        protected String doInBackground (Context... params) {
            DLog.v("Taboola", "in GetAdvertisingIdTask doInBackground");
            String addid = null;

            try {
                context = params[0];
                // Any of the four caught exceptions leaves addid null, and that null is what gets
                // published.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                addid = adInfo.getId();
            }
            catch (GooglePlayServicesRepairableException e) {
                DLog.v("Taboola", "GooglePlayServicesRepairableException");
                e.printStackTrace();
            }
            catch (GooglePlayServicesNotAvailableException e) {
                DLog.v("Taboola", "GooglePlayServicesNotAvailableException");
                e.printStackTrace();
            }
            catch (IOException e) {

                DLog.v("Taboola", "IOException");
                e.printStackTrace();
            }
            catch (IllegalStateException e) {
                DLog.v("Taboola", "IllegalStateException");
                e.printStackTrace();
            }
            DLog.v("Analytics", "doInBackround returning " + addid);
            return addid;
        }

        @Override
        protected void onPostExecute (String taboolaAdvertisingId) {
            // Runs on the main thread after the lookup; it stores the id statically and pushes it
            // into the current page bridge.
            RedesignNewsArticleFragment.taboolaAdvertisingId = taboolaAdvertisingId;
            DLog.v("Analytics", "GetAdvertisingId setting advertisingId to " + RedesignNewsArticleFragment.taboolaAdvertisingId);
            newsWebInterface.ycSetAdvertisingId(RedesignNewsArticleFragment.taboolaAdvertisingId);
        }
    }

    @Override
    public void ycAdImpression(String url) {
        // Forwards the page's ad impression with the article id as analytics minor.
        AnalyticsManager.registerParallaxAdImpression(analyticsMajor, mArticleId, url, null);
    }

    @Override
    public void ycAdClick(String url) {
        // Forwards the page's ad click in the same form as an impression.
        AnalyticsManager.registerParallaxAdClick(analyticsMajor, mArticleId, url, null);
    }

    @Override
    public void ycSetAdvertisingId(String advertisingId) {
        // Sends the id from AnalyticsManager back to the page instead of the passed value.
        newsWebInterface.ycSetAdvertisingId(AnalyticsManager.getAnalyticsId());
    }

    /**
     * Fetches the game box, reads the id of its featured media item
     * and uses that id to load the news article.
     */
    public void fetchMediaItemForGame(String gameBoxUrl) {
        // Runs from onCreate before super.onCreate, so the spinner request comes before any view
        // exists.
        showSpinner();

        // The callable runs on the IO scheduler; a non-2xx response is closed and yields null,
        // which the subscriber skips, so the loadData gate stays closed.
        gameSubscription.add(Single.fromCallable(() -> {
            OkHttpClient client = OkConnectionFactory.getCachedClient();

            // gameBoxUrl is appended to the base URL as given, so it must carry its own leading
            // separator if one is needed.
            String url = getString(R.string.base_url) + gameBoxUrl;

            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                //noinspection ConstantConditions
                Node node = NodeFactory.nodeFromBytes(response.body().bytes());
                return node;
            } else {
                response.close();
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(node -> {
                    if (node != null) {
                        // Only the featuredMediaItem of the parsed box score is used here.
                        BoxScoreData boxScoreData = new BoxScoreData(node);
                        // Get the id from featuredMediaItem node
                        mArticleId = boxScoreData.featuredMediaItem.id;
                        // Order matters: the id is set before the flag, and the flag before
                        // loadData, because loadData checks the flag and getLoadingIdObservable
                        // reads mArticleId.
                        isNewsArticleIdFetched = true;
                        loadData();
                    }
                }, e -> {
                    // Network and parse failures are only logged; the flag stays false and no
                    // article is loaded.
                    DLog.e("Error fetching News article for game: " + gameBoxUrl, e);
                    e.printStackTrace();
                }));
    }
}
