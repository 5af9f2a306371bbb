/*
 * Holds a language row's binding and the item last bound to it. A tap on the row passes that item
 * to onLanguageClick, and a null callback makes the tap do nothing.
 */
package app.ui.lists

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.ixlefen.craze.challenge.funfest.filters.data.model.LanguageSelector

import functions.Callback

import viewbindings.FilterItemBinding

class LanguageViewHolder(
    binding: FilterItemBinding,
    val onLanguageClick: Callback?,
) : ViewHolder(binding.rootView as RelativeLayout), View.OnClickListener {

    val binding = binding
    lateinit var item: LanguageSelector

    init {
        (binding.rootView as RelativeLayout).setOnClickListener { onClick(it) }
    }

    override fun onClick(view: View) {
        onLanguageClick?.invoke(item)
    }
}
