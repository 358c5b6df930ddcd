// Stand-in for Kizitonwose CalendarView 1.x (not served by the registry): one day cell of a month.
package com.kizitonwose.calendarview.model

import java.time.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner)
