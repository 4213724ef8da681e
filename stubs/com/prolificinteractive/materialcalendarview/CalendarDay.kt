// Stand-in for the calendar library material-calendarview 2.x, which no registry serves at this API.
package com.prolificinteractive.materialcalendarview

import org.threeten.bp.LocalDate

/** One day of the calendar; equal when the dates are equal. */
data class CalendarDay(val date: LocalDate) {
    companion object {
        /** month runs 1-12. */
        fun from(year: Int, month: Int, day: Int) = CalendarDay(LocalDate.of(year, month, day))
    }
}
