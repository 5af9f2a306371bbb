package tracking

import androidx.fragment.app.Fragment
import com.facebook.appevents.h_2

/** Logs an analytics event of this screen, without parameters. */
fun Fragment.logEvent(event: String) = h_2.c0(this, event, null)
