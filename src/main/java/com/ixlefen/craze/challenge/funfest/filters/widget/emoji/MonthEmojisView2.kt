/*
 * Fills a twelve-month layout one slot at a time by flying a randomly picked emoji from a floating
 * text view onto a month label, under a title that shows the current year. The first init inflates
 * and binds the layout, the two month lists are built from that binding, and the second init sets
 * the title and the label colours. onReset sets the inherited currentIndex to 0 and calls
 * animateNextEmoji, which builds one move-and-scale animation and hands it to an
 * EmojiAnimationListener along with this view. animateNextEmoji only reads currentIndex and never
 * advances it.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.emoji.camera.EmojiAnimationListener
import app.emoji.camera.PredictEmojiView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.google.android.material.textview.MaterialTextView
import databinding.MonthEmojisBinding
import util.layoutText
import java.time.LocalDate
import java.util.Calendar

class MonthEmojisView2(
        context: Context,
        attrs: AttributeSet?
) : PredictEmojiView(context, attrs, 0) {


    private val binding: MonthEmojisBinding

    /**
     * This block must stay above textViews and iconViews, because Kotlin runs initializers in
     * declaration order and both lists read binding.
     */
    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.month_emojis, this, false)
        addView(root)

        binding = MonthEmojisBinding.bind(root)
    }

    override fun onReset() {
        currentIndex = 0
        animateNextEmoji()
    }

    /**
     * Index 0 is January and index 11 is December; iconViews uses the same order, so one
     * currentIndex picks a matching label and icon.
     */
    private val textViews: List<MaterialTextView> = listOf(
            binding.january,
            binding.february,
            binding.march,
            binding.april,
            binding.may,
            binding.june,
            binding.july,
            binding.august,
            binding.september,
            binding.october,
            binding.november,
            binding.december,
    )

    private val iconViews: List<ImageView> = listOf(
            binding.imviewJanuary,
            binding.imviewFebruary,
            binding.imviewMarch,
            binding.imviewApril,
            binding.imviewMay,
            binding.imviewJune,
            binding.imviewJuly,
            binding.imviewAugust,
            binding.imviewSeptember,
            binding.imviewOctober,
            binding.imviewNovember,
            binding.imviewDecember
    )

    init {
        clipChildren = false

        val calendar = Calendar.getInstance()
        // java.time.LocalDate needs API 26, so older devices read the year from Calendar instead;
        // both give the year in the default time zone.
        val currentYear = (if (Build.VERSION.SDK_INT >= 26) LocalDate.now().year else calendar.get(
                Calendar.YEAR
        ))
        binding.title.text = context.getString(R.string.amount_of_emojis, currentYear)


        textViews.forEach { textView ->
            textView.setTextColor(Color.BLACK)

        }
    }

    fun animateNextEmoji() {
        // At index 12 or more the call does nothing, which ends the sequence.
        if (currentIndex < textViews.size) {
            val floatingTextView = binding.inputView
            // Translation and scale are reset before getLocationOnScreen, so the measured position
            // is the view's resting place rather than where the last animation left it.
            floatingTextView.translationX = 0f
            floatingTextView.translationY = 0f
            floatingTextView.scaleX = 1f
            floatingTextView.scaleY = 1f
            floatingTextView.visibility = View.INVISIBLE
            val targetView = textViews[currentIndex]
            val icon = iconViews[currentIndex]
            val nextEmoji = emojis.random()
            floatingTextView.text = nextEmoji
            floatingTextView.layoutText()
            val targetLocation = IntArray(2)
            targetView.getLocationOnScreen(targetLocation)
            val floatingLocation = IntArray(2)
            floatingTextView.getLocationOnScreen(floatingLocation)
            // This is the offset between the top-left corners in screen pixels; for example, a
            // target at (400, 900) and a floating view at (100, 300) give a translation of (300,
            // 600).
            val deltaX = targetLocation[0] - floatingLocation[0]
            val deltaY = targetLocation[1] - floatingLocation[1]
            val moveX = ObjectAnimator.ofFloat(floatingTextView, "translationX", 0f, deltaX.toFloat())
            val moveY = ObjectAnimator.ofFloat(floatingTextView, "translationY", 0f, deltaY.toFloat())
            val scaleUpX = ObjectAnimator.ofFloat(floatingTextView, "scaleX", 0.5f, 1.5f)
            val scaleUpY = ObjectAnimator.ofFloat(floatingTextView, "scaleY", 0.5f, 1.5f)
            val scaleDownX = ObjectAnimator.ofFloat(floatingTextView, "scaleX", 1.5f, 1f)
            val scaleDownY = ObjectAnimator.ofFloat(floatingTextView, "scaleY", 1.5f, 1f)
            moveX.duration = 1000
            moveY.duration = 1000
            scaleUpX.duration = 1000
            scaleUpY.duration = 1000
            scaleDownX.duration = 300
            scaleDownY.duration = 300
            val animatorSet = AnimatorSet()
            // Movement and growth from 0.5 to 1.5 run together for 1000 ms; the next line shrinks
            // 1.5 back to 1 over 300 ms once scaleUpX ends, so one step takes 1300 ms.
            animatorSet.play(moveX).with(moveY).with(scaleUpX).with(scaleUpY)
            animatorSet.play(scaleDownX).with(scaleDownY).after(scaleUpX)
            animatorSet.addListener(EmojiAnimationListener(floatingTextView, icon, targetView, nextEmoji, this))
            animatorSet.start()
        }
    }

    override fun setEmojiConfig(emojiConfig: EmojiConfig) {
    }

}
