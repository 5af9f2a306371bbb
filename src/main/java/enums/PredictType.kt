package enums

/** The four prediction effects, in the order the camera lists its prediction views. */
enum class PredictType {
    MONTH_EMOJI_I,
    MONTH_EMOJI_II,
    TAP_TAP,
    EMOJI_FUTURE
}
