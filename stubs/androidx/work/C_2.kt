// Stand-in for an ad-SDK permission helper that R8 placed in androidx.work (not a WorkManager
// class): is the permission granted to the app?
package androidx.work

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object C_2 {
    @JvmStatic
    fun a(permission: String, context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
