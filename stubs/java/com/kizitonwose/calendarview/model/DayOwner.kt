// Stand-in for Kizitonwose CalendarView 1.x (com.github.kizitonwose:CalendarView), which the registry does
// not serve: the month that a day cell belongs to.
package com.kizitonwose.calendarview.model

enum class DayOwner {
    PREVIOUS_MONTH,
    THIS_MONTH,
    NEXT_MONTH
}
