/*
 * Function value mapping a URL string to the Uri from Uri.parse.
 */
package ui.browser

import android.net.Uri

val UriStringParser = fun (url: String): Uri = Uri.parse(url)
