package com.belravel.nba.mobile.transactions.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the transactions screen's view model with the application its repository reads. */
class TransactionsViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RedesignTransactionsViewModel(application) as T
}
