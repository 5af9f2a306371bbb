package app.metrics

/** Impressions per ad network unit in this process. */
object ImpressionCounts {
    @JvmStatic
    val counts = HashMap<String, Int>()
}
