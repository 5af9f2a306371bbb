package emojiview

import android.graphics.Bitmap
import app.emoji.camera.EmojiFilter

/** An effect that also shows the camera's snapshots (the take-picture filter). */
interface TakePictureFilter : EmojiFilter {
    fun setImageTakePicture(image: Bitmap)
}
