/*
 * Tints every Saturday and Sunday shown in the calendar with one background color built in code,
 * so this decorator needs no context or resources.
 */
package com.xyz.decorator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

import org.threeten.bp.DayOfWeek

class HighlightWeekendsDecorator : DayViewDecorator {
    /**
     * A single ColorDrawable instance is set as the background of every weekend cell, and
     * Color.parseColor reads this eight-digit string as alpha followed by RGB.
     */
    private val highlightDrawable: Drawable = ColorDrawable(Color.parseColor("#22E33904"))

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // day.date is a threeten LocalDate, so the weekday comes from the date itself and not from
        // locale or first-day-of-week settings.
        val dayOfWeek = day.date.dayOfWeek
        return dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY
    }

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(highlightDrawable)
    }
}
