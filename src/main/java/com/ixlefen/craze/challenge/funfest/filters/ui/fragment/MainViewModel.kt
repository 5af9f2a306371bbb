package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import app.filters.VideoViewModel
import app.ui.fragment.BaseBindingFragment

/** The shared feed view model, for the screens that hold no view model of their own. */
val BaseBindingFragment<*>.viewModel: VideoViewModel
    get() = getMainViewModel()
