/*
 * Draws the config's emojis as text in rows and wraps when the next emoji would overflow the width
 * or the per-line cap is reached. Each row is then placed left-offset or centered, with an
 * optional rounded background behind each emoji. The cap and the alignment are reloaded from the
 * config on every draw, so values passed to the setters are replaced. Drawing stops early when
 * there is no config or no emoji.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import enums.TextAlign
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Emoji
import app.emoji.camera.EmojiConfigView

class EmojiView(
    context: Context,
    attrs: AttributeSet?
) : EmojiConfigView(context, attrs, 0) {
    private var maxEmojiPerLine: Int=0
    private val cornerRadius = 25f
    private val padding = 10f
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.bg_600)
        style = Paint.Style.FILL
    }
    private var textAlign: TextAlign = TextAlign.CENTER
    private val rowSpacing = 30f
    private val emojiSpacing = 30f
    private val textPaint = Paint().apply {
        textSize = 80f
        isAntiAlias = true
        color = ContextCompat.getColor(context, android.R.color.black)
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val config = _emojiConfig ?: return
        setMaxEmojiPerLine(emojiConfig!!.emojiPerLine)
        setTextAlign(emojiConfig!!.toTextAlign())
        val emojis = config.emojis.takeIf { it.isNotEmpty() } ?: return

        val space = padding

        // y is the vertical center of the current row; the first row is centered at one eighth of
        // the height.
        var y = height / 8f
        val lineHeight = textPaint.fontMetrics.run { bottom - top }

        // Chia emoji thành từng dòng
        val rows = mutableListOf<MutableList<Pair<Emoji, Float>>>()
        var currentRow = mutableListOf<Pair<Emoji, Float>>()
        var currentWidth = 0f
        var emojiCount = 0

        for (emoji in emojis) {
            val emojiWidth = textPaint.measureText(emoji.emoji)

            // The width counts the 30 px spacing after each emoji plus 20 px of padding; with a
            // width of 1080 and 100 px emojis, eight fit and the ninth wraps.
            if (currentWidth + emojiWidth + 2 * space > width || emojiCount >= maxEmojiPerLine) {
                // If the first emoji already fails the check, as with a cap of 0, an empty row is
                // recorded that draws nothing but still moves y down.
                rows.add(currentRow)
                currentRow = mutableListOf()
                currentWidth = 0f
                emojiCount = 0
            }

            currentRow.add(Pair(emoji, emojiWidth))
            currentWidth += emojiWidth + emojiSpacing
            emojiCount++
        }

        if (currentRow.isNotEmpty()) {
            rows.add(currentRow)
        }

        val metrics = textPaint.fontMetrics

        // Vẽ từng dòng
        for (row in rows) {
            // Drops the trailing spacing, so three 100 px emojis give 300 + 60 = 360.
            var totalRowWidth = row.fold(0f) { acc, pair -> acc + pair.second + emojiSpacing } - emojiSpacing
            val rowStartX = when (textAlign) {
                // LEFT offsets the row by one ninth of the leftover width, and CENTER by half.
                // With width 1080 and row 200, LEFT gives about 97.8 and CENTER gives 440.
                TextAlign.LEFT -> (width - totalRowWidth) / 9f
                TextAlign.CENTER -> (width - totalRowWidth) / 2f
            }

            var x = rowStartX

            for (pair in row) {
                val emoji = pair.first
                val emojiWidth = pair.second
                if (emoji.background) {
                    val rectHorizontalSpace = padding

                    // The background reaches one padding beyond the emoji on each side, and one
                    // padding beyond half the line height above and below y.
                    val rect = RectF(
                        x - rectHorizontalSpace,
                        y - lineHeight / 2 - padding,
                        x + emojiWidth + rectHorizontalSpace,
                        y + lineHeight / 2 + padding
                    )
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
                }

                val centerY = y
                // Puts the font's bottom at y plus half the line height, which centers the glyph
                // box on y.
                val baseline = centerY + (lineHeight / 2) - metrics.bottom
                canvas.drawText(emoji.emoji, x, baseline, textPaint)
                x += emojiWidth + emojiSpacing
            }

            // Each row moves down by the line height plus 50 px of padding and row spacing.
            y += lineHeight + 2 * space + rowSpacing
        }
    }

    fun setMaxEmojiPerLine(maxEmojisPerLine: Int) {
        maxEmojiPerLine = maxEmojisPerLine
    }

    fun setTextAlign(textAlign: TextAlign) {
        this.textAlign = textAlign
    }

}
