/*
 * Shows transactions grouped into month cards and day rows, with a year-selection dropdown and one
 * inline ad slot. onCreate builds the binding, gets the view model through its factory, registers
 * observers and then asks for the latest data. Each non-null data emission clears the list and
 * rebuilds every month card, refreshing the year filters first when items are present. Picking a
 * year in the dropdown asks the view model for that season, and the result comes back through the
 * same observer. Ad data arrives on its own LiveData and fills the slot created during the last
 * rebuild, either as an image with a click handler or as a banner.
 */
package com.belravel.nba.mobile.transactions.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.squareup.picasso.Picasso
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.leaders.FilterData
import com.belravel.nba.mobile.transactions.data.TransactionData
import com.belravel.nba.mobile.transactions.viewmodel.RedesignTransactionsViewModel
import com.belravel.nba.mobile.transactions.viewmodel.TransactionsViewModelFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.databinding.ActivityRedesignTransactionsBinding
import com.belravel.xfl.league.R

class RedesignTransactionsActivity : YinzMenuActivity()
{
    private lateinit var transactionsViewModel: RedesignTransactionsViewModel
    private lateinit var binding: ActivityRedesignTransactionsBinding
    /**
     * Read and flipped by both click handlers in setupUI and by a dropdown row click, so it must
     * change together with every show or hide call.
     */
    private var isYearFilterDropdownVisible = false
    private lateinit var inflater: LayoutInflater
    private val yearFilters = ArrayList<FilterData.FilterItem>()
    /**
     * Both the label update and the dropdown read this, so it must be assigned by setUpYearFilters
     * or a row click before either runs.
     */
    private lateinit var selectedYear: FilterData.FilterItem
    /**
     * Points at the slot inflated during the latest rebuild that had at least two months;
     * populateInlineAds does nothing while it is null.
     */
    private var inlineAdView: View? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivityRedesignTransactionsBinding.inflate(inflater)
        setContentView(binding.root)
        // The value defaulted here is also sent with the ad request and returned by
        // getAnalyticsMajorString.
        if(TextUtils.isEmpty(analyticsMajorRes)) analyticsMajorRes = "TRANSACTIONS"
        setupUI()
        setupViewModel()
        setupVMObservers()
        transactionsViewModel.fetchLatestTransactionsData()
    }

    private fun setupUI()
    {
        binding.yearFilterContainer.setOnClickListener {
            if(isYearFilterDropdownVisible)
            {
                hideYearFiltersDropdown()
                isYearFilterDropdownVisible = false
            }
            else
            {
                isYearFilterDropdownVisible = true
                showYearFiltersDropdown()
            }
        }
        // Tapping the surrounding layout only closes an open dropdown and never opens it.
        binding.parentLayout.setOnClickListener {
            if(isYearFilterDropdownVisible)
            {
                hideYearFiltersDropdown()
                isYearFilterDropdownVisible = false
            }
        }
    }

    private fun setupViewModel()
    {
        val factory: ViewModelProvider.Factory = TransactionsViewModelFactory(application)
        transactionsViewModel = ViewModelProvider(this, factory)[RedesignTransactionsViewModel::class.java]
    }

    private fun setupVMObservers()
    {
        transactionsViewModel.getTransactionsData().observe(this) { data ->
            data?.let{
                // Clearing first makes a new emission, such as a season picked from the dropdown,
                // replace the list instead of appending to it.
                binding.transactionsContainer.removeAllViews()
                // When the filter has no items, the previous yearFilters, selectedYear and label
                // are left as they were.
                if(data.yearFilter.filterItems != null && data.yearFilter.filterItems.isNotEmpty())
                {
                    setUpYearFilters(data.yearFilter)
                    binding.selectedYearFilter.text = selectedYear.name
                }
                // Counts months added so far. With months A, B and C, index reaches 1 just before
                // B, so the order becomes A, ad, B, C. A single month gives no ad slot.
                var index = 0
                data.months.forEach {

                    // An inline ad slot is placed after the first month.
                    if(index == 1)
                    {
                        // Inflated without attaching so the container's layout params apply, then
                        // added explicitly on the next line.
                        inlineAdView = inflater.inflate(R.layout.inline_ad_layout, binding.transactionsContainer, false)
                        binding.transactionsContainer.addView(inlineAdView)
                        // Asked for each time a slot is created; the result arrives through the
                        // inlineAdsData observer.
                        transactionsViewModel.fetchInlineAdsData(analyticsMajorRes, "")
                    }

                    binding.transactionsContainer.addView(getMonthTransactionView(it, binding.transactionsContainer))
                    index++
                }
            }
        }
        // Null values are ignored; true shows the spinner and false hides it.
        transactionsViewModel.spinnerAction.observe(this) { shouldShow ->
            shouldShow?.let {
                if(it) postShowSpinner()
                else postHideSpinner()
            }
        }
        transactionsViewModel.inlineAdsData.observe(this)
        {
            populateInlineAds(it)
        }
    }

    // Transactions data setup related methods.
    private fun getMonthTransactionView(month: TransactionData.Month, parent: ViewGroup): View
    {
        // Day rows are appended to the card's own days container in list order.
        val monthTransactionsView: CardView = inflater.inflate(R.layout.activity_redesign_transactions_month, parent, false) as CardView
        val monthName : TextView = monthTransactionsView.findViewById(R.id.activity_redesign_transactions_month_name)
        val daysTransactionsContainer : ViewGroup = monthTransactionsView.findViewById(R.id.activity_redesign_transactions_days_container)
        monthName.text = month.label
        month.days.forEach {
            daysTransactionsContainer.addView(getDayTransactionView(it, daysTransactionsContainer))
        }
        return monthTransactionsView
    }

    private fun getDayTransactionView(day: TransactionData.Day, parent: ViewGroup): View
    {
        val dayTransactionsContainer : ConstraintLayout = inflater.inflate(R.layout.activity_redesign_transactions_day, parent, false) as ConstraintLayout
        val date: TextView = dayTransactionsContainer.findViewById(R.id.activity_redesign_transactions_day_date)
        val transactionInfo: TextView = dayTransactionsContainer.findViewById(R.id.activity_redesign_transactions_day_transaction_info)
        date.text = day.date
        transactionInfo.text = day.transaction
        return dayTransactionsContainer
    }

    /**
     * When several items share currentSelectionId the last one wins, and when none matches
     * selectedYear keeps its earlier value.
     */
    private fun setUpYearFilters(yearFilter: FilterData.Filter)
    {
        yearFilters.clear()
        yearFilter.filterItems.forEach {
            if(it.id == yearFilter.currentSelectionId)
                selectedYear = it
            yearFilters.add(it)
        }
    }

    /**
     * Rebuilt on every open and leaves out the selected year. With years A, B and C and C
     * selected, only A and B rows appear.
     */
    private fun showYearFiltersDropdown()
    {
        binding.yearFilterDropdownContainer.removeAllViews()
        yearFilters.forEach {
            if(it.id != selectedYear.id)
                binding.yearFilterDropdownContainer.addView(getYearFilterView(binding.yearFilterDropdownContainer, it))
        }
        binding.yearFilterDropdownContainer.show()
    }
    private fun hideYearFiltersDropdown()
    {
        binding.yearFilterDropdownContainer.hide()
    }

    private fun getYearFilterView(container: ViewGroup, category: FilterData.FilterItem): View
    {
        // Reuses a filter-row layout and its name view, forcing a white background.
        val filterItemView: View = inflater.inflate(R.layout.activity_redesign_injuries_dropdown_filter_category, container, false)
        filterItemView.setBackgroundColor(Color.WHITE)
        val name : TextView = filterItemView.findViewById(R.id.roster_carousel_filter_category_name)
        name.text = category.name
        // The selection and label change at once, before the season data has arrived, and then the
        // dropdown closes.
        filterItemView.setOnClickListener {
            selectedYear = category
            binding.selectedYearFilter.text = category.name
            transactionsViewModel.fetchSeasonTransactionsData(category.id)
            hideYearFiltersDropdown()
            isYearFilterDropdownVisible = false
        }
        return filterItemView
    }

    private fun populateInlineAds(inlineAds: AdsData.InlineAds)
    {
        // Only the first ad is used. Nothing happens when the list is empty or no slot has been
        // created.
        if(inlineAds.ads.isNotEmpty() && inlineAdView != null)
        {
            inlineAdView!!.show()
            val adContainer: View = inlineAdView!!.findViewById(R.id.adContainer)
            val adImage: ImageView = inlineAdView!!.findViewById(R.id.adImage)
            val adDoubleclickContainer: ViewGroup = inlineAdView!!.findViewById(R.id.adViewContainer)
            // An image URL takes precedence over a banner id; the banner container is hidden in
            // that case.
            if(!TextUtils.isEmpty(inlineAds.ads[0].image_url))
            {
                adImage.visibility = View.VISIBLE
                adDoubleclickContainer.visibility = View.GONE
                Picasso.get().load(inlineAds.ads[0].image_url).into(adImage)
                adContainer.setOnClickListener {
                    // The click is logged before navigation, even when there is no clickthrough
                    // URL.
                    AnalyticsManager.registerInlineClickEvent(getAnalyticsMajorString(), null, inlineAds.ads[0].id, getString(R.string.app_id))
                    if(!TextUtils.isEmpty(inlineAds.ads[0].clickthrough_url))
                    {
                        // Values starting with "http" open in WebActivity with the URL, title and
                        // analytics extras. Anything else goes through YCUrlResolver, which builds
                        // an intent without launching it, and the intent is started on the
                        // following lines.
                        val intent: Intent = if(inlineAds.ads[0].clickthrough_url.startsWith("http"))
                        {
                            val intent = Intent(this, WebActivity::class.java)
                            intent.putExtra("YinzMenuActivity url param", inlineAds.ads[0].clickthrough_url)
                            intent.putExtra("YinzMenuActivity title param", inlineAds.ads[0].title)
                            intent.putExtra("YinzMenuActivity major res param", "AD_WEB")
                            intent.putExtra("YinzMenuActivity minor res param", (inlineAds.ads[0].id))
                            intent
                        }
                        else
                        {
                            YCUrlResolver.get().intentForUrl(inlineAds.ads[0].clickthrough_url, this, URLResolver.LaunchType.DO_NOT_LAUNCH)
                        }
                        startActivity(intent)
                    }
                }
            }
            else if(inlineAds.ads[0].doubleclick_id != null)
            {
                adImage.visibility = View.GONE
                // Any previous banner is removed before a new banner-sized AdView is added to fill
                // the container.
                adDoubleclickContainer.removeAllViews()
                val mAdView = AdView(this)
                mAdView.setAdSize(AdSize.BANNER)
                mAdView.adUnitId = inlineAds.ads[0].doubleclick_id
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                adDoubleclickContainer.addView(mAdView, layoutParams)
                adDoubleclickContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the value set or defaulted in onCreate.
     */
    override fun getAnalyticsMajorString(): String
    {
        return analyticsMajorRes
    }
}
