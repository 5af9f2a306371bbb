package app.camera

import app.ui.lists.CountdownAdapter
import app.ui.lists.TimeLimitAdapter
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.camera.CameraFragment
import org.koin.core.parameter.ParametersHolder
import util.SoundPlayer

/**
 * Supplies values for the fragment by type; only type 3 does work, and the rest return a new
 * object or a field of f.
 */
class CameraLazyFactory(
    private val fragment: CameraFragment,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val f = fragment
        when (type) {
            0 ->  // lazy filterAdapter
                return FilterSwipeAdapter(CameraSelectionHandler(f, 0))

            1 ->
                return SoundPlayer(f.requireContext())

            2 ->  // lazy countdownTimerAdapter
                return CountdownAdapter(CameraSelectionHandler(f, 1))

            3 ->  // Take a picture snapshot
            {
                val binding = f.binding
                if (binding != null) {
                    val camera = binding.cameraView
                    if (camera != null) {
                        camera.takePictureSnapshot()
                    }
                }
                return Unit
            }

            // Types 4 and 6 return args.second and args.first respectively.
            4 -> return f.args.value.tabName

            5 -> return TimeLimitAdapter(CameraSelectionHandler(f, 3))

            6 -> return f.args.value.video

            else ->
                return ParametersHolder(
                    arrayListOf(f.video)
                )
        }
    }
}
