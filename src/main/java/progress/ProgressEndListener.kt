package progress

/** Told when a progress view has finished filling to its value. */
interface ProgressEndListener {
    fun onProgressEnd()
}
