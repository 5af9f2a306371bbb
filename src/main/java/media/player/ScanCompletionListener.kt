/*
 * Forwards a finished media scan to an optional callback: type 0 hands it the Uri, any other type
 * the path, and a null value there throws.
 */
package media.player

import android.media.MediaScannerConnection
import android.net.Uri

class ScanCompletionListener(
    val type: Int,
    val listener: ((Any) -> Unit)?
) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        when (type) {
            0 -> {
                this.listener?.invoke(uri!!)
            }

            else -> {
                this.listener?.invoke(path!!)
            }
        }
    }

}
