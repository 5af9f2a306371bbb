/*
 * Moves a randomly picked emoji from an input text view to one of twelve emoji slots, one slot per
 * call. onReset sets the inherited currentIndex to zero and calls animateNextEmoji. That method
 * resets the input view's transform, measures where the input view and the target slot sit on
 * screen, and plays a move-and-grow animation followed by a shrink. An EmojiAnimatorListener gets
 * the input view, the target slot, the emoji and this view. animateNextEmoji itself never changes
 * currentIndex. setEmojiConfig ignores its argument.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget.emoji

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.google.android.material.textview.MaterialTextView
import databinding.MonthEmojisBinding
import app.emoji.camera.EmojiAnimatorListener
import app.emoji.camera.PredictEmojiView
import extensions.show
import views.ViewFinder

class MonthEmojisView1(context: Context, attrs: AttributeSet?) : PredictEmojiView(context, attrs, 0) {
    private val binding: MonthEmojisBinding
    /**
     * Target slots in the order they are visited; this order differs from the numbered slot views
     * (see the list built in init).
     */
    private val emojiViews: List<MaterialTextView>

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.month_emojis, this, false)
        addView(root)

        // Every child of the inflated layout is required; a missing one is reported by its resource name.
        fun <T : View> requireView(id: Int): T =
            ViewFinder.findChildViewById(id, root) as T?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // These lookups only check presence and discard their results, so a layout missing any of
        // them fails construction.
        requireView<LinearLayout>(2131361951)
        requireView<LinearLayout>(2131361955)
        requireView<LinearLayout>(2131362102)
        requireView<LinearLayout>(2131362229)
        // The view that carries each emoji to its slot.
        val inputView = requireView<MaterialTextView>(2131362372)
        requireView<LinearLayout>(2131362437)
        requireView<LinearLayout>(2131362439)
        requireView<LinearLayout>(2131362442)
        requireView<LinearLayout>(2131362498)
        requireView<LinearLayout>(2131362525)
        requireView<LinearLayout>(2131362828)
        requireView<LinearLayout>(2131362830)
        requireView<LinearLayout>(2131362969)
        val emoji1View = requireView<MaterialTextView>(2131363099)
        val emoji2View = requireView<MaterialTextView>(2131363100)
        val emoji3View = requireView<MaterialTextView>(2131363106)
        val emoji4View = requireView<MaterialTextView>(2131363114)
        val emoji5View = requireView<MaterialTextView>(2131363117)
        val emoji6View = requireView<MaterialTextView>(2131363118)
        val emoji7View = requireView<MaterialTextView>(2131363119)
        val emoji8View = requireView<MaterialTextView>(2131363122)
        val emoji9View = requireView<MaterialTextView>(2131363123)
        val emoji10View = requireView<MaterialTextView>(2131363124)
        val emoji11View = requireView<MaterialTextView>(2131363125)
        val emoji12View = requireView<MaterialTextView>(2131363127)
        binding = MonthEmojisBinding(
            root as LinearLayout,
            inputView,
            emoji1View,
            emoji2View,
            emoji3View,
            emoji4View,
            emoji5View,
            emoji6View,
            emoji7View,
            emoji8View,
            emoji9View,
            emoji10View,
            emoji11View,
            emoji12View
        )
        // Visiting order: index 0 targets emoji5View, index 1 targets emoji4View, and index 11
        // targets emoji3View.
        emojiViews = listOf(
            emoji5View, emoji4View, emoji8View, emoji1View, emoji9View, emoji7View, emoji6View, emoji2View,
            emoji12View, emoji11View, emoji10View, emoji3View
        )
        clipChildren = false

        emojiViews.forEach { textView ->
            textView.setTextColor(Color.BLACK)
        }
    }

    override fun setEmojiConfig(emojiConfig: EmojiConfig) = Unit

    override fun onReset() {
        currentIndex = 0
        animateNextEmoji()
    }

    fun animateNextEmoji() {
        // Once the index reaches 12, a call does nothing.
        if (currentIndex < emojiViews.size) {
            val inputView = binding.inputView

            // Transform reset before measuring: getLocationOnScreen includes translation and
            // scale, so a view left over the previous slot would give a wrong offset.
            inputView.translationX = 0f
            inputView.translationY = 0f
            inputView.scaleX = 1f
            inputView.scaleY = 1f

            // Stops any animate()-based animation so it cannot overwrite the values just reset.
            inputView.animate().cancel()
            inputView.visibility = View.INVISIBLE
            val emojiView = emojiViews[currentIndex]
            val emoji = emojis.random()
            inputView.text = emoji
            inputView.show()

            val textLocation = IntArray(2)
            emojiView.getLocationOnScreen(textLocation)
            val inputLocation = IntArray(2)
            inputView.getLocationOnScreen(inputLocation)

            // Example: slot at (400, 900) and input at (100, 1500) gives deltaX 300 and deltaY
            // -600, so the input's top-left ends over the slot's top-left.
            val deltaX = textLocation[0] - inputLocation[0]
            val deltaY = textLocation[1] - inputLocation[1]

            val translateXAnimator = ObjectAnimator.ofFloat(inputView, "translationX", 0f, deltaX.toFloat())
            val translateYAnimator = ObjectAnimator.ofFloat(inputView, "translationY", 0f, deltaY.toFloat())

            // The animation starts at half size, jumping down from the scale of 1 set above.
            val scaleUpXAnimator = ObjectAnimator.ofFloat(inputView, "scaleX", 0.5f, 1.5f)
            val scaleUpYAnimator = ObjectAnimator.ofFloat(inputView, "scaleY", 0.5f, 1.5f)

            val scaleDownXAnimator = ObjectAnimator.ofFloat(inputView, "scaleX", 1.5f, 1f)
            val scaleDownYAnimator = ObjectAnimator.ofFloat(inputView, "scaleY", 1.5f, 1f)

            translateXAnimator.duration = 1000L
            translateYAnimator.duration = 1000L
            scaleUpXAnimator.duration = 1000L
            scaleUpYAnimator.duration = 1000L
            scaleDownXAnimator.duration = 300L
            scaleDownYAnimator.duration = 300L

            val animatorSet = AnimatorSet()
            // All four run together from 0 to 1000 ms: the view moves while growing to 1.5.
            animatorSet.play(translateXAnimator)
                .with(translateYAnimator)
                .with(scaleUpXAnimator)
                .with(scaleUpYAnimator)
            // Anchored to scaleUpX, which ends together with scaleUpY, so the shrink back to 1
            // runs from 1000 to 1300 ms.
            animatorSet.play(scaleDownXAnimator)
                .with(scaleDownYAnimator)
                .after(scaleUpXAnimator)
            // The listener receives the moving view, its target slot, the chosen emoji and this
            // view.
            animatorSet.addListener(EmojiAnimatorListener(inputView, emojiView, emoji, this))

            animatorSet.start()

        }
    }
}
