package queue

/**
 * The ads of one show, by key, in order: showNext shows the next one and goes on from it once it is
 * over; [onDone] runs when none is left.
 */
class AdShowQueue(
    val pending: MutableList<String>,
    private val show: (String, () -> Unit) -> Unit,
    private val onDone: Runnable?
) {
    fun showNext() {
        if (pending.isEmpty()) {
            onDone?.run()
            return
        }
        show(pending.removeAt(0)) { showNext() }
    }
}
