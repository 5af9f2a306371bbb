package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.filters.VideoViewModel
import binding.BindingBase
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import prefs.PrefsService

/**
 * A screen whose views come from a binding made in createBinding; its hooks run in order once the
 * view exists: initViews, initObservers, initListeners.
 */
abstract class BaseBindingFragment<B : BindingBase> : Fragment() {
    private var bindingRef: B? = null

    /** The view's binding; null outside the view's life, so callers may test it with ?. */
    @Suppress("UNCHECKED_CAST")
    val binding: B
        get() = bindingRef as B

    abstract fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): BindingBase

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container) as B
        bindingRef = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
        initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingRef = null
    }

    open fun initViews() {}

    open fun initObservers() {}

    open fun initListeners() {}

    fun getService(): PrefsService = get()

    fun preferences(): PrefsService = getService()

    private val sharedViewModel: VideoViewModel by activityViewModel()

    /** The feed view model the activity's screens share. */
    fun getMainViewModel(): VideoViewModel = sharedViewModel
}
