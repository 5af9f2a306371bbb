package com.ixlefen.craze.challenge.funfest.filters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in Robolectric, the host here, and prints what is on screen: the current
 * destination, then each shown view with its id and text. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        val activity = app.launch()
        val destination = activity.navController.currentDestination
        println("Destination: ${destination?.displayName} (${destination?.label ?: "no label"})")
        print(activity.window.decorView, 0)
    }

    private fun print(view: View, depth: Int) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
