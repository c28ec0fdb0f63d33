/*
 * Shows a scrollable grid of cards built from a Node response fetched by the loading base class,
 * and answers card actions that the adapter sends back through the provider interfaces the
 * fragment implements. Loading starts in onResume, not on create. onDataAvailable wraps each
 * response in CardsListResponse, appends sources carried in the arguments, loads those sources
 * concurrently in coroutines, and then turns the response plus any inline ads into the card list
 * given to CardsRecyclerViewAdapter. Inline ads arrive separately from AdService and rebuild the
 * same list, so makeListAndUpdateAdapter is the shared end point of both paths, and the
 * isRefreshing flag decides whether a build is a first fill or a live update. Rx ad subscriptions
 * live from onResume to onPause, bus registrations from onCreate to onDestroy, and coroutines run
 * on a main scope that is cancelled in onDestroy.
 */
package com.belravel.nba.mobile.home.fragment

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belravel.common.android.activity.YinzActivity
import com.belravel.common.android.ads.AdService
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.ads.DFPCustomParametersProvider
import com.belravel.common.android.bus.events.CardRefreshEvent
import com.belravel.common.android.bus.events.UserCaptureImageEvent
import com.belravel.common.android.bus.events.UserSelectedImageEvent
import com.belravel.common.android.loading.RxLoadingFragment
import com.belravel.common.android.model.DynamicTitleBarData
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.model.ShareData
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.Popup
import com.belravel.common.android.util.RxBus
import com.belravel.common.android.util.YCUrl
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.events.ForceRefreshCardsListEvent
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.calendar.events.VenueEvent
import com.belravel.nba.mobile.calendar.events.cache.SavedEventCache
import com.belravel.nba.mobile.calendar.util.CalendarHelper
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.CardListFragmentHost
import com.belravel.nba.mobile.home.cards.CardsListResponse
import com.belravel.nba.mobile.home.cards.ModalCardsFragmentHost
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.transformations.CardTransformer
import com.belravel.nba.mobile.home.data.TopCategoriesCardItem
import com.belravel.nba.mobile.home.recycler.CardsActionProvider
import com.belravel.nba.mobile.home.recycler.CardsRecyclerViewAdapter
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.home.recycler.fragment.F6BTopCategoriesDialogFragment
import com.belravel.nba.mobile.home.recycler.fragment.RosterListDialogFragment
import com.belravel.nba.mobile.home.recycler.fragment.TopCategoriesDialogFragment
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.BackgroundAudioStateHandler
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioManager
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer
import com.belravel.nba.mobile.home.recycler.inlinevideoplayer.ImaInlineVideoPlayer
import com.belravel.nba.mobile.home.sources.Source
import com.belravel.nba.mobile.media.MediaQueueCache
import com.belravel.nba.mobile.media.cache.SavedMediaCache
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity
import com.belravel.nba.mobile.social.ShareLauncher
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.resolvers.SnackbarResolver
import com.belravel.xfl.league.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Delegating CoroutineScope to MainScope makes every launch in this class run on the main thread
 * and ties all of them to the single cancel() call in onDestroy. The fragment passes itself to the
 * adapter four times, once for each of the provider roles it implements.
 */
class CardListFragment : RxLoadingFragment<Node>(), RecyclerViewDataLoader, RedesignCardsListPopup, CardsActionProvider, MiscDataProvider, CoroutineScope by MainScope() {

    /**
     * Used when the arguments carry no loading path; getLoadingUrlObservable appends it to the
     * cards base URL from Config.
     */
    private val DEFAULT_PATH = "/Card/Index"
    private val TAG = "CardListFragment"

    /**
     * Set in onCreate and then stripped of any query part by extractAdditionalParamFromPath, so
     * the URL built later never carries a '?' that came from the path.
     */
    private lateinit var relativeLoadingPath: String
    /**
     * The single key and value cut from the path's query part; it is sent as a request parameter
     * instead, see getAdditionalParametersMapObservable.
     */
    private var additionalPathQueryParam: Pair<String, String>? = null
    private lateinit var analyticsMajor: String
    private lateinit var analyticsMinor: String

    private lateinit var recyclerView: RecyclerView
    internal lateinit var cardsAdapter: CardsRecyclerViewAdapter
    /**
     * Only assigned in onDataAvailable. makeListAndUpdateAdapter checks isInitialized because ads
     * can arrive before the first response, while applyListStyling and getDynamicTitleBarData read
     * it directly.
     */
    internal lateinit var cardsListResponse: CardsListResponse

    /**
     * False until the first list build after the view is created. The first build stops playing
     * media and may auto-scroll; later builds are treated as live updates. onCreateView resets it,
     * so a recreated view gets a full first build again.
     */
    private var isRefreshing: Boolean = false
    /**
     * The last transformed list given to the adapter. It is replaced whole on every rebuild, and
     * removeCardAtPosition edits it in place between rebuilds.
     */
    private var cards : List<Card>? = null
    /**
     * Null until AdService delivers a result; until then the transformer receives null and builds
     * the list without inline ads.
     */
    private var inlineAds: AdsData.InlineAds? = null

    private var forceRefreshSubscription : Subscription? = null
    private var cardRefreshSubscription : Subscription? = null
    /**
     * Kept so that a newer response can cancel the older source load before starting its own.
     */
    private var sourceLoadJob: Job? = null

    /**
     * Set to this in onCreate and passed inside the image events that the result callbacks post on
     * the bus.
     */
    private lateinit var mFragmentRef: Fragment

    /**
     * Holds the inline ad subscription. It is cleared in onPause, so each onResume subscribes
     * afresh.
     */
    private val rxSubscriptions = CompositeSubscription()
    private val cardTransformer = CardTransformer()

    /**
     * InlineAudioPlayer is used here as a single object, and getInlineAudioManager returns the
     * same object, so the audio stopped on a first build is the same player handed to the adapter.
     */
    private val backgroundAudioStateHandler: BackgroundAudioStateHandler = InlineAudioPlayer
    /**
     * Starts true and only turns false in setUpInlineAdsHandling when an Ad source exists. Nothing
     * sets it back to true, so a later response without an Ad source is still built with the value
     * left by earlier ones.
     */
    private var useLegacyInlineAds = true


    companion object {
        private const val KEY_ANALYTICS_MAJOR = "cardlist_analytics_major"
        private const val KEY_ANALYTICS_MINOR = "cardlist_analytics_minor"
        private const val KEY_LOADING_PATH = "cardlist_loading_path"
        private const val KEY_YCURL_SOURCES = "cardlist_ycurlsources" //sources extracted from the cards feature ycurl are stored here

        /**
         * Puts every value into the arguments bundle so it survives fragment recreation. The YCUrl
         * itself is not stored, only the content type and URL pairs taken from it, and that key is
         * absent when no YCUrl is given.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(path: String, cardsFeatureYcUrl: YCUrl? = null, analyticsMajor: String = "", analyticsMinor: String = ""): Fragment {
            val fragment = CardListFragment()
            val bundle = Bundle()
            bundle.putString(KEY_ANALYTICS_MAJOR, analyticsMajor)
            bundle.putString(KEY_ANALYTICS_MINOR, analyticsMinor)
            bundle.putString(KEY_LOADING_PATH, path)
            cardsFeatureYcUrl?.let { bundle.putSerializable(KEY_YCURL_SOURCES, extractSourcesFrom(it)) }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Walks every Card.ContentType and keeps one pair for each type whose query key from
         * Source.keyForContentType has a non-empty value, so types missing from the URL are
         * skipped. The result is an ArrayList of Kotlin Pairs because putSerializable needs a
         * Serializable and both ArrayList and Pair are.
         */
        private fun extractSourcesFrom(ycurl: YCUrl): ArrayList<Pair<Card.ContentType, String>> =
                ArrayList<Pair<Card.ContentType, String>>().apply {
                    for (contentType in Card.ContentType.values()) {
                        val query = ycurl.getQueryParameter(Source.keyForContentType(contentType))
                        if (!query.isNullOrEmpty()) {
                            this.add(Pair(contentType, query))
                        }
                    }
                }
    }

    /**
     * A hosting activity implements this to supply extra parameters; getInjectedParameters checks
     * the activity for it and returns null when the activity does not implement it.
     */
    interface InjectedParametersProvider {
        fun getInjectedParameters() : Map<String, String>
    }

    /**
     * Reads the arguments and sets up bus registrations before calling super.onCreate. The loading
     * path falls back to DEFAULT_PATH and the analytics names fall back to empty strings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        analyticsMajor = arguments?.getString(KEY_ANALYTICS_MAJOR) ?: ""
        analyticsMinor = arguments?.getString(KEY_ANALYTICS_MINOR) ?: ""
        relativeLoadingPath = arguments?.getString(KEY_LOADING_PATH) ?: DEFAULT_PATH
        extractAdditionalParamFromPath() //extract an additional query parameter appended to the path

        mFragmentRef = this

        // The handler uses cardsAdapter, which is only set in onCreateView, so card refresh events
        // must arrive after the view exists.
        setUpCardRefreshAction()

        // Any ForceRefreshCardsListEvent triggers a full reload. The reload is posted to the
        // activity's UI thread, and nothing happens when the fragment has no activity.
        forceRefreshSubscription = RxBus.getInstance()
                .register(ForceRefreshCardsListEvent::class.java) {
                    activity?.runOnUiThread { loadData() }
                }

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.card_list_fragment, container, false)
        recyclerView = rootView.findViewById(R.id.card_activity_recycler_view)

        //create a recycler view adapter with cards
        cardsAdapter = CardsRecyclerViewAdapter(context, activity, analyticsMajor, leagueParam, this, this, this, this)
        recyclerView.adapter = cardsAdapter

        // Turning off change animations keeps the notifyItemChanged calls from shadow card loads
        // and refresh events from cross-fading the card that is redrawn.
        val animator = recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        // The column count comes from a resource, so it can differ by device configuration.
        val spanCount = resources.getInteger(R.integer.home_screen_span_count)
        val layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.layoutManager = layoutManager

        // Reset so that the first list built for this new view is a full build, including
        // auto-scroll and stopping media.
        isRefreshing = false

        return rootView
    }

    /**
     * Each resume subscribes to inline ads and then reloads the data. Because shouldLoadOnCreate
     * returns false, this is where the first load starts.
     */
    override fun onResume() {
        super.onResume()

        // Fetched on the io scheduler and delivered on the main thread, because the result goes
        // straight into adapter updates.
        val observable = AdService.getInlineAdsObservable(analyticsMajor, analyticsMinor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        rxSubscriptions.add(observable.subscribe({ gamAds ->
            if (gamAds != null) {
                inlineAds = gamAds

                //optionally override adsContext from hosting activity
                (context as? DFPCustomParametersProvider)?.dfpOverrideParameters?.let { overrideContext ->
                    gamAds.overrideDFPParameters(overrideContext)
                }

                //make updated list of cards and update RV adapter
                makeListAndUpdateAdapter()
            }
        }, { }))  // a failed ad request leaves the cards without inline ads

        // The toast only tells the tester that preview mode is on; the flag itself changes the URL
        // suffix and the preview request parameter.
        if (HiddenSettingsActivity.isInPreviewMode) {
            Toast.makeText(activity, "Preview mode enabled!", Toast.LENGTH_SHORT).show()
        }
        this.loadData() // trigger load on resume
    }

    override fun onPause() {
        // clear unsubscribes the ad request but keeps the composite usable, unlike unsubscribe, so
        // onResume can add to it again.
        rxSubscriptions.clear()
        super.onPause()
    }

    override fun onDestroy() {
        if (forceRefreshSubscription?.isUnsubscribed == false) {
            forceRefreshSubscription?.unsubscribe()
        }
        cardRefreshSubscription?.unsubscribe()
        // Cancels the MainScope, which stops any running source load or shadow card load along
        // with it.
        cancel()
        super.onDestroy()
    }

    /**
     * Called by the loading base class with each response. Because shouldAutoUpdate returns true,
     * it may run more than once. A null response or a detached fragment leaves the current list
     * untouched.
     */
    override fun onDataAvailable(response: Node?) {
        if (activity == null || response == null) {
            return
        }

        // Each call replaces the previous response, so ad arrivals from now on rebuild the list
        // from the newest one.
        cardsListResponse = CardsListResponse(response)

        // Inject any additional sources from the cards feature ycurl
        injectFallbackSources(cardsListResponse.sources)
        // With sources, the list is built only after they have loaded in a coroutine. Without
        // sources, it is built at once. Styling runs right away in both cases and does not wait
        // for the sources.
        if (cardsListResponse.sources.isNotEmpty()) {
            setUpInlineAdsHandling(cardsListResponse.sources)
            loadSourcesMakeListAndUpdateAdapter()
        } else {
            makeListAndUpdateAdapter()
        }

        applyListStyling()
    }

    /**
     * Appends each content type and URL pair stored by newInstance to the response's sources.
     * Entries are checked one by one with safe casts because the bundle returns an untyped
     * Serializable, and entries of the wrong shape are skipped. A type already present in the
     * response is not checked for, so it can appear twice.
     */
    private fun injectFallbackSources(sources: MutableList<Source>) {
        (arguments?.getSerializable(KEY_YCURL_SOURCES) as? List<*>)?.let {
            if(it.isNotEmpty()) {
                it.forEach { entry ->
                    val pair = entry as? Pair<*, *>
                    val contentType = pair?.first as? Card.ContentType
                    val urlString = pair?.second as? String
                    if(contentType != null && urlString != null) {
                        Log.d(TAG, "Injecting source: $contentType $urlString")
                        sources.add(Source(contentType, urlString))
                    }
                }
            }
        }
    }

    /**
     * The shared end of the response path and the ad path; it returns early until the first
     * response exists. The first call after view creation stops inline video and background audio,
     * rebuilds the list, may scroll, and then redraws. Later calls rebuild and redraw, but they
     * are dropped entirely while inline video plays, so the list is never swapped under a playing
     * video until a later response or ad result arrives.
     */
    private fun makeListAndUpdateAdapter() {
        if(!::cardsListResponse.isInitialized) {
            return
        }
        if (isRefreshing) {
            // live updates, leave stuff as is
            if (ImaInlineVideoPlayer.isPlaying()) {
                return
            }
            cards = cardTransformer.transform(cardsListResponse, inlineAds, useLegacyInlineAds)
            cardsAdapter.setCards(cards)
            cardsAdapter.notifyDataSetChanged()
        } else {
            isRefreshing = true
            if (ImaInlineVideoPlayer.isPlaying()) {
                ImaInlineVideoPlayer.stopVideoPlayBackAndReleaseResources(false)
            }
            backgroundAudioStateHandler.stopAudioPlayBack()
            cards = cardTransformer.transform(cardsListResponse, inlineAds, useLegacyInlineAds)
            cardsAdapter.setCards(cards)
            // scroll to a specific card position, so it appears at the top of list
            if(cardsListResponse.style.autoScrollEnabled) {
                // The transformer's scrollToIndex minus one is used as the adapter position, so
                // scrollToIndex 3 scrolls to position 2, the third card. Calling it before
                // notifyDataSetChanged works because RecyclerView keeps the pending position for
                // the next layout.
                recyclerView.scrollToPosition(cardTransformer.scrollToIndex - 1)
            }
            cardsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Cancels a running source load, loads the list's sources in a supervisor scope,
     * then makes the resulting list and reloads the UI.
     */
    private fun loadSourcesMakeListAndUpdateAdapter() {
        // Cancelling the older job while it waits inside supervisorScope also stops its
        // makeListAndUpdateAdapter call, so only the newest response's load ends in a rebuild.
        sourceLoadJob?.takeIf { it.isActive }?.cancel()
        sourceLoadJob = launch {
            // supervisorScope returns only when every child launch has finished, and a failing
            // child does not cancel its siblings.
            supervisorScope {
                cardsListResponse.sources.forEach { source ->
                    launch { source.load() }
                }
            }
            // Runs on the main thread after all source loads complete, so the transformer works
            // from the loaded sources.
            makeListAndUpdateAdapter()
        }
    }

    /**
     * Applies the response's style in three places: the host activity's title bar if the activity
     * is a CardListFragmentHost, the parent's modal sheet if the parent is a
     * ModalCardsFragmentHost, and this fragment's own background. requireActivity does not throw
     * here because onDataAvailable has already checked for an activity.
     */
    private fun applyListStyling() {
        val activity = activity
        if (activity is CardListFragmentHost) {
            activity.applyTitlebarStyling(
                    cardsListResponse.style.getTitlebarBackgroundColor(requireActivity()),
                    cardsListResponse.style.getTitlebarTextColor(requireActivity()),
                    cardsListResponse.style.showTitlebar,
                    cardsListResponse.dynamicTitleBarData)
        }

        val parent = parentFragment ?.let { it as? ModalCardsFragmentHost }
        parent?.applyModalSheetStyle(
                cardsListResponse.style.getTitlebarBackgroundColor(requireActivity()),
                cardsListResponse.style.getTitlebarTextColor(requireActivity()),
                cardsListResponse.style.getBackgroundColor(requireActivity()),
                cardsListResponse.style.showTitlebar
        )

        context?.let {
            view?.findViewById<View>(R.id.card_list_parent)?.apply {
                this.setBackgroundColor(cardsListResponse.style.getBackgroundColor(it))
            }
        }

        // The header and background images both load into the same background_image view. When
        // both URLs are set, Glide cancels the header request in favour of the later background
        // one. Only the background branch calls show on the view.
        if(cardsListResponse.style.headerImageUrl.length > 0) {
            view?.findViewById<ImageView>(R.id.background_image)?.let { imageView ->
                Glide.with(imageView.context).load(cardsListResponse.style.headerImageUrl).into(imageView)
            }
        }

        if(cardsListResponse.style.backgroundImageUrl.length > 0) {
            view?.findViewById<ImageView>(R.id.background_image)?.let { imageView ->
                Glide.with(imageView.context).load(cardsListResponse.style.backgroundImageUrl).into(imageView)
                show(imageView)
            }
        }
    }

    //load data for a specific shadow card
    override fun loadDataFor(shadowCard: ShadowCard, atIndex: Int) {
        // Shadow cards with an empty path are left as they are. The load runs in the fragment's
        // main scope, so onDestroy cancels it, and afterwards only the item at atIndex is redrawn.
        if (shadowCard.parameters.path.isNotEmpty()) {
            launch {
                shadowCard.loadData()
                cardsAdapter.notifyItemChanged(atIndex)
            }
        }
    }

    override fun getLoadingUrlObservable(): Observable<String> {
        val baseUrl = Config.getCardsBaseUrl()
        // Builds the base URL plus the path, with '/preview' appended in preview mode. For
        // example, the default path requests the base URL followed by /Card/Index, or
        // /Card/Index/preview in preview mode.
        return Observable.just(baseUrl + relativeLoadingPath + if (HiddenSettingsActivity.isInPreviewMode) "/preview" else "")
    }

    override fun getShouldAddGeoParametersObservable(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun getClazz(): Class<Node> {
        return Node::class.java
    }


    override fun getAdditionalHeadersObservable(): Observable<Map<String, String>> {
        // Sends the cached segmentation token as the Segmentation-Token header on each request.
        return BelravelAccountManager.getCachedSegmentationTokenStringObservable().map { mapOf("Segmentation-Token" to it) }
    }

    override fun shouldLoadOnCreate(): Boolean {
        // Returns false so the first load waits for onResume.
        return false
    }

    override fun shouldAutoUpdate(): Boolean {
        return true
    }

    override fun getAdditionalParametersMapObservable(): Observable<Map<String, String>> {
        // fromCallable builds the map again on each subscription, so a changed preview flag is
        // picked up on the next load. For a path of /Card/Index?team=home, the map holds
        // preview=false and team=home.
        return Observable.fromCallable {
            val params = HashMap<String, String>()
            params["preview"] = HiddenSettingsActivity.isInPreviewMode.toString()
            additionalPathQueryParam?.let { (key, value) ->
                params[key] = value
            }
            return@fromCallable params
        }
    }

    /**
     * Handles one key and value only: everything after the first '=' becomes the value. For
     * example, '/Card/Index?a=1&b=2' gives key 'a', value '1&b=2' and path '/Card/Index'. The
     * query part must contain '=', because without it indexOf returns -1 and substring throws.
     */
    private fun extractAdditionalParamFromPath() {
        if (relativeLoadingPath.contains("?")) {
            val extractedParams = relativeLoadingPath.substring(relativeLoadingPath.indexOf("?") + 1)
            val key = extractedParams.substring(0, extractedParams.indexOf("="))
            val value = extractedParams.substring(extractedParams.indexOf("=") + 1)

            additionalPathQueryParam = Pair(key, value)

            relativeLoadingPath = relativeLoadingPath.substring(0, relativeLoadingPath.indexOf("?"))
        }
    }

    /**
     * Switches to source-driven ads at the first Ad source. The return exits the whole function
     * from inside the inline forEach lambda.
     */
    private fun setUpInlineAdsHandling(sources: List<Source>) {
        sources.forEach {
            if (it.contentType == Card.ContentType.Ad) {
                useLegacyInlineAds = false
                return
            }
        }
    }

    override fun getAnalyticsMajorString() = analyticsMajor

    override fun getAnalyticsMinorString() = analyticsMinor

    /**
     * This function registers for events that trigger a single card to update itself.
     */
    private fun setUpCardRefreshAction() {
        cardRefreshSubscription = RxBus.getInstance().register(CardRefreshEvent::class.java) { event ->
            cardsAdapter.notifyItemChanged(event.position)
            RxBus.getInstance().removeLastStickyEvent()
        }
    }

    /**
     * Posted to the RecyclerView, so the change runs after any layout pass already in progress. An
     * out-of-range position or a null list makes it do nothing. The list is changed in place and
     * set again, and notifyItemRemoved animates just that row instead of redrawing all rows.
     */
    override fun removeCardAtPosition(position: Int) {
        recyclerView.post {
            if (cards != null && position < cards!!.size) {
                (cards as ArrayList<Card>).removeAt(position)
                cardsAdapter.setCards(cards)
                cardsAdapter.notifyItemRemoved(position)
            }
        }
    }

    /**
     * Builds a bottom sheet whose rows depend on the item's type. A MediaItem gets a save row and,
     * for video or audio, a queue row. A VenueEvent gets save, push and calendar rows. Any
     * ShareData item gets a share row. The calendar, push and queue rows start hidden so each
     * branch shows only its own. Every action reads the cache again at click time, not the state
     * read when the sheet opened, then shows a snackbar and dismisses the sheet.
     */
    override fun showCardMediaActionSheet(item: Any, style: Style) {
        if (context == null) {
            return
        }
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(R.layout.media_modal_option)
        val mediaOptionsLayout = bottomSheetDialog.findViewById<ViewGroup>(R.id.card_media_options_sheet)
        val shareImageView = bottomSheetDialog.findViewById<ImageView>(R.id.shareButtonOptionsIcon)
        val shareTextView = bottomSheetDialog.findViewById<TextView>(R.id.shareButtonText)
        val saveImageView = bottomSheetDialog.findViewById<ImageView>(R.id.saveButtonIcon)
        val saveTextView = bottomSheetDialog.findViewById<TextView>(R.id.saveButtontext)
        val addToQueueImageView = bottomSheetDialog.findViewById<ImageView>(R.id.addToQueueIcon)
        val addToQueueTextView = bottomSheetDialog.findViewById<TextView>(R.id.addToQueueText)
        val cancelImageView = bottomSheetDialog.findViewById<ImageView>(R.id.cancelButtonIcon)
        val cancelTextView = bottomSheetDialog.findViewById<TextView>(R.id.cancelButtonText)
        val addToCalendarIcon = bottomSheetDialog.findViewById<ImageView>(R.id.addToCalendarIcon)
        val addToCalendarText = bottomSheetDialog.findViewById<TextView>(R.id.addToCalendarText)
        val pushIcon = bottomSheetDialog.findViewById<ImageView>(R.id.subscribeToPushIcon)
        val pushText = bottomSheetDialog.findViewById<TextView>(R.id.subscribeToPushText)
        hide(addToCalendarIcon!!)
        hide(addToCalendarText!!)
        hide(pushIcon!!)
        hide(pushText!!)
        hide(addToQueueTextView!!)
        hide(addToQueueImageView!!)

        if (item is MediaItem) { //Media save and add to queue buttons

            val isSaved = SavedMediaCache.getInstance(requireContext()).isMediaItemSaved(item.id)
            val isQueued = MediaQueueCache.getInstance(requireContext()).isMediaItemQueued(item.id)
            if (isSaved) {
                saveImageView!!.setImageResource(R.drawable.icon_bookmark_fill)
                saveTextView!!.text = requireContext().getString(R.string.remove_from_saved)
            } else {
                saveImageView!!.setImageResource(R.drawable.icon_bookmark)
                saveTextView!!.text = requireContext().getString(R.string.save_for_later)
            }
            if (isQueued) {
                addToQueueImageView.setImageResource(R.drawable.icon_remove_queue)
                addToQueueTextView.text = requireContext().getString(R.string.remove_from_queue)
            } else {
                addToQueueImageView.setImageResource(R.drawable.icon_add_to_queue)
                addToQueueTextView.text = requireContext().getString(R.string.add_to_queue)
            }


            if (item.type == MediaItem.Type.VIDEO || item.type == MediaItem.Type.AUDIO) {
                show(addToQueueTextView)
                show(addToQueueImageView)
            } else {
                hide(addToQueueTextView)
                hide(addToQueueImageView)
            }

            val saveMedia = OnClickListener {
                if (SavedMediaCache.getInstance(context).isMediaItemSaved(item.id)) {
                    SavedMediaCache.getInstance(context).removeMediaItem(item.id, context)
                    saveImageView.setImageResource(R.drawable.icon_bookmark)
                    saveTextView.text = requireContext().getString(R.string.save_for_later)
                    val message = requireContext().getString(R.string.media_removed)
                    SnackbarResolver.showSnackbar(message, context, getSanckBarRootView())
                    bottomSheetDialog.dismiss()
                } else {
                    SavedMediaCache.getInstance(context).storeSelectedMedia(item, context)
                    saveImageView.setImageResource(R.drawable.icon_bookmark_fill)
                    saveTextView.text = requireContext().getString(R.string.remove_from_saved)
                    val message = requireContext().getString(R.string.media_saved_for_later)
                    SnackbarResolver.showSnackbar(message, context, getSanckBarRootView())
                    bottomSheetDialog.dismiss()
                }
            }
            val addToQueueMedia = OnClickListener {
                val isQueuedInSbOnClick = MediaQueueCache.getInstance(context).isMediaItemQueued(item.id)
                if (isQueuedInSbOnClick) {
                    MediaQueueCache.getInstance(context).removeMediaItem(item.id, context)
                    addToQueueImageView.setImageResource(R.drawable.icon_add_to_queue)
                    addToQueueTextView.text = requireContext().getString(R.string.add_to_queue)
                    val message = requireContext().getString(R.string.media_removed_from_queue)
                    SnackbarResolver.showSnackbar(message, context, getSanckBarRootView())
                    bottomSheetDialog.dismiss()
                } else {
                    MediaQueueCache.getInstance(context).storeMediaQueue(item, context)
                    addToQueueImageView.setImageResource(R.drawable.icon_remove_queue)
                    addToQueueTextView.text = requireContext().getString(R.string.remove_from_queue)
                    val message = requireContext().getString(R.string.media_added_to_queue)
                    SnackbarResolver.showSnackbar(message, context, getSanckBarRootView())
                    bottomSheetDialog.dismiss()
                }
            }

            saveImageView.setOnClickListener(saveMedia)
            saveTextView.setOnClickListener(saveMedia)
            addToQueueImageView.setOnClickListener(addToQueueMedia)
            addToQueueTextView.setOnClickListener(addToQueueMedia)
        } else if (item is VenueEvent) { //Event save, push subribe and add to calendar buttons
            val isEventSaved = SavedEventCache.getInstance(requireContext()).isEventSaved(item.id)
            if (isEventSaved) {
                saveImageView!!.setImageResource(R.drawable.icon_bookmark_fill)
                saveTextView!!.text = requireContext().getString(R.string.remove_from_saved_event)
            } else {
                saveImageView!!.setImageResource(R.drawable.icon_bookmark)
                saveTextView!!.text = requireContext().getString(R.string.save_for_later_event)
            }
            val saveEvent = OnClickListener {
                if (SavedEventCache.getInstance(context).isEventSaved(item.id)) {
                    SavedEventCache.getInstance(context).removeStoredEvent(item.id, context)
                    saveImageView.setImageResource(R.drawable.icon_bookmark)
                    saveTextView.text = requireContext().getString(R.string.save_for_later_event)
                    val message = requireContext().getString(R.string.media_removed)
                    SnackbarResolver.showSnackbar(message, context, getSanckBarRootView())
                    bottomSheetDialog.dismiss()
                } else {
                    SavedEventCache.getInstance(context).storeSelectedEvent(item, context)
                    saveImageView.setImageResource(R.drawable.icon_bookmark_fill)
                    saveTextView.text = requireContext().getString(R.string.remove_from_saved_event)
                    val message = requireContext().getString(R.string.media_saved_for_later)
                    SnackbarResolver.showSnackbar(message, context, getSanckBarRootView())
                    bottomSheetDialog.dismiss()
                }
            }

            saveImageView.setOnClickListener(saveEvent)
            saveTextView.setOnClickListener(saveEvent)


            show(pushIcon)
            show(pushText)
            // Push subscription is keyed by a tag built from the event id. For example, id 42
            // gives EVENT_42, and the same tag is checked and updated on click.
            val pushTag = "EVENT_" + item.id
            val isAlreadySubscribed = BetterC2DMManager.isPushTagRegistered(pushTag)
            //Set text based on Check state of button
            if (isAlreadySubscribed) {
                pushIcon.setImageResource(R.drawable.icon_unsubscribe_push)
                pushText.text = requireContext().getString(R.string.unsubscribe_event)
            } else {
                pushIcon.setImageResource(R.drawable.icon_notification)
                pushText.text = requireContext().getString(R.string.subscribe_event)
            }
            val eventPushSubscription = OnClickListener {
                val isSubbed = BetterC2DMManager.isPushTagRegistered(pushTag)
                if (isSubbed) {
                    //Unsubscribe to push
                    BetterC2DMManager.updateSetting(pushTag, false, null, true)
                    pushIcon.setImageResource(R.drawable.icon_notification)
                    pushText.text = requireContext().getString(R.string.subscribe_event)
                    val message = requireContext().getString(R.string.unsubscribed_for_event)
                    SnackbarResolver.showSnackbar(message, context, getSanckBarRootView())
                    bottomSheetDialog.dismiss()
                } else {
                    //subscribe to push
                    BetterC2DMManager.updateSetting(pushTag, true, null, true)
                    pushIcon.setImageResource(R.drawable.icon_unsubscribe_push)
                    pushText.text = requireContext().getString(R.string.unsubscribe_event)
                    val message = requireContext().getString(R.string.subscribed_for_event)
                    SnackbarResolver.showSnackbar(message, context, getSanckBarRootView())
                    bottomSheetDialog.dismiss()
                }
            }
            pushIcon.setOnClickListener(eventPushSubscription)
            pushText.setOnClickListener(eventPushSubscription)
            addToCalendarIcon.setImageResource(R.drawable.icon_add_calendar)
            addToCalendarText.text = requireContext().getString(R.string.add_to_calendar)
            show(addToCalendarIcon)
            show(addToCalendarText)

            val addToCalendar = OnClickListener {
                try {
                    // A null endDate is passed on as null. Any exception from the calendar call is
                    // printed, and the sheet stays open because this handler never dismisses it.
                    CalendarHelper.addEventToCalendar(requireContext(), item.title, item.description, item.date.time, if (item.endDate != null) item.endDate!!.time else null)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            addToCalendarIcon.setOnClickListener(addToCalendar)
            addToCalendarText.setOnClickListener(addToCalendar)
        }



        // Checked apart from the branches above, so a MediaItem or VenueEvent that is also
        // ShareData gets the share row too.
        if (item is ShareData) {
            show(shareImageView!!)
            show(shareTextView!!)
            val shareListener = OnClickListener {
                // The hard cast requires the fragment's context to be a YinzActivity.
                val yinzActivity = context as YinzActivity
                val shareLauncher = ShareLauncher(
                    yinzActivity,
                    this@CardListFragment.getAnalyticsMajorString(),
                    this@CardListFragment.getAnalyticsMinorString()
                )
                shareLauncher.shareData = item
                shareLauncher.systemShare()
                bottomSheetDialog.dismiss()
            }
            shareImageView.setOnClickListener(shareListener)
            shareTextView.setOnClickListener(shareListener)
        } else {
            hide(shareImageView!!)
            hide(shareTextView!!)
        }

        cancelImageView?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        cancelTextView?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * When this list sits inside a DialogFragment, returns the decor view of that dialog's window
     * for the snackbar; otherwise returns null.
     */
    private fun getSanckBarRootView(): View? {
        val owner = this.parentFragment
        if (owner is DialogFragment) {
            return owner.dialog!!.window!!.decorView
        }
        return null
    }

    override fun showMessagePopup(title: String, message: String) {
        // Does nothing when the fragment is detached; the click handler only cancels the dialog.
        activity?.let {
            Popup.popup(it, { dialog, _ -> dialog.cancel() }, title, message)
        }
    }

    /**
     * Picks the dialog from the runtime type of the first item in allCategoryItems.
     * TopCategoriesCardItem lists open the F6B or the plain categories dialog, depending on isF6B.
     * StatisticsPlayer lists open the roster dialog. Any other type opens nothing. The is checks
     * in each branch drop items of other types from both lists.
     */
    override fun showEditCategoriesPopup(
        allCategoryItems: ArrayList<*>,
        selectedCategoryItems: ArrayList<*>,
        style: Style,
        adapterPosition: Int,
        isF6B: Boolean,
        internalName: String
    ) {
        if(context == null) {
            return
        }
        // The style colours are resolved once against the current context and passed to the
        // dialogs as plain ints.
        val cardBorderColor: Int = style.getCardBorderColor(requireContext())
        val cardBGColor: Int = style.getCardBGColor(requireContext())
        val cardPrimaryTintColor: Int = style.getCardPrimaryTintColor(requireContext())
        val cardPrimaryTextColor: Int = style.getCardPrimaryTextColor(requireContext())
        val cardPrimaryTintTextColor: Int = style.getCardPrimaryTintTextColor(requireContext())
        val cardSecondaryTextColor: Int = style.getCardSecondaryTextColor(requireContext())
        val cardSecondaryTintColor: Int = style.getCardSecondaryTintColor(requireContext())
        val cardTertiaryTintColor: Int = style.getCardTertiaryTintColor(requireContext())
        val cardTertiaryTextColor: Int = style.getCardTertiaryTextColor(requireContext())
        val cardSecondaryTintTextColor: Int = style.getCardSecondaryTintTextColor(requireContext())
        val fragment: Fragment? = when (allCategoryItems[0]) {
            is TopCategoriesCardItem -> {
                val allCategories: ArrayList<TopCategoriesCardItem?> = arrayListOf()
                val followedCategories: ArrayList<TopCategoriesCardItem?> = arrayListOf()
                allCategoryItems.forEach {
                    if (it is TopCategoriesCardItem)
                        allCategories.add(it)
                }
                selectedCategoryItems.forEach {
                    if (it is TopCategoriesCardItem)
                        followedCategories.add(it)
                }
                if (isF6B) {
                    F6BTopCategoriesDialogFragment.newInstance(
                        allCategories, followedCategories, cardBorderColor, cardBGColor, cardPrimaryTintColor,
                        cardPrimaryTextColor, cardSecondaryTextColor, cardSecondaryTintColor, cardTertiaryTintColor, cardTertiaryTextColor,
                        adapterPosition, style.imageMaskEnabled, internalName
                    )
                } else {
                    TopCategoriesDialogFragment.newInstance(
                        allCategories,
                        followedCategories,
                        adapterPosition,
                        style,
                        internalName
                    )
                }
            }
            is StatisticsPlayer -> {
                val allCategories: ArrayList<StatisticsPlayer> = arrayListOf()
                val followedCategories: ArrayList<StatisticsPlayer> = arrayListOf()
                allCategoryItems.forEach {
                    if (it is StatisticsPlayer)
                        allCategories.add(it)
                }
                selectedCategoryItems.forEach {
                    if (it is StatisticsPlayer)
                        followedCategories.add(it)
                }
                RosterListDialogFragment.newInstance(
                    allCategories, followedCategories, cardBorderColor, cardBGColor, cardPrimaryTintColor,
                    cardPrimaryTextColor, cardSecondaryTextColor, cardSecondaryTintColor, cardTertiaryTintColor,
                    cardTertiaryTextColor, adapterPosition, style.imageMaskEnabled, internalName, requireActivity(),  cardPrimaryTintTextColor,  cardSecondaryTintTextColor
                )
            }
            is TopCategoriesCardItem -> {
                @Suppress("UNCHECKED_CAST")
                TopCategoriesDialogFragment.newInstance(
                    allCategoryItems as ArrayList<TopCategoriesCardItem?>,
                    selectedCategoryItems as ArrayList<TopCategoriesCardItem?>,
                    adapterPosition,
                    style,
                    internalName
                ) as Fragment
            }
            else -> null
        }

        if (fragment == null) {
            return
        }

        // Adds the dialog under the tag 'Edit Dialog', removing any earlier one with that tag in
        // the same transaction. It goes on the back stack so Back removes it.
        // commitAllowingStateLoss commits even after state was saved, and the dialog is then lost
        // if the activity is restored.
        val transaction = activity?.supportFragmentManager?.beginTransaction() ?: return
        val prev = activity?.supportFragmentManager?.findFragmentByTag("Edit Dialog")
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.addToBackStack(null)
        transaction
            .add(fragment, "Edit Dialog")
            .commitAllowingStateLoss()
    }

    override fun getActivityRef(): FragmentActivity? {
        return activity
    }

    override fun getInlineAudioManager(): InlineAudioManager? {
        return InlineAudioPlayer
    }

    override fun getInjectedParameters(): Map<String, String>? {
        // Returns null unless the host activity implements InjectedParametersProvider.
        val ref = activity
        return if(ref is InjectedParametersProvider) ref.getInjectedParameters() else null
    }

    override fun getDynamicTitleBarData(): DynamicTitleBarData? {
        // Reads cardsListResponse directly, so onDataAvailable must have run first; before that,
        // the lateinit access throws.
        return cardsListResponse.dynamicTitleBarData
    }

    override fun getParentFragmentRef(): Fragment {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 2 and 3 with an OK result and non-null data are relayed, as a
        // UserSelectedImageEvent carrying this fragment. Everything else is ignored.
        if ((requestCode == 2 || requestCode == 3) && resultCode == Activity.RESULT_OK && data != null) {
            val selectImageEvent = UserSelectedImageEvent(data, mFragmentRef)
            RxBus.getInstance().post(selectImageEvent)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 4 with its first permission granted posts a UserCaptureImageEvent.
        // Empty results or a denial post nothing.
        if (requestCode == 4 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RxBus.getInstance().post(UserCaptureImageEvent(mFragmentRef))
        }
    }
}
