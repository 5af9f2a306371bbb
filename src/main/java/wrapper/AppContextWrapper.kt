package wrapper

import android.content.Context
import android.content.ContextWrapper

/** Wraps the activity's base context, which carries the app's chosen locale. */
class AppContextWrapper(base: Context) : ContextWrapper(base)
