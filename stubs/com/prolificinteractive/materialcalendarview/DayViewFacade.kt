// Stand-in for the calendar library material-calendarview 2.x, which no registry serves at this API.
package com.prolificinteractive.materialcalendarview

import android.graphics.drawable.Drawable

/** What decorators set on a day cell: the selection drawable on it, the background behind it. */
class DayViewFacade {
    internal var selection: Drawable? = null
    internal var background: Drawable? = null

    fun setSelectionDrawable(drawable: Drawable) {
        selection = drawable
    }

    fun setBackgroundDrawable(drawable: Drawable) {
        background = drawable
    }
}
