/*
 * Paints one date with the red selection drawable. The drawable is loaded once when the decorator
 * is built, and shouldDecorate matches only the date currently held in myDay.
 */
package com.xyz.decorator

import android.app.Activity
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.xyz.astrocalendar.R

class DayDecoratorRed(context: Activity, currentDay: CalendarDay): DayViewDecorator {

    /**
     * Resolved once and shared by every decorate call; if it is null, the matched day is left
     * undecorated.
     */
    private val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.state_red)
    var myDay = currentDay

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == myDay
    }

    override fun decorate(view: DayViewFacade) {
        if (drawable != null) {
            view.setSelectionDrawable(drawable)
        }
    }
}
