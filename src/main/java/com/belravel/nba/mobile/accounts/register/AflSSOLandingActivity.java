/*
 * Runs an Android sign-up screen with a registration form and a row of sign-in buttons whose
 * choice and texts come from server config, and sends every successful sign-up or sign-in to a
 * feature URL or closes the screen. onCreate reads the intent extras, and each onResume makes a
 * fresh CompositeSubscription before populateFromOnResume binds the views once and subscribes to
 * the promo config, the register workflow config, the form-validity stream and the create-button
 * clicks. onPause unsubscribes them all, so every nested request started from a click stops with
 * the screen. The form validator writes registrationData and the create click submits it. Results
 * from the login screens launched by the buttons come back through onActivityResult, where the
 * static isTicketmasterWorkflow flag picks how the result is read.
 */
package com.belravel.nba.mobile.accounts.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.WorkflowType;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.SSOLandingActivity;
import com.belravel.nba.mobile.accounts.YCLoginActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.AnonymousLoginCredentials;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.io.Serializable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.functions.Func5;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AflSSOLandingActivity extends YinzMenuActivity {

	@Override
	public String getAnalyticsMajorString() {
		return "SSO_LANDING";
	}

    /**
     * Phones are locked to portrait, while tablets may rotate.
     */
    @Override
    public boolean getLockToPortrait() {
        return !Config.isTABLET;
    }

    /**
     * Left empty, since the views are set up in populateFromOnResume on each resume instead.
     */
    @Override
    protected void populateViews() {
    }
	/**
	 * Intent extra keys read in onCreate: the URL to open after success, and the feature id that
	 * selects the promo config.
	 */
	public static final String EXTRA_FEATURE_YC_URL = "AflSSOLandingActivity Extra YC Url";
	public static final String EXTRA_FEATURE_ID = "AflSSOLandingActivity Extra Feature Id";

	@BindView(R.id.login_activity_button_frame)
	LinearLayout buttonFrame;
	@BindView(R.id.login_activity_intro_text)
	TextView introText;
	@BindView(R.id.login_activity_create_text)
	TextView descriptionText;
	@BindView(R.id.create_button)
	Button createButton;
	@BindView(R.id.first_name)
	TextView firstName;
	@BindView(R.id.first_error)
	TextView firstError;
	@BindView(R.id.last_name)
	TextView lastName;
	@BindView(R.id.last_error)
	TextView lastError;
	@BindView(R.id.email_address)
	TextView emailAddress;
	@BindView(R.id.email_error)
	TextView emailError;
	@BindView(R.id.create_password)
	TextView createPassword;
	@BindView(R.id.pass_error_1)
	TextView passError1;
	@BindView(R.id.pass_match_error_1)
	TextView passMatchError1;
	@BindView(R.id.confirm_password)
	TextView confirmPassword;
	@BindView(R.id.pass_error_2)
	TextView passError2;
	@BindView(R.id.pass_match_error_2)
	TextView passMatchError2;
	@BindView(R.id.privacy_text)
	TextView privacyText;
	@BindView(R.id.privacy_button)
	Button privacyButton;

	/**
	 * Holds every Rx subscription this screen makes, including those started later from click
	 * handlers, so one unsubscribe in onPause stops them all.
	 */
	private CompositeSubscription mSubscriptions;

	private Observable<SSOConfigData.PromoConfig> promoConfigObservable;
	/**
	 * Rebuilt by the form validator each time all five fields pass; the create click only submits
	 * after a valid result, so it is set by then.
	 */
	private RegistrationData registrationData;

	/**
	 * Stays null when no URL extra was given, and then success just finishes the activity.
	 */
	private YCUrl featureYCUrl;
	private String featureType;

	/**
	 * Static, so one value is shared by every instance; in this class it is only read, in
	 * onActivityResult, to choose between the result-code switch and taking any RESULT_OK as
	 * success.
	 */
	public static boolean isTicketmasterWorkflow = false;


	@Override
	public void onCreate(Bundle inState) {
		DLog.v("AFLSSO", "In onCreate");
		String ycUrlString = getIntent().getStringExtra(EXTRA_FEATURE_YC_URL);
		// May be null when the extra is absent, and is then passed as-is to
		// getPromoConfigObservable.
		featureType = getIntent().getStringExtra(EXTRA_FEATURE_ID);
		if (ycUrlString != null) {
			featureYCUrl = new YCUrl(ycUrlString);
		}
		super.onCreate(inState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Only featureType is saved; featureYCUrl is read again from the intent, which the system
		// keeps when the activity is recreated.
		outState.putString("FEATURE_TYPE", featureType);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Runs after onStart and before onResume, so populateFromOnResume sees the restored
		// feature type instead of the one read from the intent.
		featureType = savedInstanceState.getString("FEATURE_TYPE");
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new composite is needed on each resume because an unsubscribed CompositeSubscription
		// unsubscribes anything added to it right away.
		mSubscriptions = new CompositeSubscription();

		populateFromOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// unsubscribe rx network call listeners
		if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
			mSubscriptions.unsubscribe();
		}
	}

	private void populateFromOnResume() {
		// The layout is inflated and bound on the first resume only, so entered form text is kept.
		// Each resume empties the button frame, so the dynamic buttons are never added twice.
		if (buttonFrame == null) {
			setContentView(R.layout.login_ativity);
			ButterKnife.bind(this);
		}
		buttonFrame.removeAllViews();

		// The config is loaded on a computation thread and delivered on the main thread, because
		// the callback writes to views.
		promoConfigObservable = BelravelAccountManager.getPromoConfigObservable(featureType);
		mSubscriptions.add(promoConfigObservable
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<SSOConfigData.PromoConfig>() {
					@Override
					public void call(SSOConfigData.PromoConfig promoConfig) {

						// Only fills the title when none has been set yet.
						if (TextUtils.isEmpty(mTitle)) {
							setTitle(promoConfig.title);
						}
						introText.setText(promoConfig.pageTitle.text);
						descriptionText.setText(promoConfig.description.text);

						// Buttons are added in config order; types addButtonToFrame does not
						// handle add nothing.
						for (SSOConfigData.AuthButton btn : promoConfig.buttons) {
							addButtonToFrame(buttonFrame, btn);
						}

					}
				})
		);

		// The callback still runs on the main thread, since observeOn acts downstream whatever the
		// position of subscribeOn.
		mSubscriptions.add(BelravelAccountManager.getWorkflowObservable(WorkflowType.TICKETMASTER_REGISTER)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.computation())
				.subscribe(new Action1<SSOConfigData.Workflow>() {
					@Override
					public void call(final SSOConfigData.Workflow workflow) {
						SSOConfigData.WorkflowStepConfig registerConfig = workflow.getStepConfig("register");
						// Without a register step the privacy views keep their layout defaults.
						if (registerConfig != null){

							Object privacyText = (Object)registerConfig.extraData.get("privacy_text");
							// A missing or non-String value leaves the text as it is, while an
							// empty string hides the view.
							if (privacyText instanceof String){
								String text = (String)privacyText;
								if (TextUtils.isEmpty(text)){
									AflSSOLandingActivity.this.privacyText.setVisibility(View.GONE);
								}
								else {
									AflSSOLandingActivity.this.privacyText.setText(text);
								}
							}

							Object privacyUrl = (Object)registerConfig.extraData.get("privacy_url");
							// The privacy button gets a click action only when the URL is a
							// String.
							if (privacyUrl instanceof String) {
								final String url = (String)privacyUrl;
								privacyButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										YCUrlResolver.get().resolveUrl(url, AflSSOLandingActivity.this);
									}
								});
							}

						}
					}
				}));

		// combineLatest waits until all five fields have emitted; RxBinding emits each field's
		// current text on subscribe, so validation runs at once and again on every keystroke,
		// updating the error labels as it goes.
		Observable<Boolean> formGoodObservable = Observable.combineLatest(RxTextView.textChangeEvents(firstName),
				RxTextView.textChangeEvents(lastName), RxTextView.textChangeEvents(emailAddress),
				RxTextView.textChangeEvents(createPassword), RxTextView.textChangeEvents(confirmPassword),
				new Func5<TextViewTextChangeEvent, TextViewTextChangeEvent, TextViewTextChangeEvent,
						TextViewTextChangeEvent, TextViewTextChangeEvent, Boolean>() {
					@Override
					public Boolean call(TextViewTextChangeEvent firstName, TextViewTextChangeEvent lastName,
										TextViewTextChangeEvent email, TextViewTextChangeEvent createPass,
										TextViewTextChangeEvent confirmPass) {
						// The && chain stops at the first failure, so the later validators do not
						// run and their error labels keep their last state; with an empty first
						// name, for example, the email and password labels are not updated.
						if (validateFirstName(firstName) && validateLastName(lastName) && validateEmail(email) &&
								validatePasses(createPass, confirmPass)) {
							registrationData = new RegistrationData(AuthenticationType.BELRAVEL);
							registrationData.setFirst(firstName.text().toString());
							registrationData.setLast(lastName.text().toString());
							registrationData.setEmail(email.text().toString());
							registrationData.setPassword(createPass.text().toString());
							return true;
						} else {
							return false;
						}
					}
				});

		// withLatestFrom subscribes to the validity stream here and drops any click that comes
		// before it has emitted.
		mSubscriptions.add(RxView.clicks(createButton)
				.withLatestFrom(formGoodObservable, new Func2<Void, Boolean, Boolean>() {
					@Override
					public Boolean call(Void v, Boolean b) {
						return b;
					}
				})
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean formGood) {
						if (formGood) {
							DLog.v("RXSSO", "Submitting to server");
							// Added to the composite so a pause cancels the request; a null error
							// response means the account was created.
							mSubscriptions.add(BelravelAccountManager.getRegisterTicketmasterUserResponseObservable(
									registrationData)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Action1<SSOErrorResponse>() {
										@Override
										public void call(SSOErrorResponse error) {
											if (error == null) {
												// user got registered
												onSuccessfulRegistration();
											} else {
												// error popup
												Popup.actionPopup(AflSSOLandingActivity.this, error.errorTitle, error.errorMessage, new Runnable() {
													@Override
													public void run() {

													}
												}, "OK");

											}
										}
									})
							);
						} else {
							DLog.v("RXSSO", "Form invalid");
						}
					}
				})
		);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String strCode = null;
		if (data != null){
			// Missing data leaves strCode null, so no result code is looked up.
			strCode = data.getStringExtra("YC SSO auth result code");
			DLog.v("SSO", "Found SSO result code: " + strCode);
		}

		SSOLandingActivity.SSOResultCode resultCode1 = null;
		if (strCode != null){
			// valueOf throws IllegalArgumentException for a string that names no constant.
			resultCode1 = SSOLandingActivity.SSOResultCode.valueOf(strCode);
		}


		// Results other than RESULT_OK are ignored. The request code is not checked, so the same
		// handling applies to every activity this screen starts.
		if (resultCode == Activity.RESULT_OK) {
			if (isTicketmasterWorkflow){
				if (resultCode1 != null){
					switch(resultCode1){
						// Both cases fall through to the same success path.
						case LINK_ACCOUNT_SUCCESS:
						case THIRD_PARTY_LOGIN_SUCCESS:
							DLog.v("SSO", "Successful 3P link, launching sso feature");
							onSuccessfulRegistration();
							break;
						case THIRD_PARTY_YC_REGISTRATION_SUCCESS:
							DLog.v("SSO", "Successful YC SSO registration, try to link 3P account");
							if (isTicketmasterWorkflow){
								// data cannot be null here, because a non-null resultCode1
								// requires a code string read from data.
								Serializable credsObj = data.getSerializableExtra("YC SSO third party service auth credentials");
								if (credsObj != null){
									AccountCredentials user = (AccountCredentials)credsObj;
									DLog.v("SSO", "Found TM account credentials: account: " + user.accountId);
									BelravelAccountManager.linkAccount(null, user);
									onSuccessfulRegistration();
								}
								else {
									// Missing credentials only log, and the screen stays open.
									DLog.v("SSO", "TM CREDS NULL");
								}
							}
							break;
						case LINK_ACCOUNT_FAILURE:
							Popup.popup(this, "Authentication Error", "There was a problem authenticating this account.  Please try again later.");
							break;
						default:
							break;
					}
				}
			}
			else {
				// Outside that workflow any RESULT_OK counts as success, with or without a result
				// code.
				onSuccessfulRegistration();
			}
		}
	}

	/**
	 * Inflates a view for the button type with attachToRoot false and adds it only at the end, so
	 * a type not matched below adds nothing. Click subscriptions go into mSubscriptions and end on
	 * pause, which is why each resume rebuilds the buttons.
	 */
	private void addButtonToFrame(LinearLayout buttonFrame, SSOConfigData.AuthButton authButton) {
		View btnContainer = null;
		if (authButton.type.equals(WorkflowType.TICKETMASTER)) {
			btnContainer = LayoutInflater.from(this).inflate(R.layout.afl_lockout_button_club_apps, buttonFrame, false);
			mSubscriptions.add(RxView.clicks(btnContainer)
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
                            Intent i = new Intent(AflSSOLandingActivity.this, YCLoginActivity.class);
                            // Tells the login screen to link accounts when a user is already
                            // signed in.
                            i.putExtra("LoginActivity workflow config", BelravelAccountManager.getWorkflow(WorkflowType.TICKETMASTER));
                            i.putExtra("Login Activity is link account", BelravelAccountManager.isUserAuthenticated());
                            // Both login buttons use request code 12; onActivityResult handles
                            // either the same way.
                            startActivityForResult(i, 12);
						}
					}));
		}
		else if (authButton.type.equals(WorkflowType.ANONYMOUS)) {
			btnContainer = LayoutInflater.from(this).inflate(R.layout.afl_lockout_button_telstra, buttonFrame, false);
			mSubscriptions.add(RxView.clicks(btnContainer)
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							// The spinner is shown before the carrier check, and each of the three
							// outcomes below hides it with postHideSpinner.
							showSpinner();
							mSubscriptions.add(BelravelAccountManager.getCarrierCheckObservable()
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Action1<Boolean>() {
										@Override
										public void call(Boolean carrierCorrect) {
											if (carrierCorrect) {
												// Signs in anonymously with credentials built from
												// the analytics user id and analytics id.
												BelravelAccountManager.authenticateUser(AuthenticationType.ANONYMOUS, new BelravelAccountManager.AccountRequestListener() {
													@Override
													public void onFailure(AccountRequestType requestType, int errorCode, SSOErrorResponse response) {
														postHideSpinner();
														Popup.actionPopup(AflSSOLandingActivity.this, response.errorTitle, response.errorMessage, new Runnable() {
															@Override
															public void run() {
																// just needs ok
															}
														}, getResources().getString(com.belravel.nbamoji.R.string.ok));

													}

													@Override
													public void onSuccess(AccountRequestType requestType, Object responseObject) {
														postHideSpinner();
														onSuccessfulRegistration();
													}
												}, new AnonymousLoginCredentials(AnalyticsManager.getUserId(AflSSOLandingActivity.this), AnalyticsManager.getAnalyticsId()));
											} else {
                                                postHideSpinner();
                                                Popup.actionPopup(AflSSOLandingActivity.this,
                                                        getResources().getString(R.string.generic_error_title),
                                                        getResources().getString(R.string.telstra_auth_error_messge),
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {

                                                            }
                                                        }, getResources().getString(com.belravel.nbamoji.R.string.ok));
                                            }
										}
									}));
						}
					}));
		}
		else if (authButton.type.equals(WorkflowType.BELRAVEL_LOGIN)){
			btnContainer = LayoutInflater.from(this).inflate(R.layout.afl_lockout_button_club_apps, buttonFrame, false);
			mSubscriptions.add(RxView.clicks(btnContainer)
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							SSOConfigData.Workflow loginWorkflow = BelravelAccountManager.getWorkflow(WorkflowType.BELRAVEL_LOGIN);
							Intent i = new Intent(AflSSOLandingActivity.this, YCLoginActivity.class);
                            i.putExtra("LoginActivity workflow config", loginWorkflow);
                            startActivityForResult(i, 12);
 						}
					}));
		}
		if (btnContainer != null) {
			buttonFrame.addView(btnContainer);
		}
	}

	private void onSuccessfulRegistration() {
		// Starts the profile fetch and the carrier update before the toast and the navigation.
		BelravelAccountManager.getBasicUserProfile(null);
		BelravelAccountManager.updateProfileCarrierString(); //update carrier data
		// Posted with runOnUiThread, so the toast shows on the main thread whichever thread calls
		// this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AflSSOLandingActivity.this, "Success!", Toast.LENGTH_LONG).show();
			}
		});

		// With a feature URL it replaces the top screen with that feature, and otherwise it
		// closes.
		if (featureYCUrl != null) {
			YCUrlResolver.get().resolveUrl(featureYCUrl, this, URLResolver.LaunchType.REPLACE_TOP);
		} else {
			finish();
		}
	}

	private void startBelravelRegistration(SSOConfigData.Workflow ycLoginWorkflow, AccountCredentials tpCredentials) {
		// redirecting to normal registration
		DLog.v("SSO", "Starting registration activity for result");
		Intent ycRegisterActivityIntent = new Intent(AflSSOLandingActivity.this, YCRegisterAccountActivity.class);
		ycRegisterActivityIntent.putExtra("belravel registration workflow", ycLoginWorkflow);
		if (tpCredentials != null){
			ycRegisterActivityIntent.putExtra("belravel registration workflow third party credentials", tpCredentials);
		}
		startActivityForResult(ycRegisterActivityIntent, 10);
	}



	/**
	 * Also shows or hides the matching error label. TextUtils.isEmpty only checks length, so a
	 * name of spaces passes.
	 */
	private boolean validateFirstName(TextViewTextChangeEvent firstName) {
		boolean validate = !TextUtils.isEmpty(firstName.text());
		if (validate) {
			this.firstError.setVisibility(View.GONE);
		} else {
			this.firstError.setVisibility(View.VISIBLE);
		}
		return validate;
	}

	private boolean validateLastName(TextViewTextChangeEvent lastName) {
		boolean validate = !TextUtils.isEmpty(lastName.text());
		if (validate) {
			this.lastError.setVisibility(View.GONE);
		} else {
			this.lastError.setVisibility(View.VISIBLE);
		}
		return validate;
	}

	/**
	 * Both checks always run so both label pairs are updated. For example, "abc" against "abd"
	 * shows the mismatch labels and fails the pattern, while "Passw0rd" in both fields passes both
	 * checks.
	 */
	private boolean validatePasses(TextViewTextChangeEvent password,
								   TextViewTextChangeEvent confirmPassword) {
		boolean validate = true;
		if (!password.text().toString().equals(confirmPassword.text().toString())) {
			this.passMatchError1.setVisibility(View.VISIBLE);
			this.passMatchError2.setVisibility(View.VISIBLE);
			validate = false;
		} else {
			this.passMatchError1.setVisibility(View.GONE);
			this.passMatchError2.setVisibility(View.GONE);
		}
		// 8 to 20 characters with at least one digit, one lower case and one upper case letter
		if (password.text().toString().matches("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,20})")) {
			this.passError1.setVisibility(View.GONE);
			this.passError2.setVisibility(View.GONE);
		} else {
			this.passError1.setVisibility(View.VISIBLE);
			this.passError2.setVisibility(View.VISIBLE);
			validate = false;
		}
		return validate;
	}

	private boolean validateEmail(TextViewTextChangeEvent email) {
		// String.matches must match the whole text with the platform's email pattern.
		if (email.text().toString().matches(Patterns.EMAIL_ADDRESS.pattern())) {
			this.emailError.setVisibility(View.GONE);
			return true;
		} else {
			this.emailError.setVisibility(View.VISIBLE);
			return false;
		}
	}

}
