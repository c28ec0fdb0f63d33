package com.belravel.nba.mobile.roster

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.squareup.picasso.Picasso
import com.belravel.common.android.loading.RxLoadingFragment
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView
import com.belravel.nba.mobile.home.cards.ui.WrapContentViewPager
import com.belravel.nba.mobile.home.data.RosterData
import com.belravel.nba.mobile.roster.adapter.RedesignViewPagerAdapter
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer
import com.belravel.nba.mobile.statistics.player.PlayerActivity
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R

import rx.Observable

class RedesignedRosterFragment : RxLoadingFragment<RosterData>() {

    private lateinit var rosterCarousel: WrapContentViewPager
    private lateinit var selectedCategoryContainer: ViewGroup
    private lateinit var selectedCategory: TextView
    private lateinit var dropdownIcon: ImageView
    private lateinit var filterCategoriesDropdownContainer: ViewGroup
    private lateinit var parentContainer: ViewGroup
    private lateinit var inflater: LayoutInflater
    private lateinit var adapter: RedesignViewPagerAdapter
    private lateinit var mPlayersList: ArrayList<StatisticsPlayer>
    private lateinit var majorResource: String
    private lateinit var minorResource: String
    private var isFilterCategorisDropdownVisible = false
    private val filterCategories = mutableSetOf<String>()
    // Set in onCreate: the resources can't be read before the fragment is attached.
    private lateinit var selectedFilterCategory: String

    companion object {
        const val MAJOR_RESOURCE = "majorResource"
        const val MINOR_RESOURCE = "minorResource"

        /**
         * Creates a new instance of the roster carousel fragment
         */
        @JvmStatic
        fun newInstance(analyticsMajor: String, analyticsMinor: String) = RedesignedRosterFragment().apply {
            arguments = Bundle().apply {
                putString(MAJOR_RESOURCE, analyticsMajor)
                putString(MINOR_RESOURCE, analyticsMinor)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedFilterCategory = resources.getString(R.string.card_stats_all_key_upper)
        // If the fragment is created without newInstance, or without these arguments, the redesign
        // roster analytics strings are used.
        majorResource = arguments?.getString(MAJOR_RESOURCE) ?: resources.getString(R.string.analytics_res_major_redesign_roster)
        minorResource = arguments?.getString(MINOR_RESOURCE) ?: resources.getString(R.string.analytics_res_minor_redesign_roster)
    }

    override fun getClazz(): Class<RosterData> = RosterData::class.java

    override fun getLoadingPathObservable(): Observable<String> {
        return Observable.fromCallable { "/Team/Players" }

    }

    override fun getAnalyticsMajorString() = majorResource
    override fun getAnalyticsMinorString() = minorResource
    override fun shouldAutoUpdate() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_roster_carousel, container, false)

        // Find the views within the content that was just inflated.
        selectedCategoryContainer = view.findViewById(R.id.roster_carousel_selected_category_container)
        selectedCategory = view.findViewById(R.id.roster_carousel_selected_category)
        dropdownIcon = view.findViewById(R.id.roster_carousel_dropdown_icon)
        rosterCarousel = view.findViewById(R.id.roster_carousel)
        filterCategoriesDropdownContainer = view.findViewById(R.id.roster_carousel_filter_dropdown_container)
        parentContainer = view.findViewById(R.id.roster_carousel_parent_container)
        this.inflater = inflater
        return view
    }

    override fun onDataAvailable(data: RosterData?) {
        data?.let {
            // Set up the PagerAdapter
            adapter = RedesignViewPagerAdapter(0.85f)

            // Add each of the players from the team to the adapter to be able to swipe between them.
            mPlayersList = data.players
            // Every player is added here whatever filter is selected. Filtering only happens in
            // updatePlayerList.
            mPlayersList.onEach {
                adapter.addView(getPlayerView(it, rosterCarousel))
            }

            // Set the text for the text view that holds the selected filter category.
            selectedCategory.text = selectedFilterCategory

            // Collect the filter categories from the response
            setUpFilterCategories(data.filters)

            rosterCarousel.apply {
                // pageMargin and setPadding take raw pixels, not dp.
                pageMargin = 20
                clipToPadding = true
                setPadding(15, 0, 5, 0)
                // Attaches the PagerAdapter to the ViewPager
                adapter = this@RedesignedRosterFragment.adapter
            }

            // Pop up the dropdown menu if the text view is clicked.
            selectedCategoryContainer.setOnClickListener {
                // This flag is the only record of the dropdown state. It is read by three click
                // handlers, so it must change together with each show or hide call.
                if (isFilterCategorisDropdownVisible) {
                    hideFilterCategoriesDropdown()
                    isFilterCategorisDropdownVisible = false
                } else {
                    isFilterCategorisDropdownVisible = true
                    showFilterCategoriesDropdown()
                }
            }

            // Hide the dropdown menu if the rest of the screen is clicked.
            parentContainer.setOnClickListener {
                // Taps elsewhere on the screen only close the dropdown and never open it.
                if (isFilterCategorisDropdownVisible) {
                    hideFilterCategoriesDropdown()
                    isFilterCategorisDropdownVisible = false
                }
            }
        }
    }

    /**
     * Helper function to populate a card view with the data from a player.
     *
     * @param player - the player that the card view will represent.
     * @param container - a viewpager that will store the card view.
     * @return the view containing the player info.
     */
    fun getPlayerView(player: StatisticsPlayer, container: ViewPager): View {
        // Inflate the view.
        val view = inflater.inflate(R.layout.card_player_f71, container, false)

        // Obtain the sub components of the card's view.
        val playerHeadshot: ImageView = view.findViewById(R.id.card_player_image)
        val playerName: TextView = view.findViewById(R.id.card_player_name)
        val playerInfo: TextView = view.findViewById(R.id.card_player_info)
        val playerNumber: TextView = view.findViewById(R.id.card_player_number)
        val cardContainer: View = view.findViewById(R.id.card_parent_container)

        // Set the text for the card's view.
        if (!player.heroImageUrl.trim().isBlank())
            Picasso.get().load(player.heroImageUrl.trim()).into(playerHeadshot)
        playerName.text = player.name
        playerInfo.text = player.positionLong
        playerNumber.text = resources.getString(R.string.card_player_stat_1_arg, player.number)

        // Add an on click listener to the card that links the user to the player's page in the
        // app if a link is not available.
        val onClickAction = View.OnClickListener {
            // While the dropdown is open, a tap on a card only closes it. Navigation needs a
            // second tap.
            if (isFilterCategorisDropdownVisible) {
                hideFilterCategoriesDropdown()
                isFilterCategorisDropdownVisible = false
            } else {
                // A non-blank clickthroughURL takes precedence over opening the in-app player page
                // by id.
                if (player.cardData.clickthroughURL.isNotBlank()) {
                    YCUrlResolver.get()?.resolveUrl(player.cardData.clickthroughURL, context)
                } else {
                    startActivity(PlayerActivity.getIntent(context, player.id))
                }
            }
        }
        (view as AnalyticsReportingCardView).addOnClickAction(onClickAction)

        // Style the card view and return the view.
        context?.let {
            // This runs only while a context is attached, since requireContext throws otherwise.
            cardContainer.background =
                GradientDrawable().getStyledRectangleDrawable(
                    ContextCompat.getColor(requireContext(),R.color.cards_BG_color),
                    ContextCompat.getColor(requireContext(),R.color.cards_border_color),
                    2,5)
        }
        return view as View
    }

    /**
     * Adds all the filter categories from the response to set of choices for filtering the carousel.
     */
    fun setUpFilterCategories(filters: List<String>) {
        // filterCategories is a mutableSetOf (insertion-ordered), so "All" is listed first.
        // Repeated loads or duplicate names from the response add no extra entries.
        filterCategories.add(resources.getString(R.string.card_stats_all_key_upper))
        filters.onEach {
            filterCategories.add(it)
        }
    }

    /**
     * Opens the drop down menu to display the filter categories.
     */
    fun showFilterCategoriesDropdown() {
        // The dropdown is rebuilt on every open, so clearing it first keeps repeated opens from
        // stacking duplicate rows.
        filterCategoriesDropdownContainer.removeAllViews()
        filterCategories.onEach {
            // The category already selected is left out, so the dropdown only offers the other
            // choices.
            if (it != selectedFilterCategory) {
                filterCategoriesDropdownContainer.addView(
                    getFilterCategoryView(filterCategoriesDropdownContainer, it)
                )
            }
        }
        filterCategoriesDropdownContainer.show()
    }

    /**
     * Closes the dropdown menu.
     */
    fun hideFilterCategoriesDropdown() {
        filterCategoriesDropdownContainer.hide()
    }

    /**
     * Creates a view containing the appropriate information for a single filter category.
     */
    fun getFilterCategoryView(container: ViewGroup, category: String): View {
        val view: View = inflater.inflate(R.layout.roster_carousel_dropdown_filter_category, container, false)

        val filterCategoryText: TextView = view.findViewById(R.id.roster_carousel_filter_category_name)
        filterCategoryText.text = category

        view.setOnClickListener {
            // Set the selected filter category to the one that was clicked.
            selectedFilterCategory = category
            // Set the text to the category that was selected.
            selectedCategory.text = category
            // Update the displayed players.
            updatePlayerList()
            // Close the dropdown menu.
            hideFilterCategoriesDropdown()
            isFilterCategorisDropdownVisible = false
        }

        return view
    }

    /**
     * Updates the displayed players based on the selected filter category.
     */
    fun updatePlayerList() {
        // The old page views are cleared and a new adapter is built and attached rather than the
        // current one being edited. The 0.85f here matches the value used in onDataAvailable.
        rosterCarousel.removeAllViews()
        adapter = RedesignViewPagerAdapter(0.85f)
        mPlayersList.onEach {
            // The match is a case-insensitive substring test on positionLong, so a category
            // "guard" matches a position of "Point Guard". The "All" key bypasses the test and
            // keeps every player.
            if (it.positionLong.contains(selectedFilterCategory, true) ||
                selectedFilterCategory == resources.getString(R.string.card_stats_all_key_upper))
                adapter.addView(getPlayerView(it, rosterCarousel))
        }
        rosterCarousel.adapter = adapter
    }
}
