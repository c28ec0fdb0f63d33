/*
 * Runs an onboarding sequence: ModernOnboardingManager supplies the pages and styling through an
 * observed value, each page is shown as a fragment in one container, and button, skip and
 * embedded-fragment callbacks move between pages or end the flow. Page buttons can carry actions,
 * which handleActions turns into URL launches, push registration and runtime permission requests.
 * The answers come back through the registration listener and onRequestPermissionsResult, which
 * then advance using the page type saved in pageOnReturn. A terms popup sits over the first page
 * until it is accepted. Progress is drawn as a bar or as dots from the companion's pageNumber and
 * the manager's page count. Permission state lives in fields shared by these callbacks, so
 * handleActions must run before any of them.
 */
package com.belravel.nba.mobile.onboarding.modern

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belravel.common.android.activity.YinzActivity
import com.belravel.common.android.location.events.LocationPermissionAskedEvent
import com.belravel.common.android.location.events.LocationPermissionGrantedEvent
import com.belravel.common.android.onboarding.OnboardingPage
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager
import com.belravel.common.android.onboarding.modern.Page
import com.belravel.common.android.onboarding.modern.PostOnboardingAction
import com.belravel.common.android.onboarding.modern.ProgressViewStyle
import com.belravel.common.android.onboarding.modern.Style
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.Popup
import com.belravel.common.android.util.RxBus
import com.belravel.common.android.util.YCUrl
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.geofence.GeofenceManager
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener
import com.belravel.nba.mobile.onboarding.EmbeddedFragmentColorChangeListener
import com.belravel.nba.mobile.onboarding.modern.listener.OnboardingPageInteractionListener
import com.belravel.nba.mobile.settings.application.CustomSettingsManager
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager
import com.belravel.nba.mobile.util.PermissionUtil
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.databinding.ActivityOnboardingBinding
import com.belravel.xfl.league.R

/**
 * Hosts every onboarding page and answers the page fragments through the three listener
 * interfaces. It also owns the permission and push flow that page actions start.
 */
class ModernOnboardingActivity : YinzActivity(), OnboardingPageInteractionListener,
    EmbeddedFragmentColorChangeListener, EmbeddableFragmentListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ModernOnboardingActivity::class.java)
        }

        /**
         * Request code for plain location and microphone prompts. handleActions uses the same
         * value, 1001, as its default, and the background-location prompt reuses whichever code it
         * was given.
         */
        const val permissionRequestCode = 1001
        /**
         * Used when a BEACON or GIMBAL action is present. A location grant under this code adds
         * the opt-in dialog that enables or disables the LOCATION custom setting.
         */
        const val proximityPermissionRequestCode = 1002
        /**
         * Used only for the POST_NOTIFICATIONS prompt on Android 13 and later.
         */
        const val notificationPermissionRequestCode = 1003
        const val ONBOARDING_ACKED = "modern onboarding has acknowledged"
        /**
         * Lives in the companion, so it is shared by every instance and outlasts a recreated
         * activity. onClick sets it from the manager and reads it to position the bar and the
         * dots.
         */
        var pageNumber: Int = 0
    }

    /**
     * Set once before super.onCreate from the manager's current value, then replaced each time the
     * observer in onCreate fires.
     */
    private lateinit var onboardingManager: ModernOnboardingManager
    /**
     * The page last passed to goToPage. showFragmentUI builds its fragment from this field, and
     * embeddedSendToNextPage reads its nextPageId.
     */
    private var currentPage: Page? = null
    private var progressStyle: ProgressViewStyle? = null
    private var cancelable: Boolean = false
    private lateinit var binding: ActivityOnboardingBinding

    /**
     * Set by an END_ONBOARDING action. Once location permission handling finishes, it makes
     * onRequestPermissionsResult end onboarding instead of advancing.
     */
    private var endOnReturn: Boolean = false
    private var gotoNextPageAfterPermision = false
    /**
     * The page type of the button whose actions are in progress. The permission-result paths use
     * it to call onClick once the prompts are answered.
     */
    private var pageOnReturn: String? = null
    /**
     * Copy of the request code chosen in handleActions, so the notification-result branch can pass
     * the queued permissions on with the same code.
     */
    private var pageRequestCode = permissionRequestCode

    /**
     * Permissions queued by the current handleActions call. The same list object is passed into
     * addLocationPermissionPopUp, so the additions and removals made there change this field.
     */
    val permissionStringList = ArrayList<String>()

    private var onboardingTypeForLocation: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the field is set before the observer below delivers. The
        // cast fails if the value is not a ModernOnboardingManager.
        onboardingManager = ModernOnboardingManager.getInstance().value as ModernOnboardingManager
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        binding.onboardingProgressBar.progress = 0

        // Each emission restyles the progress view, offers the terms popup unless it was already
        // accepted, and restarts at the manager's first page.
        ModernOnboardingManager.getInstance().observe(this) {
            onboardingManager = it

            //show progress indicator
            styleProgressIndicator()

            //Checks if a privacy policy file has already been accepted. If it hasn't, then it presents it.
            showTOCPopup()

            //move on to first page
            val firstPage = onboardingManager.firstPage
            // goToPage also records the page as viewed, so the first page is marked on every
            // emission.
            goToPage(firstPage)
        }
    }

    /**
     * SharedPreferences file and key that hold the terms-accepted flag. Once the flag is true,
     * showTOCPopup returns at once.
     */
    private val PREFERENCES_TOC_FILE_NAME = "App Privacy Policy File"
    private val PREFERENCES_TOC_ACCEPTED_KEY = "App Privacy Policy Accepted Key"

    private fun showTOCPopup() {
        DLog.v("Home", "Show Privacy Policy")
        // If the pop-up has already been accepted, don't deploy it.

        val sharedPreferences = super.getSharedPreferences(PREFERENCES_TOC_FILE_NAME, MODE_PRIVATE)
        // Defaults to false, so on a fresh install the popup is always shown.
        if (sharedPreferences.getBoolean(PREFERENCES_TOC_ACCEPTED_KEY, false)) {
            return
        }

        // Three buttons: the first action opens the terms URL, the second stores the accepted
        // flag, and the third opens the privacy policy URL. Each label is passed after its action,
        // so the first action pairs with button1, the second with button3 and the third with
        // button2.
        Popup.forcedPopup(this, resources.getString(R.string.toc_popup_title),
                resources.getString(R.string.toc_popup_msg),
                {
                    //ToS
                    val toc_url = resources.getString(R.string.terms_of_service_link)
                    openTOCUrl(toc_url)
                }, resources.getString(R.string.toc_popup_button1), {
            // remember that the terms were accepted
            val editor = sharedPreferences.edit()
            editor.putBoolean(PREFERENCES_TOC_ACCEPTED_KEY, true)
            // apply writes asynchronously, but the in-memory preferences update at once, so a
            // later showTOCPopup in this process sees the flag.
            editor.apply()
        }, resources.getString(R.string.toc_popup_button3), {
            //PP
            val toc_url = resources.getString(R.string.privacy_policy_link)
            openTOCUrl(toc_url)
        }, resources.getString(R.string.toc_popup_button2))

    }

        /**
         * Result code for the web page opened from the popup. onActivityResult matches on it to
         * show the popup again when the user comes back.
         */
        val TOC_REQUEST_CODE = 12

    private fun openTOCUrl(url: String) {
        // An empty URL opens nothing and sets up no result. Only the web-page path leads back
        // through onActivityResult.
        if (!TextUtils.isEmpty(url)) {
            val wintent = Intent(this, WebActivity::class.java)
            // Extra keys read by WebActivity: the URL to load and whether to hide the bottom
            // navigation.
            wintent.putExtra("YinzMenuActivity url param", url)
            wintent.putExtra("Web Activity hide bottom nav", false)
            startActivityForResult(wintent, TOC_REQUEST_CODE)
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from either link re-runs showTOCPopup, so the popup comes back until the
        // accepted flag is stored.
        if (requestCode == TOC_REQUEST_CODE)
            showTOCPopup()
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun goToPage(page: Page) {
        // The page is recorded as viewed before the UI change, so it counts even when the fragment
        // commit is put off.
        onboardingManager.viewedPage(this, page.id)
        currentPage = page

        // A fragment commit after the state is saved throws IllegalStateException. In that case
        // the page is kept in currentPage and shown from onPostResume instead.
        try {
            showFragmentUI()
            shouldGoToCurrentPage = false
        } catch (e: IllegalStateException) {
            shouldGoToCurrentPage = true
        }
    }

    /**
     * Set when goToPage could not commit its fragment. onPostResume clears it before retrying, so
     * each deferred page is retried once.
     */
    private var shouldGoToCurrentPage: Boolean = false

    override fun onPostResume() {
        super.onPostResume()

        // onPostResume runs after the fragments have resumed, when a commit is allowed again.
        if (shouldGoToCurrentPage) {
            shouldGoToCurrentPage = false
            showFragmentUI()
        }
    }

    /**
     * Chooses a fragment class from page.pageType and swaps it into R.id.onboarding_container.
     * With no current page it does nothing.
     */
    fun showFragmentUI() {
        var fragment: Fragment? = null

        currentPage?.let { page ->
            when (page.pageType) {
                // A null type and any type not listed below both fall back to the standard page
                // fragment.
                null -> fragment = OnboardingPageFragment.newInstance(page)
                "DETAILPAGE" -> {
                    fragment = OnboardingDetailPageFragment.newInstance(page)
                }
                "HTMLPAGE" -> {
                    fragment = OnboardingHTMLPageFragment.newInstance(page)
                }
                "EMBEDDED" -> {
                    // An embedded page takes its content from the ycUrl value of its first action
                    // map. The resolver turns that URL into a fragment, which may be null.
                    val s = page.actions?.get(0)?.get("ycUrl")
                    fragment =
                            YCUrlResolver.get().resolveUrlFragment(YCUrl(s), this)

                }
                else -> {
                    fragment = OnboardingPageFragment.newInstance(page)
                }
            }

            // If no fragment resolves, no transaction runs and the current page stays on screen.
            // A page shown over an earlier one is added to the back stack so that
            // embeddedReturnToPreviousPage can pop it.
            fragment?.let {
                val transaction = supportFragmentManager.beginTransaction()
                // The back stack only records a swap when a fragment is already in the container,
                // so the first page cannot be popped off.
                if (supportFragmentManager.findFragmentById(R.id.onboarding_container) != null) {
                    transaction.addToBackStack(null)
                }
                transaction.replace(R.id.onboarding_container, it).commit()
            }
        }
    }

    /**
     * Called from the manager observer, so each new manager value restyles the indicator and the
     * background.
     */
    private fun styleProgressIndicator() {
        val primaryStyle = onboardingManager.primaryStyle
        // A null style and a null progressViewStyle both hide the bar and the dots. NONE only
        // records the style and leaves the views as they are.
        when (primaryStyle?.progressViewStyle) {
            null -> {
                removeProgressView()
            }
            ProgressViewStyle.NONE -> {
                progressStyle = ProgressViewStyle.NONE
            }
            ProgressViewStyle.BAR -> {
                progressStyle = ProgressViewStyle.BAR
                styleProgressBar(primaryStyle)
            }

            ProgressViewStyle.DOT -> {
                progressStyle = ProgressViewStyle.DOT
                styleDotIndicator()
            }

        }

        if (primaryStyle?.backgroundColor != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // background colour must be a valid colour string.
            val backgroundColor = Color.parseColor(primaryStyle.backgroundColor)
            binding.root.background = ColorDrawable(backgroundColor)
        }
    }

    private fun styleDotIndicator() {
        binding.onboardingProgressDot.visibility = View.VISIBLE
        // One dot per page, with the first one active. onClick later moves the active dot to
        // pageNumber minus one.
        binding.onboardingProgressDot.setTotalDots(onboardingManager.totalPages)
        binding.onboardingProgressDot.setActivedPosition(0)
    }

    private fun removeProgressView() {
        binding.onboardingProgressBar.visibility = View.GONE
        binding.onboardingProgressDot.visibility = View.GONE
    }

    /**
     * Tints the indeterminate drawable with progressViewBackgroundColor and the progress drawable
     * with progressColor, both with SRC_IN so only the colour changes and the shape stays.
     */
    private fun styleProgressBar(primaryStyle: Style) {
        val progressViewBackgroundColor =
                Color.parseColor(primaryStyle.progressViewBackgroundColor)
        binding.onboardingProgressBar.indeterminateDrawable.setColorFilter(
                progressViewBackgroundColor, PorterDuff.Mode.SRC_IN
        )

        val progressColor = Color.parseColor(primaryStyle.progressColor)
        binding.onboardingProgressBar.progressDrawable.setColorFilter(
                progressColor,
                PorterDuff.Mode.SRC_IN
        )

        // Starts the bar at one page's share. For example, with 4 total pages, (1.0 / 4) * 100
        // gives 25.
        binding.onboardingProgressBar.setProgress(
                ((1.0 / this.onboardingManager.totalPages) * 100).toInt(), true
        )
    }


    /**
     * Shared step for buttons, skips and permission callbacks. A null or empty type ends
     * onboarding, and any other type is looked up as a page id.
     */
    fun onClick(type: String?) {

        // Runs on the UI thread because the push and permission callbacks may call it from
        // elsewhere.
        runOnUiThread {
            if (type.isNullOrEmpty()) {
                endOnboarding()
            } else {
                //page transition
                val page = onboardingManager.getPage(type)
                // An unknown type shows no new page and keeps the old pageNumber, but the progress
                // lines below still run.
                page?.let {
                    pageNumber = onboardingManager.getPageNumberForPage(page)
                    goToPage(page)
                }

            }

            // With pageNumber 2 of 4 pages, (2.0 / 4) * 100 gives 50 percent.
            binding.onboardingProgressBar.setProgress(
                    ((pageNumber.toDouble() / this.onboardingManager.totalPages) * 100).toInt(), true
            )

            // The dot index is pageNumber minus one, floored at zero, so page 2 lights dot 1 and a
            // pageNumber of 0 lights dot 0.
            binding.onboardingProgressDot.setActivedPosition((pageNumber - 1).coerceAtLeast(0))

        }
    }


    /**
     * Records this onboarding version as viewed, runs the ycUrl of the first post action if the
     * manager has any, then closes the activity.
     */
    private fun endOnboarding() {
        onboardingManager.viewedVersion(this)
        if (onboardingManager.postActions != null) {
            //go to post page action (ycUrl)
            YCUrlResolver.get().resolveUrl((onboardingManager.postActions[0] as PostOnboardingAction).getmYcUrl(), this)
        }
        finish()

    }

    override fun onButtonClick(
            type: String?,
            actions: MutableList<HashMap<String, String>>?
    ) {
        // A button with a non-empty action list goes through the permission and push flow, which
        // later calls onClick itself. A button without actions moves on at once.
        if (actions != null && actions.size > 0) {
            handleActions(type, actions)
        } else {
            onClick(type)
        }
    }

    /**
     * Skip passes its type straight on, so a null or empty type ends onboarding.
     */
    override fun onSkipClick(type: String?) {
        onClick(type)
    }

    /**
     * Collects what a button's actions ask for, then runs the push prompt first, then any queued
     * permissions, then the page change. Each stage calls the next one when it finishes.
     */
    private fun handleActions(
            type: String?,
            actions: MutableList<HashMap<String, String>>?,
            goToNextPage: Boolean = true,
    ) {
        // pageOnReturn and goToNextPage are read later by onRequestPermissionsResult, so they must
        // be set before any prompt opens.
        this.pageOnReturn = type
        this.goToNextPage = goToNextPage
        permissionStringList.clear()

        // Local code that shadows the companion constant. It starts at the same value, 1001, and
        // is captured by the listener and dialog lambdas below.
        var permissionRequestCode = 1001
        var showPushPermission = false

        // Entries are appended to the activity-wide list, which is cleared above. Two actions can
        // add the same permission twice. A ycUrl action is resolved at once, before any permission
        // prompt, and an entry with neither key is ignored.
        actions?.forEach {
            if (it.containsKey("ycUrl")) {
                YCUrlResolver.get().resolveUrl(YCUrl(it["ycUrl"]), this, URLResolver.LaunchType.PUSH_TOP)
            } else if (it.containsKey("action")){
                when (OnboardingPage.PageActionType.fromString(it["action"])) {
                    // PUSH only sets a flag. The notification prompt runs after every action has
                    // been read, so permissions queued by later actions are still seen.
                    OnboardingPage.PageActionType.PUSH -> {
                        showPushPermission = true
                    }
                    OnboardingPage.PageActionType.BEACON -> {
                        permissionStringList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        permissionStringList.add(Manifest.permission.BLUETOOTH)
                        permissionRequestCode = proximityPermissionRequestCode
                    }
                    OnboardingPage.PageActionType.GIMBAL -> {
                        permissionStringList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        permissionStringList.add(Manifest.permission.BLUETOOTH)
                        permissionRequestCode = proximityPermissionRequestCode
                    }
                    OnboardingPage.PageActionType.END_ONBOARDING -> {
                        endOnReturn = true
                    }
                    OnboardingPage.PageActionType.NEXT_PAGE -> {
                        // Forces advancing even when onLaunchActions passed false.
                        this.goToNextPage = true
                    }
                    OnboardingPage.PageActionType.LOCATION -> {
                        permissionStringList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                    OnboardingPage.PageActionType.MICROPHONE -> {
                        permissionStringList.add(Manifest.permission.RECORD_AUDIO)
                    }

                    else -> {}
                }
            }
        }
        // Kept so the notification-result branch, which has no access to this local, can use the
        // same code.
        this.pageRequestCode = permissionRequestCode


        // Replaced on each handleActions call. It captures this call's type and request code, and
        // it must be assigned before any optIn or notification request that uses it.
        pushRegistrationListener = object : BetterC2DMManager.RegistrationListener {
            override fun onRegistrationSuccess(statusCode: BetterC2DMManager.C2DMCode?) {
                DLog.v("Onboarding Notification registration success.")
                val tagData = BetterC2DMManager.getTagData()
                // Builds arrays parallel to tagData, giving each tag id its enabled flag, and
                // sends them in one updateSetting call.
                val subscribedTopics = arrayOfNulls<String>(tagData.size)
                val subscribedBooleans = BooleanArray(tagData.size)

                for (topicIndex in tagData.indices) {
                    val tag = tagData[topicIndex]
                    val tag_id = tag.tag_id
                    subscribedTopics[topicIndex] = tag_id
                    // The STH tag is enabled only if it is on by default and
                    // TicketmasterManager.isAuthorized() is true. Every other tag uses its
                    // default.
                    subscribedBooleans[topicIndex] = if (tag_id.equals("STH", ignoreCase = true)) tag.enabled_by_default && TicketmasterManager.isAuthorized() else tag.enabled_by_default
                    DLog.v("${subscribedTopics[topicIndex]}:${subscribedBooleans[topicIndex]}")

                }
                // This listener is passed on, so the settings result comes back to
                // onSettingsUpdateSuccess or onSettingsUpdateError below.
                BetterC2DMManager.updateSetting(subscribedTopics, subscribedBooleans, this)
            }

            override fun onRegistrationError(statusCode: BetterC2DMManager.C2DMCode?) {
                // A registration error stops the chain here: no queued permissions are requested
                // and no page change follows from this listener.
                BetterC2DMManager.clearState()
            }

            override fun onSettingsUpdateSuccess() {
                if (permissionStringList.size > 0) {
                    // This callback passes the page's request code and type on.
                    requestQueuedPermissions(permissionRequestCode, type)
                } else {
                    if (this@ModernOnboardingActivity.goToNextPage) {
                        onClick(type)
                    }
                }
                BetterC2DMManager.clearState()
            }

            // A failed settings update continues exactly as a successful one does, so onboarding
            // does not stall on it.
            override fun onSettingsUpdateError() {
                if (permissionStringList.size > 0) {
                    requestQueuedPermissions(permissionRequestCode, type)
                } else {
                    if (this@ModernOnboardingActivity.goToNextPage) {
                        onClick(type)
                    }
                }
                BetterC2DMManager.clearState()
            }
        }

        if (showPushPermission) {
            // From Android 13 the system POST_NOTIFICATIONS prompt is used. Below that, the app
            // shows its own enable or disable dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BetterC2DMManager.onAcked()
                if (checkSelfPermission(
                                Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The answer arrives in onRequestPermissionsResult under
                    // notificationPermissionRequestCode. That method either opts in or moves on to
                    // the queued permissions.
                    val listW = arrayListOf(Manifest.permission.POST_NOTIFICATIONS)
                    ActivityCompat.requestPermissions(
                            this,
                            listW.toTypedArray(),
                            notificationPermissionRequestCode
                    )
                } else {
                    // The permission is already granted, so registration starts directly and the
                    // listener carries the flow on.
                    BetterC2DMManager.optIn(true, pushRegistrationListener)
                }

            } else {
                // The cancelable field is passed as the last argument. It is false and is not
                // changed anywhere in this class.
                Popup.actionPopupNoCancel(
                        this,
                        getString(R.string.push_notification_dialog_title),
                        resources.getString(R.string.push_app_name) + " " + getString(R.string.push_notification_dialog_message),
                        {
                            BetterC2DMManager.optIn(true, pushRegistrationListener)
                        },
                        getString(R.string.push_notification_enable),
                        {
                            // Declining still marks the prompt as acknowledged, then continues
                            // with the permissions or the page change without registering.
                            BetterC2DMManager.HAS_ACKED = true
                            if (permissionStringList.size > 0) {
                                requestQueuedPermissions(permissionRequestCode, type)
                            } else {
                                if (this.goToNextPage) {
                                    onClick(type)
                                }
                            }

                        },
                        getString(R.string.push_notification_disable),
                        cancelable
                )

            }
        } else if (permissionStringList.size > 0) {
            // No push step, so the queued permissions are requested directly. If nothing was
            // queued, the page changes as goToNextPage says.
            requestQueuedPermissions(permissionRequestCode, type)
        } else {
            if (this.goToNextPage) {
                onClick(type)
            }
        }


    }

    /**
     * Default true. handleActions overwrites it on each call: true for button presses and false
     * for onLaunchActions unless a NEXT_PAGE action is present.
     */
    private var goToNextPage = true

    //If location was one of the permissions requested, display our location permission pop-up before requesting them
    private fun requestQueuedPermissions(requestCode: Int, type: String?) {
        // Location needs an explanation dialog before the system prompt. Any other permission list
        // goes straight to the system.
        if (permissionStringList.contains(Manifest.permission.ACCESS_FINE_LOCATION))
            runOnUiThread {
                addLocationPermissionPopUp(permissionStringList, requestCode, type)
            }
        else
            ActivityCompat.requestPermissions(this, permissionStringList.toTypedArray(), requestCode)
    }

    /**
     * Explains the location request before the system prompt. OK asks for the whole list, and
     * Cancel drops location and asks for the rest.
     */
    fun addLocationPermissionPopUp(
            permissionStringList: ArrayList<String>,
            permissionRequestCode: Int,
            type: String?,
    ) {
        // On API 29, background location is added to this same request. From API 30 it is asked
        // for separately through addLocationPermissionPopUpFor11.
        if (Build.VERSION.SDK_INT == 29) {
            permissionStringList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        Log.v("LocationPermission", "Version : ${Build.VERSION.SDK_INT}")
        AlertDialog.Builder(this).setIcon(R.drawable.icon_location)
                .setTitle(
                        String.format(
                                resources.getString(R.string.location_permission_popup_title),
                                resources.getString(com.example.testapp.R.string.app_name)
                        )
                ).setMessage(
                        resources.getString(R.string.location_permission_popup_description)
                ).setPositiveButton(android.R.string.ok) { dialog, _ ->
                    ActivityCompat.requestPermissions(
                            this, permissionStringList.toTypedArray(), permissionRequestCode
                    )
                    // The asked event is posted when OK is tapped, before the system answer
                    // arrives.
                    RxBus.getInstance().post(LocationPermissionAskedEvent())

                    // Saved so the separate background-location dialog, opened later from
                    // onRequestPermissionsResult, can pass the page type on.
                    onboardingTypeForLocation = type



                    dialog.dismiss()
                }.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    RxBus.getInstance().post(LocationPermissionAskedEvent())
                    // Records in preferences that the location question was answered by declining.
                    getSharedPreferences("Ask Location Permission", MODE_PRIVATE).edit()
                            .putBoolean("Ask Location Permission", true).apply()
                    // Location is dropped, but any other queued permissions are still requested.
                    // With none left, onClick runs without checking goToNextPage, and a null type ends
                    // onboarding.
                    permissionStringList.remove(Manifest.permission.ACCESS_FINE_LOCATION)

                    if (Build.VERSION.SDK_INT == 29) {
                        permissionStringList.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }

                    if (permissionStringList.size > 0) {
                        ActivityCompat.requestPermissions(
                                this, permissionStringList.toTypedArray(), permissionRequestCode
                        )
                    } else {
                        onClick(type)
                    }

                    dialog.dismiss()
                }.show()
    }

    /**
     * Second-step dialog for background location on Android 11 and later. It is called only from
     * onRequestPermissionsResult, with a list that holds just ACCESS_BACKGROUND_LOCATION.
     */
    fun addLocationPermissionPopUpFor11(
            permissionStringList: ArrayList<String>,
            permissionRequestCode: Int,
            type: String?,
    ) {

        Log.v("LocationPermission", "Version : ${Build.VERSION.SDK_INT}")
        AlertDialog.Builder(this).setIcon(R.drawable.icon_location)
                .setTitle(
                        String.format(
                                resources.getString(R.string.location_permission_popup_title),
                                resources.getString(com.example.testapp.R.string.app_name)
                        )
                ).setMessage(resources.getString(R.string.location_permission_popup_description_android_11))
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    ActivityCompat.requestPermissions(
                            this, permissionStringList.toTypedArray(), permissionRequestCode
                    )
                    // The request reuses the caller's request code, so the answer returns to the
                    // location branch of onRequestPermissionsResult.
                    RxBus.getInstance().post(LocationPermissionAskedEvent())

                    dialog.dismiss()
                }.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    RxBus.getInstance().post(LocationPermissionAskedEvent())

                    getSharedPreferences("Ask Location Permission", MODE_PRIVATE).edit()
                            .putBoolean("Ask Location Permission", true).apply()
                    // The list held only background location, so after this removal it is empty
                    // and no system prompt follows.
                    permissionStringList.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

                    if (permissionStringList.size > 0) {
                        ActivityCompat.requestPermissions(
                                this, permissionStringList.toTypedArray(), permissionRequestCode
                        )
                    }

                    // Runs on every cancel, with the type saved earlier in
                    // onboardingTypeForLocation. A null saved type ends onboarding.
                    onClick(type)

                    dialog.dismiss()
                }.show()
    }

    /**
     * Called by embedded fragments. BAR restyles from the primary style and does not use the
     * passed colours, DOT is tinted with them, and any other value, NONE included, hides both
     * indicators.
     */
    override fun changeColorTo(backgroundColor: Int, indicatorColor: Int) {
        val primaryStyle = onboardingManager.primaryStyle
        when (primaryStyle?.progressViewStyle) {
            ProgressViewStyle.BAR -> {
                progressStyle = ProgressViewStyle.BAR
                styleProgressBar(primaryStyle)
            }

            ProgressViewStyle.DOT -> {
                progressStyle = ProgressViewStyle.DOT
                changeDotIndicator(backgroundColor, indicatorColor)
            }

            else -> {
                removeProgressView()
            }

        }
    }

    /**
     * Tints the normal and active dot drawables with indicatorColor, sets them back on the view,
     * redraws it, and fills the root with backgroundColor.
     */
    private fun changeDotIndicator(backgroundColor: Int, indicatorColor: Int) {
        binding.onboardingProgressDot.normalDotDrawable?.let {

            DrawableCompat.wrap(it).mutate()

            DrawableCompat.setTint(it, indicatorColor)
            binding.onboardingProgressDot.normalDotDrawable = it
        }


        binding.onboardingProgressDot.activedDotDrawable?.let { drawable ->
            DrawableCompat.wrap(drawable).mutate()

            DrawableCompat.setTint(drawable, indicatorColor)
            binding.onboardingProgressDot.activedDotDrawable = drawable

        }
        binding.onboardingProgressDot.invalidate()
        binding.root.background = ColorDrawable(backgroundColor)

    }

    /**
     * Follows the current page's nextPageId. It ends onboarding when there is no next id or no
     * current page.
     */
    override fun embeddedSendToNextPage() {
        currentPage?.let {
            if (currentPage?.nextPageId != null) {
                val page = onboardingManager.getPage(currentPage!!.nextPageId!!)
                goToPage(page)
            } else {
                endOnboarding()
            }
        } ?: endOnboarding()
    }

    /**
     * Pops the fragment swap recorded in showFragmentUI. currentPage, pageNumber and the progress
     * views keep their values.
     */
    override fun embeddedReturnToPreviousPage() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Runs a page's launch actions with goToNextPage false, so answering a prompt does not change
     * the page unless a NEXT_PAGE action is present.
     */
    override fun onLaunchActions(type: String?, actions: MutableList<HashMap<String, String>>?) {
        handleActions(type, actions, false)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String?>, grantResults: IntArray,
    ) {
        // Grant results are passed on before any handling here, so the other listener sees every
        // answer, denials included.
        PermissionUtil.propagateLocationPermsToRover(permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If notifications were granted, registration goes on through the listener callbacks. If
        // denied, the flow moves to queued permissions or to the next page.
        if (requestCode == notificationPermissionRequestCode) {

            // The grant is read from the system again rather than from grantResults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                BetterC2DMManager.optIn(true, pushRegistrationListener)

            } else if (permissionStringList.size > 0) {
                // Continues with the permissions and type saved by handleActions, since this
                // callback has no access to that call's locals.
                requestQueuedPermissions(pageRequestCode, pageOnReturn)
            } else {
                if (goToNextPage) {
                    onClick(pageOnReturn)
                }
            }
        }

        // Both location request codes are handled here. gotoNextPageAfterPermision is set true
        // when fine location is denied, when background access is granted or answered on Android 11
        // and later, or always below Android 11. It is never reset to false.
        if (requestCode == permissionRequestCode || requestCode == proximityPermissionRequestCode) {
            // Each location check reads the current system state, so a grant made earlier also
            // counts here.
            if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Removes fine location from the queue once it is held, so a later
                // requestQueuedPermissions call does not ask for it again.
                permissionStringList.remove(Manifest.permission.ACCESS_FINE_LOCATION)

                // The separate background prompt appears while background access is not granted
                // and this result is not already its answer. It reuses requestCode, so its result
                // comes back to this same block.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ActivityCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED &&
                        !permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                ) {
                    // The list is built separately, so the field's list keeps any other queued
                    // permissions.
                    val permission = arrayListOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

                    addLocationPermissionPopUpFor11(
                            permission, requestCode, onboardingTypeForLocation
                    )

                }

                //need to wait for the background location to finish if needed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ActivityCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                ) {
                    RxBus.getInstance().post(LocationPermissionGrantedEvent(true))
                    GeofenceManager.init(application, true)
                    gotoNextPageAfterPermision = true
                }

                // Below Android 11 there is no second step. When this result is the answer to the
                // background request, the flow is finished whether it was granted or not.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    gotoNextPageAfterPermision = true
                }
            } else {
                gotoNextPageAfterPermision = true
            }

            // This check runs for both outcomes above, so any fine-location grant also posts the
            // event and starts geofencing.
            if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                RxBus.getInstance().post(LocationPermissionGrantedEvent(true))
                GeofenceManager.init(application, true)
            }

            // END_ONBOARDING wins over the page change, but only once location handling is
            // complete. It is checked before the proximity dialog, so that dialog is skipped.
            if (endOnReturn && gotoNextPageAfterPermision) {
                endOnboarding()
            } else if (requestCode == proximityPermissionRequestCode) {
                if (ActivityCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                ) {
                    AlertDialog.Builder(this).setTitle(getString(R.string.gimbal_opt_in_title))
                            .setMessage(getString(R.string.gimbal_opt_in_description))
                            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                CustomSettingsManager.enable("LOCATION")

                                dialog.dismiss()

                                if (goToNextPage) {
                                    onClick(pageOnReturn)
                                }
                            }.setNegativeButton(android.R.string.cancel) { dialog, _ ->

                                CustomSettingsManager.disable("LOCATION")

                                dialog.dismiss()

                                if (goToNextPage) {
                                    onClick(pageOnReturn)
                                }
                            }.show()
                } else {
                    // Proximity code with location refused: the page advances only if the flow was
                    // marked complete and goToNextPage allows it.
                    if (goToNextPage && gotoNextPageAfterPermision) {
                        onClick(pageOnReturn)
                    }
                }
            } else {
                // Example on Android 12: the first fine-location grant opens the background dialog
                // and does not advance. Its answer returns here with background in permissions,
                // which sets the flag and calls onClick(pageOnReturn).
                if (goToNextPage && gotoNextPageAfterPermision) {
                    onClick(pageOnReturn)
                }
            }
        }

    }

    /**
     * Assigned in handleActions. The notification-result branch uses it, so that branch depends on
     * a handleActions call in this activity instance.
     */
    private lateinit var pushRegistrationListener: BetterC2DMManager.RegistrationListener

    /**
     * Clears the push manager's state whenever the activity stops, including while a prompt or a
     * web page covers it.
     */
    override fun onStop() {
        super.onStop()
        BetterC2DMManager.clearState()
    }

    /**
     * Adds nothing to the saved state, so the permission fields, currentPage and pageOnReturn are
     * not restored after recreation. Only the companion pageNumber carries over.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
