/*
 * Runnable that does one of two UI updates, chosen by kind. Kind 0 applies a selected filter on
 * the camera fragment: it scrolls the filter list and shows only the emoji view that matches the
 * filter's type. It then passes the emoji config to that view, records the view as the fragment's
 * current one, and updates the sound row and player from the sound URL. Any other kind passes its
 * arguments, cast to their expected types, to k7_2.a. Because the fields are untyped and cast
 * inside run, a kind that does not match its arguments fails with ClassCastException.
 */
package app.camera

import android.view.View
import android.view.ViewGroup
import app.emoji.camera.EmojiConfigView
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.model.TypeTrending
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import com.inmobi.media.b7_2
import com.inmobi.media.k7_2
import extensions.scrollToItem

class CameraUiTask(
    val target: Any,   // CameraFragment or k7_2
    val position: Int,
    val container: Any,
    val secondary: Any,
    val payload: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as CameraFragment
                val filters = container as List<Filter>
                val emojiConfig = secondary as EmojiConfig
                val soundUrl = payload as String?

                val binding = fragment.binding ?: return

                // position must be a valid index into filters, or the lookup below
                // throws.
                binding.rcvFilter.scrollToItem(position)
                val filter = filters[position]

                // showOnlyPredictView is called here and again in the when below. The loop
                // compares views by equality, so both calls must return an equal view for the
                // PREDICT case to stay visible.
                val childViews = listOf(
                    binding.randomEmojiView,
                    binding.danceEmojiView,
                    fragment.showOnlyPredictView(emojiConfig),
                    binding.emojiTakePictureView,
                    binding.insideOutView,
                    binding.goodOrBadFilter
                )

                // Only the view that belongs to the filter's type stays visible
                val selectedView = when (filter.toType()) {
                    TypeTrending.FACE -> binding.randomEmojiView
                    TypeTrending.INSIDE_OUT -> binding.insideOutView
                    TypeTrending.GOOD_OR_BAD -> binding.goodOrBadFilter
                    TypeTrending.PREDICT -> fragment.showOnlyPredictView(emojiConfig)
                    TypeTrending.MIMIC -> binding.emojiTakePictureView.apply {
                        // Only the MIMIC view gets a take-picture callback, and it is set again
                        // each time this filter is applied.
                        setOnTakePicture(CameraLazyFactory(fragment, 3))
                    }
                    else -> binding.danceEmojiView
                }
                // Hidden views are GONE, so they also take up no layout space.
                for (childView in childViews) {
                    childView.setVisibility(if (childView == selectedView) View.VISIBLE else View.GONE)
                }

                if (selectedView is EmojiConfigView) {
                    selectedView.setEmojiConfig(emojiConfig)
                }
                fragment.currentEmojiView = selectedView

                // Example: ".../happy_beat.m4a" becomes "happy beat", taking the text after the
                // last slash, cutting it at ".m4a" and turning underscores into spaces. A null or
                // empty URL shows the no-sound text, hides the close button and divider, and stops
                // playback.
                val valid = !soundUrl.isNullOrEmpty()
                binding.layoutSound.ivCloseSound.setVisibility(if (valid) View.VISIBLE else View.GONE)
                binding.layoutSound.dividerSound.setVisibility(if (valid) View.VISIBLE else View.GONE)
                binding.layoutSound.tvSoundName.setText(
                    if (valid) soundUrl!!.split("/").last().split(".m4a")[0].replace("_", " ")
                    else fragment.getString(R.string.no_sound)
                )

                if (valid) {
                    fragment.soundPlayer.play(soundUrl!!)
                } else {
                    fragment.soundPlayer.stop()
                }
            }
            else -> {
                k7_2.a(
                    target as k7_2,
                    position,
                    container as ViewGroup,
                    secondary as ViewGroup,
                    payload as b7_2
                )
            }
        }
    }
}
