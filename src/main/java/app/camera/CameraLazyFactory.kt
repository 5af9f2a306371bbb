package app.camera

import app.ui.lists.CountdownAdapter
import app.ui.lists.TimeLimitAdapter
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import org.koin.core.parameter.ParametersHolder
import util.SoundPlayer

/**
 * Supplies values for the fragment by type; only type 3 does work, and the rest return a new
 * object or a field of the fragment.
 */
class CameraLazyFactory(
    private val fragment: CameraFragment,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (type) {
            0 ->  // lazy filterAdapter
                return FilterSwipeAdapter(CameraSelectionHandler(fragment, 0))

            1 ->
                return SoundPlayer(fragment.requireContext())

            2 ->  // lazy countdownTimerAdapter
                return CountdownAdapter(CameraSelectionHandler(fragment, 1))

            3 ->  // Take a picture snapshot
            {
                val binding = fragment.binding
                if (binding != null) {
                    val camera = binding.cameraView
                    if (camera != null) {
                        camera.takePictureSnapshot()
                    }
                }
                return Unit
            }

            // Types 4 and 6 return args.second and args.first respectively.
            4 -> return fragment.args.value.tabName

            5 -> return TimeLimitAdapter(CameraSelectionHandler(fragment, 3))

            6 -> return fragment.args.value.video

            else ->
                return ParametersHolder(
                    arrayListOf(fragment.video)
                )
        }
    }
}
