// Stands for the Material date picker's package-private month pager adapter: the month at a
// position (getPageMonth) and its title (getPageTitle), counted in months from the first month
// shown.
package com.google.android.material.datepicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthPages(private val firstMonth: Calendar) {
    fun getPageMonth(position: Int): Calendar = (firstMonth.clone() as Calendar).apply { add(Calendar.MONTH, position) }

    fun getPageTitle(position: Int): CharSequence = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(getPageMonth(position).time)
}
