// Stands for the Material date picker's calendar (MaterialCalendar), whose month list (j) and
// shown month (f) the library keeps private.
package com.google.android.material.datepicker

import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

class k_2(@JvmField val j: RecyclerView) {
    @JvmField
    var f: Calendar? = null
}
