/*
 * Acts as a function reference bound to a PreviewFragment. When a trending Video is clicked, it
 * logs the video's videoIdName as the chosen filter and navigates to the camera screen with that
 * video packed in CameraFragmentArgs.
 */
package app.preview

import app.camera.CameraFragmentArgs

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview.PreviewFragment
import app.ui.navigateWithArgs
import app.ui.logEvent

class TrendingClickFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(
        arity,
        receiver,
        owner,
        name,
        signature,
        flags,
    ),
    (Video) -> Any? {
    override fun invoke(video: Video) {
        // The receiver given at construction must be the PreviewFragment, or this cast throws.
        val fragment = this.receiver as PreviewFragment
        fragment.logEvent(
            "click_choose_other_filter_preview_result",
            mapOf(Pair("filter_types", video.videoIdName)),
        )
        fragment.navigateWithArgs(
            CameraFragmentArgs(video, "").toBundle(),
            R.id.action_preview_result_fragment_to_camera_fragment,
        )
    }
}
