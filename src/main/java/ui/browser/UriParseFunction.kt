/*
 * Parses a string with Uri.parse and returns the resulting Uri.
 */
package ui.browser

import android.net.Uri

val UriParseFunction = fun (uriStr: String): Uri = Uri.parse(uriStr)
