/*
 * Returns a new VIEW-action Intent whose data is the given Uri.
 */
package ui.browser

import android.content.Intent
import android.net.Uri

val ViewUriIntentMaker = fun (uri: Uri): Intent = Intent("android.intent.action.VIEW", uri)
