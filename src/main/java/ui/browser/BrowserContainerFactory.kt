/*
 * Builds the root view for an embedded browser screen when invoked; the kind fixed at construction
 * selects which view is returned.
 */
package ui.browser

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import functions.Action
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity

/**
 * kind 0 builds an empty full-size frame. kind 1 adds the activity's WebView to its container frame.
 * Any other kind builds a full-size WebView with BrowserWebViewClient.
 */
class BrowserContainerFactory(private val activity: EmbeddedBrowserActivity, private val kind: Int) : Action {
    private fun createContainer(): FrameLayout {
        // addView throws IllegalStateException if the WebView already has a parent, so this must
        // run at most once per WebView.
        val layout = activity.container.value as FrameLayout
        layout.addView(activity.webView.value as WebView)
        return layout
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val frameLayout = FrameLayout(activity)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                frameLayout
            }
            1 -> { createContainer() }
            else -> {
                val webView = WebView(activity)
                webView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Page callbacks go to a BrowserWebViewClient that holds the activity.
                webView.webViewClient = BrowserWebViewClient(activity)
                webView
            }
        }
    }
}
