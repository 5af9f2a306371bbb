/*
 * Swaps a captured Bitmap into an EmojiTakePictureView. displayPicture calls fadeOutSnapshot with
 * 300, waits 200 ms, then sets the new image. PictureDisplayCoroutine wraps that call as a block
 * that can be launched.
 */
package app.camera

import android.graphics.Bitmap
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

internal suspend fun displayPicture(
    view: EmojiTakePictureView,
    image: Bitmap
) {
    view.fadeOutSnapshot(300L, null)
    delay(200L)
    view.setImageTakePicture(image)
}

/** displayPicture as a block to launch. */
class PictureDisplayCoroutine(
    private val view: EmojiTakePictureView,
    private val image: Bitmap,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = displayPicture(view, image)
}
