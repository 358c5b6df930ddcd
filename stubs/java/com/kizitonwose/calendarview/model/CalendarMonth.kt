// Stand-in for Kizitonwose CalendarView 1.x (not served by the registry): the month a calendar shows.
package com.kizitonwose.calendarview.model

import java.time.YearMonth

data class CalendarMonth(val yearMonth: YearMonth)
