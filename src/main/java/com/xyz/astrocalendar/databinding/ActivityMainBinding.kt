package com.xyz.astrocalendar.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.xyz.astrocalendar.R

/**
 * The view binding Gradle would generate from res/layout/activity_main.xml, written by hand as
 * this Maven build has no view binding step; only what MainActivity uses.
 */
class ActivityMainBinding private constructor(
    val root: LinearLayout,
    val calendarView: MaterialCalendarView,
    val progressCircular: ProgressBar,
    val zodiacLabel: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // A null parent means root is attached later by the caller, for example through
            // setContentView.
            val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
            // With !!, a layout that lacks one of these ids fails here rather than at first use.
            return ActivityMainBinding(root, root.findViewById(R.id.calendarView)!!,
                root.findViewById(R.id.progressCircular)!!, root.findViewById(R.id.zodiacLabel)!!)
        }
    }
}
