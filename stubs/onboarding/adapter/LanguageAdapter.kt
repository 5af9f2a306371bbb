// Stand-in for the language-onboarding library's language list: one checkable row per language;
// a click on a row checks it and unchecks the others.
package onboarding.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.language_onboard.data.model.LanguageItem

class LanguageAdapter : ListAdapter<LanguageItem, LanguageItemListener>(Diff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LanguageItemListener(CheckedTextView(parent.context), this)

    override fun onBindViewHolder(holder: LanguageItemListener, position: Int) {
        val item = getItem(position)
        holder.row.text = item.language.displayName
        holder.row.isChecked = item.isCheck
    }

    fun check(position: Int) {
        submitList(currentList.mapIndexed { i, item -> item.copy(isCheck = i == position) })
    }

    private object Diff : DiffUtil.ItemCallback<LanguageItem>() {
        override fun areItemsTheSame(old: LanguageItem, new: LanguageItem) = old.language == new.language
        override fun areContentsTheSame(old: LanguageItem, new: LanguageItem) = old == new
    }
}

/** A language row; its click checks its language. */
class LanguageItemListener(val row: CheckedTextView, private val adapter: LanguageAdapter) :
    RecyclerView.ViewHolder(row), View.OnClickListener {
    init {
        row.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.check(position)
    }
}
