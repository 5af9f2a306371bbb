/*
 * Marks the filter whose type matches the selected one and bundles its index, the config, the
 * marked list and the sound URL into a Quadruple. With no selection or no filters, it returns
 * index -1, null config, an empty list and a null URL.
 */
package app.filters

import com.ixlefen.craze.challenge.funfest.filters.data.model.EmojiConfig
import com.ixlefen.craze.challenge.funfest.filters.data.model.Filter
import com.ixlefen.craze.challenge.funfest.filters.data.model.Quadruple

suspend fun selectFilter(
    selectedFilter: Filter?,
    selectedConfig: EmojiConfig?,
    filters: List<Filter>,
    soundUrl: String?
) = if (selectedFilter == null || filters.isEmpty()) Quadruple(-1, null, emptyList(), null)
else {
  var selected = -1
  val filters = filters.mapIndexed { index, filter ->
    if (filter.toType() == selectedFilter.toType()) {
      // If several filters match, the last index wins; if none match, selected stays -1 and
      // nothing is marked.
      selected = index
      filter.copy(selected = true)
    } else {
      filter
    }
  }

  Quadruple(selected, selectedConfig, filters, soundUrl)
}
