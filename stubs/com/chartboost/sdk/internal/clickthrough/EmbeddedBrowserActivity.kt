// Stand-in for the embedded ad SDK's (Chartboost's) click-through browser activity, which
// ui/browser's EmbeddedBrowserModule opens with the URL under KEY_INTENT_URL and whose frame
// (container) and WebView (webView) BrowserContainerFactory joins.
package com.chartboost.sdk.internal.clickthrough

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import ui.browser.BrowserWebViewClient

class EmbeddedBrowserActivity : Activity() {
    val container: Lazy<Any> = lazy { FrameLayout(this) }
    val webView: Lazy<Any> = lazy { WebView(this).apply { webViewClient = BrowserWebViewClient(this@EmbeddedBrowserActivity) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("KEY_INTENT_URL") ?: return finish()
        val frame = container.value as FrameLayout
        frame.addView(webView.value as WebView)
        setContentView(frame)
        (webView.value as WebView).loadUrl(url)
    }
}
