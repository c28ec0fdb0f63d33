/*
 * Shows a team roster as a swipeable carousel of player cards, with a dropdown that filters the
 * cards by position. onCreate copies intent extras into inherited fields, binds the views, then
 * starts a coroutine on the main scope that fetches RosterData and passes it to populateViews.
 * populateViews builds the carousel adapter and attaches the dropdown's click handlers. Whether
 * the dropdown is open is tracked in isFilterCategorisDropdownVisible, which the card, container
 * and category click handlers read or reset. Choosing a category rebuilds the adapter from
 * mPlayersList through updatePlayerList, and onDestroy cancels the scope.
 */
package com.belravel.nba.mobile.roster

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.squareup.picasso.Picasso
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView
import com.belravel.nba.mobile.home.cards.ui.WrapContentViewPager
import com.belravel.nba.mobile.home.data.RosterData
import com.belravel.nba.mobile.roster.adapter.RedesignViewPagerAdapter
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer
import com.belravel.nba.mobile.statistics.player.PlayerActivity
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope through mainScope, so bare launch calls run on the main dispatcher and
 * are cancelled along with the activity.
 */
class RedesignedRosterActivity : YinzMenuActivity(), CoroutineScope {
    private lateinit var context: Context
    private lateinit var inflater: LayoutInflater
    private lateinit var parentContainer: ViewGroup
    private lateinit var selectedCategoryContainer: ViewGroup
    private lateinit var selectedCategory: TextView
    private lateinit var dropdownIcon: ImageView
    private lateinit var rosterCarousel: WrapContentViewPager
    private lateinit var filterCategoriesDropdownContainer: ViewGroup
    private val mainScope = MainScope()
    /**
     * LinkedHashSet keeps categories in the order they were added and drops duplicates. The "all"
     * key, added first, stays at the top of the dropdown, and a server filter equal to it is not
     * listed twice.
     */
    private val filterCategories: LinkedHashSet<String> = LinkedHashSet<String>()
    // Set in onCreate: the resources can't be read while the activity is constructed.
    private lateinit var selectedFilterCategory: String
    /**
     * Tracked by hand alongside every show and hide call rather than read from the container's
     * visibility, so the two must be updated together.
     */
    private var isFilterCategorisDropdownVisible = false
    private lateinit var adapter: RedesignViewPagerAdapter
    /**
     * The full, unfiltered roster that updatePlayerList filters from. It is assigned in
     * populateViews, the same place the dropdown listeners are attached, so it is always set
     * before a category can be picked.
     */
    private lateinit var mPlayersList: ArrayList<StatisticsPlayer>

    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each extra is copied only if present, so a missing key leaves the inherited field
        // unchanged. All of this happens before super.onCreate is called.
        if (intent.hasExtra("YinzMenuActivity title param")) {
            mTitle = intent.getStringExtra("YinzMenuActivity title param")
        }
        if (intent.hasExtra("YinzMenuActivity major res param")) {
            analyticsMajorRes = intent.getStringExtra("YinzMenuActivity major res param")
        }
        if (intent.hasExtra("YinzMenuActivity minor res param")) {
            analyticsMinorRes = intent.getStringExtra("YinzMenuActivity minor res param")
        }
        if (intent
                .hasExtra("YinzMenuActivity path param")
        ) path = intent.getStringExtra("YinzMenuActivity path param")
        if (intent
                .hasExtra("YinzMenuActivity id param")
        ) id = intent.getStringExtra("YinzMenuActivity id param")
        if (intent
                .hasExtra("YinzMenuActivity url param")
        ) url = intent.getStringExtra("YinzMenuActivity url param")
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty extra both fall back
        // to the roster's own analytics names.
        if (TextUtils.isEmpty(analyticsMajorRes)) analyticsMajorRes =
            resources.getString(R.string.analytics_res_major_redesign_roster)
        if (TextUtils.isEmpty(analyticsMinorRes)) analyticsMinorRes =
            resources.getString(R.string.analytics_res_minor_redesign_roster)
        super.onCreate(savedInstanceState)
        selectedFilterCategory = resources.getString(R.string.card_stats_all_key_upper)
        setContentView(R.layout.activity_roster_carousel)
        // Must be set before setUpTitleBar, which reads context for the title colour; on the
        // lateinit field it would throw if called earlier.
        context = this

        setUpTitleBar()
        inflater = LayoutInflater.from(context)
        selectedCategoryContainer = findViewById(R.id.roster_carousel_selected_category_container)
        selectedCategory = findViewById(R.id.roster_carousel_selected_category)
        dropdownIcon = findViewById(R.id.roster_carousel_dropdown_icon)
        rosterCarousel = findViewById(R.id.roster_carousel)
        filterCategoriesDropdownContainer =
            findViewById(R.id.roster_carousel_filter_dropdown_container)
        parentContainer = findViewById(R.id.roster_carousel_parent_container)

        // The job runs on the main scope, so populateViews can touch views directly. If the
        // activity is destroyed first, onDestroy's cancel stops the job.
        launch {
            val urlStr = getString(R.string.base_url) + "/Team/Players/"
            postShowSpinner()
            val networkingManager = CoroutineNetworkingManager.Builder(urlStr)
                .setDefaultParamaters(true)
                .setGeoParamaters(true)
                .build()
            val rosterData = networkingManager.fetchDataFromUrl<RosterData>(RosterData::class.java)
            // A null result makes populateViews return at once, leaving an empty carousel; the
            // spinner is still hidden afterwards.
            populateViews(rosterData)
            postHideSpinner()
        }

    }

    /**
     * Builds one card per player in server order, shows the "all" key as the current selection,
     * fills the category set and then attaches the adapter.
     */
    fun populateViews(rosterData: RosterData?) {
        if (rosterData == null) return
        adapter = RedesignViewPagerAdapter(.85F)
        mPlayersList = rosterData.players
        for (player in rosterData.players) {
            adapter.addView(getPlayerView(player, rosterCarousel))
        }
        selectedCategory.text = selectedFilterCategory
        setUpFilterCategories(rosterData.filters)
        // pageMargin and setPadding take raw pixels, not dp, so the visible spacing varies with
        // screen density.
        rosterCarousel.pageMargin = 20
        rosterCarousel.clipToPadding = true
        rosterCarousel.setPadding(15, 0, 5, 0)
        rosterCarousel.adapter = adapter


        // Toggles the dropdown, updating the flag on each branch so the next tap does the
        // opposite.
        selectedCategoryContainer.setOnClickListener {
            if (isFilterCategorisDropdownVisible) {
                hideFilterCategoriesDropdown()
                isFilterCategorisDropdownVisible = false
            } else {
                isFilterCategorisDropdownVisible = true
                showFilterCategoriesDropdown()
            }
        }
        // Tapping the background closes an open dropdown without changing the selection.
        parentContainer.setOnClickListener {
            if (isFilterCategorisDropdownVisible) {
                hideFilterCategoriesDropdown()
                isFilterCategorisDropdownVisible = false
            }
        }
    }

    fun getPlayerView(player: StatisticsPlayer, container: ViewPager): View {
        // Inflated with attachToRoot false so the ViewPager adapter decides when each page is
        // added.
        val playerView = inflater.inflate(R.layout.card_player_f71, container, false)
        val imageView = playerView.findViewById<ImageView>(R.id.card_player_image)
        val playerName = playerView.findViewById<TextView>(R.id.card_player_name)
        val playerPosition = playerView.findViewById<TextView>(R.id.card_player_info)
        val playerInfo = playerView.findViewById<TextView>(R.id.card_player_number)
        val playerContainer = playerView.findViewById<View>(R.id.card_parent_container)
        val imageUrl = player.heroImageUrl.trim()
        // The URL is trimmed first, so a whitespace-only URL skips Picasso and the image view
        // keeps its layout default.
        if (!imageUrl.isBlank()) {
            Picasso.get().load(imageUrl).into(imageView)
        }
        playerName.text = player.name
        playerPosition.text = player.positionLong
        playerInfo.text = resources.getString(R.string.card_player_stat_1_arg, player.number)

        (playerView as AnalyticsReportingCardView)?.addOnClickAction {
            // While the dropdown is open, a tap on a card only closes it and does not navigate.
            // Otherwise a non-blank clickthroughURL goes to YCUrlResolver, and any other card
            // opens PlayerActivity with the player's id.
            run {
                if (isFilterCategorisDropdownVisible) {
                    hideFilterCategoriesDropdown()
                    isFilterCategorisDropdownVisible = false
                } else {
                    val shouldNavigate = !player.cardData.clickthroughURL.isBlank()
                    if (shouldNavigate) {
                        YCUrlResolver.get()
                            ?.resolveUrl(player.cardData.clickthroughURL,context)
                    } else {
                        //we launch the PlayerActivity:
                        startActivity(
                            PlayerActivity.getIntent(
                                context,
                                player.id
                            )
                        )
                    }
                }
            }
        }
        // Each card gets its own GradientDrawable, so changing one card's background cannot affect
        // another's.
        val backgroundDrawable =  GradientDrawable()
        val bgColor = ContextCompat.getColor(context, R.color.cards_BG_color);
        val borderColor = ContextCompat.getColor(context, R.color.cards_border_color)
        val roundedRectangleDrawable =
            backgroundDrawable.getStyledRectangleDrawable(bgColor,borderColor,2,5)
        playerContainer.background = roundedRectangleDrawable
        return playerView
    }

    /**
     * The "all" key is added before the server filters so it always comes first. The set is never
     * cleared here, so repeat calls only add categories that are new.
     */
    fun setUpFilterCategories(filters: List<String>) {
        filterCategories.add(resources.getString(R.string.card_stats_all_key_upper))
        for (category in filters) {
            filterCategories.add(category)
        }
    }

    /**
     * Rebuilt on every open, and leaves out the current selection. Example: with categories ALL,
     * Guard and Forward and ALL selected, only Guard and Forward are listed.
     */
    fun showFilterCategoriesDropdown() {
        filterCategoriesDropdownContainer.removeAllViews()
        for (category in filterCategories) {
            if (category != selectedFilterCategory)
                filterCategoriesDropdownContainer.addView(
                    getFilterCategoryView(
                        filterCategoriesDropdownContainer,
                        category
                    )
                )
        }
        filterCategoriesDropdownContainer.show()
    }

    fun hideFilterCategoriesDropdown() {
        filterCategoriesDropdownContainer.hide()
    }

    fun getFilterCategoryView(container: ViewGroup, category: String): View {
        val filterCategoryView = inflater.inflate(
            R.layout.roster_carousel_dropdown_filter_category,
            container, false
        )
        val categoryName =
            filterCategoryView.findViewById<TextView>(R.id.roster_carousel_filter_category_name)
        categoryName.text = category
        // The selection is stored before updatePlayerList runs, because that method filters on
        // selectedFilterCategory.
        filterCategoryView.setOnClickListener {
            selectedFilterCategory = category
            selectedCategory.text = category
            updatePlayerList()
            hideFilterCategoriesDropdown()
            isFilterCategorisDropdownVisible = false
        }
        return filterCategoryView
    }

    /**
     * Keeps a player when positionLong contains the selected category, ignoring case, or when the
     * selection is the "all" key. Example: "guard" matches both "Point Guard" and "Shooting
     * Guard".
     */
    fun updatePlayerList() {
        rosterCarousel.removeAllViews()
        // A new adapter with freshly inflated cards replaces the old one instead of filtering it
        // in place, so the carousel goes back to its first page.
        adapter = RedesignViewPagerAdapter(.85F)
        for (player in mPlayersList) {
            if (player.positionLong.contains(
                    selectedFilterCategory,
                    true
                ) || selectedFilterCategory == resources.getString(R.string.card_stats_all_key_upper)
            ) {
                adapter.addView(getPlayerView(player, rosterCarousel))
            }
        }
        rosterCarousel.adapter = adapter
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so a fetch still in flight cannot call populateViews on
        // a destroyed activity.
        mainScope.cancel()
        super.onDestroy()
    }

    override fun getAnalyticsMajorString(): String {
        return analyticsMajorRes
    }

    override fun getAnalyticsMinorString(): String {
        return analyticsMinorRes
    }

    private fun setUpTitleBar(){
        // WRAP_CONTENT with CENTER_HORIZONTAL centres the custom title view inside the toolbar.
        val titlelp = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titlelp.gravity = Gravity.CENTER_HORIZONTAL

        // Title text view shown centered in the toolbar.
        val titleText = TextView(this)
        titleText.text = mTitle
        titleText.textSize = 20f
        titleText.setTextColor(
            ContextCompat.getColor(
                context, com.example.testapp.R.color.text_white
            )
        )
        // mTitle is cleared once it has been copied into the TextView, and the toolbar is emptied,
        // so the centred view is the only title the toolbar holds.
        mTitle = ""
        titlebar.removeAllViews()
        titlebar.addView(titleText, titlelp)
    }
}
