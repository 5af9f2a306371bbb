/*
 * Forwards list-diff results from an AsyncListDiffer to a VideoPagerAdapter: inserts and changes
 * are reported as ranges, while removals and moves trigger a full data-set refresh.
 */
package app.ui.lists

import androidx.recyclerview.widget.ListUpdateCallback

class AdapterUpdateCallback(val adapter: VideoPagerAdapter) : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyDataSetChanged()
    }
}
