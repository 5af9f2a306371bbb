package enums

/** How a row of emojis is placed across the dance filter. */
enum class TextAlign {
    LEFT,
    CENTER
}
