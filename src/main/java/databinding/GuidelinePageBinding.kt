/*
 * Inflates and holds one guideline page: inflate builds the page layout, then finds its image,
 * title and description by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import com.ixlefen.craze.challenge.funfest.filters.R

/** One guideline page's views (layout fragment_guideline_page). */
class GuidelinePageBinding(
    private val rootView: LinearLayout,
    val ivGuideline: ImageView,
    val tvTitle: MaterialTextView,
    val tvDescription: MaterialTextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates without attaching, so parent only supplies layout parameters and may be null;
         * the caller adds the page to a parent itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): GuidelinePageBinding {
            val view = inflater.inflate(R.layout.fragment_guideline_page, parent, false) as LinearLayout
            // The three children are looked up with findViewById and passed in the constructor's
            // order: image, title, description.
            return GuidelinePageBinding(
                view,
                view.findViewById(R.id.iv_guideline),
                view.findViewById(R.id.tv_guideline_title),
                view.findViewById(R.id.tv_guideline_description)
            )
        }
    }
}
