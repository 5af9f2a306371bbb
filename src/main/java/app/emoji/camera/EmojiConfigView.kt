/*
 * Abstract view that holds an optional EmojiConfig: setEmojiConfig stores it and invalidates the
 * view, and emojiConfig reads it back as non-null.
 */
package app.emoji.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig

abstract class EmojiConfigView : View, EmojiFilter {

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  var _emojiConfig: EmojiConfig? = null

  /** Throws if no config has been set yet. */
  val emojiConfig: EmojiConfig
    get() = _emojiConfig!!

  override fun setEmojiConfig(emojiConfig: EmojiConfig) {
    _emojiConfig = emojiConfig
    // Requests a redraw on every set, even when the same config is passed again.
    invalidate()
  }
}
