// Stands for the Material date picker's package-private month pager adapter: the month at a
// position (b) and its title (c), counted in months from the first month shown.
package com.google.android.material.datepicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class r_2(private val firstMonth: Calendar) {
    fun b(position: Int): Calendar = (firstMonth.clone() as Calendar).apply { add(Calendar.MONTH, position) }

    fun c(position: Int): CharSequence = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(b(position).time)
}
