// Stands for an unidentified SDK's file download task (not served): the file it writes, the state
// its observers read, and the tasks running now, keyed by the file's absolute path under LOCK.
package app.dispatch

import java.io.File

class FileTask(private val file: File) {
    val state = TaskState()

    fun file(): File = file

    /** The task's last published state. */
    class TaskState {
        @Volatile
        var current: Any? = null
            private set

        fun publish(value: Any?) {
            current = value
        }
    }

    companion object {
        @JvmField
        val LOCK = Any()

        @JvmField
        val activeTasks = HashMap<String, FileTask>()
    }
}

/** A task that ended with an error. */
class ErrorState(val error: Throwable)
