/*
 * Pairs a date with its DayType, and toCalendarDay turns the stored numbers into the calendar
 * library's date.
 */
package com.xyz.model

import com.prolificinteractive.materialcalendarview.CalendarDay

data class DayInfo(val year: Int, val month: Int, val day: Int, val type: DayType) {

    fun toCalendarDay(): CalendarDay {
        return CalendarDay.from(year, month, day)
    }
}
