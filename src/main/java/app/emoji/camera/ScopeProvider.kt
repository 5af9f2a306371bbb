/*
 * Function object whose kind picks what invoke returns: kinds 0 to 2 get a new coroutine scope
 * from scope(), and any other kind gets a Handler on the main looper.
 */
package app.emoji.camera

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.HandlerDispatcher

class ScopeProvider(private val kind: Int) : () -> Any {
  companion object {
    @JvmField
    val ioScopeProvider = ScopeProvider(0)

    @JvmField
    val mainScopeProvider = ScopeProvider(1)

    @JvmField
    val defaultScopeProvider = ScopeProvider(2)

    @JvmField
    val mainHandlerProvider = ScopeProvider(3)
  }

  fun scope() =
    when (kind) {
      // Kinds 0 and 1 dispatch on Dispatchers.Main and the rest use its immediate variant. Each
      // call builds a fresh SupervisorJob, so one failing child does not cancel its siblings.
      0, 1 ->
        CoroutineScope(
          SupervisorJob() + Dispatchers.Main)
      else ->
        CoroutineScope(
          SupervisorJob() +
            (Dispatchers.Main as HandlerDispatcher).immediate)
    }

  override fun invoke(): Any =
    when (kind) {
      0, 1, 2 -> scope()
      else -> Handler(Looper.getMainLooper())
    }
}
