// Stand-in for a Play services / Firebase merged continuation: kind 2 copies the finished task's
// outcome into a TaskCompletionSource.
package dispatch

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class ContinuationRunnable(val kind: Int, val source: TaskCompletionSource<Any?>) : Continuation<Any?, Unit> {
    override fun then(task: Task<Any?>) {
        when (kind) {
            2 -> when {
                task.isSuccessful -> source.setResult(task.result)
                task.isCanceled -> source.trySetException(java.util.concurrent.CancellationException())
                else -> source.setException(task.exception ?: IllegalStateException("Task failed"))
            }
        }
    }
}
