/*
 * Shows one event's details. Intent extras and any saved state supply the event id and cached
 * data, the loading base class fetches a node only while no data is held, and populate fills the
 * bound views from an EventDetailData. The description is shown either as HTML in a WebView or as
 * plain text with an image. The event state drives a tinted badge, and each configured button
 * becomes an inflated row that opens an in-app link or a web page. A switch subscribes or
 * unsubscribes a push tag, and results return through the RegistrationListener callbacks, where an
 * error flips the switch back while revertingPushToggle keeps the switch listener from sending
 * that reverted value again.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.YCNativeWebInterface;
import com.belravel.nba.mobile.accounts.YinzWebChromeClient;
import com.belravel.nba.mobile.accounts.YinzWebViewClient;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Set;

/**
 * Activity for event detail
 */
public class EventDetailActivity extends LoadingActivity implements BetterC2DMManager.RegistrationListener {

    /**
     * Bundle keys under which onSaveInstanceState stores the loaded data and the event id;
     * onCreate reads both back.
     */
    public static final String SAVE_INSTANCE_EVENT_DATA = "Event detail Activity event data";
    public static final String SAVE_INSTANCE_EVENT_ID = "Event detail Activity event id";

    /**
     * Canned content ids indexed by event id minus one in getCannedLoadingId, so the list must be
     * filled before that method runs.
     */
    public static ArrayList<Integer> canned_articles;

    /**
     * Loaded event content. While it is non-null, loadRequired returns false, so data restored
     * from saved state skips a reload.
     */
    protected EventDetailData data;
    private String eventId;
    private ShareLauncher mShareLauncher;
    /**
     * True only while onSettingsUpdateError flips the switch back, telling the switch listener to
     * ignore that change.
     */
    private boolean revertingPushToggle;


    /**
     * Optional hook: when customizeEventDetail is set, createIntent returns its intent instead of
     * one for this class.
     */
    public interface CustomizeEventDetail {
        Intent getIntent(Context context);
    }

    public static CustomizeEventDetail customizeEventDetail;

    public static String EVENT_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Intent extras fill the inherited title, analytics, path, id and url fields, and the id
        // then becomes eventId. Saved state, when present, overrides both eventId and data. All of
        // this runs before super.onCreate, so any override reached from there already returns
        // these values.
        Intent myIntent = getIntent();
        if (myIntent.hasExtra("YinzMenuActivity title param")) {
            mTitle = myIntent.getStringExtra("YinzMenuActivity title param");
        }
        if (myIntent.hasExtra("YinzMenuActivity major res param")) {
            analyticsMajorRes = myIntent.getStringExtra("YinzMenuActivity major res param");
        }
        if (myIntent.hasExtra("YinzMenuActivity minor res param")) {
            analyticsMinorRes = myIntent.getStringExtra("YinzMenuActivity minor res param");
        }
        if (myIntent.hasExtra("YinzMenuActivity path param")) {
            path = myIntent.getStringExtra("YinzMenuActivity path param");
        }
        if (myIntent.hasExtra("YinzMenuActivity id param")) {
            id_2 = myIntent.getStringExtra("YinzMenuActivity id param");
        }
        if (myIntent.hasExtra("YinzMenuActivity url param")) {
            url = myIntent.getStringExtra("YinzMenuActivity url param");
        }
        this.eventId = id_2;
        if(savedInstanceState != null){
            data = (EventDetailData) savedInstanceState.getSerializable(SAVE_INSTANCE_EVENT_DATA);
            eventId = savedInstanceState.getString(SAVE_INSTANCE_EVENT_ID);
        }
        // Built after eventId is set because getAnalyticsMinorString returns eventId.
        mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), getAnalyticsMinorString());

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Data is stored only once it has loaded, while the id is stored every time so that a
        // reload can still find the event.
        if(data != null){
            outState.putSerializable(SAVE_INSTANCE_EVENT_DATA, data);
        }
        outState.putString(SAVE_INSTANCE_EVENT_ID, this.eventId);
        super.onSaveInstanceState(outState);
    }


    public static Intent createIntent(Context context) {
        if (customizeEventDetail == null) {
            return new Intent(context, EventDetailActivity.class);
        } else {
            return customizeEventDetail.getIntent(context);
        }
    }

    private void onClickShare(){
        mShareLauncher.setShareData(data);
        mShareLauncher.systemShare();
    }

    @BindView(R.id.event_image)
    public ImageView eventImageView;
    @BindView(R.id.event_share_button)
    public ImageView eventShareButton;
    @BindView(R.id.event_title)
    public TextView mEventTitle;
    @BindView(R.id.event_date_day)
    public TextView eventDay;
    @BindView(R.id.event_date_month)
    public TextView eventMonth;
    @BindView(R.id.event_date_time)
    public TextView eventTime;
    @BindView(R.id.scroll_view)
    ScrollView descriptionScrollView;
    @BindView(R.id.event_description)
    TextView mEventDescription;
    @BindView(R.id.event_description_html)
    WebView eventDescriptionHtml;
    @BindView(R.id.event_native_container)
    ViewGroup mEventNativeContainer;
    @BindView(R.id.event_state)
    TextView eventState;
    @BindView(R.id.buttons_container)
    ViewGroup buttonsContainer;
    @BindView(R.id.push_parent_container)
    View pushContainer;
    @BindView(R.id.push_tag_name)
    TextView pushTextView;
    @BindView(R.id.push_tag_toggle)
    SwitchCompat pushToggle;
    @BindView(R.id.event_sub_venue)
    public TextView mEventSubVenue;



    @Override
    protected String getLoadingId() {
        return eventId;
    }

    @Override
    protected int getCannedLoadingId() {
        int eventId = 0;
        try {
            // The id is one-based here: event id "3" reads index 2. A non-numeric id is logged and
            // falls back to index 0.
            eventId = Integer.parseInt(this.eventId) - 1;
        } catch (NumberFormatException e) {
            DLog.v("Caught NFE parsing event id");
        }
        return canned_articles.get(eventId);
    }

    @Override
    protected void loadWithNode(Node node) {
        data = new EventDetailData(node);
    }

    @Override
    protected boolean loadRequired() {
        return data == null;
    }

    @Override
    protected void populateViews() {
        // Only inflates the layout and binds the annotated fields; populate relies on these
        // bindings to fill them.
        setContentView(R.layout.event_detail_activity);
        ButterKnife.bind(this);
    }



    /**
     * Wide viewport with overview mode fits the HTML to the screen width and zoom is switched off.
     * JavaScript and DOM storage are enabled for the description page and for the native bridge
     * that populate adds.
     */
    private void initWebSettings() {
        WebSettings settings = eventDescriptionHtml.getSettings();

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected void populate() {

        mEventTitle.setText(data.title);
        mEventTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Config.ARTICLE_TEXT_SIZE + 4);
        initWebSettings();
        // The client, the chrome client and the bridge registered as YinzNativeApplication are all
        // set before any HTML is loaded below.
        eventDescriptionHtml.setWebViewClient(new YinzWebViewClient(EventDetailActivity.this, eventDescriptionHtml));
        eventDescriptionHtml.setWebChromeClient(new YinzWebChromeClient(EventDetailActivity.this, true, false));

        eventDescriptionHtml.addJavascriptInterface(new YCNativeWebInterface(this, eventDescriptionHtml),
                "YinzNativeApplication");

        // Month, day and time all come from one date in three formats, and a missing or unparsable
        // date hides all three together.
        if (data.date != null) {
            try {
                eventMonth.setText(DateFormatter.formatDate(data.date, DateFormatter.DATE_FORMATTER_MONTH_ONLY));
                eventDay.setText(DateFormatter.formatDate(data.date, DateFormatter.DATE_FORMATTER_DAY_ONLY));
                eventTime.setText(DateFormatter.formatDate(data.date, DateFormatter.DATE_FORMATTER_WEEK_TIME_ONLY));
            } catch (ParseException e) {
                DLog.e("Invalid date format in Event Detail page.", e);
                eventMonth.setVisibility(View.GONE);
                eventDay.setVisibility(View.GONE);
                eventTime.setVisibility(View.GONE);
            }
        } else {
            eventMonth.setVisibility(View.GONE);
            eventDay.setVisibility(View.GONE);
            eventTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.subVenue)) {
            mEventSubVenue.setVisibility(View.VISIBLE);
            mEventSubVenue.setText(data.subVenue);
        } else {
            mEventSubVenue.setVisibility(View.GONE);
        }

        // HTML takes priority over plain text: it hides the scroll view, the text, the image and
        // the native container and shows only the WebView. When both are empty, none of these
        // visibilities change.
        if (!TextUtils.isEmpty(data.descriptionHtml)) {
            descriptionScrollView.setVisibility(View.GONE);
            mEventDescription.setVisibility(View.GONE);
            eventDescriptionHtml.setVisibility(View.VISIBLE);
            eventImageView.setVisibility(View.GONE);
            mEventNativeContainer.setVisibility(View.GONE);
            // The HTML is passed Base64-encoded so that characters such as '#' or '%' in the
            // markup are not read as URL syntax by loadData.
            String base64BodyText = Base64.encodeToString(data.descriptionHtml.getBytes(), Base64.DEFAULT);
            eventDescriptionHtml.loadData(base64BodyText, "text/html; charset=UTF-8", "base64");

        } else if (!TextUtils.isEmpty(data.info)) {
            eventDescriptionHtml.setVisibility(View.GONE);
            descriptionScrollView.setVisibility(View.VISIBLE);
            mEventDescription.setVisibility(View.VISIBLE);
            eventImageView.setVisibility(View.VISIBLE);
            mEventNativeContainer.setVisibility(View.VISIBLE);
            mEventDescription.setText(data.info);
            mEventDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Config.ARTICLE_TEXT_SIZE);
        }

        // The badge's own background drawable is tinted in place for LIVE and EXPIRED.
        Drawable background = eventState.getBackground();

        // Update state
        switch (data.state) {
            case FUTURE:
            case UNKNOWN:
                eventState.setVisibility(View.GONE);
                break;
            case LIVE:
                eventState.setVisibility(View.VISIBLE);

                DrawableCompat.setTint(background, getColor(R.color.card_h4_live_background));
                eventState.setText(getString(R.string.card_h4_live));

                // For a live event the time label is replaced with the drop-ends text followed by
                // the end time, so an end at 19:30 shows dropEndsText then "7:30 PM" in an English
                // locale.
                String hours = data.dropEndsText + new SimpleDateFormat("h:mm a").format(data.endDate);
                eventTime.setText(hours);
                break;
            case EXPIRED:
                eventState.setVisibility(View.VISIBLE);

                DrawableCompat.setTint(background, getColor(R.color.card_h4_expired_background));
                eventState.setText(getString(R.string.card_h4_expired));
                break;
            default:
                break;
        }

        if (data.buttons != null && data.buttons.size() > 0) {
            // Old rows are cleared first so that repeated populate calls do not stack duplicate
            // buttons.
            buttonsContainer.removeAllViews();
            buttonsContainer.setVisibility(View.VISIBLE);
            for (EventDetailData.Button button : data.buttons) {

                // Inflated with attachToRoot false so the row takes the container's layout params
                // but is added only by the addView below.
                ConstraintLayout button_container = (ConstraintLayout) getLayoutInflater().inflate(R.layout.drop_button_layout, buttonsContainer, false);

                TextView buttonText = button_container.findViewById(R.id.drop_button);
                ImageView buttonImage = button_container.findViewById(R.id.button_image);

                if (!TextUtils.isEmpty(button.imageUrl)) {
                    buttonImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(button.imageUrl).into(buttonImage);
                } else {
                    buttonImage.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(button.Title)) {
                    buttonText.setVisibility(View.VISIBLE);
                    buttonText.setText(button.Title);
                    buttonText.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    buttonText.setVisibility(View.GONE);
                }

                // Buttons without a ycUrl get no click handler. A YC link is resolved in-app and
                // pushed on top, and any other URL opens in WebActivity.
                if (button.ycUrl != null) {
                    button_container.setOnClickListener(v -> {
                        if (button.ycUrl.isYCLink()) {
                            YCUrlResolver.get().resolveUrl(button.ycUrl, this, URLResolver.LaunchType.PUSH_TOP);
                        } else {
                            Intent intent = new Intent(this, WebActivity.class);
                            intent.putExtra("YinzMenuActivity url param", button.ycUrl.toStringUrl());
                            startActivity(intent);
                        }
                    });
                }

                buttonsContainer.addView(button_container);
            }
        } else {
            buttonsContainer.setVisibility(View.GONE);
        }

        // The push row needs both a label and a tag and is hidden otherwise.
        if (!TextUtils.isEmpty(data.pushSwitchCopy) && !TextUtils.isEmpty(data.pushTag)) {
            // Setup push notifications
            pushContainer.setVisibility(View.VISIBLE);

            // Create bg
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(UiUtils.dpToPixels(4));
            drawable.setStroke(UiUtils.dpToPixels(1), ContextCompat.getColor(this, R.color.card_border_color));
            drawable.setColor(ContextCompat.getColor(this, R.color.cards_BG_color));
            pushContainer.setBackground(drawable);

            pushTextView.setText(data.pushSwitchCopy);

            // Set Switch
            Set<String> currentTags = BetterC2DMManager.getAllTags();
            // The switch is only ever turned on here, when the event's tag is among the registered
            // tags; this check never turns it off.
            if (currentTags.size() > 0) {
                for (String tag : currentTags) {
                    if (tag.equals(data.pushTag)) {
                        pushToggle.setChecked(true);
                    }
                }
            }

            // The listener is attached only after the initial state is applied, so on first
            // population that state does not trigger updateSetting.
            pushToggle.setOnCheckedChangeListener(null);

            // A user change sends the tag and its new state to BetterC2DMManager, passing this
            // activity, which implements the callbacks further below.
            pushToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (revertingPushToggle) {
                    return;
                }
                pushToggle.setChecked(isChecked);
                BetterC2DMManager.updateSetting(data.pushTag, pushToggle.isChecked(), this, true);
            });

        } else {
            pushContainer.setVisibility(View.GONE);
        }

        // Sharing is offered only when the social data marks the event as shareable, and a tap
        // goes through a share popup.
        if(data.social!=null && data.social.isShareable) {
            eventShareButton.setVisibility(View.VISIBLE);
            eventShareButton.setOnClickListener(v -> {
                mShareLauncher.setShareData(data);
                Popup.sharePopup(EventDetailActivity.this, mShareLauncher);
            });
        } else {
            eventShareButton.setVisibility(View.GONE);
        }

        // Without a title from the intent, the event's own title fills the bar.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = data.title;
            setTitle(mTitle);
        }

        if(!TextUtils.isEmpty(data.imageUrl)) {
            Picasso.get().load(data.imageUrl).into(eventImageView);
        }
    }

    @Override
    protected boolean usesRefreshButton()
    {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareLauncher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The event id serves as both the analytics minor string and the loading id.
     */
    @Override
    public String getAnalyticsMinorString() {
        return eventId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_event_detail;
    }

    @Override
    protected int getLoadingPath(){
        return R.string.LOADING_PATH_EVENT_DETAIL;
    }

    @Override
    public boolean shouldAutoupdate() {
        return false;
    }


    @Override
    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode c2DMCode) {
        // ignore, handled in "updateSetting"
    }

    @Override
    public void onRegistrationError(BetterC2DMManager.C2DMCode c2DMCode) {
        // ignored. Errors handled in "updateSettings"
    }

    /**
     * A successful tag change is reported to IntegrationEventManager along with the full current
     * tag data.
     */
    @Override
    public void onSettingsUpdateSuccess() {
        IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData());
    }

    /**
     * Shows an error and flips the switch back. revertingPushToggle is set around the flip so the
     * switch listener returns early instead of sending the reverted value as a new update.
     */
    @Override
    public void onSettingsUpdateError() {
        final Resources resources = getResources();
        Popup.popup(this, resources.getString(R.string.push_error_title), resources.getString(R.string.push_error_message));
        revertingPushToggle = true;
        pushToggle.setChecked(!pushToggle.isChecked());
        revertingPushToggle = false;
    }
}
