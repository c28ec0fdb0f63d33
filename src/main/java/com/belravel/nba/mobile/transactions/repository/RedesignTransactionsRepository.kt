/*
 * Loads team transaction data and inline ads for the transactions screen: the two suspend fetches
 * build a request to the same base URL plus transactions path and parse the response into
 * TransactionData, while ads come through AdService as an RxJava Observable.
 */
package com.belravel.nba.mobile.transactions.repository

import android.app.Application

import com.belravel.common.android.ads.AdService
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.transactions.data.TransactionData
import com.belravel.xfl.league.R

import rx.Observable

class RedesignTransactionsRepository(private val application: Application) {
    
    /**
     * Differs from the season fetch only in sending no year parameter.
     */
    suspend fun fetchLatestTransactionsData(): TransactionData {
        return CoroutineNetworkingManager.Builder(application.getString(R.string.base_url) + application.getString(R.string.LOADING_PATH_TEAM_TRANSACTIONS))
            .setDefaultParamaters(true)
            .setGeoParamaters(true)
            .build()
            .fetchDataFromUrl(TransactionData::class.java)
    }
    
    suspend fun fetchSeasonTransactionsData(year: String?): TransactionData {
        // The URL is identical to the latest fetch, so the selected season comes only from the
        // "year" parameter added below.
        return CoroutineNetworkingManager.Builder(application.getString(R.string.base_url) + application.getString(R.string.LOADING_PATH_TEAM_TRANSACTIONS))
            .setDefaultParamaters(true)
            .setGeoParamaters(true)
            .setParameters(mutableMapOf("year" to year))
            .build()
            .fetchDataFromUrl(TransactionData::class.java)
    }
    
    /**
     * Unlike the suspend fetches, this returns an Observable, so the caller must subscribe to it.
     */
    fun fetchInlineAdsData(major: String, minor: String): Observable<AdsData.InlineAds> {
        return AdService.getInlineAdsObservable(major, minor)
    }
}
