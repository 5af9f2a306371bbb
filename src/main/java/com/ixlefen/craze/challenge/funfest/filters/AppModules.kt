package com.ixlefen.craze.challenge.funfest.filters

import app.sounds.SoundListViewModel
import com.ixlefen.craze.challenge.funfest.filters.data.repository.CategoryRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prefs.PrefsService

/** The app's services. */
val appModule = module {
    single { PrefsService(androidContext()) }
}

/** The screens' view models. */
val viewModel = module {
    viewModel { params -> app.filters.FilterViewModel(params.get(), get<CategoryRepository>()::getCategories) }
    viewModel { params -> filters.ui.FilterViewModel(params.get(), get()) }
    viewModel { SoundListViewModel() }
}
