package emojiview

import android.graphics.Bitmap
import app.emoji.camera.ProgressEffect

/** An effect that also shows the camera's snapshots (the take-picture filter). */
interface FilterViewModel : ProgressEffect {
    fun setImageTakePicture(image: Bitmap)
}
