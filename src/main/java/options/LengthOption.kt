package options

/** The length buckets of a recorded video, in seconds, as its analytics report them. */
enum class LengthOption(val label: String, val range: LongRange) {
    UP_TO_15("0-15s", 0L..15L),
    UP_TO_30("16-30s", 16L..30L),
    UP_TO_60("31-60s", 31L..60L),
    UP_TO_120("61-120s", 61L..120L),
    LONGER(">120s", 121L..Long.MAX_VALUE);

    companion object {
        val all: List<LengthOption> get() = entries
    }
}
