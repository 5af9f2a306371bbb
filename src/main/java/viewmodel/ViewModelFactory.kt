package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.nav.NavControllerViewModel

/** Makes the view model its kind names: kind 1 is the NavControllerViewModel of a nav graph. */
class ViewModelFactory(private val kind: Int) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    when (kind) {
      1 -> modelClass.cast(NavControllerViewModel())!!
      else -> throw IllegalArgumentException("No view model of kind $kind")
    }
}
