package app.ads

/** Runs once the splash ad step is over, shown or not. */
fun interface SplashCallback {
    fun run()
}
