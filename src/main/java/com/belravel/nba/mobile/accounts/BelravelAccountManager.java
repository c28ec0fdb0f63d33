package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belravel.common.android.bus.events.UserSSOConfigLoadedEvent;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.common.android.model.WorkflowType;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.nba.mobile.accounts.data.Personalization;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.data.SSOGateConfigData;
import com.belravel.nba.mobile.accounts.data.SegmentationToken;
import com.belravel.nba.mobile.accounts.events.UserProfileLoadedEvent;
import com.belravel.nba.mobile.accounts.events.UserSSOEvent;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.xfl.league.R;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The user's account with the sign-on server (signon_server_url): the device token the server gives this device,
 * the signed-in user's access ticket and profile, and the segmentation token the feeds are asked with. What the
 * server sent is kept on the device. The server answers in XML:
 * {@code <Device Token="..."/>}, {@code <Profile UserName="..." FullName="..." Email="..."/>},
 * {@code <SegmentationToken Token="..."/>}, and the sign-on config ({@code config}, see {@link SSOConfigData}).
 */
public class BelravelAccountManager {

    private static final String PREFS = "belravel_account";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_TICKET = "access_ticket";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_FULL_NAME = "full_name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_SEGMENTATION_TOKEN = "segmentation_token";
    private static final String KEY_LINKED_ACCOUNTS = "linked_accounts";
    static final String HEADER_TICKET = "X-BelraVel-Ticket";

    /**
     * Told how a request to the sign-on server went: onSuccess with what the request gives (e.g. a
     * ProfileData), onFailure with the HTTP status (0 when the server could not be reached) and the
     * server's error. Called on a background thread.
     */
    public interface AccountRequestListener {
        void onSuccess(AccountRequestType callType, Object response);

        void onFailure(AccountRequestType callType, int statusCode, SSOErrorResponse error);
    }

    /** Set from the YCAuth config. */
    public static boolean SSO_V2_WORKFLOWS_ENABLED = false;
    /** The server signed the user out since the last start: the app says so once. */
    public static boolean WAS_LOGGED_IN_BEFORE_FORCE_LOGOUT = false;
    public static boolean DONT_SHOW_LOGIN_IN_SETTINGS = false;

    private static SharedPreferences prefs;
    /** The sign-on server: signon_server_url. */
    private static String signOnUrl;
    private static OkHttpClient client;
    /** The sign-on config; empty until the server's has been loaded. */
    private static final java.util.Map<String, Node> segmentCache = new java.util.concurrent.ConcurrentHashMap<>();
    private static SSOConfigData ssoConfig = new SSOConfigData(new Node("SSOConfig"));
    /** The personalization sequences the sign-on config lists; null until it has been loaded. */
    private static List<Personalization> personalizations;
    private static boolean ssoConfigLoaded;
    private static Context appContext;
    private static final String KEY_TNC_ACCEPTED = "tnc_accepted_";
    /** The signed-in user's profile as the server last sent it. */
    private static Node storedProfile = new Node("Profile");
    /** The landing page screen; SSOLandingActivity joins the build later than this class. */
    static final String LANDING_ACTIVITY = "com.belravel.nba.mobile.accounts.SSOLandingActivity";

    public static void initializeBelraVelAccount(Context context) {
        Context app = context.getApplicationContext();
        appContext = app;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        signOnUrl = app.getString(R.string.signon_server_url);
        if (client == null) client = new OkHttpClient();
        loadSSOConfig();
    }

    /** Fetches the sign-on config in the background; posts UserSSOConfigLoadedEvent once it is in. */
    static void loadSSOConfig() {
        fetch("config", false).subscribeOn(Schedulers.io()).subscribe(node -> {
            if (node == null) return;
            ssoConfig = new SSOConfigData(node);
            personalizations = Personalization.fromConfig(node);
            ssoConfigLoaded = true;
            RxBus.getInstance().post(new UserSSOConfigLoadedEvent());
        }, e -> DLog.v("SSO", "No sign-on config: " + e.getMessage()));
    }

    public static List<Personalization> getPersonalizations() {
        return personalizations;
    }

    public static SSOConfigData getSSOConfig() {
        return ssoConfig;
    }

    /** How settings signs the user in; null when the config has no gate. */
    public static SSOGateConfigData getSsoGateConfigData() {
        return ssoConfig.gateConfig;
    }

    public static SSOConfigData.FeatureConfig getFeatureConfig(SSOConfigData.SSOFeatureType featureType) {
        return ssoConfig.getFeatureConfig(featureType);
    }

    public static SSOConfigData.PromoConfig getLandingPromoConfig(SSOConfigData.SSOFeatureType featureType) {
        return getFeatureConfig(featureType).promo;
    }

    public static SSOConfigData.PromoConfig getLandingPromoConfig(String featureType) {
        return getLandingPromoConfig(SSOConfigData.SSOFeatureType.fromString(featureType));
    }

    /**
     * The landing page that signs the user in for a feature and then opens featureUrl (may be null);
     * started here at once when launch is set.
     */
    public static Intent initLandingPage(Context context, SSOConfigData.SSOFeatureType featureType, YCUrl featureUrl, boolean launch) {
        return initLandingPage(context, featureType.name(), featureUrl, launch);
    }

    public static Intent initLandingPage(Context context, String featureType, YCUrl featureUrl, boolean launch) {
        Intent intent = new Intent().setClassName(context, LANDING_ACTIVITY);
        intent.putExtra("sso feature id", featureType);
        if (featureUrl != null) intent.putExtra("sso feature ycurl", featureUrl.toStringUrl());
        if (launch) context.startActivity(intent);
        return intent;
    }

    public static boolean isUserAuthenticated() {
        return !TextUtils.isEmpty(getCachedAccessTicket());
    }

    public static String getCachedAccessTicket() {
        return prefs == null ? "" : prefs.getString(KEY_TICKET, "");
    }

    public static String getUserName() {
        return prefs == null ? "" : prefs.getString(KEY_USER_NAME, "");
    }

    public static String getUserFullName() {
        return prefs == null ? "" : prefs.getString(KEY_FULL_NAME, "");
    }

    public static String getUserEmail() {
        return prefs == null ? "" : prefs.getString(KEY_EMAIL, "");
    }

    /** The device's token; when the device has none yet, it asks the sign-on server for one in the background. */
    public static String getValidDeviceToken() {
        if (prefs == null) return null;
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            fetch("device", true).subscribeOn(Schedulers.io()).subscribe(node -> {
                if (node != null && node.hasAttributeWithName("Token")) {
                    prefs.edit().putString(KEY_DEVICE_TOKEN, node.getAttributeWithName("Token")).apply();
                }
            }, e -> DLog.v("SSO", "No device token: " + e.getMessage()));
        }
        return token;
    }

    /** Fetches the signed-in user's profile again (in the background). */
    public static void forceRefreshProfileData() {
        if (!isUserAuthenticated()) return;
        fetch("profile", false).subscribeOn(Schedulers.io()).subscribe(node -> {
            if (node == null) return;
            storeProfile(node);
        }, e -> DLog.v("SSO", "Profile not refreshed: " + e.getMessage()));
    }

    /** Keeps a profile the server sent ({@code <Profile ...><Account Type="FACEBOOK"/></Profile>}) and tells the app. */
    static void storeProfile(Node node) {
        storedProfile = node;
        StringBuilder linked = new StringBuilder();
        for (Node account : node.getChildrenWithName("Account")) linked.append(account.getAttributeWithName("Type")).append(',');
        prefs.edit().putString(KEY_USER_NAME, node.getAttributeWithName("UserName"))
                .putString(KEY_FULL_NAME, node.getAttributeWithName("FullName"))
                .putString(KEY_EMAIL, node.getAttributeWithName("Email"))
                .putString(KEY_LINKED_ACCOUNTS, linked.toString()).apply();
        RxBus.getInstance().post(new UserProfileLoadedEvent());
    }

    /** The sign-on config: the one loaded, else fetched now. */
    private static Observable<SSOConfigData> getSSOConfigObservable() {
        if (ssoConfigLoaded) return Observable.just(ssoConfig);
        return fetch("config", false).map(new Func1<Node, SSOConfigData>() {
            @Override
            public SSOConfigData call(Node node) {
                if (node == null) return ssoConfig;
                ssoConfig = new SSOConfigData(node);
                personalizations = Personalization.fromConfig(node);
                ssoConfigLoaded = true;
                return ssoConfig;
            }
        });
    }

    /** The landing promo of a feature, once the sign-on config is in. */
    public static Observable<SSOConfigData.PromoConfig> getPromoConfigObservable(final String featureType) {
        return getSSOConfigObservable().map(config -> config.getFeatureConfig(SSOConfigData.SSOFeatureType.fromString(featureType)).promo);
    }

    /** The workflow of that type, once the sign-on config is in; nothing when the config has none. */
    public static Observable<SSOConfigData.Workflow> getWorkflowObservable(final WorkflowType type) {
        return getSSOConfigObservable().map(config -> config.getWorkflow(type)).filter(workflow -> workflow != null);
    }

    public static SSOConfigData.Workflow getWorkflow(WorkflowType type) {
        return ssoConfig.getWorkflow(type);
    }

    public static SSOConfigData.AuthAccount getAuthAccountConfig(AuthenticationType type) {
        return ssoConfig.getAccount(type);
    }

    /** Whether the sign-on config gates that feature (by its id, any case). */
    public static boolean isSSOFeature(String featureId) {
        return !TextUtils.isEmpty(featureId) && ssoConfig.features.containsKey(SSOConfigData.SSOFeatureType.fromString(featureId));
    }

    /** Whether the user is signed in and has every account linked that the feature requires. */
    public static boolean isFeatureAuthenticated(String featureId) {
        if (!isUserAuthenticated()) return false;
        for (SSOConfigData.AuthAccount account : getFeatureConfig(SSOConfigData.SSOFeatureType.fromString(featureId)).requiredAccounts) {
            if (account.type != AuthenticationType.BELRAVEL && !isAccountLinked(account.type)) return false;
        }
        return true;
    }

    /** Whether the user accepted the feature's terms; a feature without terms needs none. */
    public static boolean userHasAcceptedTnCs(SSOConfigData.SSOFeatureType featureType) {
        if (!getFeatureConfig(featureType).termsRequired) return true;
        return prefs != null && prefs.getBoolean(KEY_TNC_ACCEPTED + featureType.name(), false);
    }

    /** The signed-in user's profile as last sent (an empty one before any). */
    public static ProfileData getStoredUserProfile() {
        return new ProfileData(storedProfile);
    }

    /**
     * Signs the user in with an account of that type: the credentials given, or for Facebook without
     * them the current Facebook token. The server answers the user's ticket and profile
     * ({@code <Ticket Token="..."><Profile .../></Ticket>}), which are kept; the listener gets the ProfileData.
     */
    public static void authenticateUser(AuthenticationType type, AccountRequestListener listener, AccountCredentials creds) {
        if (creds == null && type == AuthenticationType.FACEBOOK && com.facebook.AccessToken.getCurrentAccessToken() != null) {
            creds = new AccountCredentials(type, com.facebook.AccessToken.getCurrentAccessToken().getToken());
        }
        request("authenticate", credentialsForm(type, creds).build(), AccountRequestType.AUTHENTICATE, listener, new Func1<Node, Object>() {
            @Override
            public Object call(Node node) {
                return storeTicket(node);
            }
        });
    }

    /** Links another account to the signed-in user's; the server answers the profile with it, which is kept. */
    public static void linkAccount(AccountRequestListener listener, AccountCredentials creds) {
        request("link", credentialsForm(creds.accountType, creds).build(), AccountRequestType.LINK_ACCOUNT, listener, new Func1<Node, Object>() {
            @Override
            public Object call(Node node) {
                storeProfile(node);
                return new ProfileData(node);
            }
        });
    }

    /** Registers a new account (and signs it in); the listener gets the ProfileData. */
    public static void registerUser(RegistrationData data, AccountRequestListener listener) {
        FormBody form = credentialsForm(data.getType(), new AccountCredentials(data.getType(), data.getEmail(), data.getPassword()))
                .add("FirstName", data.getFirst()).add("LastName", data.getLast()).build();
        request("register", form, AccountRequestType.REGISTER, listener, new Func1<Node, Object>() {
            @Override
            public Object call(Node node) {
                return storeTicket(node);
            }
        });
    }

    /** Registers a new account; emits null once it is registered, else the server's error. */
    public static Observable<SSOErrorResponse> getRegisterTicketmasterUserResponseObservable(final RegistrationData data) {
        return Observable.create(subscriber -> registerUser(data, new AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType callType, Object response) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }

            @Override
            public void onFailure(AccountRequestType callType, int statusCode, SSOErrorResponse error) {
                subscriber.onNext(error);
                subscriber.onCompleted();
            }
        }));
    }

    /** Whether the sign-on server accepts the device's mobile carrier for an anonymous sign-in ({@code <Carrier Valid="true"/>}). */
    public static Observable<Boolean> getCarrierCheckObservable() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Request request = new Request.Builder().url(signOnUrl + "carrier")
                        .post(new FormBody.Builder().add("Carrier", carrierName()).build()).build();
                try (Response response = client.newCall(request).execute()) {
                    return response.isSuccessful() && NodeFactory.nodeFromBytes(response.body().bytes()).getBooleanAttributeWithName("Valid");
                }
            }
        }).onErrorReturn(e -> false);
    }

    /** Stores the device's mobile carrier in the device's profile. */
    public static void updateProfileCarrierString() {
        java.util.List<KeyValuePair> values = new java.util.ArrayList<>();
        values.add(new KeyValuePair<>("carrier", carrierName()));
        updateDeviceProfileSegment("DEFAULT", values, null);
    }

    private static String carrierName() {
        android.telephony.TelephonyManager telephony = appContext == null ? null
                : (android.telephony.TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony == null ? null : telephony.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    private static FormBody.Builder credentialsForm(AuthenticationType type, AccountCredentials creds) {
        FormBody.Builder form = new FormBody.Builder().add("Type", type.name());
        if (creds != null) form.add("AccountId", creds.accountId).add("Secret", creds.secret);
        return form;
    }

    /** Keeps the ticket and profile of a sign-in and tells the app the user is signed in. */
    private static ProfileData storeTicket(Node node) {
        prefs.edit().putString(KEY_TICKET, node.getAttributeWithName("Token")).apply();
        Node profile = node.hasChildWithName("Profile") ? node.getChildWithName("Profile") : new Node("Profile");
        storeProfile(profile);
        RxBus.getInstance().post(new UserSSOEvent(true));
        return new ProfileData(profile);
    }

    /** Whether the sign-on server lets this user (or device) through a gate ({@code <Gate Allowed="true"/>}); fails without an answer. */
    public static Observable<Boolean> getGateObservable(final String gateId) {
        return fetch("gate/" + gateId, false).map(new Func1<Node, Boolean>() {
            @Override
            public Boolean call(Node node) {
                if (node == null) throw new IllegalStateException("No answer for gate " + gateId);
                return node.getBooleanAttributeWithName("Allowed");
            }
        });
    }

    /** Fetches the signed-in user's profile (and keeps it); the listener (may be null) gets a ProfileData. */
    public static void getBasicUserProfile(final AccountRequestListener listener) {
        request("profile", null, AccountRequestType.GET_BASIC_PROFILE, listener, new Func1<Node, Object>() {
            @Override
            public Object call(Node node) {
                storeProfile(node);
                return new ProfileData(node);
            }
        });
    }

    /**
     * Fetches one segment of the profile (the data an account of that type gave, e.g. "FACEBOOK");
     * the listener gets a ProfileData. With fromCache, a segment fetched before in this run answers
     * without asking the server.
     */
    public static void getProfileSegment(final String segment, final AccountRequestListener listener, boolean fromCache) {
        final Node cached = segmentCache.get(segment);
        if (fromCache && cached != null) {
            listener.onSuccess(AccountRequestType.GET_PROFILE_SEGMENT, new ProfileData(cached));
            return;
        }
        request("profile/segment/" + segment, null, AccountRequestType.GET_PROFILE_SEGMENT, listener, new Func1<Node, Object>() {
            @Override
            public Object call(Node node) {
                segmentCache.put(segment, node);
                return new ProfileData(node);
            }
        });
    }

    /** The profile segment (see getProfileSegment) as an Observable; it fails when the server gives none. */
    public static Observable<ProfileData> getProfileSegmentObservable(final String segment) {
        return fetch("profile/segment/" + segment, false).map(new Func1<Node, ProfileData>() {
            @Override
            public ProfileData call(Node node) {
                if (node == null) throw new IllegalStateException("No profile segment " + segment);
                segmentCache.put(segment, node);
                return new ProfileData(node);
            }
        });
    }

    /**
     * Stores key/value pairs in one segment of the device's profile (the device token says whose; the
     * signed-in user's ticket goes along when there is one); the listener gets the segment as stored.
     */
    public static void updateDeviceProfileSegment(final String segment, java.util.List<KeyValuePair> values, AccountRequestListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (KeyValuePair pair : values) form.add(pair.getKey(), String.valueOf(pair.getValue()));
        request("profile/segment/" + segment, form.build(), AccountRequestType.UPDATE_PROFILE_SEGMENT, listener, new Func1<Node, Object>() {
            @Override
            public Object call(Node node) {
                segmentCache.put(segment, node);
                return new ProfileData(node);
            }
        });
    }

    /** Password reset, step 1: the server emails a recovery PIN to the data's email. */
    public static void beginPasswordReset(AccountRequestListener listener, ForgotPasswordData data) {
        passwordReset("password/reset/begin", AccountRequestType.PW_RESET_BEGIN, listener, data);
    }

    /** Step 2: the server checks the PIN the user typed for that email. */
    public static void validatePasswordReset(AccountRequestListener listener, ForgotPasswordData data) {
        passwordReset("password/reset/validate", AccountRequestType.PW_RESET_VALIDATE, listener, data);
    }

    /** Step 3: the server sets the new password (with the email and PIN again). */
    public static void finishPasswordReset(AccountRequestListener listener, ForgotPasswordData data) {
        passwordReset("password/reset/finish", AccountRequestType.PW_RESET_END, listener, data);
    }

    private static void passwordReset(String path, AccountRequestType type, AccountRequestListener listener, final ForgotPasswordData data) {
        FormBody.Builder form = new FormBody.Builder().add("Email", data.getEmail() == null ? "" : data.getEmail());
        if (data.getUserPinEntry() != null) form.add("Pin", data.getUserPinEntry());
        if (data.getNewPassword() != null) form.add("Password", data.getNewPassword());
        request(path, form.build(), type, listener, new Func1<Node, Object>() {
            @Override
            public Object call(Node node) {
                return data;
            }
        });
    }

    /**
     * Sends a request to the sign-on server in the background (a POST of form when it is not null)
     * and tells listener: a successful answer goes through answer, any other gives the server's
     * {@code <Error/>}.
     */
    private static void request(final String path, final FormBody form, final AccountRequestType type,
                                final AccountRequestListener listener, final Func1<Node, Object> answer) {
        final rx.Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
            int status = 0;
            Node body = null;
            try {
                Request.Builder builder = new Request.Builder().url(signOnUrl + path);
                String device = prefs.getString(KEY_DEVICE_TOKEN, null);
                if (device != null) builder.header("X-BelraVel-Device", device);
                if (isUserAuthenticated()) builder.header(HEADER_TICKET, getCachedAccessTicket());
                if (form != null) builder.post(form);
                try (Response response = client.newCall(builder.build()).execute()) {
                    status = response.code();
                    byte[] bytes = response.body().bytes();
                    body = bytes.length > 0 ? NodeFactory.nodeFromBytes(bytes) : null;
                }
            } catch (Exception e) {
                DLog.v("SSO", type + " failed: " + e.getMessage());
            }
            if (status >= 200 && status < 300 && body != null) {
                Object result = answer.call(body);
                if (listener != null) listener.onSuccess(type, result);
            } else if (listener != null) {
                listener.onFailure(type, status, new SSOErrorResponse(body));
            }
            } finally {
                worker.unsubscribe();
            }
        });
    }

    /** Whether the signed-in user's profile has an account of that type linked. */
    public static boolean isAccountLinked(AuthenticationType type) {
        if (!isUserAuthenticated()) return false;
        return ("," + prefs.getString(KEY_LINKED_ACCOUNTS, "")).contains("," + type.name() + ",");
    }

    /** Signs the user out here and on the server, and tells the app. */
    public static void logoutSync(Context context) {
        if (prefs == null) initializeBelraVelAccount(context);
        final String ticket = getCachedAccessTicket();
        prefs.edit().remove(KEY_TICKET).remove(KEY_USER_NAME).remove(KEY_FULL_NAME).remove(KEY_EMAIL)
                .remove(KEY_SEGMENTATION_TOKEN).remove(KEY_LINKED_ACCOUNTS).apply();
        segmentCache.clear();
        storedProfile = new Node("Profile");
        if (!TextUtils.isEmpty(ticket)) {
            Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    Request request = new Request.Builder().url(signOnUrl + "logout").header(HEADER_TICKET, ticket)
                            .post(new FormBody.Builder().build()).build();
                    try (Response response = client.newCall(request).execute()) {
                        return response.isSuccessful();
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe(ok -> { }, e -> DLog.v("SSO", "Logout not sent: " + e.getMessage()));
        }
        RxBus.getInstance().post(new UserSSOEvent(false));
    }

    /** The account's segmentation token from the sign-on server; null when the server gave none. */
    public static Observable<SegmentationToken> getSegmentationTokenObservable() {
        return fetch("segmentation_token", false)
                .map(new Func1<Node, SegmentationToken>() {
                    @Override
                    public SegmentationToken call(Node node) {
                        if (node == null) return null;
                        SegmentationToken token = new SegmentationToken(node);
                        if (token.getToken() != null) prefs.edit().putString(KEY_SEGMENTATION_TOKEN, token.getToken()).apply();
                        return token;
                    }
                })
                .onErrorReturn(e -> null)
                .subscribeOn(Schedulers.io());
    }

    /** The segmentation token's text ("" when there is none). */
    public static Observable<String> getSegmentationTokenStringObservable() {
        return getSegmentationTokenObservable().map(token -> token == null || token.getToken() == null ? "" : token.getToken());
    }

    /** The token kept from the last fetch, else a fetched one. */
    public static Observable<String> getCachedSegmentationTokenStringObservable() {
        String cached = prefs == null ? null : prefs.getString(KEY_SEGMENTATION_TOKEN, null);
        return cached != null ? Observable.just(cached) : getSegmentationTokenStringObservable();
    }

    /** GETs (or POSTs, to register) a path of the sign-on server and parses the answer; null for a failed answer. */
    private static Observable<Node> fetch(final String path, final boolean post) {
        return Observable.fromCallable(new Callable<Node>() {
            @Override
            public Node call() throws Exception {
                Request.Builder request = new Request.Builder().url(signOnUrl + path);
                String device = prefs.getString(KEY_DEVICE_TOKEN, null);
                if (device != null) request.header("X-BelraVel-Device", device);
                if (isUserAuthenticated()) request.header(HEADER_TICKET, getCachedAccessTicket());
                if (post) request.post(new FormBody.Builder().build());
                try (Response response = client.newCall(request.build()).execute()) {
                    return response.isSuccessful() ? NodeFactory.nodeFromBytes(response.body().bytes()) : null;
                }
            }
        });
    }
}
