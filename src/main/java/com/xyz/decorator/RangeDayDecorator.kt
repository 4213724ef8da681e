/*
 * Draws the yellow selection drawable on a replaceable set of dates. A caller fills the set with
 * addFirstAndLast or addList, and each of these first discards the earlier contents. The calendar
 * then asks shouldDecorate about each visible day, which is a hash lookup.
 */
package com.xyz.decorator

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.xyz.astrocalendar.R

class RangeDayDecorator(context: Context) : DayViewDecorator {

    /**
     * Empty until one of the add methods runs, so a new decorator marks no days.
     */
    private val list: HashSet<CalendarDay> = HashSet()
    private val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.state_yellow)

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return list.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        if (drawable != null) {
            view.setSelectionDrawable(drawable)
        }
    }

    /**
     * Marks only the two end dates and none of the days between them; if first equals last, the
     * set holds one entry.
     */
    fun addFirstAndLast(first: CalendarDay, last: CalendarDay) {
        this.list.clear()
        this.list.add(first)
        this.list.add(last)
    }

    /**
     * Duplicates in newList collapse into one entry, and an empty list clears all decoration.
     */
    fun addList(newList: List<CalendarDay>) {
        this.list.clear()
        this.list.addAll(newList)
    }
}
