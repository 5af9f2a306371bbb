/*
 * Draws one EmojiRandom from a fixed list: its emoji string, centred horizontally, with its
 * caption below in white text outlined in black. currentEmoji starts as the first entry, and
 * onDraw paints whatever it holds. emojiHandler exposes the main-thread handler created here. All
 * three paints are configured once, in init.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.emoji.camera.EmojiConfigView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiRandom

class RandomEmojiView(context: Context, attrs: AttributeSet?) : EmojiConfigView(context, attrs, 0) {
    private val emojiPaint = Paint()
    private val textPaint = Paint()
    private val strokePaint = Paint()
    var animating = false
    private val handler = Handler(Looper.getMainLooper())

    /** The handler that runs the roll (EmojiViewTask). */
    val emojiHandler: Handler
        get() = handler

    /**
     * Each entry pairs an emoji string with a caption; the first entry also sets the horizontal
     * position used for every emoji in onDraw.
     */
    val emojiList = listOf(
            EmojiRandom("\uD83E\uDD2A \uD83E\uDD7A \uD83E\uDD9F \uD83C\uDF85 \uD83D\uDE29", "Chrissy wake up!"),
            EmojiRandom("\uD83D\uDE0C \uD83E\uDD76 \uD83E\uDD9F \uD83D\uDC85\uD83C\uDFFB \uD83D\uDE0F", "Stop!"),
            EmojiRandom("\uD83D\uDE0E \uD83E\uDD2C \uD83D\uDC38 \uD83D\uDC83 \uD83D\uDE0B", "We\'re releated"),
            EmojiRandom("\uD83D\uDE0D \uD83E\uDD7A \uD83D\uDC17 \uD83E\uDDB8\u200D\u2640\uFE0F \uD83E\uDD27", "You are so funny"),
            EmojiRandom("\uD83E\uDD23 \uD83E\uDD26 \uD83E\uDD20 \uD83E\uDD7A \uD83E\uDD28", "I just called an Uber"),
            EmojiRandom("\uD83D\uDE33 \uD83E\uDD7A \uD83D\uDC2C \uD83D\uDE4D\uD83C\uDFFC\u200D\u2642\uFE0F \uD83E\uDD24", "Slaaaaaaaay"),
            EmojiRandom("\uD83D\uDE0E \uD83D\uDE2A \uD83D\uDC36 \uD83C\uDF85 \uD83E\uDD24", "6 inches"),
    )

    val delayMillis = 3_000L
    val intervalMillis = 50L

    /**
     * When this is null, onDraw paints nothing.
     */
    var currentEmoji: EmojiRandom? = null

    init {
        emojiPaint.apply {
            textSize = 100f
            isAntiAlias = true
            color = ContextCompat.getColor(context, android.R.color.black)
        }

        currentEmoji = emojiList.first()

        textPaint.apply {
            textSize = 60f
            isAntiAlias = true
            color = ContextCompat.getColor(context, android.R.color.white)
            typeface = ResourcesCompat.getFont(context, R.font.komti_pro_v2)
        }

        // This block must run after textPaint is set up, because it copies that paint's textSize
        // and typeface.
        strokePaint.apply {
            textSize = textPaint.textSize
            isAntiAlias = true
            color = ContextCompat.getColor(context, android.R.color.black)
            typeface = textPaint.typeface
            style = Paint.Style.STROKE
            // The stroke is centred on the glyph outline, so about 4 px of it shows outside the
            // white fill.
            strokeWidth = 8f
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        currentEmoji?.let { current ->
            val metrics = emojiPaint.fontMetrics
            // Full line height of the emoji font, used both to place the emoji and to space the
            // caption below it.
            val height = metrics.bottom - metrics.top

            // Centring uses the first list entry's width, so every entry starts at the same x
            // whatever its own width.
            val xEmoji = (width - emojiPaint.measureText(emojiList.first().emoji)) / 2f
            // Baseline y: for example, if height is 120, the emoji baseline sits at 360 and the
            // caption's at 360 + 80 = 440.
            val yEmoji = height + 240
            canvas.drawText(current.emoji, xEmoji, yEmoji, emojiPaint)

            val xText = (width.toFloat() - textPaint.measureText(current.text)) / 2
            val yText = yEmoji + height / 1.5f
            // The outline is drawn first and the fill second, so the white text covers the inner
            // half of the stroke.
            canvas.drawText(current.text, xText, yText, strokePaint)
            canvas.drawText(current.text, xText, yText, textPaint)
        }

        canvas.restore()
    }
}
