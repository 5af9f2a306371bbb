package viewutils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import views.ViewFinder

/** Listens, while the fragment is started, for the result another screen sets under key. */
fun ViewFinder.setResultListener(fragment: Fragment, key: String, listener: (Any?, Any?) -> Any?) {
    fragment.setFragmentResultListener(key) { requestKey: String, result: Bundle -> listener(requestKey, result) }
}
