package chain

/** One link of the splash's ad start-up chain: runs the next link. */
class ChainedCallback(
    private val next: Runnable,
    private val id: Int
) : Runnable {
    override fun run() {
        next.run()
    }
}
