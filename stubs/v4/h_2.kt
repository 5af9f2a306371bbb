// Stand-in for a Facebook SDK periodic job (obfuscated v4.h_2): runs its task and counts the runs.
package v4

class h_2(private val task: Runnable) {
    var runs = 0
        private set

    fun b() {
        runs++
        task.run()
    }
}
