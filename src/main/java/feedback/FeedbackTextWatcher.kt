package feedback

import android.text.Editable
import android.text.TextWatcher
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.setting.FeedbackFragment

/** Send is enabled once there is text; a blank one is refused on send. */
class FeedbackTextWatcher(private val fragment: FeedbackFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.setSendEnabled(!s.isNullOrEmpty())
    }
}
