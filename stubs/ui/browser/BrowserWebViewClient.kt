// Stand-in for the embedded ad SDK's (Chartboost's) click-through WebViewClient: pages load inside
// the EmbeddedBrowserActivity's WebView.
package ui.browser

import android.webkit.WebViewClient
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity

class BrowserWebViewClient(val activity: EmbeddedBrowserActivity) : WebViewClient()
