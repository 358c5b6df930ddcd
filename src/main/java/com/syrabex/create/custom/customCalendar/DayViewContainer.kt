/*
 * Holds one day cell's text view and the CalendarDay bound to it. The calendar's binder sets day
 * before the cell is shown, and a click measures that day's distance in days from the calendar's
 * currentDate.
 */
package com.syrabex.create.custom.customCalendar

import android.view.View
import android.widget.TextView
import com.quanenia.dcn.R
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.temporal.ChronoUnit

class DayViewContainer(calendar: CustomCalendar, view: View) : ViewContainer(view) {
    /**
     * Reading this before bind has run throws UninitializedPropertyAccessException.
     */
    lateinit var day: CalendarDay
    val dayText: TextView? = view.findViewById(R.id.exOneDayText)

    init {
        view.setOnClickListener {
            val days: Long = this.day.date.until(calendar.currentDate, ChronoUnit.DAYS)
        }
    }
}
