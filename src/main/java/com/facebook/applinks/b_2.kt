package com.facebook.applinks

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.ixlefen.craze.challenge.funfest.filters.R
import kotlin.coroutines.CoroutineContext

/** Small helpers shared by the app's classes. */
object b_2 {
    /** A value made on first use, once. */
    @JvmStatic
    fun <T> s(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** The main navigation of the activity's screens. */
    @JvmStatic
    fun k(activity: Activity): NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** Both coroutine contexts in one. */
    @JvmStatic
    fun z(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other
}
