// Stand-in for a Facebook SDK periodic indexing job (R8's v4 package): runs its task and counts
// the runs.
package v4

class IndexingJob(private val task: Runnable) {
    var runs = 0
        private set

    fun run() {
        runs++
        task.run()
    }
}
