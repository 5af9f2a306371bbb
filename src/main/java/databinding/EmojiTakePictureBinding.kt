/*
 * Builds the take-picture filter's view holder by inflating its layout, attaching it to a parent
 * and then looking up each child by id. The fields are set in declaration order from the root
 * while the object is constructed, so a binding can only be built on a root that already holds
 * every listed id. A missing one makes requireChild throw a NullPointerException that names the
 * id's resource. Unlike the bindings that receive their views, this one does every lookup itself,
 * once, and keeps the results.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixlefen.craze.challenge.funfest.filters.R

/**
 * The take-picture filter (emoji_take_picture): four emoji labels, four result slots, the
 * snapshot that shrinks, its copy that slides into a slot, and the flash.
 */
class EmojiTakePictureBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    /**
     * Each lookup runs once, at construction; a later change to the view tree is not reflected in
     * these fields.
     */
    val tvEmoji1: TextView = rootView.requireChild(R.id.tv_emoji_1)
    val tvEmoji2: TextView = rootView.requireChild(R.id.tv_emoji_2)
    val tvEmoji3: TextView = rootView.requireChild(R.id.tv_emoji_3)
    val tvEmoji4: TextView = rootView.requireChild(R.id.tv_emoji_4)
    val tvResult1: TextView = rootView.requireChild(R.id.tv_result_1)
    val tvResult2: TextView = rootView.requireChild(R.id.tv_result_2)
    val tvResult3: TextView = rootView.requireChild(R.id.tv_result_3)
    val tvResult4: TextView = rootView.requireChild(R.id.tv_result_4)
    val ivResult1: ImageView = rootView.requireChild(R.id.iv_result_1)
    val ivResult2: ImageView = rootView.requireChild(R.id.iv_result_2)
    val ivResult3: ImageView = rootView.requireChild(R.id.iv_result_3)
    val ivResult4: ImageView = rootView.requireChild(R.id.iv_result_4)
    val flResult1: FrameLayout = rootView.requireChild(R.id.fl_result_1)
    val flResult2: FrameLayout = rootView.requireChild(R.id.fl_result_2)
    val flResult3: FrameLayout = rootView.requireChild(R.id.fl_result_3)
    val flResult4: FrameLayout = rootView.requireChild(R.id.fl_result_4)
    val flSnapShot: FrameLayout = rootView.requireChild(R.id.fl_snap_shot)
    val ivSnapShot: ImageView = rootView.requireChild(R.id.iv_snap_shot)
    val tvSnapShot: TextView = rootView.requireChild(R.id.tv_snap_shot)
    val flImageTranslate: FrameLayout = rootView.requireChild(R.id.fl_image_translate)
    val ivSnapShotPreview: ImageView = rootView.requireChild(R.id.iv_snap_shot_preview)
    val tvSnapShotPreview: TextView = rootView.requireChild(R.id.tv_snap_shot_preview)
    val viewFlash: View = rootView.requireChild(R.id.view_flash)

    companion object {
        /** Inflates the filter's layout into parent. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EmojiTakePictureBinding {
            // With attachToRoot false, the inflater returns the layout's own root, which is what
            // the FrameLayout cast needs; with true it would return parent instead.
            val root = inflater.inflate(R.layout.emoji_take_picture, parent, false) as FrameLayout
            // The root is attached before the binding is built, so the new binding is given a view
            // that is already in parent.
            parent.addView(root)
            return EmojiTakePictureBinding(root)
        }
    }
}
