package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** A spinner shown over the screen while something loads; the user cannot dismiss it. */
class DialogLoadingFragment : DialogFragment() {
    init {
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (24 * resources.displayMetrics.density).toInt()
        return ProgressBar(requireContext()).apply {
            isIndeterminate = true
            setPadding(padding, padding, padding, padding)
        }
    }
}
