/*
 * Holds a ViewModelStore for each string key for navigation. onCleared clears every store before
 * emptying the map, and toString lists the keys.
 */
package app.nav

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavViewModelStoreProvider
import viewmodel.ViewModelFactory

class NavControllerViewModel : ViewModel(), NavViewModelStoreProvider {

  companion object {

    @JvmField
    val FACTORY = ViewModelFactory(1)
  }

  val stores = LinkedHashMap<String, ViewModelStore>()

  // A back stack entry gets its store on first use and keeps it until clear() drops it.
  override fun get(key: String): ViewModelStore =
    stores.getOrPut(key) { ViewModelStore() }

  override fun clear(key: String) {
    // An unknown key does nothing, because remove returns null.
    stores.remove(key)?.clear()
  }

  override fun onCleared() {
    stores.forEach { (_, store) -> store.clear() }

    stores.clear()
  }

  override fun toString(): String {

    val sb = StringBuilder()

    sb.append("NavControllerViewModel{")

    sb.append(Integer.toHexString(System.identityHashCode(this)))

    sb.append("} ViewModelStores (")

    val keys = stores.keys

    // The LinkedHashMap keeps first-use order, so keys a and b give NavControllerViewModel{hash}
    // ViewModelStores (a, b).
    keys.forEachIndexed { index, key ->

      sb.append(key)

      if (index != keys.size - 1) sb.append(", ")
    }

    sb.append(')')

    return sb.toString()
  }
}
