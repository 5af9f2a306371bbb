package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.filters.VideoViewModel
import androidx.viewbinding.ViewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import prefs.PrefsService

/**
 * A screen whose views come from a binding made in createBinding; its hooks run in order once the
 * view exists: initViews, initObservers, initListeners.
 */
abstract class BaseBindingFragment<B : ViewBinding> : BindingFragment<B>() {
    abstract fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container) as B
        setBinding(created)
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
        setBinding(null)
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
