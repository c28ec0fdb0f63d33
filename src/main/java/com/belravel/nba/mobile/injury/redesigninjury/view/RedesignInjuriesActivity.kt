/*
 * Shows a weekly injury table with a week picker and one inline ad. onCreate builds the binding,
 * fills in a default title and analytics key, wires the click listeners, creates the view model
 * and its observers, and then requests the latest injuries and ads. Each injuryData emission
 * clears the table and rebuilds it: a fixed player-name column, a separator, and a horizontally
 * scrolling set of info columns. Week changes from the dropdown or from the prev and next arrows
 * all send the chosen week id to fetchWeeklyInjuriesData, close the dropdown and wait for the next
 * emission. weekFilters, selectedWeek, selectedWeekIndex and the dropdown flag are shared by all
 * these paths.
 */
package com.belravel.nba.mobile.injury.redesigninjury.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.squareup.picasso.Picasso
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.injury.InjuryData
import com.belravel.nba.mobile.injury.InjuryPlayer
import com.belravel.nba.mobile.injury.redesigninjury.viewmodel.RedesignInjuriesViewModel
import com.belravel.nba.mobile.injury.redesigninjury.viewmodel.ViewModelFactory
import com.belravel.nba.mobile.leaders.FilterData
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.databinding.ActivityRedesignInjuriesBinding
import com.belravel.xfl.league.R

class RedesignInjuriesActivity: YinzMenuActivity() {

    private lateinit var injuriesViewModel: RedesignInjuriesViewModel
    /**
     * Tracks whether weekFilterDropdownContainer is showing. Every path that hides the dropdown
     * also resets this flag, so the next tap on the selector opens it again.
     */
    private var isWeekFilterDropdownVisible = false
    /**
     * Week items in the order the server sent them. selectedWeekIndex points into this list, and
     * the prev and next arrows step through it.
     */
    private val weekFilters = ArrayList<FilterData.FilterItem>()
    private var isSeeMoreActive = true

    /**
     * Read when the dropdown is built, to leave the current week out. It is written by
     * setUpWeekFilters, by dropdown item clicks and by the prev and next arrows.
     */
    private lateinit var selectedWeek: FilterData.FilterItem
    /**
     * Position used by the prev and next arrows. Each emission that carries filter items resets it
     * to the index of the server's current selection.
     */
    private var selectedWeekIndex = 0

    private lateinit var binding: ActivityRedesignInjuriesBinding
    /**
     * Set first in onCreate and reused by every row and column builder, so it must be assigned
     * before any of them run.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Names one scrolling column each. getPlayerInfo and getPlayerInfoHeader map a value to a cell
     * and a header. The order of the addView calls in the injuryData observer sets the on-screen
     * column order.
     */
    enum class PlayerInfo {
        POSITION,
        INJURY,
        WED,
        THU,
        FRI,
        STATUS
    }

    companion object {
        const val DEFAULT_INJURY_ITEMS_TO_SHOW = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflater is fetched before the binding because both the binding and all later row
        // builders depend on it.
        inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivityRedesignInjuriesBinding.inflate(inflater)
        setContentView(binding.root)

        // mTitle and analyticsMajorRes are inherited. They are only given defaults when the
        // launcher did not already supply them.
        if(TextUtils.isEmpty(mTitle)) {
            mTitle = resources.getString(R.string.redesign_injury)
        }

        // This key is also passed to fetchInlineAdsData and to the inline ad click analytics.
        if(TextUtils.isEmpty(analyticsMajorRes)) {
            analyticsMajorRes = "INJ"
        }

        // The listeners only call injuriesViewModel when tapped, so setting them up first is fine.
        // The view model must exist before the observers are attached, and the observers are
        // attached before the two fetches are requested.
        setupUI()
        setupViewModel()
        setupVMObservers()
        injuriesViewModel.fetchLatestInjuriesData()
        injuriesViewModel.fetchInlineAdsData(analyticsMajorRes, "")
    }

    private fun setupUI() {

        // Toggles the dropdown. The flag is flipped together with the visibility so that both stay
        // in step.
        binding.selectedWeekFilterContainer.setOnClickListener {
            if (isWeekFilterDropdownVisible) {
                hideWeekFiltersDropdown()
                isWeekFilterDropdownVisible = false
            } else {
                isWeekFilterDropdownVisible = true
                showWeekFiltersDropdown()
            }
        }

        // A tap anywhere on the parent layout closes an open dropdown and does nothing otherwise.
        binding.parentLayout.setOnClickListener {
            if (isWeekFilterDropdownVisible) {
                hideWeekFiltersDropdown()
                isWeekFilterDropdownVisible = false
            }
        }

        binding.prevWeekSelector.setOnClickListener {
            showPrevWeekInjuryData()
        }

        binding.nextWeekSelector.setOnClickListener {
            showNextWeekInjuryData()
        }

        // Any extra rows the view model supplies arrive through the injuryData observer, which
        // redraws the whole table.
        binding.seeMoreButton.setOnClickListener {
            injuriesViewModel.seeMoreInjuriesDataAction()
        }

    }

    private fun setupViewModel() {
        val viewModelFactory = ViewModelFactory(application)
        // The provider scopes the view model to this activity, so the same instance is returned
        // across configuration changes.
        injuriesViewModel = ViewModelProvider(this, viewModelFactory)[RedesignInjuriesViewModel::class.java]
    }

    private fun setupVMObservers() {
        // A null emission is ignored and leaves the previous table on screen. A non-null one
        // always starts by clearing the table.
        injuriesViewModel.injuryData.observe(this) { myInjuryData: InjuryData? ->
            if (myInjuryData != null) {
                binding.redesignInjuryTable.removeAllViews()

                if(!myInjuryData.weekFilter.filterItems.isNullOrEmpty()){
                    setUpWeekFilters(myInjuryData.weekFilter)
                    binding.selectedWeekFilter.text = selectedWeek.name
                    binding.weekFilter.show()
                }
                else{
                    binding.weekFilter.hide()
                }

                // Only the first section of the data is drawn. If that section is empty, the table
                // stays blank after the clear above.
                if (myInjuryData.isNotEmpty()) {

                    if (myInjuryData[0].isNotEmpty()) {
                        binding.redesignInjuryTable.addView(getInjuriesPlayerNamesColumn(myInjuryData[0]))
                        addVerticalSeparator()

                        // The remaining columns scroll horizontally next to the fixed player name column
                        val injuriesHorizontalScrollView = HorizontalScrollView(this)
                        // Zero width with weight 1 gives the scroll view whatever width is left
                        // after the name column and the separator.
                        val scrollParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        injuriesHorizontalScrollView.layoutParams = scrollParams
                        binding.redesignInjuryTable.addView(injuriesHorizontalScrollView)

                        val injuriesTableColumnLayout = LinearLayout(this)
                        // The info columns sit side by side inside the scroll view. Each one has a
                        // header and one row per player, like the name column, so their rows match
                        // up by index.
                        injuriesTableColumnLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        injuriesTableColumnLayout.orientation = LinearLayout.HORIZONTAL
                        injuriesHorizontalScrollView.addView(injuriesTableColumnLayout)

                        injuriesTableColumnLayout.addView(getInjuriesPlayerInfoColumn(myInjuryData[0], PlayerInfo.POSITION))
                        injuriesTableColumnLayout.addView(getInjuriesPlayerInfoColumn(myInjuryData[0], PlayerInfo.INJURY))
                        injuriesTableColumnLayout.addView(getInjuriesPlayerInfoColumn(myInjuryData[0], PlayerInfo.WED))
                        injuriesTableColumnLayout.addView(getInjuriesPlayerInfoColumn(myInjuryData[0], PlayerInfo.THU))
                        injuriesTableColumnLayout.addView(getInjuriesPlayerInfoColumn(myInjuryData[0], PlayerInfo.FRI))
                        injuriesTableColumnLayout.addView(getInjuriesPlayerInfoColumn(myInjuryData[0], PlayerInfo.STATUS))
                    }
                }
            }

        }

        // Forwards the view model's loading flag to the inherited spinner helpers. A null value is
        // ignored.
        injuriesViewModel.spinnerAction.observe(this) { shouldShowSpinner: Boolean? ->
            if (shouldShowSpinner != null) {
                if (shouldShowSpinner) {
                    postShowSpinner()
                } else
                    postHideSpinner()
            }
        }

        injuriesViewModel.inlineAdsData.observe(this) { inlineAds: AdsData.InlineAds? ->
            populateInlineAds(inlineAds)
        }
    }

    /**
     * Builds a header followed by one row per player, shading rows at even indexes. For example,
     * three players give a header, then shaded, plain and shaded rows. An empty list gets a single
     * "none" row instead.
     */
    private fun getInjuriesPlayerNamesColumn(injurySection : List<InjuryPlayer>): LinearLayout {
        val injuriesTableColumnView = inflater.inflate(R.layout.card_stats_f22_column, binding.redesignInjuryTable, false)
        val injuriesTableColumnLayout = injuriesTableColumnView as LinearLayout
        injuriesTableColumnLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val playerHeaderString = resources.getString(R.string.card_injury_player)
        injuriesTableColumnLayout.addView(getHeaderItem(playerHeaderString))

        if(injurySection.isEmpty()){
            val injuriesRowView = inflater.inflate(R.layout.activity_redesign_injuries_row_data, injuriesTableColumnLayout, false)
            val injuriesRowLayout = injuriesRowView as LinearLayout

            injuriesRowLayout.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat).text = resources.getString(R.string.card_injury_none)

            injuriesTableColumnLayout.addView(injuriesRowLayout)
        }
        else{
            injurySection.forEachIndexed { index, injuryPlayer ->
                val injuriesRowView = inflater.inflate(R.layout.activity_redesign_injuries_row_data, injuriesTableColumnLayout, false)
                val injuriesRowLayout = injuriesRowView as LinearLayout

                // The first and last name are joined with a single space.
                injuriesRowLayout.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat).text = "${injuryPlayer.firstName + " "+ injuryPlayer.lastName}"

                if(index%2==0){
                    injuriesRowLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_redesign_injuries_BG_gray))
                }
                injuriesTableColumnLayout.addView(injuriesRowLayout)
            }

        }
        return injuriesTableColumnLayout
    }

    /**
     * Uses the same even-index shading as the name column, so the stripes line up across the fixed
     * and scrolling parts.
     */
    private fun getInjuriesPlayerInfoColumn(injurySection: List<InjuryPlayer>, requestedInfo: PlayerInfo): LinearLayout {
        val injuriesTableColumnView = inflater.inflate(R.layout.card_stats_f22_column, binding.redesignInjuryTable, false)
        val injuriesTableColumnLayout = injuriesTableColumnView as LinearLayout
        injuriesTableColumnLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        injuriesTableColumnLayout.addView(getHeaderItem(getPlayerInfoHeader(requestedInfo)))

        injurySection.forEachIndexed { index, injuryPlayer ->
            val injuriesRowView = inflater.inflate(R.layout.activity_redesign_injuries_row_data, injuriesTableColumnLayout, false)
            val injuriesRowLayout = injuriesRowView as LinearLayout

            injuriesRowLayout.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat).text = getPlayerInfo(injuryPlayer, requestedInfo)

            if(index%2==0){
                injuriesRowLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_redesign_injuries_BG_gray))
            }
            injuriesTableColumnLayout.addView(injuriesRowLayout)
        }
        return injuriesTableColumnLayout
    }

    private fun getHeaderItem(headerText : String): LinearLayout {
        // With a null parent, the root layout attributes from the XML are not applied. The column
        // that later adds this row supplies default layout params.
        val injuriesRowView = inflater.inflate(R.layout.activity_redesign_injuries_row_data, null, false)
        val injuriesRowLayout = injuriesRowView as LinearLayout

        val headerTextView = injuriesRowLayout.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat)
        headerTextView.text = headerText
        headerTextView.setTextColor(ContextCompat.getColor(this,R.color.cards_BG_color))
        injuriesRowLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.cards_tint_primary_color))
        return injuriesRowLayout
    }

    /**
     * Clears the list and refills it, remembering the item whose id equals currentSelectionId. If
     * two items match, the later one wins.
     */
    private fun setUpWeekFilters(injuryFilters: FilterData.Filter) {
        weekFilters.clear()
        injuryFilters.filterItems.forEachIndexed { index, filterItem ->
            if(filterItem.id == injuryFilters.currentSelectionId){
                selectedWeek = filterItem
                selectedWeekIndex = index
            }
            weekFilters.add(filterItem)
        }
    }

    /**
     * Rebuilds the list on every open and skips the current week by id. For example, with weeks 1
     * to 4 and week 2 selected, the dropdown shows 1, 3 and 4.
     */
    private fun showWeekFiltersDropdown() {
        binding.weekFilterDropdownContainer.removeAllViews()
        for (i in weekFilters.indices) {
            val currentDropdownItem = weekFilters[i]
            if (currentDropdownItem.id != selectedWeek.id) {
                val dropdownView = getWeekFilterView(binding.weekFilterDropdownContainer, currentDropdownItem)
                binding.weekFilterDropdownContainer.addView(dropdownView)
            }
        }
        binding.weekFilterDropdownContainer.show()
    }

    private fun hideWeekFiltersDropdown() {
        binding.weekFilterDropdownContainer.hide()
    }

    /**
     * Tapping an item makes it the selected week, updates the label, requests that week's data and
     * closes the dropdown.
     */
    private fun getWeekFilterView(container: ViewGroup, category: FilterData.FilterItem): View {
        val view = inflater.inflate(R.layout.activity_redesign_injuries_dropdown_filter_category, container, false)
        view.findViewById<TextView>(R.id.roster_carousel_filter_category_name).text = category.name
        view.setOnClickListener {
            selectedWeek = category
            binding.selectedWeekFilter.text = category.name
            injuriesViewModel.fetchWeeklyInjuriesData(category.id)
            hideWeekFiltersDropdown()
            isWeekFilterDropdownVisible = false
        }
        return view
    }

    private fun showNextWeekInjuryData(){
        // Does nothing when the list is empty or the last week is already selected. With five
        // weeks and index 4, no fetch is made.
        if (weekFilters.isNotEmpty() && selectedWeekIndex != weekFilters.size-1) {
            selectedWeek = weekFilters[selectedWeekIndex+1]
            selectedWeekIndex++
            binding.selectedWeekFilter.text = selectedWeek.name
            injuriesViewModel.fetchWeeklyInjuriesData(selectedWeek.id)
            hideWeekFiltersDropdown()
            isWeekFilterDropdownVisible = false
        }
    }

    private fun showPrevWeekInjuryData(){
        // Index 0 is a no-op. Otherwise the index is decreased before it is read, so the previous
        // item is fetched.
        if (weekFilters.isNotEmpty() && selectedWeekIndex!=0) {
            selectedWeekIndex--
            selectedWeek = weekFilters[selectedWeekIndex]
            binding.selectedWeekFilter.text = selectedWeek.name
            injuriesViewModel.fetchWeeklyInjuriesData(selectedWeek.id)
            hideWeekFiltersDropdown()
            isWeekFilterDropdownVisible = false
        }
    }

    /**
     * The button's visibility and isSeeMoreActive are changed together so that they always agree.
     */
    private fun hideSeeMoreButton() {
        binding.seeMoreButton.hide()
        isSeeMoreActive = false
    }

    /**
     * This is the reverse of hideSeeMoreButton and sets the flag back to true.
     */
    private fun showSeeMoreButton() {
        binding.seeMoreButton.show()
        isSeeMoreActive = true
    }

    /**
     * The when covers all six PlayerInfo values, so no else branch is needed. Adding a value
     * forces a new case here and in getPlayerInfoHeader.
     */
    private fun getPlayerInfo(injuryPlayer: InjuryPlayer, requestedInfo: PlayerInfo) : String{
        return when(requestedInfo){
            PlayerInfo.POSITION -> injuryPlayer.position
            PlayerInfo.INJURY -> injuryPlayer.injury
            PlayerInfo.WED -> injuryPlayer.wedStatus
            PlayerInfo.THU -> injuryPlayer.thuStatus
            PlayerInfo.FRI -> injuryPlayer.friStatus
            PlayerInfo.STATUS -> injuryPlayer.week_status
        }

    }

    private fun getPlayerInfoHeader(requestedInfo: PlayerInfo): String{
        return when (requestedInfo) {
            PlayerInfo.POSITION -> resources.getString(R.string.card_injury_position)
            PlayerInfo.INJURY -> resources.getString(R.string.card_injury_injury)
            PlayerInfo.WED -> resources.getString(R.string.card_injury_wed)
            PlayerInfo.THU -> resources.getString(R.string.card_injury_thu)
            PlayerInfo.FRI -> resources.getString(R.string.card_injury_fri)
            PlayerInfo.STATUS -> resources.getString(R.string.card_injury_status)
        }
    }

    private fun addVerticalSeparator(){
        val separatorView = View(this)
        // The separator is 3 dp wide, converted to pixels, and stretches to the height of the
        // table row it sits in.
        separatorView.layoutParams = LinearLayout.LayoutParams(UiUtils.dpToPixels(3), ViewGroup.LayoutParams.MATCH_PARENT)

        separatorView.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_redesign_injuries_vertical_separator_bg))
        binding.redesignInjuryTable.addView(separatorView)
    }
    private fun populateInlineAds(inlineAds: AdsData.InlineAds?) {

        // Only the first ad is used. An image URL takes priority over doubleclick_id. With
        // neither, the container is made visible but nothing is filled in.
        if (inlineAds != null && inlineAds.ads.isNotEmpty()) {
            binding.adContainer.visibility = View.VISIBLE

            if (!TextUtils.isEmpty(inlineAds.ads[0].image_url)) {
                binding.adImage.visibility = View.VISIBLE
                binding.adViewContainer.visibility = View.GONE

                Picasso.get().load(inlineAds.ads[0].image_url).into(binding.adImage)
                // Each click first records the ad click under analyticsMajorRes and the ad id,
                // then follows the clickthrough URL if one is present.
                binding.adContainer.setOnClickListener { view: View? ->
                    AnalyticsManager.registerInlineClickEvent(
                        analyticsMajorRes,
                        null,
                        inlineAds.ads[0].id,
                        this.getString(R.string.app_id)
                    )
                    if (!TextUtils.isEmpty(inlineAds.ads[0].clickthrough_url)) {
                        val clickthrough_url = inlineAds.ads[0].clickthrough_url
                        // A prefix of "http" also matches "https". Those URLs open in WebActivity
                        // with a title, the AD_WEB major key and the ad id as the minor key.
                        if (clickthrough_url.startsWith("http")) {
                            val intent = Intent(this, WebActivity::class.java)
                            intent.putExtra("YinzMenuActivity url param", inlineAds.ads[0].clickthrough_url)
                            intent.putExtra(
                                "YinzMenuActivity title param",
                                inlineAds.ads[0].title
                            )
                            intent.putExtra(
                                "YinzMenuActivity major res param",
                                "AD_WEB"
                            )
                            intent.putExtra("YinzMenuActivity minor res param", inlineAds.ads[0].id)
                            startActivity(intent)
                        } else {
                            // Other URLs are resolved with DO_NOT_LAUNCH, and the returned intent
                            // is started here instead.
                            startActivity(
                                YCUrlResolver.get().intentForUrl(
                                    inlineAds.ads[0].clickthrough_url,
                                    this,
                                    URLResolver.LaunchType.DO_NOT_LAUNCH
                                )
                            )
                        }
                    }
                }
            } else if (inlineAds.ads[0].doubleclick_id != null) {
                binding.adImage.visibility = View.GONE
                // Old views are removed first, so repeated ad emissions replace the banner rather
                // than stacking new ones.
                binding.adViewContainer.removeAllViews()
                val adView = AdView(this)
                adView.adSize = AdSize.BANNER
                adView.adUnitId = inlineAds.ads[0].doubleclick_id
                val adViewParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                binding.adViewContainer.addView(adView, adViewParams)
                binding.adViewContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reports the key set up in onCreate, which is "INJ" unless the launcher provided one.
     */
    override fun getAnalyticsMajorString(): String? {
        return analyticsMajorRes
    }
}
