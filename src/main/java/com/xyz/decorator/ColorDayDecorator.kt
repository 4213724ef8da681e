/*
 * Marks one calendar date with a selection drawable chosen by its DayType. The calendar library
 * calls shouldDecorate for each day it shows and calls decorate on the facade only for the days
 * that match. The drawable is looked up again on every decorate call, from the category given at
 * construction.
 */
package com.xyz.decorator

import android.app.Activity
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.xyz.astrocalendar.R
import com.xyz.model.DayType

class ColorDayDecorator(private val context: Activity, private val currentDay: CalendarDay, private val colorDay: DayType) : DayViewDecorator {

    /**
     * Starts as currentDay but is public and mutable, so a caller can move this decoration to
     * another date without building a new decorator.
     */
    var myDay = currentDay

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Matching uses CalendarDay equality, so one instance decorates at most one date.
        return day == myDay
    }

    override fun decorate(view: DayViewFacade) {

        // The when has no else branch, so it must cover every DayType constant, and adding a
        // constant without a branch here stops the build. The star categories use icon drawables
        // instead of state backgrounds.
        val drawable: Drawable? = when(colorDay) {
            DayType.ORANGE -> ContextCompat.getDrawable(context, R.drawable.state_orange)
            DayType.BLUE_MOON -> ContextCompat.getDrawable(context, R.drawable.state_blue_moon)
            DayType.OLIVE -> ContextCompat.getDrawable(context, R.drawable.state_olive)
            DayType.BLUE_COBALT -> ContextCompat.getDrawable(context, R.drawable.state_blue_cobalt)
            DayType.BROWN -> ContextCompat.getDrawable(context, R.drawable.state_brown)
            DayType.BLACK -> ContextCompat.getDrawable(context, R.drawable.state_black)
            DayType.BLUE -> ContextCompat.getDrawable(context, R.drawable.state_blue)
            DayType.SCARLET -> ContextCompat.getDrawable(context, R.drawable.state_scarlet)
            DayType.RED -> ContextCompat.getDrawable(context, R.drawable.state_red)
            DayType.GREEN -> ContextCompat.getDrawable(context, R.drawable.state_green)
            DayType.CYAN -> ContextCompat.getDrawable(context, R.drawable.state_cyan)
            DayType.YELLOW -> ContextCompat.getDrawable(context, R.drawable.state_yellow)
            DayType.GREY -> ContextCompat.getDrawable(context, R.drawable.state_yellow)
            DayType.PURPLE -> ContextCompat.getDrawable(context, R.drawable.state_yellow)
            DayType.STAR_1 -> ContextCompat.getDrawable(context, R.drawable.ic_star_red)
            DayType.STAR_2 -> ContextCompat.getDrawable(context, R.drawable.ic_star_green)
            DayType.STAR_3 -> ContextCompat.getDrawable(context, R.drawable.ic_star_yellow)
        }

        // ContextCompat.getDrawable can return null, and in that case the day keeps its default
        // look.
        if (drawable != null) {
            view.setSelectionDrawable(drawable)
        }
    }
}
