// Stand-in for the myTarget SDK's permission helper that its environment collection calls: is the
// permission granted to the app?
package ads

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionCheck {
    @JvmStatic
    fun isGranted(permission: String, context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
