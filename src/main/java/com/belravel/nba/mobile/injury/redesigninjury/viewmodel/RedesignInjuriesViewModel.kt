/*
 * fetchLatestInjuriesData and fetchWeeklyInjuriesData both run load. It cancels any running load,
 * shows the spinner, and fetches the injury feed with default and geo parameters plus an optional
 * week. It then keeps the full report and publishes a trimmed copy. Inline ads arrive through an
 * Rx subscription held in subscriptions. onCleared cancels the coroutine scope and unsubscribes.
 */
package com.belravel.nba.mobile.injury.redesigninjury.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.belravel.common.android.ads.AdService
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.injury.InjuryData
import com.belravel.nba.mobile.injury.InjuryTeam
import com.belravel.nba.mobile.injury.redesigninjury.view.RedesignInjuriesActivity
import com.belravel.xfl.league.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Loads the league injury report for RedesignInjuriesActivity: the current week, or a week picked
 * by its filter id. Each team shows its first DEFAULT_INJURY_ITEMS_TO_SHOW players until "see
 * more" asks for all of them. The spinner shows while a load runs.
 */
class RedesignInjuriesViewModel(private val application: Application) : AndroidViewModel(application) {

    /**
     * SupervisorJob keeps one failed load from cancelling the scope. The Main dispatcher lets
     * LiveData values be set directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val subscriptions = CompositeSubscription()
    /**
     * The untrimmed report. It is null before any load and after a load that returned nothing;
     * seeMoreInjuriesDataAction then does nothing.
     */
    private var fullData: InjuryData? = null
    private var loadJob: Job? = null
    val injuryData = MutableLiveData<InjuryData?>()
    val spinnerAction = MutableLiveData<Boolean>()
    val inlineAdsData = MutableLiveData<AdsData.InlineAds>()

    fun fetchLatestInjuriesData() = load(emptyMap())

    fun fetchWeeklyInjuriesData(weekId: String?) = load(mapOf("week" to weekId))

    /** Shows every player of the loaded report. */
    fun seeMoreInjuriesDataAction() {
        fullData?.let { injuryData.value = it }
    }

    fun fetchInlineAdsData(major: String, minor: String) {
        subscriptions.add(AdService.getInlineAdsObservable(major, minor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ inlineAdsData.value = it }, { }))
    }

    private fun load(parameters: Map<String, String?>) {
        // Cancelling the older load stops a slower response for a previous week from overwriting a
        // newer one.
        loadJob?.cancel()
        spinnerAction.value = true
        loadJob = scope.launch {
            val data = CoroutineNetworkingManager.Builder(application.getString(R.string.base_url) + application.getString(R.string.LOADING_PATH_INJURY))
                .setDefaultParamaters(true)
                .setGeoParamaters(true)
                .setParameters(parameters)
                .build()
                .fetchDataFromUrl(InjuryData::class.java)
            // A load cancelled during the fetch stops here, so neither the data nor the spinner
            // state it would set gets published.
            ensureActive()
            fullData = data
            injuryData.value = data?.let { firstPlayers(it, RedesignInjuriesActivity.DEFAULT_INJURY_ITEMS_TO_SHOW) }
            spinnerAction.value = false
        }
    }

    /** A copy of the report whose teams keep only their first count players. */
    private fun firstPlayers(data: InjuryData, count: Int): InjuryData {
        @Suppress("UNCHECKED_CAST")
        val copy = data.clone() as InjuryData
        for (i in copy.indices) {
            val team = copy[i].clone() as InjuryTeam
            if (team.size > count) team.subList(count, team.size).clear()
            copy[i] = team
        }
        return copy
    }

    override fun onCleared() {
        scope.cancel()
        subscriptions.unsubscribe()
    }
}
