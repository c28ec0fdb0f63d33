/*
 * Shows one blog article, either a game blog or a story, through the hooks of
 * LandscapeEligibleLoadingActivity. onCreate takes the article id and BlogType from the intent, or
 * from saved state when the activity is recreated, before the base class runs. loadRequired asks
 * for a fetch only while mNewsData is null, and loadWithNode fills it. populateViews,
 * populateTitlebar and populate then render it. The type picks the loading path, the analytics
 * resource and which buttons are visible. Sharing goes through one ShareLauncher, which receives
 * the article in populate and the activity results.
 */
package com.belravel.nba.mobile.media.blogs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.news.NewsData;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Locale;

public class BlogActivity extends LandscapeEligibleLoadingActivity {

    public enum BlogType {
        GAME, STORY;

        /**
         * Only the exact string "GAME" maps to GAME; any other value, including "game", yields
         * STORY. s must be non-null because equals is called on it.
         */
        public static BlogType fromString(String s) {
            if (s.equals("GAME")) {
                return GAME;
            }
            return STORY;
        }
    }

    public static final String EXTRA_ID = "blog article extra article id";
    public static final String EXTRA_TYPE = "blog article extra type";
    public static final String SAVE_INSTANCE_BLOG_DATA = "Blog Activity blog article mNewsData";
    public static final String SAVE_INSTANCE_BLOG_ID = "Blog Activity blog article id";
    public static final String SAVE_INSTANCE_BLOG_TYPE = "Blog Activity blog type";
    /**
     * Canned article resources, looked up by numeric article id minus one in getCannedLoadingId.
     */
    public static ArrayList<Integer> canned_articles;

    /**
     * Request code for returning from a Twitter Tweet Composer.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;


    public static final int DEFAULT_ARTICLE_TEXT_SIZE = 16;
    /**
     * Static, so the value is shared by every BlogActivity. It is the story text size in dip and
     * is added to the default size for the headline.
     */
    public static int ARTICLE_TEXT_SIZE = -1;

    @BindView(R.id.news_date)
    TextView mNewsDate;

    @BindView(R.id.news_time)
    TextView mNewsTime;

    @BindView(R.id.news_author)
    TextView mNewsAuthor;

    @BindView(R.id.news_title)
    TextView mNewsTitle;

    @BindView(R.id.news_content_html)
    WebView mNewsContentHtml;

    @BindView(R.id.news_content)
    TextView mNewsContent;

    @BindView(R.id.news_disclaimer)
    TextView mDisclaimer;

    @BindView(R.id.news_image)
    ImageView mNewsImage;

    @BindView(R.id.news_web_button)
    View mWebButton;

    @BindView(R.id.news_share_button)
    View mShareButton;

    /**
     * Set only for STORY, to the share icon added to the titlebar. It is separate from the inline
     * mShareButton.
     */
    View shareButton;

    private NewsData mNewsData;
    private String articleId;
    private BlogType type;
    private ShareLauncher mShareLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so any hook such as getLoadingPath or
        // getLoadingId reached from the superclass already sees the id and type.
        articleId = getIntent().getStringExtra(EXTRA_ID);
        type = BlogType.fromString(getIntent().getStringExtra(EXTRA_TYPE));
        // Saved state takes precedence over the intent. A restored mNewsData makes loadRequired
        // return false, so the article is not fetched again.
        if (savedInstanceState != null) {
            mNewsData = (NewsData) savedInstanceState.getSerializable(SAVE_INSTANCE_BLOG_DATA);
            articleId = savedInstanceState.getString(SAVE_INSTANCE_BLOG_ID);
            type = BlogType.fromString(savedInstanceState.getString(SAVE_INSTANCE_BLOG_TYPE));
        }
        // The launcher is built with the analytics major string of the type chosen above, so it
        // must come after type is set.
        mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), this.articleId);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DLog.v("Calling Saving intances state for NewsActivity");
        if (mNewsData != null) {
            outState.putSerializable(SAVE_INSTANCE_BLOG_DATA, mNewsData);
        }
        outState.putString(SAVE_INSTANCE_BLOG_ID, this.articleId);
        // Enum toString returns the constant name, which BlogType.fromString reads back on
        // restore.
        outState.putString(SAVE_INSTANCE_BLOG_TYPE, this.type.toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void populateTitlebar() {
        // When no title was given, the article's formatted date, upper-cased, is used. This needs
        // mNewsData to be loaded already.
        if (TextUtils.isEmpty(mTitle)) {
            this.mTitle = this.mNewsData.date_formatted.toUpperCase(Locale.US);
        }

        super.populateTitlebar();

        if (type == BlogType.STORY) {
            // STORY shows a share icon in the titlebar instead of the refresh button. GAME hides
            // both inline buttons and keeps refresh visible.
            this.shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, v -> onClickShare(), BaseConfig.RESOURCE_VERSION);
            shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
            refreshButton.setVisibility(View.GONE);
        } else if (type == BlogType.GAME) {
            mShareButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            mWebButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLoadingPath() {
        // GAME loads from the blog path, and every other type loads from the news path.
        switch (type) {
            case GAME:
                return R.string.LOADING_PATH_BLOG;
            default:
                return R.string.LOADING_PATH_NEWS;
        }
    }

    @Override
    protected String getLoadingId() {
        return this.articleId;
    }

    @Override
    protected int getCannedLoadingId() {
        int index;
        try {
            // Ids are 1-based. For example, "3" becomes index 2. A non-numeric id falls back to
            // index 0.
            index = Integer.parseInt(this.articleId) - 1;
        } catch (NumberFormatException e) {
            DLog.v("Caught NFE parsing article id");
            index = 0;
        }
        return canned_articles.get(index);
    }

    @Override
    protected void loadWithNode(Node data) {
        // Once this is set, loadRequired returns false.
        mNewsData = new NewsData(data);
    }

    @Override
    protected boolean loadRequired() {
        DLog.v(mNewsData == null?"Data is null":"Data NOT null: articleId: "+articleId);
        return mNewsData == null;
    }

    @Override
    protected void populateViews() {
        // ButterKnife.bind must follow setContentView, because the binding looks up views in the
        // window's decor view.
        setContentView(R.layout.blog_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void populate() {
        // The launcher gets the article first, so share actions from either share button use this
        // article.
        mShareLauncher.setShareData(mNewsData);
        format.formatTextView(mNewsDate, mNewsData.date, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);
        format.formatTextView(mNewsTime, mNewsData.time, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);
        format.formatTextView(mNewsAuthor, mNewsData.author, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);
        // The headline size is 16 plus ARTICLE_TEXT_SIZE dip; for example, 16 + 2 = 18 when
        // ARTICLE_TEXT_SIZE is 2.
        format.formatTextView(mNewsTitle, mNewsData.headline).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE + ARTICLE_TEXT_SIZE);
        format.formatTextView(this, R.id.news_content, mNewsData.story).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

        // The disclaimer view is filled only for a non-null, non-empty disclaimer.
        if(!(mNewsData.disclaimer == null || "".equals(mNewsData.disclaimer))) {
            format.formatTextView(this, R.id.news_disclaimer, mNewsData.disclaimer, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
        }

        format.formatTextView(mNewsContent, mNewsData.story, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
        // After formatting, the view's text is set to the raw story string.
        mNewsContent.setText(mNewsData.story);

        mNewsContent.setVisibility(View.VISIBLE);

        formatImage();

        // In canned mode a share popup is shown. Otherwise a submit analytics event is registered
        // with this type's major string and the article id as the minor string.
        if (Config.CANNED) {
            Popup.popup(this,
                    getResources().getString(R.string.facebook_share_title),
                    getResources().getString(R.string.facebook_share_message));
        } else {
            String submitEvent = getResources().getString(R.string.analytics_event_minor_facebook_submit);
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), submitEvent);
            Resources resources = getResources();
            String imageURI = mNewsData.imageUrl;
            if (imageURI == null || imageURI.length() == 0) {
                imageURI = resources.getString(R.string.facebook_url_default_image);
            }
        }
    }

    private void formatImage(){
        // With no image URL, nothing is loaded into mNewsImage.
        if(!TextUtils.isEmpty(mNewsData.imageUrl)) {
            // The load is queued on the view with post, so it runs on the UI thread after the
            // current pass. By then the transforms, which take mNewsImage, can read its laid-out
            // size.
            mNewsImage.post(new Runnable() {
                @Override
                public void run() {
                    // In landscape the full-width image is also top-cropped; in portrait it is
                    // only scaled to full width.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Picasso.get()
                                .load(mNewsData.imageUrl)
                                .transform(ImageTransforms.fullWidth(mNewsImage))
                                .transform(ImageTransforms.topCrop(mNewsImage))
                                .into(mNewsImage);
                    } else {
                        Picasso.get()
                                .load(mNewsData.imageUrl)
                                .transform(ImageTransforms.fullWidth(mNewsImage))
                                .into(mNewsImage);
                    }
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the share launcher, and super is not called.
        mShareLauncher.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.news_web_button)
    void webButtonOnClick() {
        // WebActivity receives the headline, story URL, web-news analytics major string and
        // article id under these extra keys.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("YinzMenuActivity title param", mNewsData.headline);
        intent.putExtra("YinzMenuActivity url param", mNewsData.storyUrl);
        intent.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_web_news));
        intent.putExtra("YinzMenuActivity minor res param", mNewsData.id);
        startActivity(intent);
    }

    @Override
    public boolean shouldAutoupdate() {
        return true;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // GAME uses the game-blog analytics resource, and every other type uses the general blog
        // one.
        switch (type) {
            case GAME:

                return R.string.analytics_res_major_game_blog;
            default:
                return R.string.analytics_res_major_blog;
        }

    }

    @Override
    public String getAnalyticsMinorString() {
        return articleId;
    }

    @OnClick(R.id.news_share_button)
    void onClickShare() {
       mShareLauncher.systemShare();
    }

    @Override
    protected boolean hideTitlebarInLandscape() {
        return true;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

}
