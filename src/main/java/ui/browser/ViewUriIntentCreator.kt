/*
 * Function value that wraps a Uri in an unstarted android.intent.action.VIEW Intent.
 */
package ui.browser

import android.content.Intent
import android.net.Uri

val ViewUriIntentCreator = fun (uri: Uri): Intent = Intent("android.intent.action.VIEW", uri)
