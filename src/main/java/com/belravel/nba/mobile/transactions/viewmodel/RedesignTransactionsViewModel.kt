/*
 * Keeps the transactions screen's data as LiveData. Each season load runs as a coroutine on the
 * main dispatcher, and a newer load cancels the one still running, so only the latest request's
 * data is posted. spinnerAction turns true when a load starts and false when its data is posted.
 * Inline ads arrive through an Rx stream observed on the main thread, and onCleared ends both the
 * coroutines and the subscriptions.
 */
package com.belravel.nba.mobile.transactions.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belravel.common.android.ads.AdsData
import com.belravel.nba.mobile.transactions.data.TransactionData
import com.belravel.nba.mobile.transactions.repository.RedesignTransactionsRepository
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
 * Loads the team's transactions through the repository for RedesignTransactionsActivity: the
 * latest season, another season, and the inline ads. The spinner shows while a load runs.
 */
class RedesignTransactionsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = RedesignTransactionsRepository(application)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val subscriptions = CompositeSubscription()
    /**
     * The season load still running, if any; each call to load replaces it so the next request can
     * cancel it.
     */
    private var loadJob: Job? = null
    private val transactionsData = MutableLiveData<TransactionData?>()
    val spinnerAction = MutableLiveData<Boolean>()
    val inlineAdsData = MutableLiveData<AdsData.InlineAds>()

    fun getTransactionsData(): LiveData<TransactionData?> = transactionsData

    fun fetchLatestTransactionsData() = load { repository.fetchLatestTransactionsData() }

    fun fetchSeasonTransactionsData(year: String?) = load { repository.fetchSeasonTransactionsData(year) }

    fun fetchInlineAdsData(major: String, minor: String) {
        // An ad request that fails is ignored, so inlineAdsData keeps its last value.
        subscriptions.add(repository.fetchInlineAdsData(major, minor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ inlineAdsData.value = it }, { }))
    }

    private fun load(fetch: suspend () -> TransactionData?) {
        loadJob?.cancel()
        spinnerAction.value = true
        loadJob = scope.launch {
            val data = fetch()
            // Throws when this load was cancelled while fetch ran, so a superseded season's data
            // is never posted and the spinner stays on for the newer load.
            ensureActive()
            transactionsData.value = data
            spinnerAction.value = false
        }
    }

    override fun onCleared() {
        scope.cancel()
        subscriptions.unsubscribe()
    }
}
