// Stand-in for the calendar library material-calendarview 2.x, which no registry serves at this API.
package com.prolificinteractive.materialcalendarview

/** Asked about every shown day; decorate is called for the days it accepts. */
interface DayViewDecorator {
    fun shouldDecorate(day: CalendarDay): Boolean
    fun decorate(view: DayViewFacade)
}
