/*
 * Builds an ACTION_VIEW Intent for the given Uri; it is not started here.
 */
package ui.browser

import android.content.Intent
import android.net.Uri

val ViewIntentFactory = fun (uri: Uri): Intent = Intent("android.intent.action.VIEW", uri)
