/*
 * Sends a piece of shared content out through Facebook, email, SMS or the system share sheet,
 * logging an analytics event under the major and minor keys before each launch. The content comes
 * from mShareData, which every share path reads except the canned Facebook popup, so setShareData
 * must be called before sharing or those paths throw NullPointerException. A finished tweet is
 * picked up later in onActivityResult, which the host activity must forward; a matching request
 * code with RESULT_OK logs the tweet and reports two loyalty actions. The analytics keys can be
 * changed through their setters between shares.
 */
package com.belravel.nba.mobile.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

public class ShareLauncher implements Shareable {

    private final YinzActivity mActivity;
    /**
     * Request code that onActivityResult compares against to recognise a finished tweet; 100
     * unless setTweetRequestCode changes it.
     */
    private int mTweetRequestCode = 100;

    private String mAnalyticsMajor;
    private String mAnalyticsMinor;

    private ShareData mShareData;

    public ShareLauncher(YinzActivity activity, String analyticsMajor, String analyticsMinor) {
        mActivity = activity;
        mAnalyticsMajor = analyticsMajor;
        mAnalyticsMinor = analyticsMinor;
    }

    @Override
    public void shareOnFacebook() {
        // With Config.CANNED set, only a popup is shown: no analytics event is logged and no
        // dialog opens.
        if (Config.CANNED) {
            Popup.popup(mActivity, mActivity.getResources().getString(R.string.facebook_share_title), mActivity.getResources().getString(R.string.facebook_share_message));
            return;
        }
        String fbAnalytics = mActivity.getString(R.string.analytics_event_minor_facebook_submit);
        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, fbAnalytics);

        String defaultImageURL = mShareData.getImageUrl();
        if (defaultImageURL == null || defaultImageURL.length() == 0) { // use default image
            defaultImageURL = mActivity.getString(R.string.facebook_url_default_image);
        }

        // The link dialog opens only when the SDK reports it can show link content; otherwise the
        // call ends silently after the event has already been logged. Only the social URL goes
        // into the content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(mShareData.getSocial().url))
                    .build();
            mActivity.shareDialog.show(content);
        }
    }

    @Override
    public void shareInEmail() {
        String emailAnalytics = mActivity.getResources().getString(R.string.analytics_event_minor_email_share);
        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, emailAnalytics);

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, mActivity.getString(R.string.news_email_share_subject));
        i.putExtra(android.content.Intent.EXTRA_TEXT, mShareData.getSocial().text + " " + mShareData.getSocial().url);
        // The body is the social text and URL joined by one space, and the chooser lets the user
        // pick the mail app.
        mActivity.startActivity(Intent.createChooser(i, "Send email via"));
    }

    @Override
    public void shareInTextMessage() {
        String txtAnalytics = mActivity.getString(R.string.analytics_event_minor_sms_share);
        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, txtAnalytics);

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("address", "");
        // The URL is appended only when the text does not already contain it: text "Read u" with
        // url "u" gives "Read u " (a trailing space remains), while text "Read" gives "Read u".
        sendIntent.putExtra("sms_body", mShareData.getSocial().text + " " + (mShareData.getSocial().text.contains(mShareData.getSocial().url) ? "" : mShareData.getSocial().url));
        sendIntent.setType("vnd.android-dir/mms-sms");
        // If no app handles the SMS type, the error is only logged and the share does nothing
        // visible.
        try {
            mActivity.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            DLog.e("Could not launch activity to sent SMS.", e);
        }
    }

    @Override
    public void systemShare() {
        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, "SYS_SHR");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mShareData.getSocial().text + "\n" + mShareData.getSocial().url);
        sendIntent.setType("text/plain");
        // Without an app that accepts a plain-text send, nothing is started and only the analytics
        // event remains.
        if (sendIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(Intent.createChooser(sendIntent, null));
        }
    }

    public void setTweetRequestCode(int requestCode) {
        mTweetRequestCode = requestCode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or any result other than RESULT_OK, are ignored, so
        // nothing is counted.
        if (requestCode == mTweetRequestCode && resultCode == Activity.RESULT_OK) {
            AnalyticsManager.registerEvent(mAnalyticsMajor,
                    mAnalyticsMinor,
                    mActivity.getString(R.string.analytics_event_minor_tweet_submit)
            );
            // One tweet reports two separate loyalty actions: a tweet and a generic content share.
            LoyaltyManager.reportAction(mActivity, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(mActivity, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
        }
    }

    public ShareData getShareData() {
        return mShareData;
    }

    public void setShareData(ShareData shareData){
        mShareData = shareData;
    }

    public void setAnalyticsMinor(String analyticsMinor) {
        mAnalyticsMinor = analyticsMinor;
    }

    public void setAnalyticsMajor(String analyticsMajor) {
        mAnalyticsMajor = analyticsMajor;
    }
}
