/*
 * Uri.parse does not validate, so malformed strings still give a Uri.
 */
package ui.browser

import android.net.Uri

val UriParseMapper = fun (uriString: String): Uri = Uri.parse(uriString)
