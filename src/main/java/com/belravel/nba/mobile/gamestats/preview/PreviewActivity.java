/*
 * Shows a game's preview article and lets the user share it, by overriding the loading and display
 * hooks of GameStatsActivity. loadWithNode turns the parsed XML root and the gameId into a
 * PreviewData, and populate either fills the story, date, headline and image from it or shows an
 * overlay saying the preview is not available. The image comes from ImageCache at once when it is
 * cached, and otherwise this activity is passed as the listener and onImageRetreived puts it in
 * place later. The titlebar share button leads through onClick to systemShare, and each share
 * method records an analytics event before starting its intent or dialog with the social text and
 * URL. A tweet result arriving with TWEET_COMPOSER_REQUEST_CODE is counted for analytics and for
 * loyalty rewards.
 */
package com.belravel.nba.mobile.gamestats.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.xfl.league.R;

/**
 * The game preview activity.
 */
public class PreviewActivity extends GameStatsActivity implements ImageCache.ImageCacheListener, View.OnClickListener, Shareable {

    /**
     * onActivityResult compares incoming results with this code to tell a tweet result from any
     * other result.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

    /** The size of the text */
    public static int ARTICLE_TEXT_SIZE = -1;

    // State for activity
    private View buttonShare;

    /** Called when the Activity is created. */
    @Override
    protected void onCreate(Bundle icicle) {
        // Defers all setup to GameStatsActivity; the overridden hooks below supply this screen's
        // parts.
        super.onCreate(icicle);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // The returned button view is kept so onClick can tell a share click by comparing it with
        // the clicked view.
        buttonShare = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
        // Gives the icon-only button a spoken description for accessibility services.
        buttonShare.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
    }

    @Override
    protected void populateViews() {
        super.populateViews();
        // The preview layout is set after the base views are populated, and the views that
        // populate looks up by id come from it.
        setContentView(R.layout.preview_activity);
    }

    @Override
    protected GameStatsActivityType getType() {
        // Tells the shared base class which game-stats screen this is.
        return GameStatsActivity.GameStatsActivityType.PREVIEW;
    }

    @Override
    protected void loadWithNode(Node root) {
        // Builds the preview from the parsed root and this game's id; populate and every share
        // method read the result through dataPreview.
        dataPreview = new PreviewData(root, gameId);
    }

    @Override
    protected void populate() {
        super.populate();

        if (dataPreview.available) {
            //if data is available, hide overlay and populate
            overlayView.setVisibility(View.GONE);
            // Sizes are in dip; the headline is drawn 16 larger than the body, so a text size of
            // 14 gives 14 for story and date and 30 for the title.
            format.formatTextView(this, R.id.preview_content, this.dataPreview.story)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
            format.formatTextView(this, R.id.preview_date, this.dataPreview.date)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
            format.formatTextView(this, R.id.preview_title, this.dataPreview.headline)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE + 16);//title is drawn larger than the body text

            View view = findViewById(R.id.preview_layout);

            //preview image
            if (ImageCache.containsImageForUrl(this.dataPreview.imageUrl))
                format.formatImageView(view, R.id.preview_image, ImageCache.cachedImageForUrl(this.dataPreview.imageUrl));

            else {
                ImageView iv = (ImageView) view.findViewById(R.id.preview_image);
                format.setViewVisibility(view, R.id.preview_image, View.INVISIBLE);
                // The ImageView goes with the request and comes back as the callback's object
                // argument, which tells onImageRetreived which view to fill.
                ImageCache.retreiveImage(this.mainHandler, this.dataPreview.imageUrl, this, iv);
            }
        } else {
            //if data is not available, show overlay
            overlayView.setVisibility(View.VISIBLE);
            // The overlay stays in front of the content and carries the not-available message
            // instead of the article.
            overlayLabel.setText(R.string.text_preview_not_available);
        }

        //enables titlebar buttons
        enableTitlebarButtons();
    }

    /**
     * ImageCacheListener callback to load images into their ImageViews
     */
    @Override
    public void onImageRetreived(String url, Bitmap image, Object object) {
        // The instanceof test both checks the type of the object passed back and rejects null,
        // since a null value is never an instance.
        if (object instanceof ImageView) {
            ImageView iv = (ImageView) object;
            if (iv != null) {
                iv.setImageBitmap(image);
                iv.setVisibility(View.VISIBLE);

                View view = findViewById(R.id.recap_image_layout);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shares the preview when the share button is clicked
     */
    @Override
    public void onClick(View v) {
        DLog.v("PREVIEW ONCLICK TYPE IS: " + getType());

        // Only the share button is handled here, and only once data has loaded; before loading
        // dataPreview is null and the click does nothing in this block.
        if (v.equals(this.buttonShare) && this.dataPreview != null) {
            if (this.dataPreview.available) {
                systemShare();
            } else
                Popup.popup(this, "Preview Unavailable", "This game preview will be available for sharing as soon as the article becomes available.");
        }
        // The click is passed to the base class in every case, after any sharing above.
        super.onClick(v);
    }

    @Override
    public void shareInEmail() {
        // Events from this screen are keyed by the major string, the gameId as minor string and an
        // event name per share channel.
        String analyticsMinor = this.getResources().getString(R.string.analytics_event_minor_email_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsMinor);

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.preview_email_share_subject));
        // The email body is the social text and the URL joined by a single space.
        i.putExtra(android.content.Intent.EXTRA_TEXT, dataPreview.social.text + " " + dataPreview.social.url);
        startActivity(Intent.createChooser(i, "Send email via"));
    }

    @Override
    public void shareInTextMessage() {
        String analyticsMinor = this.getResources().getString(R.string.analytics_event_minor_sms_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsMinor);

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra("address", "");
        // The SMS body holds the same text and URL as the email share, with an empty address left
        // for the user to fill in.
        smsIntent.putExtra("sms_body", dataPreview.social.text + " " + dataPreview.social.url);
        smsIntent.setType("vnd.android-dir/mms-sms");
        startActivity(smsIntent);
    }

    @Override
    public void systemShare() {
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR");

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(android.content.Intent.ACTION_SEND);
        // Here the text and URL are joined by a newline rather than a space.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, dataPreview.social.text + "\n" + dataPreview.social.url);
        sharingIntent.setType("text/plain");
        // A null title gives the chooser no custom heading.
        startActivity(Intent.createChooser(sharingIntent, null));
    }

    @Override
    public void shareOnFacebook() {
        String analyticsMinor = this.getResources().getString(R.string.analytics_event_minor_facebook_submit);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsMinor);

        Resources resources = getResources();
        String image_url = dataPreview.imageUrl;
        if (image_url == null || image_url.length() == 0)
            image_url = resources.getString((R.string.facebook_url_default_image));

        // When the dialog cannot show link content nothing is shown, although the analytics event
        // above has already been recorded.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // Only the social URL goes into the shared link content.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(dataPreview.social.url))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PreviewActivity.TWEET_COMPOSER_REQUEST_CODE) {
            // Only RESULT_OK counts; a cancelled or failed tweet records no analytics and earns no
            // loyalty actions.
            if (resultCode == Activity.RESULT_OK) { //If tweet submitted successfully

                // User successfully posted a Tweet!
                AnalyticsManager.registerEvent(
                        getAnalyticsMajorString(),
                        getAnalyticsMinorString(),
                        getResources().getString(R.string.analytics_event_minor_tweet_submit)
                );

                // One successful tweet reports two loyalty actions: TWEET first, then
                // SHARE_CONTENT.
                LoyaltyManager.reportAction(this,
                        new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));

                LoyaltyManager.reportAction(this,
                        new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
            }
        }
    }

    /** Uses the game id as the analytics minor string */
    @Override
    public String getAnalyticsMinorString() {
        // Every analytics event from this screen carries the gameId, so events can be told apart
        // per game.
        return gameId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // String resource for the analytics major name of the preview screen.
        return R.string.analytics_res_major_gt_preview;
    }

    /**
     * Loading path used when retrieving data from the server
     *
     * @return string resource id of the loading path
     */
    @Override
    protected int getLoadingPath() {
        // String resource for the path the base class loads this screen's data from.
        return R.string.LOADING_PATH_GAMESTATS_PREVIEW;
    }

    @Override
    protected boolean usesRefreshButton()
    {
        // Returning false leaves this screen without a refresh button.
        return false;
    }
}
