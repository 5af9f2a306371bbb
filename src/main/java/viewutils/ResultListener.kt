package viewutils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/** Listens, while the fragment is started, for the result another screen sets under key. */
fun Fragment.setResultListener(key: String, listener: (Any?, Any?) -> Any?) {
    setFragmentResultListener(key) { requestKey: String, result: Bundle -> listener(requestKey, result) }
}
