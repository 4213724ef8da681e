/*
 * Starts MainActivity in Robolectric before each test through startMainActivity, which idles the
 * main looper until the spinner is hidden, then finds calendar views by their text. A day's look
 * is read from the LayerDrawable the calendar sets as that cell's background, which has one layer
 * per decorator drawable. Tests therefore ask whether a given drawable resource or tint is among
 * those layers, across the first load, tapping days, paging at the range's end and extra
 * decorators.
 */
package com.xyz.astrocalendar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.xyz.decorator.DayDecoratorRed
import com.xyz.decorator.RangeDayDecorator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private lateinit var calendar: MaterialCalendarView

    private val label get() = activity.findViewById<TextView>(R.id.zodiacLabel)!!.text.toString()

    @Before
    fun start() {
        activity = startMainActivity()
        calendar = activity.findViewById(R.id.calendarView)!!
    }

    /** The calendar's view that shows exactly this text: a day number, a month title or a control. */
    private fun cell(text: String): TextView {
        val found = ArrayList<View>()
        calendar.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches case-insensitive substrings, so "1" also returns "10", "11"
        // and "21". The exact filter keeps the one right cell, and first throws
        // NoSuchElementException when no view has the text, so a bare cell("December 2022") acts
        // as a check that this title is shown.
        return found.map { it as TextView }.first { it.text.toString() == text }
    }

    private fun drawables(day: String): List<Drawable> {
        // A cell with no decorator and no selection ring has a null background, so the safe cast
        // yields an empty list rather than failing.
        val layers = cell(day).background as? LayerDrawable ?: return emptyList()
        return (0 until layers.numberOfLayers).map { layers.getDrawable(it) }
    }

    /**
     * getDrawable returns a new instance on each call, so instances are compared by constant
     * state, which drawables loaded from the same resource share.
     */
    private fun carries(day: String, id: Int) =
        drawables(day).any { it.constantState == ContextCompat.getDrawable(activity, id)!!.constantState }

    private fun tinted(day: String) =
        drawables(day).any { (it as? ColorDrawable)?.color == Color.parseColor("#22E33904") }

    @Test
    fun startShowsDecemberWithColouredDaysAfterTheLoad() {
        // startMainActivity gives up after 500 idle rounds and still returns, so this is the check
        // that fails when the data never finishes loading.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressCircular)!!.visibility)
        assertEquals(activity.getString(R.string.start_info), label)
        cell("December 2022")
        assertTrue(carries("3", R.drawable.state_orange) && tinted("3"))
        assertTrue(tinted("4") && !carries("4", R.drawable.state_orange))
        // Day 1 has no decorator and no selection, so its cell has no background layers at all.
        assertTrue(drawables("1").isEmpty())
    }

    @Test
    fun tapShowsAListedDaysInfoAndLeavesTheLabelForAnUnlistedDay() {
        // Day 1 is not listed, so tapping it selects the cell but leaves the start text in place.
        cell("1").performClick()
        assertEquals(activity.getString(R.string.start_info), label)
        cell("5").performClick()
        assertEquals(activity.getString(R.string.blue_moon), label)
    }

    @Test
    fun pagingClearsTheLabelAndStopsAtTheRangesEnd() {
        // December 2022 is the last month allowed, so the forward control does nothing and the
        // title and label stay as they were.
        cell(">").performClick()
        cell("December 2022")
        assertEquals(activity.getString(R.string.start_info), label)
        // Paging back raises a month change, and the test expects that change to blank the label.
        cell("<").performClick()
        cell("November 2022")
        assertEquals("", label)
    }

    @Test
    fun extraDecoratorsMarkJustTheirDays() {
        val range = RangeDayDecorator(activity)
        range.addFirstAndLast(CalendarDay.from(2022, 12, 2), CalendarDay.from(2022, 12, 11))
        // addDecorators redraws the month at once, so the checks below already see the new layers.
        calendar.addDecorators(DayDecoratorRed(activity, CalendarDay.from(2022, 12, 1)), range)
        assertTrue(carries("1", R.drawable.state_red) && !carries("2", R.drawable.state_red))
        assertTrue(carries("2", R.drawable.state_yellow) && carries("11", R.drawable.state_yellow))
        // addFirstAndLast marks only its two end days, not the days between them.
        assertFalse(carries("10", R.drawable.state_yellow))

        range.addList(listOf(CalendarDay.from(2022, 12, 10)))
        // The calendar asks decorators again only when it redraws, so paging away and back is what
        // makes addList take effect. The checks after that show the list replaced the two end
        // days.
        cell("<").performClick()
        cell(">").performClick()
        assertTrue(carries("10", R.drawable.state_yellow))
        assertFalse(carries("2", R.drawable.state_yellow) || carries("11", R.drawable.state_yellow))
    }
}
