package extensions

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows an image from a drawable id, a file path, a URL or a Uri. */
fun ImageView.loadImage(model: Any?) {
    Glide.with(this).load(model).into(this)
}
