/*
 * Function value that turns a string into an android.net.Uri with Uri.parse.
 */
package ui.browser

import android.net.Uri

val UriParseAdapter = fun (url: String): Uri = Uri.parse(url)
