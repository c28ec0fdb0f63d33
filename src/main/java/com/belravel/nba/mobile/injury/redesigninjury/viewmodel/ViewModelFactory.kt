package com.belravel.nba.mobile.injury.redesigninjury.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the injuries screen's view model with the application it reads its settings from. */
class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RedesignInjuriesViewModel(application) as T
}
