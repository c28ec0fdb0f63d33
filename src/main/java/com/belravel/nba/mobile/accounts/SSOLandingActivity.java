/*
 * Shows a configurable sign-in landing page for a gated feature and runs the chosen authentication
 * or account-link flow until the feature opens. onCreate loads the promo config for the intent's
 * feature id, and populate() builds titles, images and one button per configured AuthButton from
 * it. Clicks start login or registration activities for result, a Facebook login, or a launcher
 * whose outcome comes back through a static listener. onActivityResult, the ProfileTracker and
 * mSSOCallback route each outcome by per-workflow boolean flags, shared with authenticating,
 * mLoginCreds and mLinkCreds. endAuthSequence() and endSequence() clear a flag, then finish with a
 * result in embedded mode or call launchFeature().
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.bus.events.YCLoginCompleteEvent;
import com.belravel.common.android.model.WorkflowType;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.ticketmaster.activity.TicketmasterTicketsLauncherActivity;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.AuthedUserAccounts;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventSSOLogin;
import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Acts as the click listener for the configured non-Facebook buttons and the skip button. It is
 * also the ImageCache listener that receives the background and foreground images fetched
 * asynchronously in populate().
 */
public class SSOLandingActivity extends YinzMenuActivity implements View.OnClickListener,
        ImageCache.ImageCacheListener {

    /**
     * Request codes for startActivityForResult. REQUEST_CODE_PW_LOGIN and REQUEST_CODE_REGISTER
     * share one branch in onActivityResult. Any other code except REQUEST_CODE_GIGYA_LOGIN is
     * handed to the Facebook CallbackManager.
     */
    public static final int REQUEST_CODE_PW_LOGIN = 12;
    public static final int REQUEST_CODE_REGISTER  = 10;
    public static final int REQUEST_CODE_GIGYA_LOGIN = 888;
    public static final String TWITTER_LABEL_OFFSET = "          ";
    /**
     * Intent extra key under which a returning login or registration activity puts the
     * Serializable AccountCredentials. These are later used for registration or linking.
     */
    public static final String YC_SSO_SERVICE_CREDS = "YC SSO third party service auth credentials";
    private static final String PREFS_FILE_NAME = "Home activity shared preferences";
    /**
     * Intent extra key holding the name of an SSOResultCode. onActivityResult converts it back
     * with valueOf(), so the value must exactly match a constant name, or valueOf throws
     * IllegalArgumentException.
     */
    public static final String YC_SSO_RESULT_CODE = "YC SSO auth result code";

    public static final String KEY_FEATURE_TITLE = "sso feature title";

    /**
     * Outcomes a child login or registration activity reports through YC_SSO_RESULT_CODE.
     * onActivityResult acts on five of them for third-party flows. THIRD_PARTY_LOGIN_FAILED_LOOKUP
     * and THIRD_PARTY_LOGIN_INVALID_CREDENTIALS fall to its default case and do nothing.
     */
    public enum SSOResultCode {
        THIRD_PARTY_LOGIN_SUCCESS, THIRD_PARTY_LOGIN_FAILED_LOOKUP, THIRD_PARTY_LOGIN_INVALID_CREDENTIALS,
        THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION, THIRD_PARTY_YC_REGISTRATION_SUCCESS, LINK_ACCOUNT_SUCCESS,
        LINK_ACCOUNT_FAILURE
    }

    /**
     * Width-to-height ratio that populateViews() uses to size the carousel frame: height =
     * (int)(displayWidth / 1.8214285F). A display 1080 px wide gives 592.94, which is truncated to
     * 592 px.
     */
    public static final float orig_thumb_aspect_ratio = 1.8214285F;
    /**
     * Intent extras read in onCreate. In embedded mode the page exits with setResult and finish
     * instead of launching the feature, and hideorshowTitlebar() and hideorshowBottomNav() return
     * false. The YCUrl string and the feature id decide what launchFeature() opens.
     */
    public static final String EXTRA_EMBEDDED_MODE = "sso feature embedded";
    public static final String EXTRA_FEATURE_YC_URL = "sso feature ycurl";
    public static final String EXTRA_FEATURE_ID = "sso feature id";
    public static String CONFIG_URL = "";

    protected LoginButton buttonFacebook;
    protected View alertView;
    protected View alertCloseButton;
    protected TextView alertTextView;
    protected TextView description;
    protected TextView pageTitle;

    private FrameLayout carouselFrame;
    private PageControl page_indicator;

    /**
     * dismissUserTnCs() does nothing unless this is true, and resets it after removing the terms
     * fragment.
     */
    protected boolean termsShowing;
    protected View rootFrame;
    protected LinearLayout buttonFrame;
    protected ImageView foreground, background;

    /**
     * callbackManager receives Facebook login results in the default branch of onActivityResult.
     * profileTracker is created in inflateButtons() for the Facebook button and stopped in
     * onDestroy().
     */
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;

    private SSOConfigData.PromoConfig promoConfig;
    private int headline_height;
    private String title;

    /**
     * This class only clears isAmexWorkflow, in endSequence. When it is true, a successful login
     * result calls authenticateWithThirdPartyCreds(AMEX), and endAuthSequence() closes the AMEX
     * type.
     */
    protected boolean isAmexWorkflow;

    private boolean hasAcceptedTerms;

    private AuthedUserAccounts accounts;

    /**
     * Per-workflow flags, set when the matching button is clicked; isFacebookWorkflow is set once
     * a Facebook token arrives, or by authenticateWithThirdPartyCreds. onActivityResult,
     * endAuthSequence() and the failure handlers branch on them, and endSequence() clears the flag
     * for a finished type. The checks run in a fixed order, so if more than one flag is set, the
     * earlier check wins.
     */
    private boolean isFacebookWorkflow;
    private boolean isTicketmasterWorkflow;
    private boolean isOnesportWorkflow;
    private boolean isCleengWorkflow;
    private boolean is500FriendsLoginWorkflow;
    private boolean is500FriendsRegisterWorkflow;
    private boolean isInvisionWorkflow;
    private boolean isVeritixWorkflow;
    private boolean isTMArcticsWorkflow;
    /**
     * True while an authenticate or link request is in flight. The ProfileTracker ignores profile
     * changes while it is set, so a Facebook profile update during a request does not start a
     * second one.
     */
    private boolean authenticating;
    private int color;
    private int portraitDisplayWidth;

    private boolean loaded;
    private volatile boolean hasRun = false;
    private YCUrl featureYCUrl;
    private String featureType;
    private boolean isEmbeddedMode;
    /**
     * mLoginCreds holds third-party credentials from a THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION
     * result until registration succeeds and they are linked. mLinkCreds holds the credentials of
     * the link request in flight; mSSOCallback and the error popups read its accountType.
     */
    private AccountCredentials mLoginCreds;
    private AccountCredentials mLinkCreds;
    /**
     * Copied from the login step's extraData in startTMArcticsLogin(). When both strings are
     * non-empty, handleTMArchticsLinkError() shows these instead of the server's error, and the
     * flag adds a LOG OUT button.
     */
    private boolean loggedInToHostShowLogoutButton = false;

    private String loggedInToHostErrorTitle;
    private String loggedInToHostErrorMessage;

    /**
     * Last bitmaps shown, taken from the cache or from onImageRetreived(). Each has-flag is true
     * when the matching promo URL is non-empty. When a background image is configured, it decides
     * when the page is revealed, instead of the foreground.
     */
    private Bitmap bgImage;
    private Bitmap image;

    private boolean hasBackgroundImage;
    private boolean hasForegroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate() because they select the promo config that
        // populate() needs. featureType is null when its extra is absent.
        String urlString = getIntent().getStringExtra(EXTRA_FEATURE_YC_URL);
        if (urlString != null) {
            featureYCUrl = new YCUrl(urlString);
        }
        featureType = getIntent().getStringExtra(EXTRA_FEATURE_ID);
        isEmbeddedMode = getIntent().getBooleanExtra(EXTRA_EMBEDDED_MODE, false);

        // Terms acceptance is checked per feature type, parsed from the string id by
        // SSOFeatureType.fromString.
        hasAcceptedTerms = BelravelAccountManager.userHasAcceptedTnCs(SSOConfigData.SSOFeatureType.fromString(featureType));
        DLog.v("SSO", "COnfiguring sso landing page for type: " + featureType);
        DLog.v("SSO", "User has accepted necessary terms: " + hasAcceptedTerms);
        // promoConfig must be non-null and have non-null imageUrl, mobileBackgroundUrl and
        // buttons, because the log lines below and populate() dereference them without checks.
        promoConfig = BelravelAccountManager.getLandingPromoConfig(featureType);

        DLog.v("SSO", "Found promoConfig image url: " + promoConfig.imageUrl);
        DLog.v("SSO", "Found promoConfig description: " + promoConfig.description);
        DLog.v("SSO", "Found promoConfig buttons: " + promoConfig.buttons.size());

        callbackManager = CallbackManager.Factory.create();

        // populate() writes into views that populateViews() looks up, such as pageTitle,
        // description, buttonFrame, alertView and the image views. Those fields must be assigned
        // before it runs.
        super.onCreate(savedInstanceState);
        populate();

        // Success and failure reported through this static listener on
        // TicketmasterPresSSOLoginActivity either enter the feature or go to the error handler,
        // which acts only while isTMArcticsWorkflow is set. The static field points at the most
        // recently created instance until onDestroy() sets it to null.
        TicketmasterPresSSOLoginActivity.mListener = new TMSSOListener() {
            @Override
            public void onTMSSOSuccess() {
                updateProfileAndEnterFeature();
            }

            @Override
            public void onTMSSOFailure(boolean isCancelled, SSOErrorResponse response) {
                handleTMArchticsLinkError(response);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // profileTracker exists only if a Facebook button was inflated. Stopping it prevents
        // profile-change callbacks from reaching this destroyed activity.
        if (this.profileTracker != null) {
            profileTracker.stopTracking();
        }
        featureYCUrl = null;
        featureType = null;
        isEmbeddedMode = false;
        TicketmasterPresSSOLoginActivity.mListener  = null;
        super.onDestroy();
    }

    @Override
    protected void populateTitlebar() {
        // A title already set in mTitle by the base class is kept. Otherwise the promo title is
        // used, with null mapped to an empty string, before the base class draws the title bar.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = title == null ? "" : title;
        }

        super.populateTitlebar();
    }

    @Override
    protected void populateViews() {
        // Both frames start INVISIBLE, so nothing appears until populate() or onImageRetreived()
        // makes them visible. INVISIBLE keeps their layout space, unlike GONE.
        setContentView(R.layout.sso_landing_activity);

        rootFrame = findViewById(R.id.loyalty_landing_root_frame);
        rootFrame.setVisibility(View.INVISIBLE);
        buttonFrame = (LinearLayout) findViewById(R.id.button_frame);
        buttonFrame.setVisibility(View.INVISIBLE);
        foreground = (ImageView) findViewById(R.id.foreground_image);
        background = (ImageView) findViewById(R.id.background_image);

        // The alert view and its close button are looked up inside rootFrame. The close button
        // routes to onClick(), and the alert starts GONE.
        alertView = (View) rootFrame.findViewById(R.id.amex_alert_view);
        alertCloseButton = (View) alertView.findViewById(R.id.alert_button_close);
        alertCloseButton.setOnClickListener(this);
        alertTextView = (TextView) alertView.findViewById(R.id.alert_text);
        alertView.setVisibility(View.GONE);

        description = (TextView) findViewById(R.id.description);
        pageTitle = (TextView)findViewById(R.id.page_title);

        portraitDisplayWidth = BaseConfig.DISPLAY_WIDTH;
        UiUtils.pixelsFromDips(44, this);

        // The carousel height follows the display width divided by orig_thumb_aspect_ratio. The
        // frame and its page indicator are both set GONE here.
        headline_height = (int) ((float) portraitDisplayWidth / orig_thumb_aspect_ratio);
        int carousel_height = headline_height;

        carouselFrame = (FrameLayout) findViewById(R.id.dashboard_carousel_frame);
        page_indicator = (PageControl) findViewById(R.id.detail_page_indicator);
        page_indicator.setVisibility(View.GONE);
        carouselFrame.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, carousel_height));
        carouselFrame.setVisibility(View.GONE);
    }

    private void populate() {
        // title must be set before populateTitlebar(), which copies it into mTitle only when
        // mTitle is empty.
        title = promoConfig.title;
        populateTitlebar();

        // An empty URL means no image. Calling length() requires both URLs to be non-null.
        hasBackgroundImage = promoConfig.mobileBackgroundUrl.length() > 0;
        hasForegroundImage = promoConfig.imageUrl.length() > 0;

        // A null pageTitle hides the view. A non-null one with empty text leaves the view as the
        // layout defines it. Without a configured text color, white is used over a background
        // image and black otherwise.
        if (promoConfig.pageTitle != null) {
            if (!TextUtils.isEmpty(promoConfig.pageTitle.text)) {
                pageTitle.setText(promoConfig.pageTitle.text);
                pageTitle.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(promoConfig.pageTitle.textColor)) {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot
                    // parse, so configured colors must be in a form it accepts, such as #RRGGBB or
                    // #AARRGGBB.
                    pageTitle.setTextColor(Color.parseColor(promoConfig.pageTitle.textColor));
                } else {
                    pageTitle.setTextColor(hasBackgroundImage ? getResources().getColor(com.example.testapp.R.color.text_white) : getResources().getColor(com.example.testapp.R.color.text_black));
                }
            }
        } else {
            pageTitle.setVisibility(View.GONE);
        }

        // Unlike pageTitle, a non-null description with empty text is hidden, while a null
        // description leaves the view as laid out.
        if (promoConfig.description != null) {
            if (!TextUtils.isEmpty(promoConfig.description.text)) {
                description.setText(promoConfig.description.text);
                description.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(promoConfig.description.textColor)) {
                    description.setTextColor(Color.parseColor(promoConfig.description.textColor));
                } else {
                    description.setTextColor(hasBackgroundImage ? getResources().getColor(com.example.testapp.R.color.text_white) : getResources().getColor(com.example.testapp.R.color.text_black));
                }
            } else {
                description.setVisibility(View.GONE);
            }
        }

        // Buttons are inflated into buttonFrame before any image is applied, and buttonFrame stays
        // invisible until it is revealed further down.
        inflateButtons(promoConfig.buttons, buttonFrame);

        // A cached image is applied at once and reveals the page. Otherwise ImageCache fetches it
        // and calls onImageRetreived() with rootFrame as the container; that container is how the
        // callback tells a background result from a foreground one.
        if (hasBackgroundImage) {
            if (ImageCache.containsImageForUrl(promoConfig.mobileBackgroundUrl)) {
                bgImage = ImageCache.cachedImageForUrl(promoConfig.mobileBackgroundUrl);
                background.setImageBitmap(bgImage);
                loaded =true;
                buttonFrame.setVisibility(View.VISIBLE);
                rootFrame.setVisibility(View.VISIBLE);
            } else {
                ImageCache.retreiveImage(mainHandler, promoConfig.mobileBackgroundUrl, this, rootFrame);
            }
        }

        // The foreground request passes its ImageView as the container. A cached foreground
        // reveals the page only when no background image is configured, because a configured
        // background drives the reveal otherwise.
        if (hasForegroundImage) {
            if (ImageCache.containsImageForUrl(promoConfig.imageUrl)) {
                image = ImageCache.cachedImageForUrl(promoConfig.imageUrl);
                ImageFormatter.setFullWidthImage(image, foreground, this);
                foreground.setVisibility(View.VISIBLE);
                if (!hasBackgroundImage) {
                    loaded =true;
                    buttonFrame.setVisibility(View.VISIBLE);
                    rootFrame.setVisibility(View.VISIBLE);
                }
            } else {
                ImageCache.retreiveImage(mainHandler, promoConfig.imageUrl, this, foreground);
            }
        }

        alertView.setVisibility(View.GONE);

        // Whatever was loaded, the lines that follow hide the spinner and make both frames
        // visible. The page therefore appears without waiting for uncached images, and
        // onImageRetreived() fills them in later.
        if (loaded) {
            hideSpinner();
        }

        hideSpinner();
        buttonFrame.setVisibility(View.VISIBLE);
        rootFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one view per AuthButton into buttonFrame, in config order, each followed by a spacer;
     * embedded mode may append a skip button last. buttonStyle, compared ignoring case, picks one
     * of three styles: "transparent" (bordered, optional heading), "imagebutton" (logo loaded with
     * Picasso), or anything else, which uses getNativeColorButtonResId() and sets only the label.
     */
    private void inflateButtons(ArrayList<SSOConfigData.AuthButton> buttons, LinearLayout buttonFrame) {
        DLog.v("SSO", "Button count: " + buttons.size());
        for (SSOConfigData.AuthButton button : buttons) {
            // Login and register buttons are left out once a BelraVel user is authenticated.
            if ((button.type == WorkflowType.BELRAVEL_LOGIN || button.type == WorkflowType.BELRAVEL_REGISTER)
                    && BelravelAccountManager.isUserAuthenticated()) {
                continue;   //don't inflate login button if user already authed
            }
            //set special listener for facebook login button
            if (button.type == WorkflowType.FACEBOOK) {
                View buttonView;

                // Border and background colors are applied to the container's GradientDrawable,
                // with a 5-pixel stroke. The layout's background must be a GradientDrawable, or
                // the cast throws ClassCastException. In this Facebook variant the label is set
                // even when empty.
                if (!TextUtils.isEmpty(button.buttonStyle) && button.buttonStyle.equalsIgnoreCase("transparent")) {
                    buttonView = inflate.inflate(R.layout.button_transparent, null);
                    LinearLayout buttonContainer = (LinearLayout) buttonView.findViewById(R.id.button_container);
                    GradientDrawable bg = (GradientDrawable) buttonContainer.getBackground();
                    TextView buttonText = (TextView) buttonView.findViewById(R.id.button_text);
                    buttonText.setText(button.label);
                    TextView heading = (TextView) buttonView.findViewById(R.id.button_heading);
                    if (!TextUtils.isEmpty(button.buttonHeading)) {
                        heading.setVisibility(View.VISIBLE);
                        heading.setText(button.buttonHeading);
                    } else {
                        heading.setVisibility(View.GONE);
                    }


                    if (!TextUtils.isEmpty(button.borderColor)) {
                        int color = Color.parseColor(button.borderColor);
                        Log.w("SSOLanding|Button|FB", "Button border color: " + button.borderColor);
                        ((GradientDrawable)bg).setStroke(5, color);
                    }
                    if (!TextUtils.isEmpty(button.textColor)) {
                        buttonText.setTextColor(Color.parseColor(button.textColor));
                    }
                    if (!TextUtils.isEmpty(button.backgroundColor)) {
                        int color = Color.parseColor(button.backgroundColor);
                        Log.w("SSOLanding|Button|FB", "Button bg color: " + button.backgroundColor);
                        ((GradientDrawable)bg).setColor(color);
                    }
                } else if (!TextUtils.isEmpty(button.buttonStyle) && button.buttonStyle.equalsIgnoreCase("imagebutton")) {
                    // The image-button style hides an empty label. The logo is loaded
                    // asynchronously with Picasso, and only when logoUrl is set.
                    buttonView = inflate.inflate(R.layout.image_button, null);
                    LinearLayout buttonContainer = (LinearLayout) buttonView.findViewById(R.id.button_container);
                    ImageView buttonImage = (ImageView) buttonView.findViewById(R.id.button_image);
                    TextView buttonText = (TextView) buttonView.findViewById(R.id.button_text);
                    GradientDrawable bg = (GradientDrawable) buttonContainer.getBackground();

                    if (!TextUtils.isEmpty(button.label)) {
                        buttonText.setVisibility(View.VISIBLE);
                        buttonText.setText(button.label);
                    } else {
                        buttonText.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(button.textColor)) {
                        buttonText.setTextColor(Color.parseColor(button.textColor));
                    }

                    TextView heading = (TextView) buttonView.findViewById(R.id.button_heading);
                    if (!TextUtils.isEmpty(button.buttonHeading)) {
                        heading.setVisibility(View.VISIBLE);
                        heading.setText(button.buttonHeading);
                    } else {
                        heading.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(button.logoUrl)) {
                        Picasso.get().load(button.logoUrl).into(buttonImage);
                    }
                    if (!TextUtils.isEmpty(button.borderColor)) {
                        int color = Color.parseColor(button.borderColor);
                        Log.w("SSOLanding|ImageButton", "Button border color: " + button.borderColor);
                        ((GradientDrawable)bg).setStroke(5, color);
                    }
                    if (!TextUtils.isEmpty(button.backgroundColor)) {
                        int color = Color.parseColor(button.backgroundColor);
                        Log.w("SSOLanding|ImageButton", "Button bg color: " + button.backgroundColor);
                        ((GradientDrawable)bg).setColor(color);
                    }
                } else {
                    // Plain style sets only the label; the app customizations may then override
                    // its text color.
                    buttonView = inflate.inflate(getNativeColorButtonResId(), null);
                    ((TextView) buttonView.findViewById(R.id.button_text)).setText(button.label);
                    getAppCustomizations().overrideTextColor((TextView) buttonView.findViewById(R.id.button_text));
                }

                // The Facebook button gets its own listener rather than this activity, so
                // onClick() never sees it. A click asks LoginManager for the read permissions in
                // the FACEBOOK auth account config, or for ["email"] when that list is empty.
                // getAuthAccountConfig must return a config with a non-null permissions list. The
                // login result returns through the default branch of onActivityResult.
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SSOConfigData.AuthAccount account = BelravelAccountManager.getAuthAccountConfig(AuthenticationType.FACEBOOK);
                        if (account.permissions.size() > 0) {
                            for (String perm : account.permissions) {
                                DLog.v("SSO|Facebook", "Facebook LoginButton Permission: " + perm);
                            }
                            LoginManager.getInstance().logInWithReadPermissions(SSOLandingActivity.this, account.permissions);
                        } else {
                            LoginManager.getInstance().logInWithReadPermissions(SSOLandingActivity.this, Arrays.asList("email"));
                        }
                    }
                });

                buttonView.setTag(button);  //store URLs in tag
                buttonFrame.addView(buttonView);

                // Constructing a ProfileTracker starts tracking, and this field keeps the last one
                // built. When the Facebook profile changes while isFacebookWorkflow is set and no
                // request is in flight, the current token is used on the UI thread. It is linked
                // to an already authenticated user, or used to authenticate a user who is not
                // signed in.
                profileTracker = new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(final Profile oldProfile, final Profile currentProfile) {
                        if (isFacebookWorkflow && !authenticating) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // AccessToken.getCurrentAccessToken() must be non-null here,
                                    // because getToken() is called on it before the log line tests
                                    // the token string.
                                    String fbToken = AccessToken.getCurrentAccessToken().getToken();
                                    DLog.v("Facebook|SSO", "FacebookManager.getAccessToken(): " + (fbToken != null ? "present" : "missing"));

                                    if (BelravelAccountManager.isUserAuthenticated()) {
                                        DLog.v("SSO|Facebook", "Found user already authed, just Linking Facebook");
                                        linkFacebookAccount();
                                    } else {
                                        DLog.v("SSO|Facebook", "Found user NOT authed, calling authenticateWithThirdPartyCreds for Facbeook");
                                        authenticateWithThirdPartyCreds(AuthenticationType.FACEBOOK);
                                    }
                                }
                            });
                        }
                    }
                };
            } else if (!button.buttonType.equalsIgnoreCase(WorkflowType.SEATGEEK.name())) {
                // SeatGeek buttons are not shown on this page
                View buttonView;
                // This branch is reached only with a non-null buttonType, because equalsIgnoreCase
                // is called on it. It offers the same three styles as the Facebook branch, except
                // that here the transparent style also hides an empty label.
                if (!TextUtils.isEmpty(button.buttonStyle) && button.buttonStyle.equalsIgnoreCase("transparent")) {
                    buttonView = inflate.inflate(R.layout.button_transparent, null);
                    LinearLayout buttonContainer = (LinearLayout) buttonView.findViewById(R.id.button_container);
                    GradientDrawable bg = (GradientDrawable) buttonContainer.getBackground();
                    TextView buttonText = (TextView) buttonView.findViewById(R.id.button_text);
                    TextView heading = (TextView) buttonView.findViewById(R.id.button_heading);
                    if (!TextUtils.isEmpty(button.buttonHeading)) {
                        heading.setVisibility(View.VISIBLE);
                        heading.setText(button.buttonHeading);
                    } else {
                        heading.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(button.label)) {
                        buttonText.setVisibility(View.VISIBLE);
                        buttonText.setText(button.label);
                    } else {
                        buttonText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(button.borderColor)) {
                        int color = Color.parseColor(button.borderColor);
                        Log.w("SSOLanding|Button", "Button border color: " + button.borderColor);
                        ((GradientDrawable)bg).setStroke(5, color);
                    }
                    if (!TextUtils.isEmpty(button.textColor)) {
                        buttonText.setTextColor(Color.parseColor(button.textColor));
                    }
                    if (!TextUtils.isEmpty(button.backgroundColor)) {
                        int color = Color.parseColor(button.backgroundColor);
                        Log.w("SSOLanding|Button", "Button bg color: " + button.backgroundColor);
                        ((GradientDrawable)bg).setColor(color);
                    }
                } else if (!TextUtils.isEmpty(button.buttonStyle) && button.buttonStyle.equalsIgnoreCase("imagebutton")) {
                    buttonView = inflate.inflate(R.layout.image_button, null);
                    LinearLayout buttonContainer = (LinearLayout) buttonView.findViewById(R.id.button_container);
                    ImageView buttonImage = (ImageView) buttonView.findViewById(R.id.button_image);
                    GradientDrawable bg = (GradientDrawable) buttonContainer.getBackground();
                    TextView heading = (TextView) buttonView.findViewById(R.id.button_heading);
                    TextView buttonText = (TextView) buttonView.findViewById(R.id.button_text);

                    if (!TextUtils.isEmpty(button.buttonHeading)) {
                        heading.setVisibility(View.VISIBLE);
                        heading.setText(button.buttonHeading);
                    } else {
                        heading.setVisibility(View.GONE);
                    }

                    // In this image-button style an empty label leaves the text view as the layout
                    // defines it, rather than hiding it.
                    if (!TextUtils.isEmpty(button.label)) {
                        buttonText.setVisibility(View.VISIBLE);
                        buttonText.setText(button.label);
                    }

                    if (!TextUtils.isEmpty(button.textColor)) {
                        buttonText.setTextColor(Color.parseColor(button.textColor));
                    }

                    if (!TextUtils.isEmpty(button.logoUrl)) {
                        Picasso.get().load(button.logoUrl).into(buttonImage);
                    }
                    if (!TextUtils.isEmpty(button.borderColor)) {
                        int color = Color.parseColor(button.borderColor);
                        Log.w("SSOLanding|ImageButton", "Button border color: " + button.borderColor);
                        ((GradientDrawable)bg).setStroke(5, color);
                    }
                    if (!TextUtils.isEmpty(button.backgroundColor)) {
                        int color = Color.parseColor(button.backgroundColor);
                        Log.w("SSOLanding|ImageButton", "Button bg color: " + button.backgroundColor);
                        ((GradientDrawable)bg).setColor(color);
                    }
                } else {
                    buttonView = inflate.inflate(getNativeColorButtonResId(), null);
                    ((TextView) buttonView.findViewById(R.id.button_text)).setText(button.label);
                    getAppCustomizations().overrideTextColor((TextView) buttonView.findViewById(R.id.button_text));
                }

                // These buttons route to onClick(). A buttonType of "close" or "skip", in any
                // case, tags the view with the string "skip" so onClick() leaves the page. Other
                // buttons carry the AuthButton itself, whose type picks the workflow.
                buttonView.setOnClickListener(this);
                if (!TextUtils.isEmpty(button.buttonType) && (button.buttonType.equalsIgnoreCase("close") || button.buttonType.equalsIgnoreCase("skip"))) {
                    buttonView.setTag("skip");
                } else {
                    buttonView.setTag(button);  //store URLs in tag
                }
                buttonFrame.addView(buttonView);
            }

            // A spacer of activity_content_margin_2x height follows every button that gets this
            // far, including a SEATGEEK entry that adds no view. Login and register buttons
            // skipped by continue get no spacer.
            TextView padding = new TextView(this);
            padding.setLayoutParams(new ViewGroup.LayoutParams(1, (int)getResources().getDimension(R.dimen.activity_content_margin_2x)));
            buttonFrame.addView(padding);
        }

        // In embedded mode, promoConfig.extraData must contain show_skip_button, and also
        // skip_text when the button is added, because both are read with toString() without a null
        // check. matches("true") needs exactly the lowercase string "true". An empty skip_text
        // falls back to MAYBE LATER.
        if (isEmbeddedMode) {
            if (promoConfig.extraData.get("show_skip_button").toString().matches("true")) {
                View buttonView = inflate.inflate(getNativeColorButtonResId(), null);
                if (!TextUtils.isEmpty(promoConfig.extraData.get("skip_text").toString())) {
                    ((TextView) buttonView.findViewById(R.id.button_text)).setText(promoConfig.extraData.get("skip_text").toString());
                } else {
                    ((TextView) buttonView.findViewById(R.id.button_text)).setText("MAYBE LATER");
                }
                getAppCustomizations().overrideTextColor((TextView) buttonView.findViewById(R.id.button_text));
                buttonView.setOnClickListener(this);
                buttonView.setTag("skip");
                buttonFrame.addView(buttonView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on fullOverlayView are ignored. Every other view that reaches this method must
        // have a tag, because toString() is called on it. matches("skip") is a whole-string regex
        // match, so it is the same as testing for exactly "skip".
        if (view.equals(fullOverlayView)) {
            return;
        }

        String testTag = view.getTag().toString();
        if (testTag.matches("skip")) {
            // Skip: embedded callers receive result code 9586. With a feature URL, the feature is
            // opened with skipSSO=true appended, so a URL ending in ?id=5 becomes
            // ?id=5&skipSSO=true. The page then finishes, and super.onClick() is not reached.
            if (isEmbeddedMode) {
                setResult(9586);
            }

            if (featureYCUrl != null) {
                DLog.v("SSO", "Feature ycurl: " + featureYCUrl.toStringUrl());
                YCUrl updatedURL = new YCUrl(featureYCUrl.toStringUrl() + "&skipSSO=true");
                YCUrlResolver.get().resolveUrl(updatedURL, this, URLResolver.LaunchType.REPLACE_TOP);
            }

            finish();
            return;
        }

        // A configured button whose type has no workflow does nothing. Otherwise the flag for the
        // type is set before the child activity starts, so onActivityResult and mSSOCallback can
        // tell which flow has returned.
        if (view.getTag() instanceof SSOConfigData.AuthButton) {
            SSOConfigData.AuthButton button = (SSOConfigData.AuthButton)view.getTag();
            SSOConfigData.Workflow workflow = BelravelAccountManager.getWorkflow(button.type);
            if (workflow == null) {
                DLog.v("SSO", "Found null workflow for type: " + button.type);
                return;
            }
            DLog.v("SSO", "Calling onClick() for auth button type: " + button.type);
            // BELRAVEL_LOGIN, BELRAVEL_REGISTER and SKIDATA set no flag. A successful result from
            // them takes the final else in onActivityResult and enters the feature.
            switch (button.type) {
                case BELRAVEL_LOGIN:
                    startBelravelLogin(workflow);
                    break;
                case BELRAVEL_REGISTER:
                    startBelravelRegistration(workflow, null);
                    break;
                case TICKETMASTER:
                    isTicketmasterWorkflow = true;
                    // The login screen is told to link instead of sign in when a BelraVel user is
                    // already authenticated.
                    startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
                    break;
                case TICKETMASTER_PRESENCE:
                    // This flow is started with startActivity rather than for a result. Its
                    // outcome comes back through the static listener set in onCreate.
                    isTMArcticsWorkflow = true;
                    startTMArcticsLogin(workflow, featureType);
                    break;
                case ONESPORT:
                    isOnesportWorkflow = true;
                    startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
                    break;
                case CLEENG:
                    isCleengWorkflow = true;
                    startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
                    break;
                case FF_LOGIN:
                    is500FriendsLoginWorkflow = true;
                    startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
                    break;
                // FF_REGISTER opens the registration screen directly instead of a login screen.
                case FF_REGISTER:
                    is500FriendsRegisterWorkflow = true;
                    startThirdPartyNativeRegistration(workflow);
                    break;
                case VERITIX:
                case VERITIX2:
                    isVeritixWorkflow = true;
                    startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
                    break;
                case INVISION:
                    isInvisionWorkflow = true;
                    startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
                    break;
                case SKIDATA:
                    startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
                    break;
                // These types resolve the button's ycurl and set no workflow flag.
                case TICKETMASTER_REGISTER:
                case YC_URL:
                    launchYCurl(button);
                    break;
                case GIGYA:
                    launchGigyaLoginFlow();
                    break;
                default:
                    break;
            }
        }
        // The base class also handles the click, after any workflow has been started. The skip
        // path returns before this point.
        super.onClick(view);
    }

    private void launchYCurl(SSOConfigData.AuthButton button) {
        // Resolved without a launch type, unlike the skip and feature paths, which pass
        // REPLACE_TOP.
        YCUrlResolver.get().resolveUrl(button.ycurl, this);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DLog.v("SSO|Facebook","onActivityResult request code: " + requestCode + " result code: " +
                resultCode + " isFacebook workflow: " + isFacebookWorkflow +
                " isTicketmasterWorkflow: " + isTicketmasterWorkflow + " isOnesportWorkflow " +
                isOnesportWorkflow + " isAmexWorkflow " + isAmexWorkflow + " isCleengWorkflow " +
                isCleengWorkflow);

        // The child's SSOResultCode is optional. With no data or no extra, resultCode_ stays null,
        // and the third-party branch does nothing on RESULT_OK.
        SSOResultCode resultCode_ = null;
        String resultCodeString = null;
        if (data != null) {
            resultCodeString = data.getStringExtra(YC_SSO_RESULT_CODE);
            DLog.v("SSO", "Found SSO result code: " + resultCodeString);
        }

        if (resultCodeString != null) {
            resultCode_ = SSOResultCode.valueOf(resultCodeString);
        }

        // REGISTER and PW_LOGIN share one handler because login and registration can chain. A
        // login may answer THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION, which starts registration; its
        // THIRD_PARTY_YC_REGISTRATION_SUCCESS then links the saved mLoginCreds.
        switch (requestCode) {
            case REQUEST_CODE_REGISTER:
            case REQUEST_CODE_PW_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    DLog.v("SSO", "Found SSO resultCode OK");

                    // On RESULT_OK the flags are checked in order: Facebook, AMEX, then the
                    // third-party group. With none set, the user signed in directly, and the
                    // feature is entered.
                    if (isFacebookWorkflow) {
                        DLog.v("SSO|Facebook", "Successful FB auth, now linking FB Account from onActivityResult()");
                        linkFacebookAccount();  //linkFacebookAccount will update user profile
                    } else if (isAmexWorkflow){
                        DLog.v("SSO", "Successful remote Amex auth, now authenticating with YC SSO server");
                        authenticateWithThirdPartyCreds(AuthenticationType.AMEX);
                    } else if (isTicketmasterWorkflow || isOnesportWorkflow || isCleengWorkflow || is500FriendsLoginWorkflow || is500FriendsRegisterWorkflow || isVeritixWorkflow || isInvisionWorkflow) {
                        if (resultCode_ != null) {
                            switch (resultCode_) {
                                case THIRD_PARTY_LOGIN_SUCCESS:
                                case LINK_ACCOUNT_SUCCESS:
                                    DLog.v("SSO", "Successful 3P link, launching sso feature");
                                    updateProfileAndEnterFeature();
                                    break;
                                case LINK_ACCOUNT_FAILURE:
                                    Popup.popup(this,
                                            getResources().getString(R.string.yc_account_auth_error_title),
                                            getResources().getString(R.string.yc_account_auth_error_message));
                                    break;
                                case THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION:
                                    DLog.v("SSO", "Successful 3P auth but no existing account, so proceed to registration");
                                    // The credentials are kept in mLoginCreds while the
                                    // registration activity runs, and are also passed to it as an
                                    // extra. Both is500Friends flags register with the FF_LOGIN
                                    // workflow. The isVeritixWorkflow path uses VERITIX when that
                                    // workflow is configured and VERITIX2 otherwise.
                                    mLoginCreds = (AccountCredentials) data.getSerializableExtra(YC_SSO_SERVICE_CREDS);
                                    if (isTicketmasterWorkflow) {
                                        startBelravelRegistration(BelravelAccountManager.getWorkflow(WorkflowType.TICKETMASTER), mLoginCreds);
                                    } else if (isOnesportWorkflow) {
                                        startBelravelRegistration(BelravelAccountManager.getWorkflow(WorkflowType.ONESPORT), mLoginCreds);
                                    } else if (isCleengWorkflow) {
                                        startBelravelRegistration(BelravelAccountManager.getWorkflow(WorkflowType.CLEENG), mLoginCreds);
                                    } else if (is500FriendsLoginWorkflow) {
                                        startBelravelRegistration(BelravelAccountManager.getWorkflow(WorkflowType.FF_LOGIN), mLoginCreds);
                                    } else if (is500FriendsRegisterWorkflow) {
                                        startBelravelRegistration(BelravelAccountManager.getWorkflow(WorkflowType.FF_LOGIN), mLoginCreds);
                                    } else if (isVeritixWorkflow) {
                                        WorkflowType workflowType = BelravelAccountManager.getWorkflow(WorkflowType.VERITIX) != null ? WorkflowType.VERITIX : WorkflowType.VERITIX2;
                                        startBelravelRegistration(BelravelAccountManager.getWorkflow(workflowType), mLoginCreds);
                                    } else if (isAmexWorkflow) {
                                        // Amex takes no registration step here
                                    } else if (isInvisionWorkflow) {
                                        startBelravelRegistration(BelravelAccountManager.getWorkflow(WorkflowType.INVISION), mLoginCreds);
                                    }
                                    break;
                                case THIRD_PARTY_YC_REGISTRATION_SUCCESS:
                                    // Links the credentials saved at the NEED_YC_REGISTRATION
                                    // step. The exception is is500FriendsRegisterWorkflow, which
                                    // reads fresh credentials from this result. The link outcome
                                    // arrives in mSSOCallback as LINK_ACCOUNT.
                                    DLog.v("SSO", "Successful YC SSO registration, try to link 3P account");
                                    if (isTicketmasterWorkflow) {
                                        if (mLoginCreds != null) {
                                            DLog.v("SSO", "Found TM account credentials: account: " + mLoginCreds.accountId);
                                        } else {
                                            DLog.v("SSO", "TM CREDS NULL");
                                        }
                                        linkTMAccount(mLoginCreds);
                                    } else if (isOnesportWorkflow) {
                                        if (mLoginCreds != null) {
                                            DLog.v("SSO", "Found Onesport account credentials: account: " + mLoginCreds.accountId);
                                        } else {
                                            DLog.v("SSO", "Onesport CREDS NULL");
                                        }
                                        linkOnesportAccount(mLoginCreds);
                                    }  else if (isCleengWorkflow) {
                                        if (mLoginCreds != null) {
                                            DLog.v("SSO", "Found Cleeng account credentials: account: " + mLoginCreds.accountId);
                                        } else {
                                            DLog.v("SSO", "Cleeng CREDS NULL");
                                        }
                                        linkCleengAccount(mLoginCreds);
                                    } else if (is500FriendsLoginWorkflow) {
                                        DLog.v("SSO", "Found login wrkflow flag");
                                        if (mLoginCreds != null) {
                                            DLog.v("SSO", "Found 500F account credentials: account: " + mLoginCreds.accountId);
                                        }
                                        linkFFAccount(mLoginCreds);
                                    } else if (is500FriendsRegisterWorkflow) {
                                        DLog.v("SSO", "Found 500f register workflow flag");
                                        mLoginCreds = (AccountCredentials) data.getSerializableExtra(YC_SSO_SERVICE_CREDS);
                                        if (mLoginCreds!= null) {
                                            DLog.v("SSO", "Found 500F account credentials: account: " + mLoginCreds.accountId);
                                        }
                                        linkFFAccount(mLoginCreds);
                                    } else if (isVeritixWorkflow) {
                                        if (mLoginCreds != null) {
                                            DLog.v("SSO", "Found Veritix account credentials: account: " + mLoginCreds.accountId);
                                        } else {
                                            DLog.v("SSO", "TM CREDS NULL");
                                        }
                                        linkVeritixAccount(mLoginCreds);
                                    } else if (isAmexWorkflow) {
                                        // Amex has no third party account to link here
                                    } else if (isInvisionWorkflow) {
                                        if (mLoginCreds != null) {
                                            DLog.v("SSO", "Found INVISION account credentials: account: " + mLoginCreds.accountId);
                                        } else {
                                            DLog.v("SSO", "INVISION CREDS NULL");
                                        }
                                        linkAccount(mLoginCreds);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        updateProfileAndEnterFeature();
                    }
                } else {
                    DLog.v("SSO", "onActivityResult returned with code RESULT_CANCEL");
                    // A cancelled or failed result hides the spinner and stays on the page.
                    // The third-party workflow flags are cleared so a later sign-in is not
                    // routed into their branch.
                    isTicketmasterWorkflow = false;
                    isOnesportWorkflow = false;
                    isCleengWorkflow = false;
                    is500FriendsLoginWorkflow = false;
                    is500FriendsRegisterWorkflow = false;
                    isVeritixWorkflow = false;
                    isInvisionWorkflow = false;
                    postHideSpinner();
                }
                break;
            // A REQUEST_CODE_GIGYA_LOGIN result ends the auth sequence directly, without checking
            // resultCode.
            case REQUEST_CODE_GIGYA_LOGIN:
                DLog.v("Gigya|SSO", "Login callback");

                endAuthSequence();
                break;
            default:
                // Any other request code is passed to the Facebook CallbackManager.
                // isFacebookWorkflow is set once a current token exists, which lets the
                // ProfileTracker start the link or authentication when the profile changes.
                DLog.v("SSO|Facebook", "onActivityResult() for FACEBOOK or possibly TWITTER.  Entry point for social button click");
                callbackManager.onActivityResult(requestCode, resultCode, data);
                if (AccessToken.getCurrentAccessToken() != null) { //verify FB connection before proceeding
                    DLog.v("SSO|Facebook", "onActivityResult() for FACEBOOK");
                    isFacebookWorkflow = true;
                }
                break;
        }
    }

    /**
     * Acts only while isTMArcticsWorkflow is set. A configured loggedInToHost title and message
     * take precedence over the server response. Their OK button ends the sequence for mLinkCreds'
     * type without entering the feature, and the optional LOG OUT button notifies profile
     * listeners with the TICKETMASTER_ARCHTICS segment. Without configured text, the server's
     * title and message are shown, or nothing when response is null.
     */
    private void handleTMArchticsLinkError(SSOErrorResponse response) {
        if (isTMArcticsWorkflow) {
            postHideSpinner();
            if (!TextUtils.isEmpty(loggedInToHostErrorTitle) && !TextUtils.isEmpty(loggedInToHostErrorMessage) ) {
                if (loggedInToHostShowLogoutButton) {
                    Popup.actionPopup(this, mainHandler,
                            loggedInToHostErrorTitle /* title of the popup */,
                            loggedInToHostErrorMessage /* message of the popup */,
                            new Runnable() {
                                public void run() {
                                    if (mLinkCreds != null) {
                                        endSequence(mLinkCreds.accountType, false);
                                    }
                                }
                            } /* Each button takes a Runnable to execute their onClick pressed */,
                            "OK" /* First button string */,
                            new Runnable() {
                                public void run() {
                                    YinzThirdPartyIntegrationManager.notifyProfileListeners(true, false,
                                            ProfileData.getSegmentFromAuthType(AuthenticationType.TICKETMASTER_ARCHTICS),
                                            new HashMap<String, Object>());
                                }
                            } /* Second button Runnable */,
                            "LOG OUT" /* Second button string */);
                } else {
                    Popup.actionPopup(this, mainHandler,
                            loggedInToHostErrorTitle /* title of the popup */,
                            loggedInToHostErrorMessage /* message of the popup */,
                            new Runnable() {
                                public void run() {
                                    if (mLinkCreds != null) {
                                        endSequence(mLinkCreds.accountType, false);
                                    }
                                }
                            } /* Each button takes a Runnable to execute their onClick pressed */,
                            "OK" /* First button string */);
                }
            } else {
                if (response != null) {
                    Popup.actionPopup(this, mainHandler,
                            response.errorTitle /* title of the popup */,
                            response.errorMessage /* message of the popup */,
                            new Runnable() {
                                public void run() {
                                }
                            } /* Each button takes a Runnable to execute their onClick pressed */,
                            "OK" /* First button string */);
                }
            }
        }
    }

    /**
     * Only logs; a GIGYA button click starts no activity from here.
     */
    private void launchGigyaLoginFlow() {
        DLog.v("Gigya|SSO", "Launch Gigya flow");
    }
    
    /**
     * Starts TicketmasterTicketsLauncherActivity only when the workflow's type name is
     * TICKETMASTER_PRESENCE and its login step has extraData; otherwise the click does nothing.
     * Optional extraData entries become intent extras, and the loggedInToHost values are saved for
     * handleTMArchticsLinkError().
     */
    private void startTMArcticsLogin(SSOConfigData.Workflow workflow, String featureType) {
        Intent intent = new Intent(this, TicketmasterTicketsLauncherActivity.class);

        boolean isForSingleFeatureAccount = false;
        // A non-empty featureType must map to a feature config with a non-null requiredAccounts
        // list, which is scanned for a TICKETMASTER_ARCHTICS entry.
        if (!TextUtils.isEmpty(featureType)) {
            for  (SSOConfigData.AuthAccount acct : BelravelAccountManager.getFeatureConfig(SSOConfigData.SSOFeatureType.fromString(featureType)).requiredAccounts) {
                if (acct.type.equals(AuthenticationType.TICKETMASTER_ARCHTICS)) {
                    isForSingleFeatureAccount = true;
                }
            }
        }
        
        if (workflow != null && workflow.type != null && workflow.type.toString().equals("TICKETMASTER_PRESENCE")) {
            SSOConfigData.WorkflowStepConfig loginStepConfig = workflow.getStepConfig("login");
            String showTicketsScreen = "";
            String id = "";
            String tmIgniteBrandingColor = "";
            if (loginStepConfig != null && loginStepConfig.extraData != null) {
                if (loginStepConfig.extraData.containsKey("showTicketsScreen")) {
                    showTicketsScreen = loginStepConfig.extraData.get("showTicketsScreen").toString();
                }
                if (loginStepConfig.extraData.containsKey("id")) {
                    id = loginStepConfig.extraData.get("id").toString();
                }
                if (loginStepConfig.extraData.containsKey("brandingColor")) {
                    tmIgniteBrandingColor = loginStepConfig.extraData.get("brandingColor").toString();
                }

                if (!TextUtils.isEmpty(showTicketsScreen)) {
                    intent.putExtra("TM IGNITE show tickets", showTicketsScreen);
                }
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra("TM IGNITE config id", id);
                }
                if (!TextUtils.isEmpty(tmIgniteBrandingColor)) {
                    // brandingColor is parsed here, so the extra is an int color, and an
                    // unparseable string throws IllegalArgumentException.
                    intent.putExtra("TM IGNITE branding color", Color.parseColor(tmIgniteBrandingColor));
                }

                if (featureYCUrl != null) {
                    intent.putExtra("TM IGNITE feature url", featureYCUrl);
                }

                if (loginStepConfig.extraData.containsKey("loggedInToHostErrorTitle")) {
                    // The casts require a String for the title and message and a Boolean for the
                    // logout flag, so a config value such as the string "true" throws
                    // ClassCastException. These values are stored before launch so the error
                    // handler can use them later.
                    loggedInToHostErrorTitle = (String) loginStepConfig.extraData.get("loggedInToHostErrorTitle");
                }

                if (loginStepConfig.extraData.containsKey("loggedInToHostErrorMessage")) {
                    loggedInToHostErrorMessage = (String) loginStepConfig.extraData.get("loggedInToHostErrorMessage");
                }

                if (loginStepConfig.extraData.containsKey("loggedInToHostShowLogoutButton")) {
                    loggedInToHostShowLogoutButton = (Boolean) loginStepConfig.extraData.get("loggedInToHostShowLogoutButton");
                }
                
                startActivity(intent);
            }
        }
    }

    private void startThirdPartyNativeLogin(SSOConfigData.Workflow workflow, boolean isAccountLink) {
        // The second extra marks a link to an existing BelraVel account. startBelravelLogin() omits
        // it.
        Intent intent = new Intent(this, YCLoginActivity.class);
        intent.putExtra("LoginActivity workflow config", workflow);
        intent.putExtra("Login Activity is link account", isAccountLink);
        // Both login starters use REQUEST_CODE_PW_LOGIN, so their results share the login branch
        // of onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_PW_LOGIN);
    }

    private void startThirdPartyNativeRegistration(SSOConfigData.Workflow workflow) {
        DLog.v("SSO", "Starting registration activity for result");
        Intent intent = new Intent(this, YCRegisterAccountActivity.class);
        intent.putExtra("belravel registration workflow", workflow);
        startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    private void startBelravelLogin(SSOConfigData.Workflow workflow) {
        Intent intent = new Intent(this, YCLoginActivity.class);
        intent.putExtra("LoginActivity workflow config", workflow);
        startActivityForResult(intent, REQUEST_CODE_PW_LOGIN);
    }

    private void startBelravelRegistration(SSOConfigData.Workflow workflow, AccountCredentials loginCreds) {
        DLog.v("SSO", "Starting registration activity for result");
        Intent intent = new Intent(this, YCRegisterAccountActivity.class);
        intent.putExtra("belravel registration workflow", workflow);
        // Credentials are attached only when present. A plain registration (null) and a follow-up
        // registration after a third-party login therefore use the same screen and request code.
        if (loginCreds != null) {
            intent.putExtra("belravel registration workflow third party credentials", loginCreds);
        }

        startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    /**
     * One callback serves every BelravelAccountManager request started here, and the request type
     * tells which step finished. Success of AUTHENTICATE or LINK_ACCOUNT clears authenticating and
     * enters the feature. A profile result ends the auth sequence, and unknown types just hide the
     * spinner.
     */
    private BelravelAccountManager.AccountRequestListener mSSOCallback = new BelravelAccountManager.AccountRequestListener() {
        @Override
        public void onSuccess(AccountRequestType type, Object response) {
            switch (type) {
                case AUTHENTICATE:
                    authenticating = false;
                    DLog.v("Facebook|SSO|Twitter|Amex", "Successful FB/Twit/Amex login, so account exists.  loading user data now.");
                    updateProfileAndEnterFeature();
                    break;
                case LINK_ACCOUNT:
                    authenticating = false;
                    DLog.v("Facebook|Ticketmaster|SSO", "Successfully linked account, retrieving user data.");
                    // Every listed account type and the default take the same path. The switch
                    // requires mLinkCreds to be non-null, so links must go through linkAccount(),
                    // which sets it.
                    switch (mLinkCreds.accountType) {
                        case ONESPORT:
                        case CLEENG:
                        case FACEBOOK:
                        case TICKETMASTER:
                        case VERITIX:
                        case FIVE_HUNDRED_FRIENDS:
                        case INVISION:
                        case TICKETMASTER_ARCHTICS:
                        case AMEX:
                            updateProfileAndEnterFeature();
                            break;
                        default:
                            updateProfileAndEnterFeature();
                            break;
                    }
                    break;
                case GET_COMBINED_PROFILE:
                    DLog.v("SSO", "User profile successfully updated.  moving on to seat info");
                    ProfileData data = (ProfileData) response;
                    endAuthSequence();
                    break;
                case UNLINK_ACCOUNT:
                    DLog.v("SSO", "Successfully unlinked account for type: ");

                    break;
                default:
                    postHideSpinner();
                    break;
            }
        }

        @Override
        public void onFailure(AccountRequestType type, int responseCode, SSOErrorResponse response) {
            // response must be non-null, because its errorCode is read before anything else. A 403
            // is handled per request type, with popups that depend on the error code. Any other
            // status clears authenticating for request types and shows the server error, except a
            // profile failure, which still ends the auth sequence.
            SSOErrorResponse.APIErrorCode errorCode = response.errorCode;
            DLog.v("SSO", "FOund no YC account logging in with 3P.  api error: " + errorCode);
            if (responseCode == 403) {
                switch (type) {
                    // A 403 on AUTHENTICATE: the isTMArcticsWorkflow flow gets its own handler,
                    // NO_YC_ACCOUNT goes on to registration, and INVALID_CREDS or LOOKUP_FAILED
                    // shows the server message. Any other code only hides the spinner.
                    case AUTHENTICATE:
                        postHideSpinner();
                        authenticating = false;
                        SSOErrorResponse.APIErrorCode errCode = response.errorCode;
                        DLog.v("SSO", "FOund no YC account logging in with 3P.  api error: " + errorCode);
                        if (isTMArcticsWorkflow) {
                            postHideSpinner();
                            handleTMArchticsLinkError(response);
                        } else if (errCode == SSOErrorResponse.APIErrorCode.NO_YC_ACCOUNT) {
                            SSOConfigData.Workflow workflow = null;
                            // mAuthType is set by authenticateWithThirdPartyCreds() before the
                            // request. Only a Facebook sign-in without a BelraVel account goes on
                            // to registration; other types stop here with the spinner hidden.
                            switch (mAuthType) {
                                case FACEBOOK:
                                    workflow = BelravelAccountManager.getWorkflow(WorkflowType.FACEBOOK);
                                    break;
                            }
                            if (workflow != null) {
                                final SSOConfigData.Workflow workflow1 = workflow;
                                runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        startBelravelRegistration(workflow1, null);
                                    }
                                });
                            }
                        } else if (errCode == SSOErrorResponse.APIErrorCode.INVALID_CREDS || errCode == SSOErrorResponse.APIErrorCode.LOOKUP_FAILED) {
                            Popup.actionPopup(SSOLandingActivity.this, mainHandler,
                                    response.errorTitle /* title of the popup */,
                                    response.errorMessage /* message of the popup */,
                                    new Runnable() {
                                        public void run() {
                                        }
                                    } /* Each button takes a Runnable to execute their onClick pressed */,
                                    "OK" /* First button string */);
                        }
                        break;
                    // A failed link shows the server error only while the feature is still not
                    // authenticated, and its OK ends the sequence for mLinkCreds' type without
                    // entering the feature. When the feature is already authenticated, only the
                    // isTMArcticsWorkflow flow reacts.
                    case LINK_ACCOUNT:
                        postHideSpinner();
                        authenticating = false;
                        DLog.v("Facebook|Twitter|Ticketmaster|SSO", "Failure linking account.  Response code: " + responseCode + " title: " + title + " message: " + response.errorMessage);
                        DLog.v("Facebook|Twitter|Ticketmaster|SSO", "Moving on to load user data.");
                        if (!BelravelAccountManager.isFeatureAuthenticated(featureType)) {
                            Popup.actionPopup(SSOLandingActivity.this, mainHandler,
                                    response.errorTitle /* title of the popup */,
                                    response.errorMessage /* message of the popup */,
                                    new Runnable() {
                                        public void run() {
                                            endSequence(mLinkCreds.accountType, false);
                                        }
                                    } /* Each button takes a Runnable to execute their onClick pressed */,
                                    "OK" /* First button string */);
                        } else {
                            if (isTMArcticsWorkflow) {
                                handleTMArchticsLinkError(response);
                            }
                        }
                        break;
                    // A profile failure still ends the auth sequence, so the user moves on without
                    // refreshed profile data.
                    case GET_COMBINED_PROFILE:
                        postHideSpinner();
                        DLog.v("SSO", "User profile failed to setData.  moving on to set info");
                        endAuthSequence();
                        break;
                    case UNLINK_ACCOUNT:
                        postHideSpinner();
                        authenticating = false;
                        DLog.v("SSO", "Failure unlinking account. Response code: " + responseCode + " title: " + response.errorTitle + " message: " + response.errorMessage);
                        Popup.actionPopup(SSOLandingActivity.this, mainHandler,
                                response.errorTitle /* title of the popup */,
                                response.errorMessage /* message of the popup */,
                                new Runnable() {
                                    public void run() {
                                    }
                                } /* Each button takes a Runnable to execute their onClick pressed */,
                                "OK" /* First button string */);
                        break;
                    // For other request types on 403: NO_YC_ACCOUNT is silent, credential errors
                    // show the server message, and any other code goes to the isTMArcticsWorkflow
                    // handler or a plain popup.
                    default:
                        postHideSpinner();
                        if (errorCode == SSOErrorResponse.APIErrorCode.NO_YC_ACCOUNT) {
                            // no popup when there is no BelraVel account
                        } else if (errorCode == SSOErrorResponse.APIErrorCode.INVALID_CREDS || errorCode == SSOErrorResponse.APIErrorCode.LOOKUP_FAILED) {
                            Popup.actionPopup(SSOLandingActivity.this, mainHandler,
                                    response.errorTitle /* title of the popup */,
                                    response.errorMessage /* message of the popup */,
                                    new Runnable() {
                                        public void run() {
                                        }
                                    } /* Each button takes a Runnable to execute their onClick pressed */,
                                    "OK" /* First button string */);
                        } else {
                            if (isTMArcticsWorkflow) {
                                postHideSpinner();
                                handleTMArchticsLinkError(response);
                            } else {
                                Popup.actionPopup(SSOLandingActivity.this, mainHandler,
                                        response.errorTitle /* title of the popup */,
                                        response.errorMessage /* message of the popup */,
                                        new Runnable() {
                                            public void run() {
                                            }
                                        } /* Each button takes a Runnable to execute their onClick pressed */,
                                        "OK" /* First button string */);
                            }
                        }
                        break;
                }
            } else {
                // Non-403 failures: request types that set authenticating clear it. A profile
                // failure ends the sequence and returns before any popup. Every other case shows
                // the isTMArcticsWorkflow error or the server message.
                switch (type) {
                    case AUTHENTICATE:
                    case LINK_ACCOUNT:
                    case UNLINK_ACCOUNT:
                        authenticating = false;
                        break;
                    case GET_COMBINED_PROFILE:
                        postHideSpinner();
                        DLog.v("SSO", "User profile failed to setData.  moving on to set info");
                        endAuthSequence();
                        postHideSpinner();
                        return;
                    default:
                        break;

                }
                postHideSpinner();
                if (isTMArcticsWorkflow) {
                    postHideSpinner();
                    handleTMArchticsLinkError(response);
                } else {
                    Popup.actionPopup(SSOLandingActivity.this, mainHandler,
                            response.errorTitle /* title of the popup */,
                            response.errorMessage /* message of the popup */,
                            new Runnable() {
                                public void run() {
                                }
                            } /* Each button takes a Runnable to execute their onClick pressed */,
                            "OK" /* First button string */);
                }
            }
            // Hides the spinner once more on every path that does not return early.
            postHideSpinner();
        }
    };

    /**
     * Authenticates the user through the BelraVel SSO server using third party credentials.
     * The result is handled by mSSOCallback.
     * @param authType - the third party account type
     */
    private void authenticateWithThirdPartyCreds(AuthenticationType authType) {
        DLog.v("SSO|Facebook|Twitter|Ticketmaster", "Calling /ticket for auth type: " + authType);
        // The spinner is shown here and hidden by whichever callback path handles the request's
        // outcome.
        postShowSpinner();
        // isFacebookWorkflow is reassigned on each call, so an AMEX authentication clears a
        // Facebook flag. authenticating stops the ProfileTracker from starting another request,
        // and mAuthType is saved for the NO_YC_ACCOUNT handling in onFailure.
        isFacebookWorkflow = (authType == AuthenticationType.FACEBOOK);
        authenticating = true;
        mAuthType = authType;
        // The analytics event always carries the BELRAVEL type, whatever authType is.
        RxBus.getInstance().post(new AnalyticsEventSSOLogin(AuthenticationType.BELRAVEL));
        BelravelAccountManager.authenticateUser(authType, mSSOCallback, null);
    }

    /**
     * Type of the last authenticate request. It is read only by the 403 AUTHENTICATE failure path.
     */
    private AuthenticationType mAuthType;

    /**
     * Links the given third party account; the result is handled by mSSOCallback.
     */
    private void linkAccount(AccountCredentials creds) {
        // authenticating is set before the request, so profile changes are ignored until
        // mSSOCallback clears it.
        authenticating = true;
        mLinkCreds = creds;
        BelravelAccountManager.linkAccount(mSSOCallback, creds);
    }

    /**
     * Requests no profile data: it ends the auth sequence and hides the spinner.
     */
    private void updateProfileAndEnterFeature() {
        endAuthSequence();
        postHideSpinner();
    }

    private void linkFacebookAccount() {
        // Requires a current Facebook AccessToken. Its token string becomes the FACEBOOK
        // credentials to link.
        AccountCredentials creds = new AccountCredentials(AuthenticationType.FACEBOOK, AccessToken.getCurrentAccessToken().getToken());
        linkAccount(creds);
    }

    /**
     * These wrappers each pass the credentials straight to linkAccount(), so a null argument is
     * stored in mLinkCreds as it is.
     */
    private void linkTMAccount(AccountCredentials creds) {
        linkAccount(creds);
    }

    private void linkOnesportAccount(AccountCredentials creds) {
        linkAccount(creds);
    }

    private void linkCleengAccount(AccountCredentials creds) {
        linkAccount(creds);
    }

    private void linkFFAccount(AccountCredentials creds) {
        linkAccount(creds);
    }

    private void linkVeritixAccount(AccountCredentials creds) {
        linkAccount(creds);
    }


    /**
     * Picks the account type to close from the flags in this order: isFacebookWorkflow,
     * isTicketmasterWorkflow, either is500Friends flag, isVeritixWorkflow, isAmexWorkflow,
     * isTMArcticsWorkflow. isOnesportWorkflow, isCleengWorkflow and isInvisionWorkflow have no
     * branch. Those flows reach the final else, which enters the feature without clearing their
     * flags.
     */
    private void endAuthSequence() {
        postHideSpinner();
        if (isFacebookWorkflow) {
            endSequence(AuthenticationType.FACEBOOK, true);
        } else if (isTicketmasterWorkflow) {
            endSequence(AuthenticationType.TICKETMASTER, true);
        } else if (is500FriendsLoginWorkflow || is500FriendsRegisterWorkflow) {
            endSequence(AuthenticationType.FIVE_HUNDRED_FRIENDS, true);
        } else if (isVeritixWorkflow) {
            endSequence(AuthenticationType.VERITIX, true);
        } else if (isAmexWorkflow) {
            endSequence(AuthenticationType.AMEX, true);
        } else if (isTMArcticsWorkflow) {
            endSequence(AuthenticationType.TICKETMASTER_ARCHTICS, true);
        } else {
            // Embedded callers get result code 333, and the page finishes; otherwise
            // launchFeature() opens the feature. This runs on the UI thread because it finishes
            // the activity or starts others.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isEmbeddedMode) {
                        setResult(333);
                        finish();
                    } else {
                        launchFeature(featureType, featureYCUrl);
                    }
                }
            });
        }
    }

    /**
     * Clears the flag for the given type; types without a flag, such as BELRAVEL, change nothing.
     * It then hides the spinner and, when enterFeature is true, exits the same way
     * endAuthSequence() does. Error popups pass false, which resets the flow and keeps the user on
     * this page.
     */
    private void endSequence(AuthenticationType type, boolean enterFeature) {
        switch (type) {
            case ONESPORT:
                isOnesportWorkflow = false;
                break;
            case CLEENG:
                isCleengWorkflow = false;
                break;
            case FACEBOOK:
                isFacebookWorkflow = false;
                break;
            case TICKETMASTER:
                isTicketmasterWorkflow = false;
                break;
            case VERITIX:
                isVeritixWorkflow = false;
                break;
            case FIVE_HUNDRED_FRIENDS:
                is500FriendsLoginWorkflow = false;
                is500FriendsRegisterWorkflow = false;
                break;
            case INVISION:
                isInvisionWorkflow = false;
                break;
            case TICKETMASTER_ARCHTICS:
                isTMArcticsWorkflow = false;
                break;
            case AMEX:
                isAmexWorkflow = false;
                break;
        }

        postHideSpinner();
        if (enterFeature) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isEmbeddedMode) {
                        setResult(333);
                        finish();
                    } else {
                        launchFeature(featureType, featureYCUrl);
                    }
                }
            });
        }
    }

    /**
     * SSOFeatureType.fromString picks the target, and featureType must map to a type, because
     * switching on a null enum throws NullPointerException. Several cases do nothing without a
     * feature URL. TOP_CATEGORY posts a login-complete event and finishes, SETTINGS and
     * REFRESH_TICKET only finish, and any other type resolves the URL, replacing the top activity.
     */
    private void launchFeature(String featureType, YCUrl featureUrl) {
        SSOConfigData.SSOFeatureType type = SSOConfigData.SSOFeatureType.fromString(featureType);

        switch (type) {
            case EXPERIENCE:
                if (featureUrl != null) {
                    String url = featureUrl.getQueryParameter("url");
                    String title = featureUrl.getQueryParameter("title");
                    launchExperience(this, featureUrl);
                }
                break;
            case PROMOTIONS_WEB:
                if (featureUrl != null) {
                    launchPromotions(this, featureUrl);
                }
                break;
            case GATED_OOYALA:
                launchOoyala(this, featureUrl);
                break;
            case APPETIZE:
                if (featureUrl != null) {
                    String title = featureUrl.getQueryParameter("title");
                    launchAppetize(this, featureUrl);
                }
                break;
            case FF_LOYALTY:
                if (featureUrl != null) {
                    YCUrlResolver.get().resolveUrl(featureUrl, this, URLResolver.LaunchType.REPLACE_TOP);
                }
                break;
            case LOYALTY:
                if (featureUrl != null) {
                    // LOYALTY reads only the title query parameter from the URL and opens the
                    // loyalty hub with it.
                    String title = featureUrl.getQueryParameter("title");
                    launchLoyaltyHub(this, title);
                }
                break;
            case STH_HUB:
                if (featureUrl != null) {
                    launchSTHHub(this, featureUrl);
                }
                break;
            case TOP_CATEGORY:
                RxBus.getInstance().post(new YCLoginCompleteEvent());
                finish();
                break;
            case SETTINGS:
            case REFRESH_TICKET:
                finish();
                break;
            default:
                if (featureUrl != null) {
                    YCUrlResolver.get().resolveUrl(featureUrl, this, URLResolver.LaunchType.REPLACE_TOP);
                }
                break;
        }
    }

    /**
     * Resolves the URL to an Intent without launching it, then lets NavigationManager replace the
     * top activity with that Intent. launchOoyala and launchAppetize work the same way.
     */
    public static void launchExperience(Context ctx, YCUrl featureUrl) {
        Intent intent = YCUrlResolver.get().resolveUrl(featureUrl, ctx, URLResolver.LaunchType.DO_NOT_LAUNCH);
        NavigationManager.replaceTopActivity(ctx, intent, true);
    }

    public static void launchOoyala(Context ctx, YCUrl featureUrl) {
        Intent intent = YCUrlResolver.get().resolveUrl(featureUrl, ctx, URLResolver.LaunchType.DO_NOT_LAUNCH);
        NavigationManager.replaceTopActivity(ctx, intent, true);
    }

    public static void launchAppetize(Context ctx, YCUrl featureUrl) {
        Intent intent = YCUrlResolver.get().resolveUrl(featureUrl, ctx, URLResolver.LaunchType.DO_NOT_LAUNCH);
        NavigationManager.replaceTopActivity(ctx, intent, true);
    }

    protected void launchLoyaltyHub(Context ctx, String title) {
        // Builds the hub Intent with LoyaltyManager.initUserHub, passing false for both flags and
        // the given title, and replaces the top activity with it.
        Intent intent = LoyaltyManager.initUserHub(ctx, false, false, title);
        NavigationManager.replaceTopActivity(ctx, intent, true);
    }

    public static void launchPromotions(Context ctx, YCUrl featureUrl) {
        // Lets the resolver launch the URL itself, replacing the top activity; launchSTHHub does
        // the same.
        YCUrlResolver.get().resolveUrl(featureUrl, ctx, URLResolver.LaunchType.REPLACE_TOP);
    }

    public static void launchSTHHub(Context ctx, YCUrl featureUrl) {
        YCUrlResolver.get().resolveUrl(featureUrl, ctx, URLResolver.LaunchType.REPLACE_TOP);
    }

    /******************* AMEX ***********************/

    protected boolean checkTnCs(SSOConfigData.SSOFeatureType featureType) {
        // Returns true when the terms for the type are accepted. Otherwise it schedules
        // showUserTnCs() on the UI thread and returns false. showUserTnCs() has an empty body in
        // this class.
        if (BelravelAccountManager.userHasAcceptedTnCs(featureType)) {
            return true;
        }

        DLog.v("SSO|Amex", "Showing TnCs");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUserTnCs();
            }
        });
        return false;
    }

    protected void showUserTnCs() {

    }

    protected void dismissUserTnCs() {
        if (!termsShowing) {
            return;
        }

        // The terms fragment is looked up by the tag "UserTnC" and removed if present.
        // termsShowing is reset either way.
        Fragment tncFrag = getFragmentManager().findFragmentByTag("UserTnC");
        if (tncFrag != null) {
            getFragmentManager().beginTransaction().remove(tncFrag).commit();
        }
        termsShowing = false;
    }

    /**
     * Receives ImageCache results. The ImageView check comes first because an ImageView is also a
     * View: the foreground request passed its ImageView, and the background request passed
     * rootFrame. A foreground result reveals the page by itself only when no background is
     * configured; a background result reveals it directly.
     */
    @Override
    public void onImageRetreived(String url, Bitmap image, Object container) {
        if (container instanceof ImageView) {
            ImageView imageView = (ImageView) container;
            if (imageView != null) {
                this.image = image;
                ImageFormatter.setFullWidthImage(image, imageView, this);
                imageView.setVisibility(View.VISIBLE);
            }

            if (!hasBackgroundImage) {
                loaded =true;
                buttonFrame.setVisibility(View.VISIBLE);
                rootFrame.setVisibility(View.VISIBLE);
                hideSpinner();
            }

        } else if (container instanceof View) {
            // The background bitmap goes to the background ImageView, not to the rootFrame
            // container passed back.
            View backgroundView = (View) container;
            bgImage = image;
            background.setImageBitmap(bgImage);
            loaded =true;
            buttonFrame.setVisibility(View.VISIBLE);
            rootFrame.setVisibility(View.VISIBLE);
            hideSpinner();
        }

        // After either branch, whatever the container, the spinner is hidden and both frames are
        // made visible.
        hideSpinner();
        buttonFrame.setVisibility(View.VISIBLE);
        rootFrame.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean hideorshowBottomNav() {
        // Both return false in embedded mode and true otherwise.
        return !isEmbeddedMode;
    }

    @Override
    protected boolean hideorshowTitlebar() {
        return !isEmbeddedMode;
    }

    @Override
    public String getAnalyticsMajorString() {
        return "SSO_LANDING";
    }

    /**
     * Layout used for plain-style buttons and for the embedded skip button. It is protected, so a
     * subclass can supply another layout.
     */
    protected int getNativeColorButtonResId() {
        return R.layout.color_button_full;
    }

}
