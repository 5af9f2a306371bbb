/*
 * A suspend function object a flow can collect with: it passes each VideoRecordState, together
 * with the fragment, to handleRecordState.
 */
package camerascreen

import app.camera.handleRecordState
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoRecordState
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import kotlin.coroutines.Continuation

/** Applies each record state to the camera screen. */
class RecordStateCollector(
    private val fragment: CameraFragment,
    completion: Continuation<*>?
) : suspend (VideoRecordState) -> Unit {
    override suspend fun invoke(state: VideoRecordState) = handleRecordState(state, fragment)
}
