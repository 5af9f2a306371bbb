package com.ixlefen.craze.challenge.funfest.filters

import app.filters.OnBoardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prefs.PrefsService
import viewmodel.GuidelineViewModel

/** The app's services. */
val appModule = module {
    single { PrefsService(androidContext()) }
}

/** The screens' view models. */
val viewModel = module {
    viewModel { OnBoardingViewModel() }
    viewModel { GuidelineViewModel() }
}
