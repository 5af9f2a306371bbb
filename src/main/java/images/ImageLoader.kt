package images

import android.widget.ImageView
import extensions.loadImage

object ImageLoader {
    @JvmStatic
    fun load(imageView: ImageView, model: Any?) = imageView.loadImage(model)

    /** An image given by a source the loader reads itself: a drawable id, a file, an asset or a URL. */
    @JvmStatic
    fun loadFromFileSource(imageView: ImageView, source: Any?) = imageView.loadImage(source)
}
