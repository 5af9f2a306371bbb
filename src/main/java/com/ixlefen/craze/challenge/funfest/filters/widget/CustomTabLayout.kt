/*
 * Registers a TabHierarchyListener, built with this layout and 1, on the tab layout's first child
 * so that tab views added or removed there are reported.
 */
package com.ixlefen.craze.challenge.funfest.filters.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import listeners.TabHierarchyListener
import com.google.android.material.tabs.TabLayout

class CustomTabLayout (
    context: Context,
    attributeSet: AttributeSet?
) : TabLayout (context, attributeSet, 0) {

    init {
        val slidingTabStrip = getChildAt(0) as ViewGroup
        slidingTabStrip.setOnHierarchyChangeListener(TabHierarchyListener(this, 1))
    }


}
