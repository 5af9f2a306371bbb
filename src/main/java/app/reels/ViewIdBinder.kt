/*
 * A bound function reference on a ReelsFragment. Given a view, it constrains the view pager's
 * bottom to that view's top by setting bottomToTop to the view's id. It then reassigns the layout
 * params so the change is applied.
 */
package app.reels

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelsFragment


import kotlin.jvm.internal.FunctionReferenceImpl

class ViewIdBinder(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(value: Any?): Any {
        val view = value as View
        val fragment = receiver as ReelsFragment
        // Needs the binding to exist and the pager's params to be ConstraintLayout params. Null
        // params throw NullPointerException, and params of another type throw ClassCastException.
        val viewPager: View = fragment.binding!!.viewPager
        val layoutParams = viewPager.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.bottomToTop = view.id
        viewPager.layoutParams = params
        return Unit
    }
}
