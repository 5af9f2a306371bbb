// Stand-in for a Facebook SDK periodic indexing job: runs its task and counts the runs.
package media.player

class IndexingJob(private val task: Runnable) {
    var runs = 0
        private set

    fun run() {
        runs++
        task.run()
    }
}
