package app.emoji.camera

import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig

/** A camera effect view: it shows the effect config it is given. */
interface EmojiFilter {
    fun setEmojiConfig(emojiConfig: EmojiConfig)
}
