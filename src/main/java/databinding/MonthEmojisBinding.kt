/*
 * Binds the month-emoji filter layout in two ways. bind looks up the flying input view and the
 * twelve month text slots once, at construction. The title and the twelve month icons are getters
 * that search the tree again on every read. Both use requireChild, so a missing id throws a
 * NullPointerException naming the resource: at bind time for the text slots, and only on access
 * for the getters. The constructor's month parameters are in alphabetical order, not calendar
 * order, so a call that passes them by position must follow that order.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import com.ixlefen.craze.challenge.funfest.filters.R

/**
 * The month-emoji filters (month_emojis): the flying emoji (inputView) and each month's emoji
 * slot, icon and the title.
 */
class MonthEmojisBinding(
    private val rootView: LinearLayout,
    val inputView: MaterialTextView,
    val april: MaterialTextView,
    val august: MaterialTextView,
    val december: MaterialTextView,
    val february: MaterialTextView,
    val january: MaterialTextView,
    val july: MaterialTextView,
    val june: MaterialTextView,
    val march: MaterialTextView,
    val may: MaterialTextView,
    val november: MaterialTextView,
    val october: MaterialTextView,
    val september: MaterialTextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    /**
     * Each read of a getter walks the view tree again; code that reads an icon in a loop or on
     * every frame repeats that search, so keeping the result in a local costs less.
     */
    val title: TextView get() = rootView.requireChild(R.id.title_month_emojis)
    val imviewJanuary: ImageView get() = rootView.requireChild(R.id.imview_january)
    val imviewFebruary: ImageView get() = rootView.requireChild(R.id.imview_february)
    val imviewMarch: ImageView get() = rootView.requireChild(R.id.imview_march)
    val imviewApril: ImageView get() = rootView.requireChild(R.id.imview_april)
    val imviewMay: ImageView get() = rootView.requireChild(R.id.imview_may)
    val imviewJune: ImageView get() = rootView.requireChild(R.id.imview_june)
    val imviewJuly: ImageView get() = rootView.requireChild(R.id.imview_july)
    val imviewAugust: ImageView get() = rootView.requireChild(R.id.imview_august)
    val imviewSeptember: ImageView get() = rootView.requireChild(R.id.imview_september)
    val imviewOctober: ImageView get() = rootView.requireChild(R.id.imview_october)
    val imviewNovember: ImageView get() = rootView.requireChild(R.id.imview_november)
    val imviewDecember: ImageView get() = rootView.requireChild(R.id.imview_december)

    companion object {
        // The cast throws a ClassCastException if root is not a LinearLayout, before any child is
        // looked up.
        fun bind(root: View) = MonthEmojisBinding(
            root as LinearLayout,
            root.requireChild(R.id.input_view),
            root.requireChild(R.id.tv_april),
            root.requireChild(R.id.tv_august),
            root.requireChild(R.id.tv_december),
            root.requireChild(R.id.tv_february),
            root.requireChild(R.id.tv_january),
            root.requireChild(R.id.tv_july),
            root.requireChild(R.id.tv_june),
            root.requireChild(R.id.tv_march),
            root.requireChild(R.id.tv_may),
            root.requireChild(R.id.tv_november),
            root.requireChild(R.id.tv_october),
            root.requireChild(R.id.tv_september)
        )
    }
}
