// Stands for the Material date picker's calendar (MaterialCalendar), whose month list
// (recyclerView) and shown month (current) the library keeps private.
package com.google.android.material.datepicker

import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

class MaterialCalendarState(@JvmField val recyclerView: RecyclerView) {
    @JvmField
    var current: Calendar? = null
}
