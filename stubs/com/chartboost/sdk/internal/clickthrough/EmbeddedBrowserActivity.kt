// Stand-in for the embedded ad SDK's (Chartboost's) click-through browser activity, which
// ui/browser's EmbeddedBrowserModule opens with the URL under KEY_INTENT_URL and whose frame (d)
// and WebView (f) BrowserContainerFactory joins.
package com.chartboost.sdk.internal.clickthrough

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import ui.browser.BrowserWebViewClient

class EmbeddedBrowserActivity : Activity() {
    val d: Lazy<Any> = lazy { FrameLayout(this) }
    val f: Lazy<Any> = lazy { WebView(this).apply { webViewClient = BrowserWebViewClient(this@EmbeddedBrowserActivity) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("KEY_INTENT_URL") ?: return finish()
        val frame = d.value as FrameLayout
        frame.addView(f.value as WebView)
        setContentView(frame)
        (f.value as WebView).loadUrl(url)
    }
}
