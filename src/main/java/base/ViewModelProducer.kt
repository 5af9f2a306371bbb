package base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.filters.CameraViewModel
import app.sounds.SoundListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Gets a screen's view model from Koin, kept by the owner: the sound list's (kind 6) or the
 * camera's. parameters gives the view model's Koin parameters.
 */
class ViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: () -> Any?,
    private val kind: Int = 0
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val params = { parameters() as ParametersHolder }
        return when (kind) {
            6 -> fragment.getViewModel<SoundListViewModel>(qualifier, ownerProducer, extrasProducer, params)
            else -> fragment.getViewModel<CameraViewModel>(qualifier, ownerProducer, extrasProducer, params)
        }
    }
}
