package com.ixlefen.craze.challenge.funfest.filters

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import prefs.PrefsService

/** The app's services. */
val appModule = module {
    single { PrefsService(androidContext()) }
}

/** The screens' view models. */
val viewModel = module {
}
