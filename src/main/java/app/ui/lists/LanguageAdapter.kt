/*
 * Lists LanguageSelector items, each row showing the language's icon, its name and a check mark.
 * Each row is inflated from item_language and its three children are looked up by id; if a child
 * is missing, a NullPointerException naming it is thrown. On bind, the holder stores the item so
 * that a tap on the row hands it to onLanguageClick. The row's tint and check icon follow isCheck.
 */
package app.ui.lists

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import app.dispatch.DispatchLambda

import com.ixlefen.craze.challenge.funfest.filters.data.model.LanguageSelector

import views.ViewFinder

import functions.Callback

import extensions.loadImage

import viewbindings.FilterItemBinding
import com.ixlefen.craze.challenge.funfest.filters.R

class LanguageAdapter(
    onLanguageClick: DispatchLambda,
) : ListAdapter<LanguageSelector, ViewHolder>(DIFF_CALLBACK) {

    /**
     * The DispatchLambda is kept as a Callback, the type that LanguageViewHolder takes.
     */
    val onLanguageClick: Callback = onLanguageClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        // missingId is moved to each id just before that id is looked up, so when a lookup fails
        // it still holds that id and the exception below names its resource.
        var missingId = 2131362388
        val ivLanguage = ViewFinder.findChildViewById(2131362388, view) as ImageView?
        if (ivLanguage != null) {
            missingId = 2131362404
            val ivCheck = ViewFinder.findChildViewById(2131362404, view) as ImageView?
            if (ivCheck != null) {
                missingId = 2131363120
                val tvLanguage = ViewFinder.findChildViewById(2131363120, view) as TextView?
                if (tvLanguage != null) {
                    return LanguageViewHolder(
                        FilterItemBinding(view as RelativeLayout, ivLanguage, ivCheck, tvLanguage),
                        onLanguageClick,
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val languageHolder = holder as LanguageViewHolder
        val item = getItem(position)
        languageHolder.apply {
            // The item must be set before any click, because the holder's lateinit item is what
            // its click handler passes on.
            this.item = item
            binding.apply {
                (ivLanguage as ImageView).loadImage(item.language.icon)
                (tvLanguage as TextView).text = item.language.displayName
                (rootView as RelativeLayout).backgroundTintList = ColorStateList.valueOf(
                    when (item.isCheck) {
                        // A checked row gets this tint and an unchecked one plain white; both
                        // cases are set, so a recycled row drops its old state.
                        true -> Color.parseColor("#1ABA73FF")
                        else -> Color.WHITE
                    }
                )

                (ivCheck as ImageView).setImageResource(
                    when (item.isCheck) {
                        true -> R.drawable.ic_check
                        else -> R.drawable.ic_uncheck
                    }
                )
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback<LanguageSelector>(1)
    }
}
