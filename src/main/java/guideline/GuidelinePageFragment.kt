/*
 * Fills one guideline page from a GuidelineItem argument: createBinding supplies the inflated
 * GuidelinePageBinding, and initViews loads the item's image and sets its title and description
 * text in it.
 */
package guideline

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.fragment.BaseBindingFragment
import androidx.viewbinding.ViewBinding
import com.ixlefen.craze.challenge.funfest.filters.data.model.GuidelineItem
import databinding.GuidelinePageBinding
import extensions.loadImage

/** One guideline page: the image, title and text of the GuidelineItem in argument "guideline". */
class GuidelinePageFragment : BaseBindingFragment<GuidelinePageBinding>() {

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        GuidelinePageBinding.inflate(layoutInflater, container)

    override fun initViews() {
        // Without arguments, or without a "guideline" item, the page stays as inflated and nothing
        // is bound.
        val item = arguments?.getParcelable<GuidelineItem>("guideline") ?: return
        binding.ivGuideline.loadImage(item.image)
        binding.tvTitle.setText(item.title)
        binding.tvDescription.setText(item.description)
    }
}
