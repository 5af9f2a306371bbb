package app.camera

import android.graphics.Bitmap
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import kotlinx.coroutines.delay

internal suspend fun displayPicture(
    view: EmojiTakePictureView,
    image: Bitmap
) {
    view.fadeOutSnapshot(300L, null)
    // The new image is set 200 ms after fadeOutSnapshot is started with 300L.
    delay(200L)
    view.setImageTakePicture(image)
}
