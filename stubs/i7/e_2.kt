// Stand-in for a Facebook SDK event-suggestion index (obfuscated i7.e_2): keeps the texts seen on
// each screen; nothing is sent anywhere.
package i7

import android.view.View
import android.widget.TextView

object e_2 {
    val indexed = LinkedHashMap<String, MutableList<String>>()

    @JvmStatic
    fun K(view: View, root: View, screenName: String) {
        val text = (view as? TextView)?.text?.toString() ?: return
        synchronized(indexed) { indexed.getOrPut(screenName) { ArrayList() }.add(text) }
    }
}
