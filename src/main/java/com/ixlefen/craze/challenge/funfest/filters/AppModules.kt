/*
 * Two Koin modules. appModule builds one PrefsService and one CategoryRepository from the Android
 * context. viewModelModule declares how each screen's view model is built, taking Koin parameters
 * and services.
 */
package com.ixlefen.craze.challenge.funfest.filters

import app.filters.OnBoardingViewModel
import app.sounds.SoundListViewModel
import com.ixlefen.craze.challenge.funfest.filters.data.repository.CategoryRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prefs.PrefsService
import viewmodel.GuidelineViewModel
import app.filters.LocalVideoSource
import app.filters.VideoViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf

/** The app's services. */
val appModule = module {
    // single keeps one instance, so every get() of PrefsService shares it.
    single { PrefsService(androidContext()) }
    single { CategoryRepository(androidContext()) }
}

/** The screens' view models. */
val viewModelModule = module {
    viewModel { OnBoardingViewModel() }
    viewModel { GuidelineViewModel() }
    viewModelOf(::VideoViewModel)
    viewModelOf(::LocalVideoSource)
    // The first Koin parameter becomes the first argument. Categories are passed as the
    // repository's getCategories reference, so reads go through its cache.
    viewModel { params -> app.filters.CameraViewModel(params.get(), get<CategoryRepository>()::getCategories) }
    // params.get() takes the parameter by type; the second argument is resolved from Koin.
    viewModel { params -> filters.ui.FilterViewModel(params.get(), get()) }
    viewModel { SoundListViewModel() }
}
