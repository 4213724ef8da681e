// Stand-in for the calendar library material-calendarview 2.x, which no registry serves at this API.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import java.util.Locale

fun interface OnDateSelectedListener {
    fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean)
}

fun interface OnMonthChangedListener {
    fun onMonthChanged(widget: MaterialCalendarView, date: CalendarDay)
}

/**
 * One month as a grid of day cells (weeks start on Sunday) under its name and year, with controls
 * that page a month back or forward within the minimum and maximum dates.
 */
class MaterialCalendarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val previous = Button(context).apply { text = "<" }
    private val next = Button(context).apply { text = ">" }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val grid = LinearLayout(context).apply { orientation = VERTICAL }
    private val cellSize = (40 * resources.displayMetrics.density).toInt()
    private val decorators = mutableListOf<DayViewDecorator>()
    private var minimum: LocalDate? = null
    private var maximum: LocalDate? = null
    private var selected: LocalDate? = null
    private var month = LocalDate.now().withDayOfMonth(1)
    private var dateListener: OnDateSelectedListener? = null
    private var monthListener: OnMonthChangedListener? = null

    init {
        orientation = VERTICAL
        val header = LinearLayout(context)
        header.addView(previous)
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(next)
        addView(header)
        addView(grid, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
        previous.setOnClickListener { page(-1) }
        next.setOnClickListener { page(1) }
        show()
    }

    fun setSelectedDate(date: LocalDate?) {
        selected = date
        show()
    }

    fun state() = State()

    fun addDecorators(vararg added: DayViewDecorator) {
        decorators.addAll(added)
        show()
    }

    fun setOnDateChangedListener(listener: OnDateSelectedListener?) {
        dateListener = listener
    }

    fun setOnMonthChangedListener(listener: OnMonthChangedListener?) {
        monthListener = listener
    }

    private fun inRange(first: LocalDate) = minimum.let { it == null || first >= it.withDayOfMonth(1) } &&
        maximum.let { it == null || first <= it }

    private fun page(months: Long) {
        val target = month.plusMonths(months)
        if (!inRange(target)) return
        month = target
        show()
        monthListener?.onMonthChanged(this, CalendarDay(month))
    }

    private fun show() {
        title.text = "${month.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${month.year}"
        previous.isEnabled = inRange(month.minusMonths(1))
        next.isEnabled = inRange(month.plusMonths(1))
        grid.removeAllViews()
        // In this stub, weeks always begin on Sunday under fixed one-letter English headers. The
        // real library takes the first day of the week from the default locale and names weekdays
        // in the locale's short form.
        val lead = month.dayOfWeek.value % 7
        var week = LinearLayout(context).also { grid.addView(it) }
        "SMTWTFS".forEach { week.addView(cell(it.toString()), cellSize, cellSize) }
        for (i in 0 until lead + month.lengthOfMonth()) {
            if (i % 7 == 0) week = LinearLayout(context).also { grid.addView(it) }
            val cell = cell("")
            if (i >= lead) decorate(cell, month.plusDays((i - lead).toLong()))
            week.addView(cell, cellSize, cellSize)
        }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
    }

    private fun decorate(cell: TextView, date: LocalDate) {
        val day = CalendarDay(date)
        val facade = DayViewFacade()
        decorators.filter { it.shouldDecorate(day) }.forEach { it.decorate(facade) }
        val ring = GradientDrawable().takeIf { date == selected }?.apply {
            shape = GradientDrawable.OVAL
            setStroke(cellSize / 16, Color.DKGRAY)
        }
        val layers = listOfNotNull<Drawable>(facade.background, facade.selection, ring)
        cell.text = date.dayOfMonth.toString()
        cell.background = if (layers.isEmpty()) null else LayerDrawable(layers.toTypedArray())
        // In this stub, every shown day is clickable, including days before the minimum or after
        // the maximum within a shown month. The real library disables dates outside the minimum
        // and maximum.
        cell.setOnClickListener {
            selected = date
            show()
            dateListener?.onDateSelected(this, day, true)
        }
    }

    inner class State {
        fun edit() = StateBuilder()
    }

    inner class StateBuilder {
        private var min = minimum
        private var max = maximum

        fun setMinimumDate(date: LocalDate?) = apply { min = date }

        fun setMaximumDate(date: LocalDate?) = apply { max = date }

        /** Applies the range and shows the selected date's month, kept inside it. */
        fun commit() {
            minimum = min
            maximum = max
            var shown = selected ?: LocalDate.now()
            min?.let { if (shown < it) shown = it }
            max?.let { if (shown > it) shown = it }
            month = shown.withDayOfMonth(1)
            show()
        }
    }
}
