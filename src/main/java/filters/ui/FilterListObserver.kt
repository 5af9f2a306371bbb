/*
 * Receives each emitted filter list, shows the progress bar only while the list is empty, and
 * hands the list to the fragment's adapter for diffing.
 */
package filters.ui

import androidx.core.view.isVisible
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.filter.FilterFragment
import databinding.FilterListBinding
import kotlin.coroutines.Continuation

class FilterListObserver(private val context: FilterFragment) : suspend (List<Filter>) -> Unit {

    constructor(context: FilterFragment, completion: Continuation<*>?) : this(context)

    override suspend fun invoke(value: List<Filter>) = onChanged(value)

    fun onChanged(value: List<Filter>) {
        (context.binding as FilterListBinding).progressBar.isVisible = value.isEmpty()
        context.adapter.value.submitList(value)
    }
}
