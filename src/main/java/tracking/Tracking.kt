package tracking

import androidx.fragment.app.Fragment
import app.ui.ScreenHelpers

/** Logs an analytics event of this screen, without parameters. */
fun Fragment.logEvent(event: String) = ScreenHelpers.logEvent(this, event, null)
